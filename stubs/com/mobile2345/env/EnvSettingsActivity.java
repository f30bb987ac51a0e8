// Stand-in for the 2345 environment switcher SDK's settings screen: a plain screen, built in code,
// with one row of choices for each project registered through EnvSwitcher.register.
package com.mobile2345.env;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.Map;

public class EnvSettingsActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        LinearLayout list = new LinearLayout(this);
        list.setOrientation(LinearLayout.VERTICAL);
        list.setPadding(pad, pad, pad, pad);
        for (Map.Entry<String, String> project : EnvSwitcher.registeredProjects().entrySet()) {
            final String key = project.getKey();
            TextView title = new TextView(this);
            title.setText(project.getValue() + " (" + key + ")");
            list.addView(title);

            RadioGroup group = new RadioGroup(this);
            group.setOrientation(RadioGroup.HORIZONTAL);
            String current = EnvSwitcher.getProjectEnv(key);
            for (String env : EnvSwitcher.ENVS) {
                RadioButton button = new RadioButton(this);
                button.setId(View.generateViewId());
                button.setText(env);
                button.setTag(env);
                group.addView(button);
                if (env.equals(current)) {
                    group.check(button.getId());
                }
            }
            group.setOnCheckedChangeListener((g, checkedId) -> {
                View checked = g.findViewById(checkedId);
                if (checked != null) {
                    EnvSwitcher.setProjectEnv(key, (String) checked.getTag());
                }
            });
            list.addView(group);
        }
        ScrollView scroll = new ScrollView(this);
        scroll.addView(list);
        setContentView(scroll);
    }
}
