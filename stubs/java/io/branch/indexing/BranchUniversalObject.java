// Stand-in for the Branch SDK's io.branch.indexing.BranchUniversalObject. showShareSheet builds
// the link from the object's data (datingapp://invite?$canonical_identifier=..&$og_title=..
// &$og_description=..&~feature=..&<each metadata key>=<value>), shares it with an Android
// ACTION_SEND chooser, and then reports it to the listener on the main looper as shared on the
// channel "ACTION_SEND".
package io.branch.indexing;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.util.LinkedHashMap;
import java.util.Map;

import io.branch.referral.Branch;
import io.branch.referral.util.LinkProperties;
import io.branch.referral.util.ShareSheetStyle;

public class BranchUniversalObject {
    private static final String CHANNEL = "ACTION_SEND";

    private String canonicalIdentifier;
    private String title;
    private String description;
    private final Map<String, String> metadata = new LinkedHashMap<>();

    public BranchUniversalObject setCanonicalIdentifier(String canonicalIdentifier) {
        this.canonicalIdentifier = canonicalIdentifier;
        return this;
    }

    public BranchUniversalObject setTitle(String title) {
        this.title = title;
        return this;
    }

    public BranchUniversalObject setContentDescription(String description) {
        this.description = description;
        return this;
    }

    public BranchUniversalObject addContentMetadata(String key, String value) {
        metadata.put(key, value);
        return this;
    }

    public void showShareSheet(Activity activity, LinkProperties linkProperties, ShareSheetStyle style,
                               Branch.BranchLinkShareListener callback) {
        Uri.Builder builder = new Uri.Builder().scheme(Branch.LINK_SCHEME).authority(Branch.LINK_HOST);
        if (canonicalIdentifier != null) builder.appendQueryParameter("$canonical_identifier", canonicalIdentifier);
        if (title != null) builder.appendQueryParameter("$og_title", title);
        if (description != null) builder.appendQueryParameter("$og_description", description);
        if (linkProperties != null && linkProperties.getFeature() != null)
            builder.appendQueryParameter("~feature", linkProperties.getFeature());
        for (Map.Entry<String, String> e : metadata.entrySet()) builder.appendQueryParameter(e.getKey(), e.getValue());
        String link = builder.build().toString();

        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_SUBJECT, style.getMessageTitle())
                .putExtra(Intent.EXTRA_TEXT, style.getMessageBody() + "\n" + link);
        if (callback != null) callback.onShareLinkDialogLaunched();
        activity.startActivity(Intent.createChooser(send, style.getMessageTitle()));
        // Right after the chooser starts, these callbacks are posted with the fixed channel,
        // whether the user picks an app or cancels. The SDK reports the channel the user actually
        // selected.
        if (callback != null) new Handler(Looper.getMainLooper()).post(() -> {
            callback.onChannelSelected(CHANNEL);
            callback.onLinkShareResponse(link, CHANNEL, null);
            callback.onShareLinkDialogDismissed();
        });
    }
}
