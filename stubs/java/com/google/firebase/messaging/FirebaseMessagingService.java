// Stand-in for Firebase Cloud Messaging's com.google.firebase.messaging.FirebaseMessagingService.
// No push transport runs here; a message is delivered as the real one arrives: an intent with
// action com.google.android.c2dm.intent.RECEIVE (or com.google.firebase.MESSAGING_EVENT) whose
// extras are the data, started on the app's service, e.g. under Robolectric
//   Robolectric.buildService(MyFirebaseMessagingService.class, intent).create().startCommand(0, 1);
// or directly: service.onMessageReceived(new RemoteMessage.Builder("app").addData(k, v).build()).
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {
    static final String ACTION_RECEIVE = "com.google.android.c2dm.intent.RECEIVE";
    static final String ACTION_MESSAGING_EVENT = "com.google.firebase.MESSAGING_EVENT";

    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && (ACTION_RECEIVE.equals(intent.getAction()) || ACTION_MESSAGING_EVENT.equals(intent.getAction()))) {
            String type = intent.getStringExtra("message_type");
            if (type == null || "gcm".equals(type)) {
                Bundle extras = intent.getExtras();
                onMessageReceived(new RemoteMessage(extras != null ? extras : new Bundle()));
            }
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
