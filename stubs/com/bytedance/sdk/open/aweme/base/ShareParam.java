// Stand-in for the Douyin open SDK (com.bytedance.sdk.open), which is not served.
package com.bytedance.sdk.open.aweme.base;

public class ShareParam {
    public TitleObject titleObject;
}
