/*
 * Rewrites an image request so it goes to an IP found through HttpDNS instead of resolving the
 * host normally. makeStrategyRequest checks two config switches, clones the request, asks
 * DNSManager for a valid IP for the URL host, rebuilds the URL with that IP and adds a Host header
 * carrying the original host name. The IP is kept in a field so that markStrategyFailed can
 * suspend it after a failed attempt, unless the error is NULL.
 */
package com.calbedor.net.img;

import android.text.TextUtils;

import com.calbedor.net.dns.DNSConfigs;
import com.calbedor.net.dns.DNSManager;
import com.calbedor.net.dns.bean.DNSIP;

import java.net.URI;
import java.net.URL;

/**
 * Uses HttpDNS to replace the host of the url with an ip and adds a Host header.
 */
public class HttpDNSStrategy extends AHImgRequestStrategy {

    /**
     * Set by makeStrategyRequest and read by markStrategyFailed; it stays null if the config
     * checks fail or no IP is found.
     */
    private DNSIP mDNSIP;

    HttpDNSStrategy(AHImgRequest request) throws MakeStrategyFailException {
        super(request);
    }

    @Override
    AHImgRequest makeStrategyRequest(AHImgRequest org) throws MakeStrategyFailException {

        if (!AHImgNetworkConfigs.getInstance().isHttpDNSEnabled()) {
            throw new MakeStrategyFailException();
        }

        if (!DNSConfigs.isDNSEnable()) {
            throw new MakeStrategyFailException();
        }

        // The clone has a fresh uuid and default retry state, and the original request is not
        // changed.
        AHImgRequest request = org.clone();
        try {
            URL u = new URL(org.url());
            URI uri = u.toURI();

            String host = uri.getHost();
            mDNSIP = DNSManager.getInstance().queryValidIP(host);
            if (mDNSIP == null) {
                throw new MakeStrategyFailException();
            }

            final StringBuilder builder = new StringBuilder();

            final String schema = uri.getScheme();
            builder.append(schema);
            builder.append(":");

            builder.append("//");

            final String userinfo = uri.getRawUserInfo();
            if (!TextUtils.isEmpty(userinfo)) {
                builder.append(userinfo);
                builder.append("@");
            }

            final String ip = mDNSIP.getIP();
            builder.append(ip);

            // getPort returns -1 when the URL has no explicit port, and then none is written, so
            // the scheme's default port applies.
            int port = uri.getPort();
            if (port != -1) {
                builder.append(":");
                builder.append(port);
            }

            builder.append(uri.getRawPath());

            final String query = uri.getRawQuery();
            if (!TextUtils.isEmpty(query)) {
                builder.append("?");
                builder.append(query);
            }

            final String fragment = uri.getRawFragment();
            if (!TextUtils.isEmpty(fragment)) {
                builder.append("#");
                builder.append(fragment);
            }

            request.url(builder.toString());
            // The Host value is the bare host name without the port.
            request.header(new AHImgHeader("Host", host));
        } catch (MakeStrategyFailException e) {
            // Rethrown as is so the general catch below does not wrap it again; URL or URI parse
            // errors and other exceptions turn into the same failure type.
            throw e;
        } catch (Exception e) {
            throw new MakeStrategyFailException();
        }

        return request;
    }

    @Override
    void markStrategyFailed(AHImgNetworkStack.Error error) {
        super.markStrategyFailed(error);

        // A NULL error does not count against the IP, so it is not suspended.
        if (error == AHImgNetworkStack.Error.NULL) {
            return;
        }

        if (mDNSIP != null) {
            mDNSIP.markSuspended();
        }
    }

    @Override
    public String type() {
        return "HTTPDNS";
    }
}
