/*
 * Holds two channel lists, one for spec configuration and one for series configuration. Each entry
 * carries a name, a type code and a scheme. Both lists start null.
 */
package com.calbedor.main.carspeed.bean;

import java.util.List;

public class ConfigChannelEntity {
    private List<ChannelItem> specconfigchannel;
    private List<ChannelItem> seriesconfigchannel;

    public List<ChannelItem> getSpecconfigchannel() {
        return specconfigchannel;
    }

    public void setSpecconfigchannel(List<ChannelItem> specconfigchannel) {
        this.specconfigchannel = specconfigchannel;
    }

    public List<ChannelItem> getSeriesconfigchannel() {
        return seriesconfigchannel;
    }

    public void setSeriesconfigchannel(List<ChannelItem> seriesconfigchannel) {
        this.seriesconfigchannel = seriesconfigchannel;
    }

    /**
     * Static nested class, so entries can be built without an outer instance.
     */
    public static class ChannelItem{
        public String name;
        public int type;// 1-配置 2-外观(车系使用)
        public String scheme;
    }
}
