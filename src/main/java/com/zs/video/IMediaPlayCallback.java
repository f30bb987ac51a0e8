package com.zs.video;

/**
 * The onError and onInfo results are returned to the player. Without a registered callback, false
 * is returned instead.
 */
public interface IMediaPlayCallback {

    /**
     * @description: ijk.so正在下载
     */
    boolean onSoDownloading();

    /**
     * @description: 播放器缓存进度值
     * @param percent 0、100
     */
    void onBufferingUpdate(int percent);

    /**
     * @description: 播放完成
     */
    void onCompletion();

    /**
     * @description: 播放异常
     * @param extra 错误码
     */
    boolean onError(int what, int extra);

    /**
     * @description: 播放信息
     */
    boolean onInfo(int what, int extra);

    /**
     * @description: 准备完毕，可播放
     */
    void onPrepared();

    /**
     * @description:  Seek到某个进度
     */
    void onSeekComplete();

    /**
     * @description: 视频大小回调
     */
    void onVideoSizeChanged(int width, int height, int sar_num, int sar_den);

}
