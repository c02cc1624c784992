/*
 * Record of an app to download. Its fields are set once through a constructor and only read
 * afterwards, since the class has no setters.
 */
package com.calbedor.mainlib.common.bean;

/** An app to download: its name, download url and version. */
public class AppRecommandEntity {
    private String name;
    private String downUrl;
    private String version;

    /**
     * This form leaves version null, so readers must allow for a missing version.
     */
    public AppRecommandEntity(String name, String downUrl) {
        this(name, downUrl, null);
    }

    public AppRecommandEntity(String name, String downUrl, String version) {
        this.name = name;
        this.downUrl = downUrl;
        this.version = version;
    }

    public String getName() { return name; }

    public String getDownUrl() { return downUrl; }

    public String getVersion() { return version; }
}
