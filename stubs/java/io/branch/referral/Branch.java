// Stand-in for the Branch SDK's io.branch.referral.Branch (a link service). Branch's servers are
// not here: an invite link is the app's own URI, datingapp://invite?<link data as query>
// (made by BranchUniversalObject.showShareSheet), and initSession reads the link data back from
// the query parameters of the launching intent's link, delivering them on the main looper.
package io.branch.referral;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

public class Branch {
    public static final String LINK_SCHEME = "datingapp";
    public static final String LINK_HOST = "invite";

    public interface BranchReferralInitListener {
        void onInitFinished(JSONObject referringParams, BranchError error);
    }

    public interface BranchLinkShareListener {
        void onShareLinkDialogLaunched();

        void onShareLinkDialogDismissed();

        void onLinkShareResponse(String sharedLink, String sharedChannel, BranchError error);

        void onChannelSelected(String channelName);
    }

    private static Branch instance;

    private Branch() {
    }

    public static synchronized Branch getAutoInstance(Context context) {
        if (instance == null) instance = new Branch();
        return instance;
    }

    public static synchronized Branch getInstance() {
        if (instance == null) instance = new Branch();
        return instance;
    }

    public boolean initSession(BranchReferralInitListener callback, Uri data, Activity activity) {
        JSONObject params = new JSONObject();
        BranchError error = null;
        try {
            boolean clicked = data != null && data.isHierarchical() && LINK_SCHEME.equals(data.getScheme())
                    && LINK_HOST.equals(data.getHost());
            params.put("+clicked_branch_link", clicked);
            if (clicked) {
                for (String name : data.getQueryParameterNames()) params.put(name, data.getQueryParameter(name));
                params.put("~referring_link", data.toString());
            }
        } catch (JSONException | UnsupportedOperationException e) {
            error = new BranchError("Trouble initializing Branch. " + e.getMessage());
        }
        BranchError result = error;
        if (callback != null) new Handler(Looper.getMainLooper()).post(() -> callback.onInitFinished(params, result));
        return true;
    }
}
