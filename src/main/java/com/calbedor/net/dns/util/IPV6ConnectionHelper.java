/*
 * Checks whether the device can reach a host over IPv6. It first requires a non-loopback IPv6
 * address on a local interface, then resolves the configured check host through QueryManager,
 * takes the first returned IP and tries a TCP connect to port 80. Each failed step adds a reason
 * to a message builder instead of throwing. The outcome goes to the DNSManager callback (with the
 * resolved address) and to the configured IPv6 connection check (with the message), when either is
 * set, and is then returned.
 */
package com.calbedor.net.dns.util;

import android.text.TextUtils;

import com.calbedor.net.dns.DNSConfigs;
import com.calbedor.net.dns.DNSManager;
import com.calbedor.net.dns.bean.DNSIP;
import com.calbedor.net.dns.query.QueryManager;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.NetworkInterface;
import java.net.Socket;
import java.util.Enumeration;

/**
 * 
 * 提供IPV6连接辅助类
 * 
 *
 */
public class IPV6ConnectionHelper {
    /**
     * 网络检查，ui回调成功
     */
    public static final int IPV6_STATE_SUCCESS = 1;
    /**
     * 正在检测
     */
    public static final int IPV6_STATE_ING = 2;
    /**
     * 默认值
     */
    public static final int IPV6_STATE_UNKNOWN = 0;

    /**
     * 请求异常，ui回调为失败
     */
    public static final int UI_STATE_FAIL = -1;

    /**
     * 当前的http ipv6状态
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Ipv6ConnectionState {

    }

    /**
     * 
     * 检测ipv6连接
     */
    public boolean checkIpv6Connection() {
        // isSuccess stays false unless the socket connect succeeds; stringBuilder collects the
        // reason passed to the connection-check listener.
        boolean isSuccess = false;
        StringBuilder stringBuilder = new StringBuilder();
        String ipv6InetAddress = "";
        // 获取binding的ipv6
        String localIpV6 = getLocalIpV6();
        // getLocalIpV6 returns an empty string when sensitive content is disabled and null when no
        // interface matches, so both cases end the check here as a failure.
        if (TextUtils.isEmpty(localIpV6)) {
            stringBuilder.append("本地获取不到localIPV6的地址,连接失败");
            LogUtil.d("DNSManager->IPV6ConnectionHelper", "getLocalIpV6: null");
        } else if (!TextUtils.isEmpty(DNSConfigs.getCheckIpv6Host())) {
            stringBuilder.append("检测域名:").append(DNSConfigs.getCheckIpv6Host()).append("->");
            // Any exception in this block, from the query, the list access or the address lookup,
            // is caught below and reported together with its stack trace.
            try {
                // 通过ipv6 host获取一个ipv6的对应地址
                DNSIP dnsip = QueryManager.getInstance().queryIPV6IP(DNSConfigs.getCheckIpv6Host())
                        .getIps().get(0);
                InetAddress inetAddress = InetAddress.getByName(dnsip.getIP());
                // 域名对应ipv6 ip
                ipv6InetAddress = inetAddress.getHostAddress();
                LogUtil.d("DNSManager->IPV6ConnectionHelper", "inetAddress.getHostAddress():" + ipv6InetAddress);
                // The resolved text is only tried if it parses as an IPv6 literal; otherwise it is
                // recorded in the message and isSuccess stays false.
                if (IpUtil.isIPv6Address(ipv6InetAddress)) {
                    // 测试获取的ipv6是否可连接
                    isSuccess = isConnect(ipv6InetAddress, 80);
                    if (!isSuccess) {
                        stringBuilder.append("IP地址尝试连接失败:").append(ipv6InetAddress);
                    }
                } else {
                    stringBuilder.append("获取IPV6为空:").append(ipv6InetAddress);
                }
            } catch (Exception e) {
                // IPV6无法获取对应ip,上报异常；
                LogUtil.e("DNSManager->IPV6ConnectionHelper", null, e);
                String stackTrace = "";
                // Writes the exception's trace and then each nested cause's trace into one string;
                // a failure while doing so is ignored and leaves stackTrace empty.
                try {
                    Writer writer = new StringWriter();
                    PrintWriter printWriter = new PrintWriter(writer);
                    e.printStackTrace(printWriter);
                    Throwable cause = e.getCause();
                    while (cause != null) {
                        cause.printStackTrace(printWriter);
                        cause = cause.getCause();
                    }
                    stackTrace = writer.toString();
                    printWriter.close();
                    writer.close();
                } catch (Exception e1) {
                }
                stringBuilder.append("无法获取域名对应的IPV6 IP:").append(DNSConfigs.getCheckIpv6Host()).append(" 异常:")
                        .append(stackTrace);
            }
        } else {
            stringBuilder.append("没有设置检测IPV6的域名");
        }

        // Both listeners are optional and are reached on every path; the DNSManager callback gets
        // the resolved address, which is still empty if resolution never ran or threw.
        if (DNSManager.getInstance().getDNSManagerCallback() != null) {
            DNSManager.getInstance().getDNSManagerCallback().onCheckIpv6Connection(ipv6InetAddress, isSuccess);
        }
        if (DNSConfigs.getIpv6ConnectionCheck() != null) {
            DNSConfigs.getIpv6ConnectionCheck().onIpv6Connection(isSuccess, stringBuilder.toString());
        }
        LogUtil.d("DNSManager->IPV6ConnectionHelper", "checkIpv6Connection:" + isSuccess);
        return isSuccess;
    }

    /**
     * 
     * 获取本机IPV6地址
     */
    public static String getLocalIpV6() {
        // 未允许获取敏感信息时直接返回
        if (!DNSConfigs.isGetSensitiveContent()) {
            return "";
        }
        try {
            // Returns the first non-loopback IPv6 address in interface enumeration order;
            // link-local addresses are not excluded.
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements(); ) {
                NetworkInterface intf = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    if (!inetAddress.isLoopbackAddress() && inetAddress instanceof Inet6Address) {
                        return inetAddress.getHostAddress();
                    }
                }
            }
        } catch (Exception ex) {
            LogUtil.e("IP getLocalIpV6", ex.toString());
        }
        // null means no interface had a match or enumeration threw, which differs from the empty
        // string returned when sensitive content is off.
        return null;
    }

    /**
     * 
     * 表示socket连接
     */
    // 测试ipv6的ip是否可用
    private boolean isConnect(String host, int port) {
        // A port of 0 falls back to 80.
        if (port == 0)
            port = 80;
        Socket socket = new Socket();
        try {
            // The 200 ms timeout keeps the check short; a refused or timed-out connect throws, is
            // printed and yields false.
            socket.connect(new InetSocketAddress(host, port), 200);
            return socket.isConnected();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The socket is closed whether or not the connect succeeded, so only reachability is
            // tested.
            try {
                socket.close();
            } catch (IOException e) {
                e.printStackTrace();

            }
        }
        return false;
    }

}
