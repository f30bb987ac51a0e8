/*
 * Keeps a newest-first list of HeaderInfo entries as JSON in the createData preferences, plus a
 * flag for whether the picture config tip should show. getHeaders parses the stored JSON once and
 * keeps the list in a static cache. addHeader and removeHeader edit that same list and then write
 * the whole list back through saveHeaders, so the cache and the stored JSON stay in step.
 */
package com.teltaro.create;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lib.base.util.FileUtil;
import com.lib.base.util.PrefsUtil;

import java.util.ArrayList;
import java.util.Iterator;

import header.HeaderInfo;

public class CreateDataStore {

    private static final String KEY_HEADER_LIST = "key_header_list";

    private static final String KEY_NEED_SHOW_PIC_CONFIG_TIP = "key_need_show_pic_config_tip";

    private static final String PREFS_NAME = "createData";

    /**
     * Holds the list last parsed by getHeaders. Callers receive this object itself, so any change
     * they make shows up in later calls.
     */
    private static ArrayList<HeaderInfo> headerCache;

    public static void addHeader(HeaderInfo model) {
        ArrayList<HeaderInfo> data = getHeaders();
        if (data == null) {
            data = new ArrayList<>();
        }
        // Index 0 keeps the newest entry first.
        data.add(0, model);
        saveHeaders(data);
    }

    public static void removeHeader(HeaderInfo model) {
        ArrayList<HeaderInfo> data = getHeaders();
        if (data == null) {
            return;
        }
        Iterator<HeaderInfo> iterator = data.iterator();
        while (iterator.hasNext()) {
            HeaderInfo item = iterator.next();
            // Null entries are dropped during the scan, so the saved list has none.
            if (item == null) {
                iterator.remove();
                continue;
            }
            // Every entry whose path matches is removed, and its file is deleted as well.
            if (TextUtils.equals(model.path, item.path)) {
                iterator.remove();
                FileUtil.delete(item.path);
            }
        }
        saveHeaders(data);
    }

    public static ArrayList<HeaderInfo> getHeaders() {
        if (headerCache != null) {
            return headerCache;
        }
        try {
            return headerCache = new Gson().fromJson(PrefsUtil.getString(PREFS_NAME, KEY_HEADER_LIST, ""), new TypeToken<ArrayList<HeaderInfo>>() {
            }.getType());
        } catch (Throwable t) {
            // A parse failure returns null and leaves the cache empty, so the next call reads the
            // stored JSON again.
            return null;
        }
    }

    private static void saveHeaders(ArrayList<HeaderInfo> data) {
        PrefsUtil.putString(PREFS_NAME, KEY_HEADER_LIST, new Gson().toJson(data));
    }

    public static boolean isValidBitmap(Bitmap bitmap) {
        return bitmap != null;
    }

    public static boolean shouldShowPicConfigTip() {
        // Defaults to true, so the tip shows until setShowPicConfigTip(false) is called.
        return PrefsUtil.getBoolean(KEY_NEED_SHOW_PIC_CONFIG_TIP, true);
    }

    public static void setShowPicConfigTip(boolean enable) {
        PrefsUtil.putBoolean(KEY_NEED_SHOW_PIC_CONFIG_TIP, enable);
    }
}
