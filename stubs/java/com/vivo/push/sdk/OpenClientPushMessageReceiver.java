// Stand-in for the vivo push SDK receiver base (com.vivo.push.sdk.OpenClientPushMessageReceiver), written from its
// subclass in com.calbedor.push.vivo.receiver. The vendor service that would deliver these callbacks does not exist here.
package com.vivo.push.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.vivo.push.model.UPSNotificationMessage;

public abstract class OpenClientPushMessageReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
    }

    public void onNotificationMessageClicked(Context context, UPSNotificationMessage message) {
    }

    public void onReceiveRegId(Context context, String regId) {
    }
}
