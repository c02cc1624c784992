/*
 * Plain holder filled from the update-check reply, with a getter and setter per field and no
 * checks.
 */
package com.calbedor.mainlib.common.bean;

/** The server's answer to the update check: whether to update, to which version, and from where. */
public class UpdateVersionInfo {
    /**
     * An int, not a boolean; this class gives its values no meaning, so callers decide which value
     * means an update.
     */
    private int isUpdate;
    private String msg;
    private String title;
    private String content;
    private String newversion;
    /**
     * Kept as the text it was set to; nothing here checks it.
     */
    private String downloadurl;

    public int getIsUpdate() { return isUpdate; }

    public void setIsUpdate(int isUpdate) { this.isUpdate = isUpdate; }

    public String getMsg() { return msg; }

    public void setMsg(String msg) { this.msg = msg; }

    public String getTitle() { return title; }

    public void setTitle(String title) { this.title = title; }

    public String getContent() { return content; }

    public void setContent(String content) { this.content = content; }

    public String getNewversion() { return newversion; }

    public void setNewversion(String newversion) { this.newversion = newversion; }

    public String getDownloadurl() { return downloadurl; }

    public void setDownloadurl(String downloadurl) { this.downloadurl = downloadurl; }
}
