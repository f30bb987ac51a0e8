// Stand-in for the 2345 MiniVideoSDK timed text bean (com.mobile2345.minivideoplayer), not served.
package com.mobile2345.minivideoplayer.player.bean;

public class TimedText {
    private final String text;

    public TimedText(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
