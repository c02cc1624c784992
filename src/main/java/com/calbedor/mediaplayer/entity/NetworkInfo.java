/*
 * Collects network facts about a playback connection: remote IP, network state, operator, protocol
 * type and version, average TCP speed, the HTTP codes seen, and DNS lookup details. The
 * constructor sets each string field to an empty string and creates an empty HashSet, so those
 * getters return non-null until a setter stores null. The int and long fields start at zero, and
 * dnsResultType starts null.
 */
package com.calbedor.mediaplayer.entity;

import com.calbedor.mediaplayer.net.DnsCacheManager;

import java.util.HashSet;
import java.util.Set;

public class NetworkInfo {
    private String remoteIp;

    private String networkState;

    private String netOperator;

    private String protocolType;

    private String protocolVersion;

    private long tcpAverageSpeed;

    private int connectFromAgent;

    /**
     * Codes are held as strings in a HashSet, so adding a repeated code changes nothing and
     * insertion order is not kept.
     */
    private Set<String> httpCodeSet;

    private int httpdns;

    private DnsCacheManager.DNS_RESULT dnsResultType;

    public NetworkInfo() {
        this.remoteIp = "";
        this.networkState = "";
        this.netOperator = "";
        this.protocolType = "";
        this.protocolVersion = "";
        this.httpCodeSet = new HashSet<>();
    }

    public String getRemoteIp() {
        return remoteIp;
    }

    public void setRemoteIp(String remoteIp) {
        this.remoteIp = remoteIp;
    }

    public String getNetworkState() {
        return networkState;
    }

    public void setNetworkState(String networkState) {
        this.networkState = networkState;
    }

    public String getNetOperator() {
        return netOperator;
    }

    public void setNetOperator(String netOperator) {
        this.netOperator = netOperator;
    }

    public String getProtocolType() {
        return protocolType;
    }

    public void setProtocolType(String protocolType) {
        this.protocolType = protocolType;
    }

    public String getProtocolVersion() {
        return protocolVersion;
    }

    public void setProtocolVersion(String protocolVersion) {
        this.protocolVersion = protocolVersion;
    }

    public long getTcpAverageSpeed() {
        return tcpAverageSpeed;
    }

    public void setTcpAverageSpeed(long tcpAverageSpeed) {
        this.tcpAverageSpeed = tcpAverageSpeed;
    }

    public int getConnectFromAgent() {
        return connectFromAgent;
    }

    public void setConnectFromAgent(int connectFromAgent) {
        this.connectFromAgent = connectFromAgent;
    }

    /**
     * Returns the set object itself, not a copy, so a caller that adds or removes entries changes
     * this object's state.
     */
    public Set<String> getHttpCodeSet() {
        return httpCodeSet;
    }

    /**
     * Adds one code to the set; HashSet also accepts a null element, which is stored once like any
     * other value.
     */
    public void addHttpCode(String httpcode) {
        if (httpCodeSet != null) {
            httpCodeSet.add(httpcode);
        }
    }

    public int getHttpdns() {
        return httpdns;
    }

    public void setHttpdns(int httpdns) {
        this.httpdns = httpdns;
    }

    public DnsCacheManager.DNS_RESULT getDnsResultType() {
        return dnsResultType;
    }

    public void setDnsResultType(DnsCacheManager.DNS_RESULT dnsResultType) {
        this.dnsResultType = dnsResultType;
    }
}
