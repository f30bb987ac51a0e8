// Stand-in for the 2345 MiniVideoSDK player callback (com.mobile2345.minivideoplayer), not served.
package com.mobile2345.minivideoplayer.player.callback;

import com.mobile2345.minivideoplayer.player.bean.TimedText;
import com.mobile2345.minivideoplayer.player.interfaces.IPlayer;

public interface PlayerCallback {
    void onBufferingUpdate(IPlayer mp, int percent);

    void onCompletion(IPlayer mp);

    boolean onError(IPlayer mp, int what, int extra);

    boolean onInfo(IPlayer mp, int what, int extra);

    void onPrepared(IPlayer mp);

    void onSeekComplete(IPlayer mp);

    void onTimedText(IPlayer mp, TimedText text);

    void onVideoSizeChanged(IPlayer mp, int width, int height, int sar_num, int sar_den);
}
