/*
 * Serializable detail of one spec with getters only, split into three nested beans. hageinfo holds
 * one text and introduction holds an introduction text plus good and bad texts. usersatisfiedinfo
 * holds two blocks of the same SatisfiedBean type, one for satisfied and one for unsatisfied, each
 * a name plus a list of named counts.
 */
package com.calbedor.plugin.carscontrastspeed.bean;

import java.io.Serializable;
import java.util.*;

public class SpecDetailEntity implements Serializable {
    /**
     * Holds the single hagepren text.
     */
    private SpecDetailEntity.HageinfoBean hageinfo;
    /**
     * Introduction text plus separate good and bad texts.
     */
    private SpecDetailEntity.IntroductionBean introduction;
    /**
     * Satisfied and unsatisfied blocks. Either may be null when absent.
     */
    private SpecDetailEntity.UsersatisfiedinfoBean usersatisfiedinfo;
    public SpecDetailEntity.HageinfoBean getHageinfo() { return hageinfo; }
    public SpecDetailEntity.IntroductionBean getIntroduction() { return introduction; }
    public SpecDetailEntity.UsersatisfiedinfoBean getUsersatisfiedinfo() { return usersatisfiedinfo; }
    /**
     * A wrapper around one String.
     */
    public static class HageinfoBean implements Serializable {
        private String hagepren;
        public String getHagepren() { return hagepren; }
    }
    /**
     * Three independent texts. Any of them may be null.
     */
    public static class IntroductionBean implements Serializable {
        private String badinfo;
        private String goodinfo;
        private String introduction;
        public String getBadinfo() { return badinfo; }
        public String getGoodinfo() { return goodinfo; }
        public String getIntroduction() { return introduction; }
    }
    /**
     * Both fields share the SatisfiedBean type, so the same rendering code can serve either side.
     */
    public static class UsersatisfiedinfoBean implements Serializable {
        private SpecDetailEntity.UsersatisfiedinfoBean.SatisfiedBean satisfied;
        private SpecDetailEntity.UsersatisfiedinfoBean.SatisfiedBean unsatisfied;
        public SpecDetailEntity.UsersatisfiedinfoBean.SatisfiedBean getSatisfied() { return satisfied; }
        public SpecDetailEntity.UsersatisfiedinfoBean.SatisfiedBean getUnsatisfied() { return unsatisfied; }
        /**
         * A heading name plus rows of named counts.
         */
        public static class SatisfiedBean implements Serializable {
            private List<SpecDetailEntity.UsersatisfiedinfoBean.SatisfiedBean.ListBean> list;
            private String name;
            public List<SpecDetailEntity.UsersatisfiedinfoBean.SatisfiedBean.ListBean> getList() { return list; }
            public String getName() { return name; }
            /**
             * One named item with its count.
             */
            public static class ListBean implements Serializable {
                /**
                 * An int, so it is 0 when the value is missing.
                 */
                private int count;
                private String name;
                public int getCount() { return count; }
                public String getName() { return name; }
            }
        }
    }
}
