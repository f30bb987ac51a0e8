/*
 * Receives the outcome of an enqueued call, which is either a result or a Throwable.
 */
package com.lib.base.http;

public interface Callback<T> {
    void onResponse(Call<T> call, T t);

    void onFailure(Call<T> call, Throwable throwable);
}
