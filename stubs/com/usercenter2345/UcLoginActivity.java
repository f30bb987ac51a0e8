// Stand-in for the 2345 user-center SDK's screens (login, bind phone, cancel account), which are
// not served. One plain screen: a phone number field and a button, or a confirm button to cancel
// the signed-in account.
package com.usercenter2345;

import android.app.Activity;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.usercenter2345.callback.ILoginCallBack;

public class UcLoginActivity extends Activity {
    public static final String EXTRA_MODE = "uc_mode";
    public static final int MODE_LOGIN = 0;
    public static final int MODE_BIND = 1;
    public static final int MODE_CANCEL = 2;

    /** The phone field is android.R.id.edit, the action button android.R.id.button1. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final UserCenterSDK sdk = UserCenterSDK.getInstance();
        sdk.onScreenShown(this);
        final int mode = getIntent().getIntExtra(EXTRA_MODE, MODE_LOGIN);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        root.setPadding(pad, pad, pad, pad);

        TextView title = new TextView(this);
        title.setTextSize(20);
        root.addView(title);

        final EditText phoneInput = new EditText(this);
        phoneInput.setId(android.R.id.edit);
        phoneInput.setHint("手机号");
        phoneInput.setInputType(InputType.TYPE_CLASS_PHONE);
        root.addView(phoneInput);

        Button action = new Button(this);
        action.setId(android.R.id.button1);
        action.setTextColor(sdk.getConfig().getUiOption().getButtonTextColor());
        action.setBackgroundColor(0xFF3D7BF7);
        root.addView(action);

        if (mode == MODE_CANCEL) {
            title.setText("注销账号后，账号数据将被清除");
            phoneInput.setVisibility(View.GONE);
            action.setText("确认注销");
            action.setOnClickListener(v -> {
                sdk.cancelAccount();
                finish();
            });
        } else if (mode == MODE_BIND) {
            title.setText("绑定手机号");
            action.setText("绑定");
            action.setOnClickListener(v -> {
                String phone = readPhone(phoneInput);
                if (phone != null) {
                    sdk.bindPhone(phone);
                    finish();
                }
            });
        } else {
            title.setText("手机号登录");
            action.setText("登录");
            // The login screen stays open until the app calls finishLoginActivity.
            action.setOnClickListener(v -> {
                String phone = readPhone(phoneInput);
                if (phone != null) {
                    sdk.loginWithPhone(phone);
                }
            });
            final ILoginCallBack callBack = sdk.getLoginCallBack();
            TextView protocol = new TextView(this);
            protocol.setText("《用户协议》");
            protocol.setOnClickListener(v -> {
                if (callBack != null) {
                    callBack.onProtocolClick("protocol");
                }
            });
            root.addView(protocol);
            TextView privacy = new TextView(this);
            privacy.setText("《隐私政策》");
            privacy.setOnClickListener(v -> {
                if (callBack != null) {
                    callBack.onPrivacyClick("privacy");
                }
            });
            root.addView(privacy);
        }
        setContentView(root);
    }

    /** An 11-digit mobile number starting with 1, or null after telling the user. */
    private String readPhone(EditText input) {
        String phone = input.getText().toString().trim();
        if (TextUtils.isEmpty(phone) || !phone.matches("1\\d{10}")) {
            Toast.makeText(this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
            return null;
        }
        return phone;
    }
}
