/*
 * Plays the video at one path onto this TextureView's surface and tracks its own playState integer
 * alongside the player. createPlayer builds the SDK-backed MiniMediaPlayer when
 * isPlayerSoAvailable() is true, else an AndroidMediaPlayer. It routes player events into
 * playState and an optional IMediaPlayCallback. The expected order is setPath, createPlayer,
 * prepare2, then start once onPrepared has set STATE_PREPARED. stop releases the player, so
 * createPlayer must run again before replaying. The SurfaceTexture is kept and handed to whichever
 * player exists, and video size events drive updateTransform.
 */
package com.zs.video;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Surface;
import android.view.TextureView;

import com.mobile2345.minivideoplayer.MiniVideoSDK;
import com.mobile2345.minivideoplayer.player.AbsMediaPlayer;
import com.mobile2345.minivideoplayer.player.AndroidMediaPlayer;
import com.mobile2345.minivideoplayer.player.MiniMediaPlayer;
import com.mobile2345.minivideoplayer.player.bean.TimedText;
import com.mobile2345.minivideoplayer.player.callback.PlayerCallback;
import com.mobile2345.minivideoplayer.player.interfaces.IPlayer;

public class DefTextureView extends TextureView
        implements
        TextureView.SurfaceTextureListener
{
    private static final String TAG = "DefTextureView";

    /**
     * Values of playState; transitions are checked by equality, so the numbers carry no order.
     */
    public static final int STATE_ERROR = 0;
    public static final int STATE_IDLE = 1;
    public static final int STATE_PREPARED = 2;
    public static final int STATE_PLAYING = 3;
    public static final int STATE_PAUSED = 4;
    public static final int STATE_STOPPED = 5;
    public static final int STATE_COMPLETED = 6;
    public static final int STATE_PREPARING = 7;

    private SurfaceTexture surfaceTexture;
    /**
     * Starting at STATE_ERROR makes start and prepare2 return early until createPlayer sets
     * STATE_IDLE.
     */
    private int playState = STATE_ERROR;
    private AbsMediaPlayer player;

    private int lastState = STATE_ERROR;
    /**
     * Read by prepare2 as the data source, so setPath must come before it.
     */
    private String path;
    /**
     * Zero until the first onVideoSizeChanged; updateTransform does nothing while either is zero.
     */
    private int videoWidth;
    private int videoHeight;
    /**
     * Optional; every forwarding site checks it for null first.
     */
    protected IMediaPlayCallback playerCallback;

    public DefTextureView(Context context) {
        super(context);
        initView();
    }

    public DefTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public DefTextureView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    private void initView() {
        setFocusable(true);
        setFocusableInTouchMode(true);
        // Registers the view as its own listener so the SurfaceTexture callbacks below receive the
        // surface.
        setSurfaceTextureListener(this);
    }

    /**
     * Called only right after building the SDK-backed player; the AndroidMediaPlayer path never
     * sets these options.
     */
    private void setPlayerOptions() {
        // 选项类别：1 为 format，4 为 player
        player.setOption(1, "probesize", 10240L);
        player.setOption(1, "analyzeduration", 1L);
        player.setOption(1, "analyzemaxduration", 100L);
        player.setOption(4, "reconnect", 2L);
    }

    /**
     * The view stretches the video to its own size, so preScale undoes that stretch and
     * preTranslate centres the video. postScale then shrinks it by the smaller ratio about the
     * centre. For a 1080x1920 view and a 1920x1080 video, the factor is 0.5625, which gives
     * 1080x607.5. A zero video size is not known yet and leaves the transform as it is.
     */
    private void updateTransform() {
        if (videoWidth == 0 || videoHeight == 0) {
            return;
        }
        float width = this.getWidth();
        float height = this.getHeight();
        float scaleX = width / videoWidth;
        float scaleY = height / videoHeight;
        Matrix matrix = new Matrix();
        // 将视频居中并按比例缩放以适应视图
        matrix.preTranslate((getWidth() - videoWidth) / 2, (getHeight() - videoHeight) / 2);
        matrix.preScale(videoWidth / width, videoHeight / height);
        if (scaleX >= scaleY){
            matrix.postScale(scaleY, scaleY, getWidth() / 2, getHeight() / 2);
        } else {
            matrix.postScale(scaleX, scaleX, getWidth() / 2, getHeight() / 2);
        }

        setTransform(matrix);
        postInvalidate();
    }

    /**
     * If building the SDK player throws, the exception is only printed and playState is not set to
     * STATE_IDLE on that path.
     */
    public void createPlayer(){
        if (MiniVideoSDK.getInstance().isPlayerSoAvailable()){
            try {
                player = new MiniMediaPlayer();
                setPlayerOptions();
                playState = STATE_IDLE;
                Log.i(TAG, "createPlayer:使用ijkplayer播放器");
            } catch (Exception e) {
                e.printStackTrace();

            }
        } else {
            player = new AndroidMediaPlayer();
            playState = STATE_IDLE;
            Log.i(TAG, "createPlayer:使用Android原生播放器");
        }

        if (player != null){
            // The surface may not exist yet; onSurfaceTextureAvailable attaches it later, so
            // either order of player and surface works.
            if (surfaceTexture != null) {
                player.setSurface(new Surface(surfaceTexture));
            }
            player.setPlayerCallback(new PlayerCallback() {
                @Override
                public void onBufferingUpdate(IPlayer mp, int percent) {
                    if (playerCallback != null){
                        playerCallback.onBufferingUpdate(percent);
                    }
                    // Used only in the log line below.
                    float playPercent = 1.00f * player.getCurrentPosition() * 100 / player.getDuration();
                    Log.i(TAG, "player percent:" + playPercent + ",onBufferingUpdate percent:" + percent);
                }

                @Override
                public void onCompletion(IPlayer mp) {
                    playState = STATE_COMPLETED;
                    if (playerCallback != null){
                        playerCallback.onCompletion();
                    }
                }

                @Override
                public boolean onError(IPlayer mp, int what, int extra) {
                    // STATE_ERROR blocks start and prepare2 until createPlayer sets STATE_IDLE
                    // again.
                    playState = STATE_ERROR;
                    if (playerCallback != null){
                        return playerCallback.onError(what, extra);
                    }

                    return false;
                }

                @Override
                public boolean onInfo(IPlayer mp, int what, int extra) {
                    if (playerCallback != null){
                        return playerCallback.onInfo(what, extra);
                    }
                    return false;
                }

                @Override
                public void onPrepared(IPlayer mp) {
                    Log.i(TAG, "onPrepared:" + path);
                    // This is the state start needs before it will call player.start().
                    playState = STATE_PREPARED;
                    if (playerCallback != null){
                        playerCallback.onPrepared();
                    }
                }

                @Override
                public void onSeekComplete(IPlayer mp) {
                    if (playerCallback != null){
                        playerCallback.onSeekComplete();
                    }
                }

                @Override
                public void onTimedText(IPlayer mp, TimedText text) {

                }

                @Override
                public void onVideoSizeChanged(IPlayer mp, int width, int height, int sar_num, int sar_den) {
                    //视频宽高回调
                    if (playerCallback != null){
                        playerCallback.onVideoSizeChanged(width, height, sar_num, sar_den);
                    }

                    // The transform uses the size read back from the player, not the width and
                    // height passed to this callback.
                    if (player != null){
                        videoHeight = player.getVideoHeight();
                        videoWidth = player.getVideoWidth();
                        updateTransform();
                    }
                }
            });
        }
    }

    public long getCurrentPosition(){
        if (player == null){
            return 0;
        }
        return player.getCurrentPosition();
    }

    public int getPlayState() {
        return playState;
    }

    public boolean isPlaying() {
        return playState == STATE_PLAYING;
    }

    public void pause() {
        if (player != null && (playState == STATE_PLAYING)) {
            playState = STATE_PAUSED;
            player.pause();
        }
    }

    /**
     * Allowed from paused, prepared or completed, and looping is switched on each time. A throw is
     * printed and playState stays as it was.
     */
    public void start() {
        if (playState == STATE_ERROR) {
            return;
        }
        if (player != null && (playState == STATE_PAUSED ||
                playState == STATE_PREPARED || playState == STATE_COMPLETED)) {
            try {
                player.start();
                player.setLooping(true);
                playState = STATE_PLAYING;
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Runs only with a live player in STATE_IDLE or STATE_STOPPED. It resets the player, sets
     * path, then prepares asynchronously; STATE_PREPARING lasts until onPrepared. Any throw moves
     * to STATE_ERROR and reports MEDIA_ERROR_UNKNOWN with extra 0 to the callback.
     */
    public void prepare2() {
        Log.i(TAG, "prepare()");
        if (playState == STATE_ERROR) {
            return;
        }
        if (player != null && (playState == STATE_IDLE ||
                playState == STATE_STOPPED)) {

            try {
                player.reset();
                player.setDataSource(path);
                player.prepareAsync();
                playState = STATE_PREPARING;
            } catch (Throwable e) {
                e.printStackTrace();
                playState = STATE_ERROR;
                if (playerCallback != null) {
                    playerCallback.onError(MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
                }
            }
        }

    }

    public void release() {
        // Released as stop() leaves it; createPlayer() must run again before playing.
        if (player != null) {
            player.release();
            player = null;
            playState = STATE_STOPPED;
        }
    }

    /**
     * Seeks while paused or only prepared are silently ignored.
     */
    public void seekTo(long millis){
        if (player != null && (playState == STATE_PLAYING || playState == STATE_COMPLETED)){
            player.seekTo(millis);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    /**
     * The first surface is stored and given to any existing player. Later calls put the stored
     * texture back on the view instead of the new one, so the player keeps drawing into the same
     * surface.
     */
    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        Log.i(TAG, "onSurfaceTextureAvailable");
        if (surfaceTexture == null) {
            surfaceTexture = surface;
            if (player != null) {
                player.setSurface(new Surface(surfaceTexture));
            }
        } else {
            setSurfaceTexture(surfaceTexture);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {

    }

    /**
     * Returning false tells TextureView not to release the SurfaceTexture, which the reattach path
     * in onSurfaceTextureAvailable relies on.
     */
    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        return false;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {

    }

    /**
     * The early return makes a second stop a no-op. The state is set before stopping, and release
     * then drops the player.
     */
    public void stop(){
        if (playState == STATE_STOPPED){
            return;
        }
        playState = STATE_STOPPED;
        if (player != null){
            player.stop();
        }
        release();
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setPlayerCallback(IMediaPlayCallback playerCallback) {
        this.playerCallback = playerCallback;
    }
}
