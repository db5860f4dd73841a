package app;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");

  public static final String APPLICATION_ID = "com.kruiser.app";

  public static final String BUILD_TYPE = "release";

  public static final String FLAVOR = "kruiser";

  public static final int VERSION_CODE = 103002725;

  public static final String VERSION_NAME = "3.0.12-1525";

  public static final String FLAVOR_INSTANCE = "carsharing.frontend.example";

  public static final String TEST_EMAIL = "null";

  public static final String TEST_PASSWORD = "null";

  public static final String TEST_TAGS = "";

  public static final String TEST_SCENARIO = "";

  public static final boolean RUNNING_UI_TEST = Boolean.parseBoolean("false");
}
