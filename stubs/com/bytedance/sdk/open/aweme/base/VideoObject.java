// Stand-in for the Douyin open SDK (com.bytedance.sdk.open), which is not served: the videos to
// share, as URI strings.
package com.bytedance.sdk.open.aweme.base;

import java.util.ArrayList;

public class VideoObject implements IMediaObject {
    public ArrayList<String> mVideoPaths;
}
