/*
 * Runs a one-shot CountDownTimer that lasts 1500 ms and ticks every 500 ms. When it ends, onFinish
 * reports this through ITimerCallBack.timeFinish.
 */
package com.teltaro.homepage.flash.model;

import android.os.CountDownTimer;

import com.teltaro.homepage.flash.presenter.ITimerCallBack;

public class FlashTimerModel {

    private CountDownTimer timer;

    public void cancelTimer() {
        if (timer != null) {
            timer.cancel();
        }
    }

    public void startTimer(ITimerCallBack callBack) {
        // Each call builds and starts a new timer and stores it in the field, so cancelTimer
        // reaches only the most recent one.
        timer = new CountDownTimer(1500, 500) {
            @Override
            public void onTick(long millisUntilFinished) {
                int remainingTicks = (int) (millisUntilFinished / 500);
                if (remainingTicks == 0) {
                    timeUp = true;
                }
            }
            @Override
            public void onFinish() {
                callBack.timeFinish();
            }
        };
        timer.start();
    }

    private boolean timeUp = false;

}
