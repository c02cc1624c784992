/*
 * Holder pairing an OkHttp ConnectionPool with an index and the domains that share it. All three
 * values are set only by the constructor, and the list is kept as given.
 */
package com.android.volley.toolbox;

import java.util.List;

import okhttp3.ConnectionPool;

/** An OkHttp connection pool shared by the listed domains. */
public class CacheConnectionPoolInfo {
    private ConnectionPool connectionPool;
    private int index;
    private List<String> domainList;

    public CacheConnectionPoolInfo(ConnectionPool connectionPool, int index, List<String> domainList) {
        this.connectionPool = connectionPool;
        this.index = index;
        this.domainList = domainList;
    }

    public ConnectionPool getConnectionPool() {
        return connectionPool;
    }

    public int getIndex() {
        return index;
    }

    public List<String> getDomainList() {
        return domainList;
    }
}
