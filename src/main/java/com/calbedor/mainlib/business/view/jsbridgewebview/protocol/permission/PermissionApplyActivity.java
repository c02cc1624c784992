/*
 * Funnels permission requests from web protocol handlers through one activity. invoke queues each
 * listener under its permission name in the static map and starts the activity only while isCreate
 * is false. The running instance is published in a static field so later invoke calls can reach
 * it. When the activity finishes, every queued listener is told userPermissionDenied and the map
 * is emptied. onDestroy then resets isCreate unless the destroy is for a configuration change, so
 * the next invoke starts a new activity.
 */
package com.calbedor.mainlib.business.view.jsbridgewebview.protocol.permission;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**权限管理类
 *
 * 1.申请权限  2.回调权限申请结果
 */
public class PermissionApplyActivity extends AppCompatActivity {

    static private final String APP_H5_PERMISSION_ACTIVITY ="app_h5_permission";
    /**
     * Identifies the runtime permission request made by requestPermissions.
     */
    private static final int PERMISSION_REQUEST_CODE = 0x40;

    private static PermissionApplyActivity permissionApplyActivity;

    /**
     * Keyed by permission name; each list holds the listeners waiting for that permission, in the
     * order invoke added them.
     */
    public static Map<String, ArrayList<PermissionListener>> permissionsGranted = new HashMap<>();

    /**
     * Ensures only one activity is started. Later calls just queue their callback until onDestroy
     * (other than for a configuration change) resets this.
     */
    private static boolean isCreate = false;

    /**
     *
     * @param context activity
     * @param protocol  处理的协议
     * @param url          当前webviewUrl
     * @param callBack    回调
     * @param permission 权限名称
     */
    public static void invoke(Context context, String protocol, String url, PermissionListener callBack, String permission) {
        // A new list is made only for an unseen permission; otherwise the callback is appended, so
        // the same listener added twice is notified twice.
        ArrayList<PermissionListener> permissionListeners = new ArrayList<>();
        if (permissionsGranted.containsKey(permission)) {
            permissionListeners = permissionsGranted.get(permission);
        }
        permissionListeners.add(callBack);
        permissionsGranted.put(permission, permissionListeners);

        // isCreate turns true before startActivity, so calls arriving before onCreate runs only
        // queue their listener, because permissionApplyActivity is still null then.
        if(!isCreate){
            isCreate = true;
            Intent selectorIntent = new Intent(context, PermissionApplyActivity.class);
            selectorIntent.putExtra("permission",permission);
            selectorIntent.putExtra("title",protocol);
            selectorIntent.putExtra("url",url);
            //如果申请多个功能权限是否一个一个申请
            selectorIntent.putExtra("onebyone", PermissionApplyUtils.getInstance().isPrivacyStatement());
            context.startActivity(selectorIntent);
        }else{
            if (permissionApplyActivity != null) {
                permissionApplyActivity.addSelection(protocol,permission);
            }
        }
    }

    String webviewUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Finishing here also runs the overridden finish, which answers every queued listener with
        // userPermissionDenied.
        if (getIntent() == null || !getIntent().hasExtra("permission")) {
            finish();
            return;
        }
        overridePendingTransition(0,0);
        permissionApplyActivity = this;
        boolean oneByone = getIntent().getBooleanExtra("onebyone", false);
        webviewUrl = getIntent().getStringExtra("url");
        if (!oneByone) {
            oneByOnePermissionApply();
            return;
        }
    }

    public String getProtocols() {
        // Joins the permission keys with commas and drops the last comma, so keys camera and
        // location give "camera,location" in HashMap order; an empty map gives "".
        String protocols = "";
        try {
            Iterator<Map.Entry<String, ArrayList<PermissionListener>>> entries = permissionsGranted.entrySet().iterator();
            while (entries.hasNext()) {
                Map.Entry<String, ArrayList<PermissionListener>> next = entries.next();
                protocols = protocols + next.getKey() + ",";
            }
            if (!TextUtils.isEmpty(protocols)) {
                protocols = protocols.substring(0, protocols.length() - 1);
            }
        } catch (Exception e){
            e.printStackTrace();
        }
        return protocols;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void oneByOnePermissionApply(){
    }


    public void addSelection(final String protocol, final String additional) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

            }
        });
    }

    /**
     * 请求动态权限
     */
    private void requestPermissions(String[] permission) {
        ActivityCompat.requestPermissions(this, permission, PERMISSION_REQUEST_CODE);
    }

    @Override
    public void finish() {
        super.finish();
        // Called after super.finish so that the exit, like the entry in onCreate, has no
        // animation.
        overridePendingTransition(0,0);
        Iterator<Map.Entry<String, ArrayList<PermissionListener>>> entrySet = permissionsGranted.entrySet().iterator();
        while (entrySet.hasNext()) {
            Map.Entry<String, ArrayList<PermissionListener>> next = entrySet.next();
            String key = next.getKey();
            for (PermissionListener callBack : next.getValue()) {
                callBack.userPermissionDenied(key);
            }
            // Removing through the iterator avoids a ConcurrentModificationException and empties
            // the map, so each queued listener is notified once per finish.
            entrySet.remove();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        permissionApplyActivity = null;
        // A configuration change recreates the activity, which then answers the queued callbacks.
        if (isChangingConfigurations()) {
            return;
        }
        isCreate = false;
        permissionsGranted.clear();
    }

    public interface PermissionListener {
        void permissionGranted(String scope);

        void permissionDenied(String scope);

        void userPermissionDenied(String scope);
    }

}
