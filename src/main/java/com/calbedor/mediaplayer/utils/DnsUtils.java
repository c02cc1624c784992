/*
 * Rewrites a play URL so that its host is replaced by an address from the static IDnsCacheManager
 * set through setDnsManager, and forwards result and invalidation calls to that manager. For an
 * IjkMediaPlayer it also sends the original host as a Host header, so the server still sees the
 * domain.
 */
package com.calbedor.mediaplayer.utils;

import android.net.Uri;
import android.text.TextUtils;

import com.calbedor.mediaplayer.net.DnsCacheManager;
import com.calbedor.mediaplayer.widget.player.IDnsCacheManager;
import com.calbedor.tv.danmaku.ijk.media.player.IjkMediaPlayer;

import java.util.regex.Pattern;

/**
 * Host-to-address replacement for play URLs through the DNS cache set with setDnsManager. Without
 * one, URLs stay as they are.
 */
public final class DnsUtils {
    /**
     * Matches dotted IPv4 text only, each part 0 to 255 with no leading zero, so a part such as
     * 256 or 07 fails and IPv6 text never matches.
     */
    private static final Pattern IPV4 = Pattern.compile(
            "^((25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)\\.){3}(25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)$");
    private static IDnsCacheManager sDnsManager;

    private DnsUtils() {
    }

    public static void setDnsManager(IDnsCacheManager manager) {
        sDnsManager = manager;
    }

    public static boolean isIPAddress(String host) {
        return !TextUtils.isEmpty(host) && IPV4.matcher(host).matches();
    }

    public static DnsCacheManager.DNS_RESULT getDnsResult() {
        // With no manager set, the result reads as NO_IP.
        return sDnsManager == null ? DnsCacheManager.DNS_RESULT.NO_IP : sDnsManager.getDnsResult();
    }

    public static void setIpInvalidate(String domain, String ip) {
        if (sDnsManager != null) {
            sDnsManager.setIpInvalidate(domain, ip);
        }
    }

    /** The URL with its host replaced by a cached address; the player gets the Host header. */
    public static String replaceDomainInPath(Object player, String url) {
        if (sDnsManager == null || TextUtils.isEmpty(url)) {
            return url;
        }
        Uri uri = Uri.parse(url);
        String host = uri.getHost();
        if (TextUtils.isEmpty(host) || isIPAddress(host)) {
            return url;
        }
        String ip = sDnsManager.queryValidIp(host);
        // The URL is left as it is when no valid address is cached or when the cache returns the
        // host itself.
        if (TextUtils.isEmpty(ip) || ip.equals(host)) {
            return url;
        }
        if (player instanceof IjkMediaPlayer) {
            ((IjkMediaPlayer) player).setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "headers", "Host: " + host + "\r\n");
        }
        // Pattern.quote keeps the dots in the host from acting as regex wildcards; only the first
        // occurrence, scanning from the start, is replaced.
        return url.replaceFirst(Pattern.quote(host), ip);
    }

    public static Uri replaceDomainInPath(Object player, Uri uri) {
        if (uri == null) {
            return null;
        }
        String replaced = replaceDomainInPath(player, uri.toString());
        // Returns the original Uri when the text is unchanged, rather than parsing a new one.
        return replaced.equals(uri.toString()) ? uri : Uri.parse(replaced);
    }
}
