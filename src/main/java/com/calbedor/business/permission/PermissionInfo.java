/*
 * Holds a permission's name and description, plus an optional title and subtitle, all of which
 * stay mutable through setters.
 */
package com.calbedor.business.permission;

public class PermissionInfo {
    private String permissionName;
    private String permissionDesc;
    private String permissionTitle;
    private String permissionSubTitle;

    /**
     * Leaves title and subtitle null, so callers that show them must handle null.
     */
    public PermissionInfo(String permissionName, String permissionDesc) {
        this.permissionName = permissionName;
        this.permissionDesc = permissionDesc;
    }

    /**
     * Sets all four fields at once and accepts null for any of them.
     */
    public PermissionInfo(String permissionName, String permissionDesc, String permissionTitle, String permissionSubTitle) {
        this.permissionName = permissionName;
        this.permissionDesc = permissionDesc;
        this.permissionTitle = permissionTitle;
        this.permissionSubTitle = permissionSubTitle;
    }

    public void setPermissionName(String permissionName) {
        this.permissionName = permissionName;
    }

    public void setPermissionDesc(String permissionDesc) {
        this.permissionDesc = permissionDesc;
    }

    public String getPermissionName() {
        return permissionName;
    }

    public String getPermissionDesc() {
        return permissionDesc;
    }

    public String getPermissionTitle() {
        return permissionTitle;
    }

    public void setPermissionTitle(String permissionTitle) {
        this.permissionTitle = permissionTitle;
    }

    public String getPermissionSubTitle() {
        return permissionSubTitle;
    }

    public void setPermissionSubTitle(String permissionSubTitle) {
        this.permissionSubTitle = permissionSubTitle;
    }

    @Override
    public String toString() {
        return "PermissionInfo{" +
                "permissionName='" + permissionName + '\'' +
                ", permissionDesc='" + permissionDesc + '\'' +
                ", permissionTitle='" + permissionTitle + '\'' +
                ", permissionSubTitle='" + permissionSubTitle + '\'' +
                '}';
    }
}
