/*
 * Carries a sign-in outcome. The no-argument constructor leaves success false until setSuccess is
 * called.
 */
package com.teltaro.account.event;

/**
 * 登录结果事件
 */
public class SignInResultEvent {
    private boolean success;

    public SignInResultEvent() {
    }

    public SignInResultEvent(boolean success) {
        this.success = success;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }
}
