// Stand-in for the 2345 MiniVideoSDK system player (com.mobile2345.minivideoplayer), not served:
// hands every call on to android.media.MediaPlayer and its events to the PlayerCallback.
package com.mobile2345.minivideoplayer.player;

import android.media.MediaPlayer;
import android.view.Surface;

import com.mobile2345.minivideoplayer.player.bean.TimedText;

import java.io.IOException;

public class AndroidMediaPlayer extends AbsMediaPlayer {
    private final MediaPlayer mediaPlayer = new MediaPlayer();

    public AndroidMediaPlayer() {
        mediaPlayer.setOnBufferingUpdateListener((mp, percent) -> {
            if (playerCallback != null) {
                playerCallback.onBufferingUpdate(this, percent);
            }
        });
        mediaPlayer.setOnCompletionListener(mp -> {
            if (playerCallback != null) {
                playerCallback.onCompletion(this);
            }
        });
        mediaPlayer.setOnErrorListener((mp, what, extra) ->
                playerCallback != null && playerCallback.onError(this, what, extra));
        mediaPlayer.setOnInfoListener((mp, what, extra) ->
                playerCallback != null && playerCallback.onInfo(this, what, extra));
        mediaPlayer.setOnPreparedListener(mp -> {
            if (playerCallback != null) {
                playerCallback.onPrepared(this);
            }
        });
        mediaPlayer.setOnSeekCompleteListener(mp -> {
            if (playerCallback != null) {
                playerCallback.onSeekComplete(this);
            }
        });
        mediaPlayer.setOnTimedTextListener((mp, text) -> {
            if (playerCallback != null) {
                playerCallback.onTimedText(this, new TimedText(text == null ? null : text.getText()));
            }
        });
        mediaPlayer.setOnVideoSizeChangedListener((mp, width, height) -> {
            if (playerCallback != null) {
                playerCallback.onVideoSizeChanged(this, width, height, 1, 1);
            }
        });
    }

    /**
     * The options are the ijk player's (ffmpeg format and player options); the system player has
     * none of them.
     */
    @Override
    public void setOption(int category, String name, long value) {
    }

    @Override
    public void setDataSource(String path) throws IOException {
        mediaPlayer.setDataSource(path);
    }

    @Override
    public void prepareAsync() {
        mediaPlayer.prepareAsync();
    }

    @Override
    public void start() {
        mediaPlayer.start();
    }

    @Override
    public void pause() {
        mediaPlayer.pause();
    }

    @Override
    public void stop() {
        mediaPlayer.stop();
    }

    @Override
    public void reset() {
        mediaPlayer.reset();
    }

    @Override
    public void release() {
        mediaPlayer.release();
    }

    @Override
    public void seekTo(long millis) {
        mediaPlayer.seekTo((int) millis);
    }

    @Override
    public void setLooping(boolean looping) {
        mediaPlayer.setLooping(looping);
    }

    @Override
    public void setSurface(Surface surface) {
        mediaPlayer.setSurface(surface);
    }

    @Override
    public long getCurrentPosition() {
        return mediaPlayer.getCurrentPosition();
    }

    @Override
    public long getDuration() {
        return mediaPlayer.getDuration();
    }

    @Override
    public int getVideoWidth() {
        return mediaPlayer.getVideoWidth();
    }

    @Override
    public int getVideoHeight() {
        return mediaPlayer.getVideoHeight();
    }
}
