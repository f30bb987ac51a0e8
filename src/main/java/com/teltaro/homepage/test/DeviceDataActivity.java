/*
 * Test screen that fills seven text views with identifiers read from PhoneInfo. It reads them
 * once, in onCreate, after the layout is set.
 */
package com.teltaro.homepage.test;

import android.os.Bundle;
import android.widget.TextView;

import com.lib.base.phone.PhoneInfo;
import com.teltaro.R;
import com.teltaro.base.ImmersiveActivity;

public class DeviceDataActivity extends ImmersiveActivity {

    /**
     * Each getter's result goes straight into its own view. The values are read once and not
     * refreshed while the screen stays open.
     */
    private void showDeviceData() {
        ((TextView)findView(R.id.tv_uuid)).setText(PhoneInfo.getUuid());
        ((TextView)findView(R.id.tv_oaid)).setText(PhoneInfo.getOaid());
        ((TextView)findView(R.id.tv_imei)).setText(PhoneInfo.getImei());
        ((TextView)findView(R.id.tv_uid)).setText(PhoneInfo.getUid());
        ((TextView)findView(R.id.tv_did)).setText(PhoneInfo.getDid());
        ((TextView)findView(R.id.tv_mac)).setText(PhoneInfo.getMac());
        ((TextView)findView(R.id.tv_imsi)).setText(PhoneInfo.getImsi());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_data);
        showDeviceData();
    }

}
