/*
 * Single-method callback that FlashTimerModel calls when its countdown ends.
 */
package com.teltaro.homepage.flash.presenter;

public interface ITimerCallBack {

    void timeFinish();

}
