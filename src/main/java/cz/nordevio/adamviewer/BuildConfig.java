package cz.nordevio.adamviewer;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "cz.nordevio.duplex";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "duplex";
  public static final int VERSION_CODE = 107;
  public static final String VERSION_NAME = "4.1.37_3";
}
