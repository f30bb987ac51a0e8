/*
 * Builds its two children in code rather than from a layout: a back label on the left and a bold
 * single-line title centred in the bar. The title text comes from the android:text attribute of
 * the view's XML tag and is null when created from code. Tapping the back label walks the context
 * wrapper chain to the hosting Activity and calls its back handling.
 */
package com.teltaro.widget;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.teltaro.R;

/**
 * 标题栏：左侧返回（关闭所在页面），中间标题（布局里的 android:text）
 */
public class TitleBar extends FrameLayout {

    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        CharSequence title = null;
        if (attrs != null) {
            // Only android:text is read, and the TypedArray is recycled straight after.
            TypedArray array = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
            title = array.getText(0);
            array.recycle();
        }
        float density = getResources().getDisplayMetrics().density;

        TextView back = new TextView(context);
        back.setId(R.id.title_bar_back);
        back.setText(R.string.title_bar_back);
        back.setTextColor(0xFF222222);
        back.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        back.setGravity(Gravity.CENTER_VERTICAL);
        // 16 dp of horizontal padding on each side converted to pixels by display density; e.g.
        // density 3 gives 48 px.
        back.setPadding((int) (16 * density), 0, (int) (16 * density), 0);
        back.setOnClickListener(v -> {
            Activity activity = findActivity(getContext());
            if (activity != null) {
                activity.onBackPressed();
            }
        });
        // The back label fills the bar's full height, so the whole left strip takes taps.
        addView(back, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT,
                Gravity.START | Gravity.CENTER_VERTICAL));

        TextView titleView = new TextView(context);
        titleView.setId(R.id.title_bar_title);
        titleView.setText(title);
        titleView.setTextColor(0xFF222222);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        titleView.setTypeface(Typeface.DEFAULT_BOLD);
        titleView.setSingleLine(true);
        // The title is centred in the full bar width, not in the space beside the back label.
        addView(titleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.CENTER));
    }

    private static Activity findActivity(Context context) {
        // Unwraps ContextWrappers until it finds an Activity. A plain non-wrapper context or a
        // chain without an Activity gives null, and the back tap then does nothing.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
