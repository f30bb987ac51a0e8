package com.teltaro;

public final class BuildConfig {

    public static final boolean debug = false;

    public static final String apkName = "com.teltaro.apk";

    public static final String buildType = "release";

    public static final String flavor = "gf_default";

    public static final int versionCode = 10000;

    public static final String versionName = "1.0.0";

    public static final String appCode = "QPSQ";

    public static final String apiKeyPrimary = "ZTncp577M4Xj1PD3";

    public static final String apiKeySecondary = "ZTwxn719I2TJZO0Z";

    public static final String apiKeyTertiary = "ZTqbi160CzN3o8FSdQ5g1FCCJbRRf5fi";

    public static final String appLabel = "\u8da3\u62cd\u795e\u5668";

    public static final boolean logEnabled = false;

    public static final String buildVariant = "normal";

    public static final boolean crashReportingEnabled = true;

    public static final boolean updateCheckEnabled = true;

    public static final boolean debugMenuEnabled = false;

    public static final String appKeyId = "YOUR_APP_KEY";

    public static final String secretHashPrimary = "YOUR_SECRET_PRIMARY";

    public static final String secretHashSecondary = "YOUR_SECRET_SECONDARY";

    public static final String urlScheme = "qpsq";

    public static final String wechatAppId = "YOUR_WECHAT_APP_ID";
}
