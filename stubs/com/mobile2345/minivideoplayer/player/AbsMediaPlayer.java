// Stand-in for the 2345 MiniVideoSDK base player (com.mobile2345.minivideoplayer), not served.
package com.mobile2345.minivideoplayer.player;

import com.mobile2345.minivideoplayer.player.callback.PlayerCallback;
import com.mobile2345.minivideoplayer.player.interfaces.IPlayer;

public abstract class AbsMediaPlayer implements IPlayer {
    protected PlayerCallback playerCallback;

    public void setPlayerCallback(PlayerCallback playerCallback) {
        this.playerCallback = playerCallback;
    }
}
