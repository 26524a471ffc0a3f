// Stand-in for Firebase Cloud Messaging (com.google.firebase:firebase-messaging): the service that receives push
// messages; nothing delivers them but the caller of onMessageReceived; not the real SDK.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public void onMessageReceived(RemoteMessage message) {
    }

    public void onNewToken(String token) {
    }
}
