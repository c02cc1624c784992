package com.calbedor.uikit.picture.view.imageview;

/** What a shown picture reports: its extra info (a JSON text) and the url of its source page. */
public class ImageInfo {
    public String extrainfo;
    public String sourceurl;

    public ImageInfo() {
    }

    public ImageInfo(String extrainfo, String sourceurl) {
        this.extrainfo = extrainfo;
        this.sourceurl = sourceurl;
    }
}
