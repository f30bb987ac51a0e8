/*
 * Serializable holder for privacy dialog data: title and body text, the policy and user-agreement
 * texts with their links, the teenager, retention, supplement and summary texts, and the
 * appNameHolder and replaceHolder strings.
 */
package com.teltaro.permission;

import java.io.Serializable;

public class PolicyInfo implements Serializable {
    public String title;
    public String text;

    public String appNameHolder;

    public String replaceHolder;

    /**
     * 隐私政策文字
     */
    public String privacyPolicyText;

    /**
     * 隐私保护链接
     */
    public String privacyPolicyLink;

    /**
     * 用户协议文字
     */
    public String userAgreementText;

    /**
     * 用户协议链接
     */
    public String userAgreementLink;
    /**
     * 儿童隐私文字
     */
    public String teenagerText;
    /**
     * 挽留弹窗内容
     */
    public String retentionText;
    /**
     * 补充说明文字
     */
    public String supplementText;

    public String privacySummaryText;
}
