/*
 * Holds one parsed spec-info response: specs, channel entries, and a bottom ask-price block that
 * stays null when the response lacks it. Both lists start empty so parsers can append to them
 * directly.
 */
package com.calbedor.plugin.carscontrastspeed.rn.servant;

import com.calbedor.plugin.carscontrastspeed.bean.BottomaskpriceEntity;
import com.calbedor.plugin.carscontrastspeed.bean.SpecEntity;

import java.util.ArrayList;

public class SevenContrastEntity {

    // speclist
    public ArrayList<SpecEntity> mSpecList = new ArrayList<>();

    // newchannellist
    public ArrayList<ChannelEntity> mChannelList = new ArrayList<>();

    // bottomaskpriceinfo
    public BottomaskpriceEntity bottomaskpriceEntity;

    /**
     * One newchannellist item; componentname stays null unless the link's url parameter has a
     * single-segment path.
     */
    public static class ChannelEntity {

        public String name;

        public int value;

        public int typeid;

        public int containertype;

        public String modulename;

        public String linkscheme;

        // 用H5 url 解析后的组件ID
        public String componentname;
    }
}
