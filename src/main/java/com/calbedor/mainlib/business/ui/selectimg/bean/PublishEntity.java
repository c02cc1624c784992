/*
 * Holds, as a Serializable bean, what a single post being composed carries: its text, image and
 * video paths and metadata, upload credentials and target, and bookkeeping such as save time and
 * item id. Nearly every member is a plain getter/setter pair with no checks, so values are stored
 * exactly as given, including null. Only setOldContent normalises its input. The int fields take
 * their meaning from the constant groups declared beside them, which nothing in the class
 * enforces.
 */
package com.calbedor.mainlib.business.ui.selectimg.bean;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * Because it implements Serializable, Java serialization writes every non-transient field of an
 * instance, including the public currentIndex and compressedStatus.
 */
public class PublishEntity implements Serializable {

    /**
     * Every String field except saveTime starts as "", so its getter returns empty rather than
     * null until a setter stores something else.
     */
    private String videoDir = "";
    private String rawVideoDir = "";
    private String smallImg = "";
    private String image = "";
    private String content = "";
    private int rotateCount = 0;
    private String returnUrl = "";
    /**
     * Defaults to IMAGE_TEXT (1); the expected values are the type constants 1 to 6 that follow,
     * though setType accepts any int.
     */
    private int type = 1;
    public static final int IMAGE_TEXT = 1;
    public static final int ONLY_TEXT = 2;
    public static final int VIDEO_TEXT = 3;
    public static final int OTHER = 4;
    public static final int PC_VIDEO = 5;
    public static final int BOLD_TEXT = 6;
    private int height = 0;
    private int width = 0;
    /**
     * These are the codes for compressedStatus: UNCOMPRESS is 0 and is the default, COMPRESSING is
     * 1 and COMPRESS_OK is 2.
     */
    public static final int COMPRESSING = 1;
    public static final int COMPRESS_OK = 2;
    public static final int UNCOMPRESS = 0;

    private String posterURL = "";   // 视频的封面
    private String videoPk = "";
    private String videoSp = "";
    private String videoDuration = "";   //视频的长度


    /**
     * Kept separately from compressedStatus; nothing in this class updates one when the other
     * changes.
     */
    private boolean isCompressed = false;
    private long uploadtime = 0;

    /**
     * Public and without an initialiser, so it is 0 on a new instance; it has no accessor and is
     * read or written directly.
     */
    public int currentIndex;
    private long videoSize = 0;


    private int cardid;

    private String _img = "";
    private String linkUrl = "";  // 跳转的链接
    private String bold_title = "";  //粗体字


    /**
     * Has no initialiser, so unlike the other strings it is null until setSaveTime is called.
     */
    private String saveTime;   // 保存的时间
    private long itemId;

    private String uploadToken = "";  //上传需要的token 和 key
    private String fileKey = "";

    private String uploadUrl = "";
    /**
     * Defaults to RESUME_UPLOAD (2). The constants are compile-time static finals, so using them
     * before their declaration is legal.
     */
    private int uploadMode = RESUME_UPLOAD;
    public static final int FORM_UPLOAD = 1;
    public static final int RESUME_UPLOAD = 2;


    public String get_img() {
        return _img;
    }

    public void set_img(String _img) {
        this._img = _img;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public String getBold_title() {
        return bold_title;
    }

    public void setBold_title(String bold_title) {
        this.bold_title = bold_title;
    }

    public String getRawVideoDir() {
        return rawVideoDir;
    }

    public void setRawVideoDir(String rawVideoDir) {
        this.rawVideoDir = rawVideoDir;
    }

    public boolean isCompressed() {
        return isCompressed;
    }

    public void setCompressed(boolean compressed) {
        isCompressed = compressed;
    }

    public String getSmallImg() {
        return smallImg;
    }

    public void setSmallImg(String smallImg) {
        this.smallImg = smallImg;
    }

    public String getVideoDuration() {
        return videoDuration;
    }

    public void setVideoDuration(String videoDuration) {
        this.videoDuration = videoDuration;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getRotateCount() {
        return rotateCount;
    }

    public void setRotateCount(int rotateCount) {
        this.rotateCount = rotateCount;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getReturnUrl() {
        return returnUrl;
    }

    public void setReturnUrl(String returnUrl) {
        this.returnUrl = returnUrl;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getVideoDir() {
        return videoDir;
    }

    public void setVideoDir(String videoDir) {
        this.videoDir = videoDir;
    }

    public String getPosterURL() {
        return posterURL;
    }

    public void setPosterURL(String posterURL) {
        this.posterURL = posterURL;
    }

    public String getVideoPk() {
        return videoPk;
    }

    public void setVideoPk(String videoPk) {
        this.videoPk = videoPk;
    }

    public String getVideoSp() {
        return videoSp;
    }

    public void setVideoSp(String videoSp) {
        this.videoSp = videoSp;
    }

    public void setVideoSize(long videoSize) {
        this.videoSize = videoSize;
    }

    public long getVideoSize() {
        return videoSize;
    }

    public long getUploadtime() {
        return uploadtime;
    }

    public void setUploadtime(long uploadtime) {
        this.uploadtime = uploadtime;
    }

    public String getUploadToken() {
        return uploadToken;
    }

    public void setUploadToken(String uploadToken) {
        this.uploadToken = uploadToken;
    }

    public String getFileKey() {
        return fileKey;
    }

    public void setFileKey(String fileKey) {
        this.fileKey = fileKey;
    }

    public String getUploadUrl() {
        return uploadUrl;
    }

    public void setUploadUrl(String uploadUrl) {
        this.uploadUrl = uploadUrl;
    }

    public int getUploadMode() {
        return uploadMode;
    }

    public void setUploadMode(int uploadMode) {
        this.uploadMode = uploadMode;
    }

    public String get_vid() {
        return _vid;
    }

    public void set_vid(String _vid) {
        this._vid = _vid;
    }

    /**
     * Declared below its accessors; Java still gives it its "" initialiser before any instance
     * method runs.
     */
    private String _vid = "";   // 视频使用
    private String otherattribute_type = "";


    public String getOtherattribute_type() {
        return otherattribute_type;
    }

    public void setOtherattribute_type(String otherattribute_type) {
        this.otherattribute_type = otherattribute_type;
    }

    /**
     * Public; holds one of UNCOMPRESS, COMPRESSING or COMPRESS_OK and starts at UNCOMPRESS (0).
     */
    public int compressedStatus = UNCOMPRESS;

    public int getCardid() {
        return cardid;
    }

    public void setCardid(int cardid) {
        this.cardid = cardid;
    }

    public String getSaveTime() {
        return saveTime;
    }

    public void setSaveTime(String saveTime) {
        this.saveTime = saveTime;
    }

    public long getItemId() {
        return itemId;
    }

    public void setItemId(long itemId) {
        this.itemId = itemId;
    }

    private String oldContent = "";

    public String getOldContent() {
        return oldContent;
    }

    /**
     * Null or empty input is stored as "", so after this setter getOldContent returns "" rather
     * than null; for example, setOldContent(null) leaves oldContent equal to "".
     */
    public void setOldContent(String oldContent) {
        if (TextUtils.isEmpty(oldContent)) {
            oldContent = "";
        }
        this.oldContent = oldContent;
    }
}
