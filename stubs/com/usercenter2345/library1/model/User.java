// Stand-in for the 2345 user-center SDK (com.usercenter2345), which is not served: the signed-in user.
package com.usercenter2345.library1.model;

public class User {
    private int passid;
    private String phone;
    private String username;
    private String avatar;

    public User(int passid, String phone, String username, String avatar) {
        this.passid = passid;
        this.phone = phone;
        this.username = username;
        this.avatar = avatar;
    }

    public int getPassid() {
        return passid;
    }

    public String getPhone() {
        return phone;
    }

    public String getUsername() {
        return username;
    }

    public String getAvatar() {
        return avatar;
    }
}
