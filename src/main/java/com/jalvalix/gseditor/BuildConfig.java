package com.jalvalix.gseditor;

public final class BuildConfig {
    public static final String APPLICATION_ID = "com.jalvalix.gseditor";
    public static final String BUILD_TYPE = "release";
    public static final String VERSION_NAME = "1.0.1";
    public static final int VERSION_CODE = 2;
    public static final boolean DEBUG = false;
}
