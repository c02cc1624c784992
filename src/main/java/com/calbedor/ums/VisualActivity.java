/*
 * Shows and controls a visual mode whose on/off flag and sign live in static fields of UmsAgent.
 * onCreate takes the sign from the launching URI's "sign" query parameter, or makes a random
 * four-digit one, then sets the switch, label and sign text from UmsAgent.mVisual. Turning the
 * switch on calls login, which runs loginNet's blocking GET on a worker thread and posts the
 * parsed state to handler. Only handler updates the views and the flag from that result. Turning
 * the switch off clears the flag locally with no request.
 */
package com.calbedor.ums;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.calbedor.ums.common.CommonUtil;
import com.calbedor.ums.common.LogUtil;
import com.calbedor.ums.common.PhoneUtil;
import com.calbedor.ums.common.network.HttpUtils;
import com.calbedor.ums.utils.SwitchButton;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.security.SecureRandom;

import org.json.JSONObject;

public class VisualActivity extends Activity {
    private final String Tag = "VisualActivity";
    private TextView signText;
    private SwitchButton switchButton;
    private TextView switchText;
    /**
     * Holds only the sign read from the launching URI and stays null when the URI had none, which
     * the state-2 branch of handler checks before making a new random sign.
     */
    private String sign;
    private Handler handler;
    private TextView info;




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_can_see);

        signText = findViewById(R.id.sign_text);
        switchButton = findViewById(R.id.my_switch_button);
        switchText = findViewById(R.id.switch_text);
        info = findViewById(R.id.info_text);
        info.setVisibility(View.GONE);
        //获取数据
        Uri uri = getIntent().getData();
        if (uri != null) {
           sign = uri.getQueryParameter("sign");
            // A sign from the URI replaces any stored one and forces the mode off, so the user
            // must switch it on again to log in with that sign.
            if (sign != null && sign.length() > 0) {
                UmsAgent.mVisualSign = sign;
                UmsAgent.setmVisual(false);

            }
        }

        //生成随机签名
        if (UmsAgent.mVisualSign == null || "".equals(UmsAgent.mVisualSign)) {
            // Runs only when neither the URI nor an earlier launch gave a sign, so a sign kept in
            // UmsAgent is reused when this screen reopens.
            UmsAgent.mVisualSign = getRandom2(4);
        }
        signText.setText(UmsAgent.mVisualSign);


        LogUtil.printLog(Tag, "onCreate: mCanSee" + UmsAgent.mVisual);

        if (UmsAgent.mVisual) {
            switchText.setText("已打开");
            // The switch is set here, before the listener is attached below, so restoring its
            // state does not start a login.
            switchButton.setChecked(UmsAgent.mVisual);
            signText.setVisibility(View.VISIBLE);

        } else {
            switchText.setText("已关闭");
            switchButton.setChecked(UmsAgent.mVisual);
            signText.setVisibility(View.GONE);
        }

        switchButton.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                // Checking does not set the flag yet; the views and UmsAgent.mVisual change only
                // when handler receives a result of 1.
                if (isChecked) {
                    String deviceNum = CommonUtil.getDeviceID(VisualActivity.this);
                    String deviceName = PhoneUtil.getDeviceName();
                    login(deviceNum, deviceName, UmsAgent.mVisualSign);
                } else {
                    switchText.setText("已关闭");
                    UmsAgent.setmVisual(false);
                    signText.setVisibility(View.GONE);
                    LogUtil.printLog(Tag, "onClick: mVisual" + UmsAgent.mVisual + "sign" + UmsAgent.mVisualSign);
                }
            }
        });

        // Bound to the thread that created it, here the UI thread, so results from the login
        // thread reach the views only through it.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // what carries the state from the reply. 1 means success. 2 also comes from any
                // exception in login. Any other value, such as 0 from a non-200 response or a
                // missing state, goes to the last branch.
                if (msg.what == 1) {
                    // 耗时操作完成的UI操作
                    switchText.setText("已打开");
                    UmsAgent.setmVisual(true);
                    signText.setVisibility(View.VISIBLE);
                    info.setVisibility(View.GONE);
                    LogUtil.printLog(Tag, "onClick: mVisual" + UmsAgent.mVisual + "sign:" + UmsAgent.mVisualSign);
                } else if(msg.what == 2) {
                    UmsAgent.setmVisual(false);
                    signText.setVisibility(View.GONE);
                    switchText.setText("已关闭");
                    switchButton.setChecked(false);
                    info.setVisibility(View.VISIBLE);
                    // A new random sign is made only when none came from the URI, so a sign handed
                    // in by a link is kept for a retry.
                    if (TextUtils.isEmpty(sign)) {
                        UmsAgent.mVisualSign = getRandom2(4);
                        signText.setText(UmsAgent.mVisualSign);
                    }
                    if (msg.obj != null) {
                        info.setText(msg.obj.toString());
                    } else {
                        info.setText("网络请求失败,请重试");
                    }
                    LogUtil.printLog(Tag, "onClick: mVisual" + UmsAgent.mVisual + "sign:" + UmsAgent.mVisualSign);
                }else {
                    // Handles every state other than 1 and 2 like state 2, but keeps the current
                    // sign.
                    UmsAgent.setmVisual(false);
                    signText.setVisibility(View.GONE);
                    switchText.setText("已关闭");
                    switchButton.setChecked(false);
                    info.setVisibility(View.VISIBLE);
                    if (msg.obj != null) {
                        info.setText(msg.obj.toString());
                    } else {
                        info.setText("网络请求失败,请重试");
                    }
                    LogUtil.printLog(Tag, "onClick: mVisual" + UmsAgent.mVisual + "sign:" + UmsAgent.mVisualSign);
                }
            }
        };
    }


    /**
     * 获取指定位数的随机数
     */
    public static String getRandom2(int size) {
        // Each of the size draws is one digit from 0 to 9. For example, getRandom2(4) gives four
        // digits such as "0371", with leading zeros kept. A size of 0 or less gives an empty
        // string.
        SecureRandom r = new SecureRandom();
        StringBuilder result = new StringBuilder();
        for (int i = 0; i < size; i++) {
            result.append(r.nextInt(10));
        }
        return result.toString();
    }


    public void login(final String deviceNum, final String deviceNam, final String rdNum) {
        // Network work runs off the UI thread, and results get back only through handler.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try{
                    String response = loginNet(deviceNum, deviceNam, rdNum);
                    // loginNet returns "" when the request throws, and new JSONObject("") throws
                    // too, so that case ends in the catch and sends state 2.
                    if (response != null) {
                        JSONObject jsonObjects = new JSONObject(response);
                        int state = jsonObjects.optInt("state");
                        String info = jsonObjects.optString("info");
                        Message message = new Message();
                        message.what = state;
                        if (!TextUtils.isEmpty(info)) {
                            message.obj = info;
                        }
                        handler.sendMessage(message);
                    }
                }catch (Exception e){
                    handler.sendEmptyMessage(2);
                }
            }
        }).start();
    }


    /**
     * Returns a JSON string with a "state" field and possibly an "info" field, built from the
     * server's "status" and "info", or "" on any exception.
     */
    public String loginNet(String deviceNum, String deviceName, String rdNum) {
        Uri.Builder builder = new Uri.Builder();
        builder.scheme("https");
        builder.encodedAuthority("data-collect.example");
        builder.encodedPath("collect/main/login");
        builder.appendQueryParameter("deviceNum",deviceNum);
        builder.appendQueryParameter("rdnum",rdNum);
        builder.appendQueryParameter("deviceNam",deviceName);
        builder.appendQueryParameter("appName", PhoneUtil.getAppName(this));
        String newUrl = builder.build().toString();

        JSONObject object = new JSONObject();
        HttpURLConnection conn = null;
        InputStream is = null;
        try {
            Map<String, Object> params = new HashMap<>();
            URL url = new URL(newUrl);
            conn = (HttpURLConnection) url
                    .openConnection();
            conn.setRequestMethod("GET");
            conn.setDoOutput(true);
            conn.setDoInput(true);
            conn.setUseCaches(false);
            conn.setInstanceFollowRedirects(true);

            conn.setRequestProperty("Accept", "application/json");
            conn.connect();
            // Only a 200 response is parsed. The server's "status" is copied under the key "state"
            // that login reads, and optInt gives 0 when it is absent.
            if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                is = conn.getInputStream();
                String response = HttpUtils.is2String(is);


                JSONObject jsonObjects = new JSONObject(response);
                int status = jsonObjects.optInt("status");
                String info = jsonObjects.optString("info");

                object.put("state", status);
                object.put("info", info);

            } else {
                // A non-200 response becomes state 0 with no info, which handler shows as the
                // default retry message.
                object.put("state", 0);
            }
            return object.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        } finally {
            // The stream and connection are closed on every path, including both returns above.
            if (is != null) {
                try {
                    is.close();
                } catch (Exception ignored) {
                }
            }
            if (conn != null) {
                conn.disconnect();
            }
        }
    }


}
