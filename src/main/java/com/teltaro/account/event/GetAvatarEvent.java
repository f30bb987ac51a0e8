/*
 * Plain mutable holder for an avatar result: a success flag and a url string.
 */
package com.teltaro.account.event;

/**
 * 获取头像结果事件
 */
public class GetAvatarEvent {
    public boolean success;
    public String url;
}
