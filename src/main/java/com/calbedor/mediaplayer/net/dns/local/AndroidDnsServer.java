/*
 * Adapts the platform's InetAddress lookup to IResolver, wrapping each returned address as a
 * Record with the system source; neither the Context nor the network info is used by the lookup.
 */
package com.calbedor.mediaplayer.net.dns.local;

import android.content.Context;

import com.calbedor.mediaplayer.net.dns.IResolver;
import com.calbedor.mediaplayer.net.dns.NetworkInfo;
import com.calbedor.mediaplayer.net.dns.Record;

import java.io.IOException;
import java.net.InetAddress;

/** The system resolver (InetAddress). */
public final class AndroidDnsServer {
    private AndroidDnsServer() {
    }

    public static IResolver defaultResolver(Context context) {
        return new IResolver() {
            @Override
            public Record[] resolve(String domain, NetworkInfo info) throws IOException {
                // An unknown host throws UnknownHostException, a subclass of IOException, which
                // DnsManager catches before it moves on to its next resolver.
                InetAddress[] addresses = InetAddress.getAllByName(domain);
                Record[] records = new Record[addresses.length];
                for (int i = 0; i < addresses.length; i++) {
                    records[i] = new Record(addresses[i].getHostAddress(), Record.SOURCE_SYSTEM);
                }
                return records;
            }
        };
    }
}
