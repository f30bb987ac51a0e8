// Stand-in for the Douyin open SDK (com.bytedance.sdk.open), which is not served: what a
// MediaContent carries.
package com.bytedance.sdk.open.aweme.base;

public interface IMediaObject {
}
