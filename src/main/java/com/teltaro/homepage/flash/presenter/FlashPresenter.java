/*
 * Starts the model's timer and, when it ends, forwards to the view's gotoMainActivity if a view is
 * still attached.
 */
package com.teltaro.homepage.flash.presenter;

import com.teltaro.homepage.flash.IFlashView;
import com.teltaro.homepage.flash.model.FlashTimerModel;

public class FlashPresenter extends BasePresenter<IFlashView> {

    private final FlashTimerModel model;

    public FlashPresenter() {
        this.model = new FlashTimerModel();
    }

    public boolean isViewAttached() {
        return this.view != null;
    }

    public void startTimer() {
        model.startTimer(this::navigateToMain);
    }

    private void navigateToMain() {
        // Navigation is skipped once the activity has detached itself in onDestroy.
        if (isViewAttached()) {
            view.gotoMainActivity();
        }
    }

}
