// Stand-in for the 2345 permission SDK's permission warning dialog settings (dialog.WarningDialogConfig).
package dialog;

import android.graphics.drawable.Drawable;

public class WarningDialogConfig {
    public String title;
    public String message;
    public Drawable background;
    public String positiveText;
}
