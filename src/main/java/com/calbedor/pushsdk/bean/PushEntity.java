/*
 * Serializable message holder whose fields are filled one by one through setters. It can travel in
 * an Intent or Bundle as a Serializable extra, and toString prints all of it for logs.
 */
package com.calbedor.pushsdk.bean;

import java.io.Serializable;
import java.util.Map;

/** A push message as parsed from the vendor payload (PushUtil.parseData). */
public class PushEntity implements Serializable {
    /**
     * No serialVersionUID is declared, so Java derives one from the class's shape. Adding or
     * renaming a field changes it, and an instance serialized before the change can no longer be
     * read back.
     */
    private String pushType;
    /**
     * action, badge, badgeType and type read 0 until set.
     */
    private int action;
    private int badge;
    private int badgeType;
    private String content;
    /**
     * The map must itself be serializable (a HashMap is) for the whole object to serialize.
     * getData returns the stored map, not a copy, so changes made through it show here.
     */
    private Map<String, String> data;
    private String id;
    private String schema;
    private int type;
    private String icon;
    private String title;
    /**
     * fScheme is a field separate from schema; both are stored as given.
     */
    private String fScheme;
    private String app;
    /**
     * Named packageName because package is a reserved word in Java; its accessors are getPackage
     * and setPackage, and toString labels it package.
     */
    private String packageName;

    public String getPushType() {
        return pushType;
    }

    public void setPushType(String pushType) {
        this.pushType = pushType;
    }

    public int getAction() {
        return action;
    }

    public void setAction(int action) {
        this.action = action;
    }

    public int getBadge() {
        return badge;
    }

    public void setBadge(int badge) {
        this.badge = badge;
    }

    public int getBadgeType() {
        return badgeType;
    }

    public void setBadgeType(int badgeType) {
        this.badgeType = badgeType;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public Map<String, String> getData() {
        return data;
    }

    public void setData(Map<String, String> data) {
        this.data = data;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSchema() {
        return schema;
    }

    public void setSchema(String schema) {
        this.schema = schema;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getFScheme() {
        return fScheme;
    }

    public void setFScheme(String fScheme) {
        this.fScheme = fScheme;
    }

    public String getApp() {
        return app;
    }

    public void setApp(String app) {
        this.app = app;
    }

    public String getPackage() {
        return packageName;
    }

    public void setPackage(String packageName) {
        this.packageName = packageName;
    }

    @Override
    public String toString() {
        return "PushEntity{" + "pushType=" + pushType + ", action=" + action + ", badge=" + badge + ", badgeType=" + badgeType + ", content=" + content + ", data=" + data + ", id=" + id + ", schema=" + schema + ", type=" + type + ", icon=" + icon + ", title=" + title + ", fScheme=" + fScheme + ", app=" + app + ", package=" + packageName + "}";
    }
}
