package com.vk.id.group.subscription.xml;

public final class BuildConfig {
    public static final Integer CI_BUILD_NUMBER = 3;
    public static final String CI_BUILD_TYPE = "";
    public static final boolean DEBUG = false;
    public static final String LIBRARY_PACKAGE_NAME = "com.vk.id.group.subscription.xml";
    public static final Long VKID_BUILD_TIME = 1761356720159L;
    public static final String VKID_VERSION_NAME = "2.6.0";
    public static final String BUILD_TYPE = "release";
}
