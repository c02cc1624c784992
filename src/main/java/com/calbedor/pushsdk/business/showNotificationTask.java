/*
 * Downloads an optional large icon on a background thread, then posts a system notification for a
 * PushEntity on the main thread. doInBackground fetches the image at the first URL argument and
 * returns null on failure. onPostExecute replaces a null icon with the bundled default, then
 * builds an Intent to the given PushJumpActivity subclass that carries the entity and a JSON
 * message in its data Uri, and wraps it in a PendingIntent. getNotification assembles the
 * notification and, when asked, adds sound, vibration and green lights.
 */
package com.calbedor.pushsdk.business;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import com.calbedor.push.R;
import com.calbedor.push.utils.L;
import com.calbedor.pushsdk.PushJumpActivity;
import com.calbedor.pushsdk.bean.PushEntity;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import org.json.JSONObject;

public class showNotificationTask extends AsyncTask<String, Void, Bitmap> {

    private static final String TAG = "showNotificationTask";

    private Context mContext;
    private Class<? extends PushJumpActivity> mPushJumpActivity;
    private PushEntity mPushEntity;


    public showNotificationTask(Context context, Class<? extends PushJumpActivity> jumpActivity, PushEntity pushEntity){
        this.mContext = context;
        this.mPushJumpActivity = jumpActivity;
        this.mPushEntity = pushEntity;
    }

    @Override
    protected Bitmap doInBackground(String... params) {
        URL url;
        HttpURLConnection urlConnection;
        Bitmap bmp = null;
        try {
            url = new URL(params[0]);
            L.e(TAG, "SendNotification >> doInBackground url:" + url);
            urlConnection = (HttpURLConnection) url.openConnection();
            urlConnection.setConnectTimeout(6000);
            urlConnection.setDoInput(true);
            urlConnection.setUseCaches(false);
            urlConnection.connect();
            int responseCode = urlConnection.getResponseCode();
            if(responseCode == HttpURLConnection.HTTP_OK){
                InputStream inputstream = urlConnection.getInputStream();
                bmp = BitmapFactory.decodeStream(inputstream);
                return  bmp;
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        super.onPostExecute(bitmap);
        try {
            if (mPushEntity == null) {
                L.e(TAG, "SendNotification >> onPostExecute mPushEntity is null!");
                return;
            }
            L.e(TAG, "SendNotification onPostExecute entity:" + mPushEntity.toString());

            if (bitmap == null) {
                bitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.push_sdk_default_3rd_notification_icon);
            }
            String title = mPushEntity.getTitle();
            String appTitle = mPushEntity.getApp();
            String context = mPushEntity.getContent();
            // The notification heading is the app name, with a fixed default when it is empty. The
            // message's own title travels only inside the JSON payload below.
            if (TextUtils.isEmpty(appTitle)) {
                appTitle = "汽车之家";
            }

            Intent intent = new Intent(mContext, mPushJumpActivity);
            intent.setAction("com.calbedor.3rd.jump");
            intent.putExtra("pushentity",mPushEntity);
            // The tap screen reads the message from the data Uri's msg (as a Huawei link) and hands it to PushService.
            intent.setData(new Uri.Builder().scheme(PushJumpActivity.KEY_HUAWEI_PUSH).authority("push").appendQueryParameter(PushJumpActivity.KEY_HUAWEI_MSG,
                    new JSONObject().put("id", mPushEntity.getId()).put("s", mPushEntity.getSchema()).put("t", mPushEntity.getType())
                            .put("title", title).put("content", context).toString()).build());
            // Needed because the activity is launched through a PendingIntent built on the
            // application context, not from an existing activity task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            NotificationManager manager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
            long when = System.currentTimeMillis();
            // Casting the millisecond clock to int keeps only its low 32 bits, so the id changes
            // with each call and can be negative. The same value serves as the PendingIntent
            // request code and the notify id.
            int id = (int) when;
            Context appContext = mContext.getApplicationContext();
            PendingIntent pendingIntent = PendingIntent.getActivity(appContext, id, intent, PendingIntent.FLAG_UPDATE_CURRENT);

            Notification notification = getNotification(mContext, bitmap, appTitle, context, pendingIntent, when, true);
            manager.notify(id, notification);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * When ring is true, these settings are written onto the built Notification after the builder
     * runs: a vibration pattern of a 200 ms wait, a 500 ms buzz, a 200 ms wait and a 500 ms buzz,
     * green lights, and the default sound.
     */
    private Notification getNotification(Context context, Bitmap bitmap, String title, String contentText, PendingIntent pendingIntent, long when, boolean ring) {
        String channelId = "";
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId);
        builder.setContentTitle(title);
        builder.setContentText(contentText);
        builder.setTicker(contentText);
        builder.setLargeIcon(bitmap);
        builder.setSmallIcon(R.drawable.push_sdk_default_3rd_notification_icon);

        // Tapping the notification fires the jump intent and also dismisses the notification.
        builder.setAutoCancel(true);
        builder.setWhen(when);
        builder.setContentIntent(pendingIntent);
        Notification notification = builder.build();

        if (ring) {
            notification.vibrate = new long[]{200, 500, 200, 500};
            notification.flags |= Notification.FLAG_SHOW_LIGHTS;
            notification.ledARGB = Color.GREEN;
            notification.defaults = Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE;
        }
        return notification;
    }
}
