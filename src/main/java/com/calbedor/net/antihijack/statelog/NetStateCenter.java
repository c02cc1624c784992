/*
 * Turns network events into JSON log records and hands them to the state-log callback from
 * AHNetConfigs. A shared instance is set up by init, which stores the context, records the
 * starting network type and installs DNS callbacks that route into the suspended-IP and IPv6
 * reporters. Network changes arrive through netTypeChange, which compares against the last
 * recorded type and reports only real switches. Each record carries a report index from
 * AntiHijackLog, a numeric type and a message. When no callback is configured, no record is built.
 */
package com.calbedor.net.antihijack.statelog;

import android.content.Context;
import android.text.TextUtils;

import com.calbedor.net.AHNetConfigs;
import com.calbedor.net.antihijack.engine.AntiHijackLog;
import com.calbedor.net.dns.DNSConfigs;
import com.calbedor.net.dns.bean.DNSDomain;
import com.calbedor.net.dns.bean.DNSIP;
import com.calbedor.net.dns.callback.IDNSForceRefresh;
import com.calbedor.net.dns.callback.IIpv6ConnectionCheck;
import com.calbedor.net.dns.util.NetUtil;

import java.util.List;

import org.json.JSONObject;

public class NetStateCenter implements INetStateCenter {
    /**
     * Last network label from getNetworkType; netTypeChange compares against it to drop repeats.
     */
    String lastNetType;
    /**
     * Wall-clock milliseconds of the last recorded switch; it stays 0 until the first one, so the
     * first report carries 0.
     */
    long lastNetChangeTime;
    Context context;
    private static volatile NetStateCenter instance = null;

    /**
     * Must run before netTypeChange does anything, since a null context makes that method return
     * at once; a null context here still installs the DNS callbacks.
     */
    public void init(Context context) {
        this.context = context;
        if (context != null) {
            lastNetType = getNetworkType();
            netTypeChange();
        }
        // On a forced DNS refresh, every IP is reported as suspended under a fixed label, whatever
        // the list holds.
        DNSConfigs.setDNSForceRefresh(new IDNSForceRefresh() {
            @Override
            public void onForceRefreshDNS(List<DNSDomain> list, String message) {
                StringBuilder builder = new StringBuilder();
                if (list != null) {
                    for (DNSDomain domain : list) {
                        builder.append("域名:" + domain.getDomain());
                        if (domain.getIps() != null) {
                            builder.append("->对应IP:[");
                            for (DNSIP ip : domain.getIps()) {
                                builder.append(ip.getIP());
                                builder.append(",");
                            }
                            builder.append("]             ");
                        }
                    }
                }
                NetStateCenter.this.httpDNSIPMarkSuspended("所有ip", "设置所有ip失效");
            }
        });
        DNSConfigs.setIIpv6ConnectionCheck(new IIpv6ConnectionCheck() {
            @Override
            public void onIpv6Connection(boolean ipv6Check, String message) {
                NetStateCenter.getInstance().onIpv6Connection(ipv6Check, message);
            }
        });
    }

    public static NetStateCenter getInstance() {
        if (instance == null) {
            synchronized (NetStateCenter.class) {
                if (instance == null) {
                    instance = new NetStateCenter();
                }
            }
        }
        return instance;
    }

    @Override
    public void netTypeChange() {
        String networkType;
        // getNetworkType never returns null, so equals cannot throw here; an unchanged label ends
        // the call with no report and no timestamp update.
        if (this.context == null || (networkType = getNetworkType()).equals(this.lastNetType)) {
            return;
        }
        if (AHNetConfigs.getInstance().getNetStateLogCallback() != null) {
            JSONObject jsonObject = new JSONObject();
            // A failed put is only printed, and the partly filled object is still reported.
            try {
                jsonObject.put("clientreportid", AntiHijackLog.getNetLogReportIndex());
                jsonObject.put("lastNetChangeTime", this.lastNetChangeTime);
                jsonObject.put("lastNetType", this.lastNetType);
                jsonObject.put("type", 1);
                jsonObject.put("message", "网络切换事件: 当前网络:" + networkType + "上一个网络:" + this.lastNetType);
            } catch (Exception e) {
                e.printStackTrace();
            }
            AHNetConfigs.getInstance().getNetStateLogCallback().reportStateLog(jsonObject);
        }
        // Updated whether or not a callback exists, so a callback set later sees only switches
        // after this point.
        this.lastNetType = networkType;
        this.lastNetChangeTime = System.currentTimeMillis();
    }

    @Override
    public void httpDNSIPMarkSuspended(String httpDNSURL, String message) {
        if (AHNetConfigs.getInstance().getNetStateLogCallback() != null) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("clientreportid", AntiHijackLog.getNetLogReportIndex());
                jsonObject.put("httpDNSURL", httpDNSURL);
                jsonObject.put("type", 0);
                jsonObject.put("message", message);
            } catch (Exception e) {
                e.printStackTrace();
            }
            AHNetConfigs.getInstance().getNetStateLogCallback().reportStateLog(jsonObject);
        }
    }

    @Override
    public void onIpv6Connection(boolean ipv6Check, String message) {
        if (AHNetConfigs.getInstance().getNetStateLogCallback() != null) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("clientreportid", AntiHijackLog.getNetLogReportIndex());
                jsonObject.put("type", 2);
                jsonObject.put("ipv6Check", ipv6Check);
                jsonObject.put("ipv6CheckTime", System.currentTimeMillis());
                jsonObject.put("message", message);
            } catch (Exception e) {
                e.printStackTrace();
            }
            AHNetConfigs.getInstance().getNetStateLogCallback().reportStateLog(jsonObject);
        }
    }

    /**
     * Maps NetUtil's label to a display label. The switch picks a case by String hash, confirms it
     * with equals and sets c, which stays 65535 when nothing matches. For example, "4G" sets c to
     * 2 and returns "4G", "UNCONNECTED" sets 5 and returns "无网络", and a null or empty label
     * becomes "" and is returned as "".
     */
    private String getNetworkType() {
        String networkType = NetUtil.getNetworkType(this.context);
        if (TextUtils.isEmpty(networkType)) {
            networkType = "";
        }
        char c = 65535;
        switch (networkType.hashCode()) {
            case 433141802:
                if (networkType.equals("UNKNOWN")) {
                    c = 3;
                    break;
                }
                break;
            case 1621:
                if (networkType.equals("2G")) {
                    c = 1;
                    break;
                }
                break;
            case 1652:
                if (networkType.equals("3G")) {
                    c = 0;
                    break;
                }
                break;
            case 1683:
                if (networkType.equals("4G")) {
                    c = 2;
                    break;
                }
                break;
            case 2664213:
                if (networkType.equals("WIFI")) {
                    c = 4;
                    break;
                }
                break;
            case 1642189936:
                if (networkType.equals("UNCONNECTED")) {
                    c = 5;
                    break;
                }
                break;
        }
        if (c == 0) {
            return "3G";
        }
        if (c == 1) {
            return "2G";
        }
        if (c == 2) {
            return "4G";
        }
        if (c == 3) {
            return "未知";
        }
        if (c != 4) {
            // other types are reported unchanged
            return c != 5 ? networkType : "无网络";
        }
        return "WIFI";
    }
}
