/*
 * Keeps a host version and channel with a list of plugin update entries, holding at most one entry
 * per package name when entries arrive through add. An incoming entry whose package is already
 * listed replaces the old one if the versions differ and is dropped if they match.
 */
package com.calbedor.framework.data;

import com.calbedor.framework.tools.AHLogSystemGetter;
import com.calbedor.framework.tools.L;

import java.util.ArrayList;
import java.util.List;

public class PluginUpdateData{
    private static final String TAG = "safeguard.PluginUpdateData";
    private int mHostVersion;
    private String mChannel;
    /**
     * Exposed by getPluginUpdateLists, so changes made through that list skip the one-per-package
     * check.
     */
    List<PluginUpdateEntity> mPluginUpdateLists = new ArrayList<PluginUpdateEntity>();

    public PluginUpdateData(int hostVersion, String channel) {
        mHostVersion = hostVersion;
        mChannel = channel;
    }

    public int getHostVersion() {
        return mHostVersion;
    }

    public void setHostVersion(int hostVersion) {
        this.mHostVersion = hostVersion;
    }

    public String getChannel() {
        return mChannel;
    }

    public void setChannel(String channel) {
        this.mChannel = channel;
    }

    public List<PluginUpdateEntity> getPluginUpdateLists() {
        return mPluginUpdateLists;
    }

    /**
     * Null is ignored; exceptions from the scan, such as one from a listed entry with a null
     * package name, are logged and reported rather than thrown.
     */
    public void add(PluginUpdateEntity plugin) {
        if(plugin == null){
            return;
        }
        try {
            if(!containPlugin(plugin)) {
                mPluginUpdateLists.add(plugin);
            }
        }catch (Exception e){
            L.i(TAG + "add PluginUpdateEntity:"+plugin.toString()+ "; Exception: " + plugin.getVersion());
            //上报错误日志
            AHLogSystemGetter.reportNormalLog(132232,"add PluginUpdateEntity:" + plugin.toString() + "; Exception: " + plugin.getVersion());
        }

    }

    /**
     * For the same package with another version it removes the listed entry and returns false, so
     * add appends the new one: listed A v3 plus incoming A v5 leaves only A v5.
     */
    private boolean containPlugin(PluginUpdateEntity plugin) {
        for (PluginUpdateEntity pp:mPluginUpdateLists) {
            if(pp.getPackageName().equals(plugin.getPackageName())){
                if(pp.getVersion() == plugin.getVersion()) {
                    return true;
                }
                //移除本地老的插件版本
                mPluginUpdateLists.remove(pp);
                L.i(TAG + "update Plugin " + plugin.getPackageName() + " version " + plugin.getVersion());
                break;
            }
        }
        return false;
    }

    public void clear(){
        mPluginUpdateLists.clear();
    }

    /**
     * A null stored channel makes this throw NullPointerException.
     */
    public boolean isSameApk(int hotVersion, String channel) {
        return mHostVersion == hotVersion && mChannel.equals(channel);
    }

    @Override
    public String toString() {
        return "PluginUpdateData{" +
                "mHostVersion=" + mHostVersion +
                ", mChannel='" + mChannel + '\'' +
                ", mPluginUpdateLists=" + mPluginUpdateLists +
                '}';
    }
}
