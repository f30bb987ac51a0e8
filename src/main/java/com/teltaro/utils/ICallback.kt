/*
 * Generic single-method callback delivering one result, which may be null.
 */
package com.teltaro.utils

interface ICallback<T> {
    fun onResult(t: T?)
}
