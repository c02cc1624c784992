/*
 * Plain mutable data holder with no constructor logic. Each field is written and read only through
 * its own setter and getter. A nested ImageBean carries a second group of four strings and is
 * reached through getImage. Nothing is validated or derived, so every value reads back exactly as
 * it was set, and unset fields stay 0 or null.
 */
package com.calbedor.svideo.ui.publishvideo.protocol;

public class GetvideotokenResponseBean {

    /**
     * Both int fields, type and mf, default to 0, so a value that was never set cannot be told
     * apart from an explicit 0.
     */
    private int type;
    private String url;
    private String video_upload_check_url;
    private String video_upload_url;
    private String token;
    private String id;
    private int mf;
    /**
     * Null until setImage is called, so callers reading getImage().getToken() must check for that
     * first.
     */
    private ImageBean image;

    public void setType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public void setVideo_upload_check_url(String video_upload_check_url) {
        this.video_upload_check_url = video_upload_check_url;
    }

    public String getVideo_upload_check_url() {
        return video_upload_check_url;
    }

    public void setVideo_upload_url(String video_upload_url) {
        this.video_upload_url = video_upload_url;
    }

    public String getVideo_upload_url() {
        return video_upload_url;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public void setMf(int mf) {
        this.mf = mf;
    }

    public int getMf() {
        return mf;
    }

    public void setImage(ImageBean image) {
        this.image = image;
    }

    public ImageBean getImage() {
        return image;
    }

    /**
     * Declared as a non-static inner class, so each ImageBean instance is tied to an enclosing
     * GetvideotokenResponseBean and outside code must create it as outer.new ImageBean().
     */
    public class ImageBean {

        private String source;
        private String upload_url;
        private String token;
        private String show_url;

        public void setSource(String source) {
            this.source = source;
        }

        public String getSource() {
            return source;
        }

        public void setUpload_url(String upload_url) {
            this.upload_url = upload_url;
        }

        public String getUpload_url() {
            return upload_url;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public String getToken() {
            return token;
        }

        public void setShow_url(String show_url) {
            this.show_url = show_url;
        }

        public String getShow_url() {
            return show_url;
        }
    }
    public String getVideo_user_id() {
        return video_user_id;
    }

    public void setVideo_user_id(String video_user_id) {
        this.video_user_id = video_user_id;
    }

    /**
     * Declared after its accessors; Java resolves fields anywhere in the class body, so this
     * placement has no effect.
     */
    private String video_user_id;
}
