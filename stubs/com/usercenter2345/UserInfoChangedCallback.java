// Stand-in for the 2345 user-center SDK (com.usercenter2345), which is not served: told when the
// signed-in user's details change.
package com.usercenter2345;

public interface UserInfoChangedCallback {
    void onPhoneChanged(String phone);

    void onAvatarChanged();

    void onNicknameChanged(String nickName);

    void onEmailChanged(String email);

    void onPasswordChanged();
}
