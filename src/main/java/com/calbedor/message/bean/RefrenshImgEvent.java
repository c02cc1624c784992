/*
 * Serializable event carrying a Boolean flag, a file id and a preview icon string, all filled
 * through setters because only the default constructor exists.
 */
package com.calbedor.message.bean;

import java.io.Serializable;

public class RefrenshImgEvent implements Serializable{
    private Boolean isShowProduct;
    /**
     * Both strings start empty rather than null, but isShowProduct stays null until it is set.
     */
    private String fileid = "";
    private String previewIcon = "";

    public Boolean getShowProduct() {
        return isShowProduct;
    }

    public void setShowProduct(Boolean showProduct) {
        isShowProduct = showProduct;
    }

    public String getFileid() {
        return fileid;
    }

    public void setFileid(String fileid) {
        this.fileid = fileid;
    }

    public String getPreviewIcon() {
        return previewIcon;
    }

    public void setPreviewIcon(String previewIcon) {
        this.previewIcon = previewIcon;
    }
}
