package air.uk.lightmaker.theanda.rules;

public final class BuildConfig {
  public static final String API_URL = "/fw-randa-rules-production";
  public static final String API_VERSION = "-3";
  public static final String APPLICATION_ID = "air.uk.lightmaker.theanda.rules";
  public static final String BUILD_TYPE = "releaseManual";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 1000071;
  public static final String VERSION_NAME = "2.2.60";
  public static final boolean DEBUG = false;
}
