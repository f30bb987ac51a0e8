// Stand-in for the 2345 user-center SDK (com.usercenter2345), which is not served: the SDK's
// settings, set by chained setters.
package com.usercenter2345.config;

import com.usercenter2345.library1.model.UcLoginType;

import java.util.ArrayList;
import java.util.List;

public class UcDefaultConfig {
    private String phone;
    private String syncCode;
    private String cookieV4;
    private String ticketV4;
    private UiOption uiOption = new UiOption();
    private String appChannel;
    private boolean logEnable;
    private List<UcLoginType> loginTypes = new ArrayList<>();

    public UcDefaultConfig setUserCenterInfo(String appKey, String iv, String signKey, String key) {
        return this;
    }

    public UcDefaultConfig setUserInfoV4(String phone, String syncCode, String cookieV4, String ticketV4) {
        this.phone = phone;
        this.syncCode = syncCode;
        this.cookieV4 = cookieV4;
        this.ticketV4 = ticketV4;
        return this;
    }

    public UcDefaultConfig setUiOptions(UiOption uiOption) {
        this.uiOption = uiOption;
        return this;
    }

    public UcDefaultConfig setAppChannel(String appChannel) {
        this.appChannel = appChannel;
        return this;
    }

    public UcDefaultConfig setLogEnable(boolean logEnable) {
        this.logEnable = logEnable;
        return this;
    }

    public UcDefaultConfig setFastVerifyEnable(boolean enable) {
        return this;
    }

    public UcDefaultConfig setNeedRequestPermission(boolean need) {
        return this;
    }

    public UcDefaultConfig setLoginType(List<UcLoginType> loginTypes) {
        this.loginTypes = loginTypes;
        return this;
    }

    public UcDefaultConfig setWeChatId(String weChatId) {
        return this;
    }

    public UcDefaultConfig setAutoRequest(boolean autoRequest) {
        return this;
    }

    public String getPhone() {
        return phone;
    }

    public UiOption getUiOption() {
        return uiOption;
    }

    public String getAppChannel() {
        return appChannel;
    }

    public List<UcLoginType> getLoginTypes() {
        return loginTypes;
    }

    public static class UiOption {
        private int buttonTextColor = 0xFFFFFFFF;
        private boolean needLoginBackIcon;

        public UiOption setButtonTextColor(int color) {
            this.buttonTextColor = color;
            return this;
        }

        public UiOption setNeedLoginBackIcon(boolean need) {
            this.needLoginBackIcon = need;
            return this;
        }

        public UiOption setTitleAlignLeft(boolean alignLeft) {
            return this;
        }

        public int getButtonTextColor() {
            return buttonTextColor;
        }
    }
}
