package com.calbedor.net;

/** Older name of the network configuration: the same singleton as AHNetConfigs. */
public class NetConfigs {
    public static AHNetConfigs getInstance() {
        return AHNetConfigs.getInstance();
    }
}
