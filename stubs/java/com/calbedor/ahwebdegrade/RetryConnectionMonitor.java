// Stand-in for the maker's web-degrade library (com.calbedor.ahwebdegrade), which no registry serves:
// only the members the app reads, written from its caller (HttpHttpsManager). The library would switch
// hosts that keep failing over https to their degraded form; here no host is degraded.
package com.calbedor.ahwebdegrade;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public class RetryConnectionMonitor {
    /** Whether degrading is on. */
    public static volatile boolean degrade = false;
    /** The hosts to reach through their degraded url. */
    public static final Set<String> hostCache = new CopyOnWriteArraySet<>();
}
