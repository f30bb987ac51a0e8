// Stand-in for the 2345 user-center SDK (com.usercenter2345), which is not served: login types.
package com.usercenter2345.library1.model;

public enum UcLoginType {
    PHONE,
    WX
}
