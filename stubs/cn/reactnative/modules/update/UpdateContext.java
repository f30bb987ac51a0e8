// Stand-in for the hot-update SDK's cn.reactnative.modules.update.UpdateContext (react-native-update).
// `l` gives the path of a downloaded JS bundle, or null when none was downloaded so the host
// loads the bundled asset. Nothing is ever downloaded here.
package cn.reactnative.modules.update;

import android.content.Context;

import androidx.annotation.Nullable;

import java.io.File;

public class UpdateContext {
    private static final String UPDATE_DIR = "_update";
    private static final String BUNDLE_FILE = "index.bundlejs";

    @Nullable
    public static String l(Context context) {
        File bundle = new File(new File(context.getFilesDir(), UPDATE_DIR), BUNDLE_FILE);
        return bundle.isFile() ? bundle.getAbsolutePath() : null;
    }
}
