// Stand-in for the 2345 permission SDK's consent dialog settings (dialog.PrivacyDialogConfig):
// the texts, and the agreement names that become links in the consent text.
package dialog;

import java.io.Serializable;

public class PrivacyDialogConfig implements Serializable {
    public String title;
    public String userAgreementText;
    public String userAgreementLink;
    public String privacyPolicyText;
    public String privacyPolicyLink;
    public String positiveText;
    public String negativeText;
}
