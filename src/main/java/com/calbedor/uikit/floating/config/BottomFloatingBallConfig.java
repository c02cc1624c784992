/*
 * Holds one shared set of appearance settings for two bottom buttons, an attach button and a
 * detach button. Each button has a background color string, label text, a label color string, and
 * two drawable resource ids for its normal and focused states. getInstance creates a default
 * instance on first use with double-checked locking. setInstance replaces whatever instance is
 * current. Because the constructor is private, code outside the class can only get an instance
 * from getInstance, so setInstance takes such an object, or null.
 */
package com.calbedor.uikit.floating.config;

import com.calbedor.uikit.R;

public class BottomFloatingBallConfig {

    /**
     * volatile is what makes the double-checked locking in getInstance work: without it, another
     * thread could see a reference to an object that is not yet fully built.
     */
    private static volatile BottomFloatingBallConfig instance;

    private BottomFloatingBallConfig() {
    }

    /**
     * 自定义配置预先注入
     *
     * @param config 配置对象
     */
    public static void setInstance(BottomFloatingBallConfig config) {
        // This is a plain write with no lock, and it replaces any current instance. Passing null
        // makes the next getInstance call build a fresh default.
        instance = config;
    }

    public static BottomFloatingBallConfig getInstance() {
        // The unlocked check skips locking once an instance exists. The second check inside the
        // lock stops two racing threads from each creating an instance.
        if (instance == null) {
            synchronized (BottomFloatingBallConfig.class) {
                if (instance == null) {
                    instance = new BottomFloatingBallConfig();
                }
            }
        }
        return instance;
    }

    /*--------------------------    私有成员变量    ------------------------*/
    //添加按钮配置属性
    private String mAttachColor = "#1B1B1B";
    /**
     * Colors are kept as strings, not ints, so whoever reads them must parse them. None of the
     * setters below validates its value.
     */
    private String mAttachText = "添加浮窗";
    private String mAttachTextColor = "#80ffffff";
    /**
     * The defaults come from generated R resource ids when an object is built. The setters accept
     * any int, with no check that it names a drawable.
     */
    private int mAttachNormalRes = R.drawable.icon_attach_normal;
    private int mAttachFocusRes = R.drawable.icon_attach_focus;

    //删除按钮配置属性
    private String mDetachColor = "#FD4B4B";
    private String mDetachText = "删除浮窗";
    private String mDetachTextColor = "#80ffffff";
    private int mDetachNormalRes = R.drawable.icon_detach_normal;
    private int mDetachFocusRes = R.drawable.icon_detach_focus;

    /*--------------------------  私有成员变量的 get、set   ------------------------*/

    public String getAttachColor() {
        return mAttachColor;
    }

    /**
     * No check is made, so null or any string replaces the color as given.
     */
    public void setAttachColor(String mAttachColor) {
        this.mAttachColor = mAttachColor;
    }

    public int getAttachNormalRes() {
        return mAttachNormalRes;
    }

    public void setAttachNormalRes(int mAttachNormalRes) {
        this.mAttachNormalRes = mAttachNormalRes;
    }

    public int getAttachFocusRes() {
        return mAttachFocusRes;
    }

    public void setAttachFocusRes(int mAttachFocusRes) {
        this.mAttachFocusRes = mAttachFocusRes;
    }

    public String getDetachColor() {
        return mDetachColor;
    }

    public void setDetachColor(String mDetachColor) {
        this.mDetachColor = mDetachColor;
    }

    public int getDetachNormalRes() {
        return mDetachNormalRes;
    }

    public void setDetachNormalRes(int mDetachNormalRes) {
        this.mDetachNormalRes = mDetachNormalRes;
    }

    public int getDetachFocusRes() {
        return mDetachFocusRes;
    }

    public void setDetachFocusRes(int mDetachFocusRes) {
        this.mDetachFocusRes = mDetachFocusRes;
    }

    public String getAttachText() {
        return mAttachText;
    }

    public void setAttachText(String mAttachText) {
        this.mAttachText = mAttachText;
    }

    public String getAttachTextColor() {
        return mAttachTextColor;
    }

    public void setAttachTextColor(String mAttachTextColor) {
        this.mAttachTextColor = mAttachTextColor;
    }

    public String getDetachText() {
        return mDetachText;
    }

    public void setDetachText(String mDetachText) {
        this.mDetachText = mDetachText;
    }

    public String getDetachTextColor() {
        return mDetachTextColor;
    }

    public void setDetachTextColor(String mDetachTextColor) {
        this.mDetachTextColor = mDetachTextColor;
    }
}
