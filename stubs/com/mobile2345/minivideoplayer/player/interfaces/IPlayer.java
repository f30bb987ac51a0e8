// Stand-in for the 2345 MiniVideoSDK player interface (com.mobile2345.minivideoplayer), not served.
package com.mobile2345.minivideoplayer.player.interfaces;

import android.view.Surface;

import java.io.IOException;

public interface IPlayer {
    void setOption(int category, String name, long value);

    void setDataSource(String path) throws IOException;

    void prepareAsync();

    void start();

    void pause();

    void stop();

    void reset();

    void release();

    void seekTo(long millis);

    void setLooping(boolean looping);

    void setSurface(Surface surface);

    long getCurrentPosition();

    long getDuration();

    int getVideoWidth();

    int getVideoHeight();
}
