// Stand-in for the Baidu Location SDK (com.baidu.location), which no registry reached here serves. No location
// source exists on this host: a started client answers each request with a failed fix (type 62).
package com.baidu.location;

public class Poi {
    private final String mId;
    private final String mName;
    private final double mRank;

    public Poi(String id, String name, double rank) {
        mId = id;
        mName = name;
        mRank = rank;
    }

    public String getId() {
        return mId;
    }

    public String getName() {
        return mName;
    }

    public double getRank() {
        return mRank;
    }
}
