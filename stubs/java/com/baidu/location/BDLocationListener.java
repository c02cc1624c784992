// Stand-in for the Baidu Location SDK (com.baidu.location), which no registry reached here serves. No location
// source exists on this host: a started client answers each request with a failed fix (type 62).
package com.baidu.location;

public interface BDLocationListener {
    void onReceiveLocation(BDLocation location);
}
