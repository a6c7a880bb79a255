package ct.bt.app;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "ct.bt.app";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 563;
  public static final String VERSION_NAME = "5.6.3";

  public static final String UTSVersion = "31454139393443";
  public static final String OAK = "YOUR_APP_KEY";
}
