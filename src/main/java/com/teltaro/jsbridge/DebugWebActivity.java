/*
 * Shows a text field and a button that opens the typed address in BridgeWebActivity. The input is
 * trimmed first, so a field holding only spaces counts as empty and the button then does nothing.
 */
package com.teltaro.jsbridge;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import com.teltaro.R;
import com.teltaro.base.ImmersiveActivity;

/**
 * 网页调试页面：输入网址，在 BridgeWebActivity 中打开
 */
public class DebugWebActivity extends ImmersiveActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_debug_web);
        final EditText urlInput = findViewById(R.id.et_url);
        findViewById(R.id.btn_open).setOnClickListener(v -> {
            String url = urlInput.getText().toString().trim();
            if (!TextUtils.isEmpty(url)) {
                BridgeWebActivity.open(url);
            }
        });
    }
}
