package org.chromium.net.impl;

import java.net.UnknownHostException;
import java.util.List;

/**
 * Failure is reported by throwing UnknownHostException; each returned string is one IP address.
 */
public interface HostResolver {

    /**
     * Resolve host's ip list.
     *
     * @param host the host you want to resolve.
     * @return ip list.
     */
    List<String> resolve(String host) throws UnknownHostException;
}
