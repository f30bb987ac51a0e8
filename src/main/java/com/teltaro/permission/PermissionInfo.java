/*
 * Serializable description of one permission: its name, whether it is required, and the text for
 * its retention and settings prompts.
 */
package com.teltaro.permission;

import java.io.Serializable;

public class PermissionInfo implements Serializable {
    /**
     * 该权限的存储权限
     */
    public static final String NAME_STORAGE = "STORAGE";
    /**
     * 该权限的电话权限
     */
    public static final String NAME_PHONESTATE = "PHONESTATE";

    public static final int MUST_PERMISSION_LEVEL = 1;

    public static final int HOPE_PERMISSION_LEVEL = 0;

    /**
     * 权限名称
     */
    public String name;
    public int level;//1:必要、0:非必要
    /**
     * 挽留弹窗标题
     */
    public String retentionTitle;
    /**
     * 挽留弹窗提示文案
     */
    public String retentionContent;
    /**
     * 挽留副标题
     */
    public String retentionSubTitle;
    /**
     * 设置页文案
     */
    public String settingContent;
    /**
     * 设置页标题
     */
    public String settingTitle;
    /**
     * 设置页副标题
     */
    public String settingSubTitle;

    public String appNameHolder;


    public int retained;//是否是二次挽留:1:是、0:不是

    /**
     * Storage counts as required whatever its level; any other name counts only at level 1, so
     * "PHONESTATE" at level 0 returns false and at level 1 returns true.
     */
    public boolean isMustPermission() {
        return NAME_STORAGE.equals(name) || level == MUST_PERMISSION_LEVEL;
    }


}
