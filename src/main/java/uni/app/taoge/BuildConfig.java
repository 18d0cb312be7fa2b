package uni.app.taoge;

public final class BuildConfig {
    public static final String APPLICATION_ID = "uni.app.taoge";

    public static final String BUILD_TYPE = "release";

    public static final boolean DEBUG = false;

    public static final String OAK = "YOUR_OAK_PLACEHOLDER";

    public static final String UTSVersion = "3643" +
            "3830443733";

    public static final int VERSION_CODE = 107;

    public static final String VERSION_NAME = "1.0.7";
}
