/*
 * Lets callers implement only onResponse; failures are silently ignored unless onFailure is
 * overridden.
 */
package com.lib.base.http;

/**
 * fast to implements
 */
public abstract class CallbackAdapter<T> implements Callback<T> {
    @Override
    public abstract void onResponse(Call<T> call, T t);

    @Override
    public void onFailure(Call<T> call, Throwable e) {
    }
}
