// Stand-in for Umeng's MobclickAgent (com.umeng.umsdk:common, not served here): it keeps the page
// collection mode and sends nothing.
package com.umeng.analytics;

public class MobclickAgent {
    public enum PageMode {
        AUTO,
        MANUAL,
        LEGACY_AUTO,
        LEGACY_MANUAL
    }

    private static volatile PageMode pageMode = PageMode.AUTO;

    public static void setPageCollectionMode(PageMode mode) {
        // The mode is only stored and never read here, while Umeng uses it to decide whether pages
        // are tracked automatically.
        pageMode = mode;
    }
}
