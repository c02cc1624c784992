/*
 * Handles a debug broadcast that sets one network switch, chosen by the "type" extra ("httpdns",
 * "reverseProxy" or "antihijack"), to the "isOpen" extra, then echoes the action, value and type
 * in a short toast. Nothing happens unless the app reports debug mode and the action equals
 * HTTPDNS.
 */
package com.calbedor.plugin.carscontrastspeed.debugManager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.calbedor.mainlib.common.constant.AHClientConfig;
import com.calbedor.net.AHNetConfigs;

/**
 * 处理调试开关广播
 *
 * 1、httpdns开关
 * 2、反向代理开关
 * 3、反劫持开关
 */
public class DebugManagerReceiver extends BroadcastReceiver{
    private static String HTTPDNS= "com.miravex.autohome.plugindebugmanager";
    /**
     * Read once when this receiver instance is created, not on each broadcast.
     */
    boolean isDebug = AHClientConfig.getInstance().isDebug();
    private String httpDns = "httpdns";
    private String reverseProxy = "reverseProxy";
    private String antihijack = "antihijack";
    @Override
    public void onReceive(Context context, Intent intent){
        if(isDebug && intent.getAction().equals(HTTPDNS)){
            String type = intent.getStringExtra("type");
            boolean isOpen = intent.getBooleanExtra("isOpen",false);
            // Turning any switch on first installs the fixed reverse-proxy host list and re-runs
            // init. Turning one off leaves the list as it was.
            if(isOpen){
                String[] enableReverseProxyDomains = new String[]{
                        "203.0.113.10",
                        "203.0.113.11",
                };
                AHNetConfigs.getInstance().setReverseProxys(enableReverseProxyDomains);
                AHNetConfigs.getInstance().init(context);
            }
            // An unknown or missing type changes no switch and shows no toast, although the open
            // path above has already run.
            if(httpDns.equals(type)){
                AHNetConfigs.getInstance().setHttpDNSEnable(isOpen);
                Toast.makeText(context,intent.getAction()+"   \n"+ isOpen+"\n"+type,Toast.LENGTH_SHORT).show();
            }else if(reverseProxy.equals(type)){
                AHNetConfigs.getInstance().setReverseProxyEnable(isOpen);
                Toast.makeText(context,intent.getAction()+"   \n"+ isOpen+"\n"+type,Toast.LENGTH_SHORT).show();
            }else if(antihijack.equals(type)){
                AHNetConfigs.getInstance().setAntiHijackEnable(isOpen);
                Toast.makeText(context,intent.getAction()+"   \n"+ isOpen+"\n"+type,Toast.LENGTH_SHORT).show();
            }
        }
    }


}
