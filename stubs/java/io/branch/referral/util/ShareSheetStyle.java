// Stand-in for the Branch SDK's io.branch.referral.util.ShareSheetStyle: the subject and text of
// the shared message.
package io.branch.referral.util;

import android.content.Context;

public class ShareSheetStyle {
    private final String messageTitle;
    private final String messageBody;

    public ShareSheetStyle(Context context, String messageTitle, String messageBody) {
        this.messageTitle = messageTitle;
        this.messageBody = messageBody;
    }

    public String getMessageTitle() {
        return messageTitle;
    }

    public String getMessageBody() {
        return messageBody;
    }
}
