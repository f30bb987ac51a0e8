/*
 * Immutable carrier of a sign-out outcome; success is fixed at construction.
 */
package com.teltaro.account.event;

/**
 * 退出登录结果事件
 */
public class SignOutResultEvent {
    private final boolean success;

    public SignOutResultEvent(boolean success) {
        this.success = success;
    }

    public boolean isSuccess() {
        return success;
    }
}
