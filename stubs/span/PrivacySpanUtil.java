// Stand-in for the 2345 permission SDK's consent text builder (span.PrivacySpanUtil): the text of a
// string resource in which each agreement name of the config becomes a link.
package span;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

import dialog.PrivacyDialogConfig;

public class PrivacySpanUtil {
    private static final int LINK_COLOR = 0xFF3E7BFA;

    public interface OnLinkClickListener {
        void onLinkClick(String link);
    }

    public static SpannableStringBuilder buildContent(Context context, int textRes,
                                                      PrivacyDialogConfig config,
                                                      OnLinkClickListener listener) {
        SpannableStringBuilder builder = new SpannableStringBuilder(context.getString(textRes));
        if (config != null) {
            addLink(builder, config.userAgreementText, config.userAgreementLink, listener);
            addLink(builder, config.privacyPolicyText, config.privacyPolicyLink, listener);
        }
        return builder;
    }

    private static void addLink(SpannableStringBuilder builder, String name, final String link,
                                final OnLinkClickListener listener) {
        if (TextUtils.isEmpty(name)) {
            return;
        }
        String text = builder.toString();
        int start = text.indexOf(name);
        while (start >= 0) {
            builder.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    if (listener != null) {
                        listener.onLinkClick(link);
                    }
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    ds.setColor(LINK_COLOR);
                    ds.setUnderlineText(false);
                }
            }, start, start + name.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            start = text.indexOf(name, start + name.length());
        }
    }
}
