// Stand-in for the 2345 MiniVideoSDK ijk player (com.mobile2345.minivideoplayer), not served. The
// ijk native library does not exist here, so building one fails; MiniVideoSDK never offers it.
package com.mobile2345.minivideoplayer.player;

import android.view.Surface;

public class MiniMediaPlayer extends AbsMediaPlayer {

    public MiniMediaPlayer() {
        throw new UnsupportedOperationException("ijk player is not available");
    }

    @Override
    public void setOption(int category, String name, long value) {
    }

    @Override
    public void setDataSource(String path) {
    }

    @Override
    public void prepareAsync() {
    }

    @Override
    public void start() {
    }

    @Override
    public void pause() {
    }

    @Override
    public void stop() {
    }

    @Override
    public void reset() {
    }

    @Override
    public void release() {
    }

    @Override
    public void seekTo(long millis) {
    }

    @Override
    public void setLooping(boolean looping) {
    }

    @Override
    public void setSurface(Surface surface) {
    }

    @Override
    public long getCurrentPosition() {
        return 0;
    }

    @Override
    public long getDuration() {
        return 0;
    }

    @Override
    public int getVideoWidth() {
        return 0;
    }

    @Override
    public int getVideoHeight() {
        return 0;
    }
}
