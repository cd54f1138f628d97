// Stand-in for the Umeng push SDK's Meizu channel (not served; the vendor channel is not rebuilt):
// hands the body of a received message (extra "body", the message JSON) to the registered handler.
package org.android.agoo.mezu;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.umeng.message.PushAgent;
import com.umeng.message.entity.UMessage;

import org.json.JSONException;
import org.json.JSONObject;

public class MeizuPushReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String body = intent.getStringExtra("body");
        if (body == null) {
            return;
        }
        try {
            PushAgent.getInstance(context).deliverClick(new UMessage(new JSONObject(body)));
        } catch (JSONException e) {
            // not a message: dropped
        }
    }
}
