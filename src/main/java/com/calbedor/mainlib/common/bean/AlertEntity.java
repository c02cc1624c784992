/*
 * Holds one prompt from the server and its buttons. Each button keeps a reference to the prompt it
 * was made for, so a handler given only a button can reach the prompt's sign, type or message. The
 * prompt's fields have setters, while its button list is fixed and is filled through getBtnList.
 */
package com.calbedor.mainlib.common.bean;

import java.util.ArrayList;
import java.util.List;

/** A server prompt: its id (sign), title, message, repeat interval, kind, and its buttons. */
public class AlertEntity {
    private String sign;
    private String title;
    private String message;
    /**
     * Kept as the int it was set to; nothing here converts or checks it.
     */
    private int delayMinite;
    /**
     * The prompt's kind is an int, while a button's kind is a string.
     */
    private int type;
    private boolean update;
    /**
     * Final and created empty, so getBtnList never returns null. Buttons are added to the list it
     * returns, because there is no setter.
     */
    private final List<BtnEntity> btnList = new ArrayList<>();

    public String getSign() { return sign; }

    public void setSign(String sign) { this.sign = sign; }

    public String getTitle() { return title; }

    public void setTitle(String title) { this.title = title; }

    public String getMessage() { return message; }

    public void setMessage(String message) { this.message = message; }

    public int getDelayMinite() { return delayMinite; }

    public void setDelayMinite(int delayMinite) { this.delayMinite = delayMinite; }

    public int getType() { return type; }

    public void setType(int type) { this.type = type; }

    public boolean isUpdate() { return update; }

    public void setUpdate(boolean update) { this.update = update; }

    public List<BtnEntity> getBtnList() { return btnList; }

    /** A button of the prompt: its title, kind (e.g. "2" update) and what it opens or shares. */
    public static class BtnEntity {
        /**
         * Set once in the constructor. The constructor does not add the button to that prompt's
         * list; the caller must do so.
         */
        private final AlertEntity alert;
        private String type;
        private String action;
        private String btntitle;
        private String openurl;
        private String backurl;
        private String shareurl;
        private String sharecontent;
        private String sharelogo;

        /**
         * A button created for one prompt and added to another's list still reports the first
         * prompt from getAlert.
         */
        public BtnEntity(AlertEntity alert) {
            this.alert = alert;
        }

        public AlertEntity getAlert() { return alert; }

        public String getType() { return type; }

        public void setType(String type) { this.type = type; }

        public String getAction() { return action; }

        public void setAction(String action) { this.action = action; }

        public String getBtntitle() { return btntitle; }

        public void setBtntitle(String btntitle) { this.btntitle = btntitle; }

        public String getOpenurl() { return openurl; }

        public void setOpenurl(String openurl) { this.openurl = openurl; }

        public String getBackurl() { return backurl; }

        public void setBackurl(String backurl) { this.backurl = backurl; }

        public String getShareurl() { return shareurl; }

        public void setShareurl(String shareurl) { this.shareurl = shareurl; }

        public String getSharecontent() { return sharecontent; }

        public void setSharecontent(String sharecontent) { this.sharecontent = sharecontent; }

        public String getSharelogo() { return sharelogo; }

        public void setSharelogo(String sharelogo) { this.sharelogo = sharelogo; }
    }
}
