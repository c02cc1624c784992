package com.calbedor.mediaplayer.net.dns;

import java.io.IOException;

/** Resolves a domain name to its address records. */
public interface IResolver {
    Record[] resolve(String domain, NetworkInfo info) throws IOException;
}
