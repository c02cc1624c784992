/*
 * Holds two channel lists, one for series configuration and one for spec configuration, each made
 * of ChannelItem entries behind getters and setters.
 */
package com.calbedor.plugin.carscontrastspeed.bean;

import java.util.List;

public class ConfigChannelEntity {
    private List<ChannelItem> seriesconfigchannel;

    private List<ChannelItem> specconfigchannel;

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
     * Public-field entry made of a channel name, its scheme type and the scheme string.
     */
    public static class ChannelItem{
        public String name;//频道名称
        public int type;//schemetype
        public String scheme;//scheme
    }
}
