/*
 * Test screen that shows the stored home config string in a single text view.
 */
package com.teltaro.homepage.test;

import android.os.Bundle;
import android.widget.TextView;

import com.lib.base.util.PrefsUtil;
import com.teltaro.R;
import com.teltaro.base.ImmersiveActivity;

public class DataShowActivity extends ImmersiveActivity {

    private String loadConfig() {
        // Reads key_home_config from the home preferences. If nothing is stored it returns the
        // empty string, and the text view stays blank.
        return PrefsUtil.getString("home", "key_home_config", "");
    }

    private void showConfig() {
        ((TextView)findView(R.id.tv_data)).setText(loadConfig());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_data_show);
        showConfig();
    }

}
