/*
 * Callback the splash presenter uses to move on to the main screen.
 */
package com.teltaro.homepage.flash;

public interface IFlashView {

    void gotoMainActivity();

}
