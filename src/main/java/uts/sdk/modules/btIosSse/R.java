package uts.sdk.modules.btIosSse;

public final class R {
  private R() {}
}
