/*
 * Holds a result with a version string, a zip string and a list of ApiItemEntity entries, with no
 * checks; the setter keeps the caller's list reference.
 */
package com.calbedor.emojilib.entity;

import java.util.List;

public class ApiResultEntity {

    private String newversion;
    private String emojiszip;
    private List<ApiItemEntity> emoticons;

    public String getNewversion() {
        return newversion;
    }

    public void setNewversion(String newversion) {
        this.newversion = newversion;
    }

    public String getEmojiszip() {
        return emojiszip;
    }

    public void setEmojiszip(String emojiszip) {
        this.emojiszip = emojiszip;
    }

    public List<ApiItemEntity> getEmoticons() {
        return emoticons;
    }

    public void setEmoticons(List<ApiItemEntity> emoticons) {
        this.emoticons = emoticons;
    }

}
