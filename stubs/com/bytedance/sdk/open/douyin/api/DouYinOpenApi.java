// Stand-in for the Douyin open SDK (com.bytedance.sdk.open), which is not served.
package com.bytedance.sdk.open.douyin.api;

import com.bytedance.sdk.open.aweme.share.a_2;

public interface DouYinOpenApi {
    boolean isShareSupportFileProvider();

    boolean share(a_2.a_3 request);
}
