// Stand-in for Google Play services' com.google.android.gms.gcm.GoogleCloudMessaging (as GCMUtil
// and GcmBroadcastReceiver call it). Registration happens in the Play services app, which is not
// here: the registration id is this install's instance token (FirebaseInstanceId's stand-in).
// Messages arrive as com.google.android.c2dm.intent.RECEIVE broadcasts whose extras are the data.
package com.google.android.gms.gcm;

import android.content.Context;
import android.content.Intent;

import com.google.firebase.iid.FirebaseInstanceId;

import java.io.IOException;

public class GoogleCloudMessaging {
    public static final String MESSAGE_TYPE_MESSAGE = "gcm";
    public static final String MESSAGE_TYPE_DELETED = "deleted_messages";
    public static final String MESSAGE_TYPE_SEND_ERROR = "send_error";

    private GoogleCloudMessaging() {
    }

    public static GoogleCloudMessaging getInstance(Context context) {
        return new GoogleCloudMessaging();
    }

    public String register(String... senderIds) throws IOException {
        if (senderIds == null || senderIds.length == 0) throw new IllegalArgumentException("No senderIds");
        return FirebaseInstanceId.getInstance().getToken();
    }

    /** The "message_type" extra of a received message; plain messages carry none. */
    public String getMessageType(Intent intent) {
        if (!"com.google.android.c2dm.intent.RECEIVE".equals(intent.getAction())) return null;
        String type = intent.getStringExtra("message_type");
        return type != null ? type : MESSAGE_TYPE_MESSAGE;
    }
}
