// Stand-in for the Douyin open SDK's share model (com.bytedance.sdk.open, obfuscated names kept as
// the app calls them), which is not served.
package com.bytedance.sdk.open.aweme.share;

import com.bytedance.sdk.open.aweme.base.MediaContent;
import com.bytedance.sdk.open.aweme.base.ShareParam;

import java.util.ArrayList;

public class a_2 {

    /**
     * One share request: c the hashtags, d the media, j the title, k a flag of the SDK's.
     */
    public static class a_3 {
        public boolean k;
        public MediaContent d;
        public ArrayList<String> c;
        public ShareParam j;
    }
}
