package uts.sdk.modules.utsSsh;

public final class R {
  private R() {}
}
