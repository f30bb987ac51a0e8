// Stand-in for the 2345 MiniVideoSDK (com.mobile2345.minivideoplayer), which is not served. The
// ijk player's native library is never available here, so players fall back to AndroidMediaPlayer.
package com.mobile2345.minivideoplayer;

import android.app.Application;
import android.util.Log;

public class MiniVideoSDK {
    private static final String TAG = "MiniVideoSDK";
    private static final MiniVideoSDK INSTANCE = new MiniVideoSDK();

    private boolean debug;

    public static MiniVideoSDK getInstance() {
        return INSTANCE;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    public void init(Application app, boolean autoLoadSo) {
        if (debug) {
            Log.d(TAG, "init, ijk player not available, autoLoadSo=" + autoLoadSo);
        }
    }

    public boolean isPlayerSoAvailable() {
        return false;
    }
}
