/*
 * Holds a view reference between attachView and detachView, and detachView sets it back to null.
 */
package com.teltaro.homepage.flash.presenter;

public abstract class BasePresenter<T> {

    protected T view;

    public void attachView(T view) {
        this.view = view;
    }

    public void detachView() {
        view = null;
    }

}
