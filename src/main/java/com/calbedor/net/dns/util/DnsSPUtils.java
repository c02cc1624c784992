/*
 * Stores a list of IPv6 domain names as one comma-joined string and an on/off switch in the
 * private preferences file "ah_dns_sp". The list has no switch of its own. Writes use apply, so
 * they are queued and written in the background.
 */
package com.calbedor.net.dns.util;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/** Stores the IPv6 domain white list and its switch. */
public class DnsSPUtils {
    private static final String FILE = "ah_dns_sp";
    private static final String KEY_WHITE_LIST = "ipv6_domain_white_list";
    private static final String KEY_WHITE_LIST_ENABLE = "ipv6_domain_white_list_enable";

    /** The stored list (comma separated in the preferences). */
    public static List<String> getIpv6DomainWhiteList(Context context) {
        // A missing key reads as "", which splits into one empty piece that is then skipped, so
        // the list comes back empty.
        String s = context.getSharedPreferences(FILE, Context.MODE_PRIVATE).getString(KEY_WHITE_LIST, "");
        List<String> list = new ArrayList<>();
        for (String d : s.split(",")) {
            // Entries are trimmed and blanks dropped. For example, " a.com, ,b.com" reads back as
            // [a.com, b.com].
            if (!d.trim().isEmpty()) {
                list.add(d.trim());
            }
        }
        return list;
    }

    public static void setIpv6DomainWhiteList(Context context, List<String> list) {
        StringBuilder sb = new StringBuilder();
        for (String d : list) {
            // The comma goes before every entry except the first, so [a, b] is stored as "a,b".
            if (sb.length() > 0) sb.append(',');
            sb.append(d);
        }
        context.getSharedPreferences(FILE, Context.MODE_PRIVATE).edit().putString(KEY_WHITE_LIST, sb.toString()).apply();
    }

    public static boolean getIpv6DomainWhiteListEnable(Context context) {
        // The switch reads as off until it has been set.
        return context.getSharedPreferences(FILE, Context.MODE_PRIVATE).getBoolean(KEY_WHITE_LIST_ENABLE, false);
    }

    public static void setIpv6DomainWhiteListEnable(Context context, boolean enable) {
        context.getSharedPreferences(FILE, Context.MODE_PRIVATE).edit().putBoolean(KEY_WHITE_LIST_ENABLE, enable).apply();
    }
}
