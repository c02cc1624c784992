/*
 * Plain mutable holder for one danmaku's content, style and sender flags, with no logic of its
 * own. Every getter returns exactly what the last setter stored, or the field's default. Type
 * starts at 1 and textColor at opaque white; the other numbers start at 0, text and tag at null,
 * and the flags at false.
 */
package com.calbedor.danmaku;

/**
 * One danmaku as the app knows it: text and style, type (1 scrolls right to left), the video time
 * it appears at (ms), and the sender. Live danmaku use speedTime, the danmaku clock when sent.
 */
public class AHDanmakuInfo {
    private String text;
    private int type = 1;
    /**
     * time and speedTime are independent; setting one never changes the other, so a caller must
     * set the one its danmaku's mode reads.
     */
    private long time;
    private long speedTime;
    /**
     * An ARGB int with alpha, red, green and blue all at 255, which is opaque white.
     */
    private int textColor = 0xFFFFFFFF;
    private float textSize = 16f;
    /**
     * These three style colors start at 0, an ARGB value whose alpha is 0, until a setter gives
     * them one.
     */
    private int textShadowColor;
    private int borderColor;
    private int underlineColor;
    private int padding;
    private int priority;
    /**
     * Any object a caller wants carried with the danmaku; this class never reads it.
     */
    private Object tag;
    /**
     * useid and the three flags below are only stored here; no method in this class reads them to
     * change another field.
     */
    private int useid;
    private boolean isGuest;
    private boolean isLive;
    private boolean isSelect;

    public String getText() { return text; }
    public void setText(String text) { this.text = text; }
    public int getType() { return type; }
    public void setType(int type) { this.type = type; }
    public long getTime() { return time; }
    public void setTime(long time) { this.time = time; }
    public long getSpeedTime() { return speedTime; }
    public void setSpeedTime(long speedTime) { this.speedTime = speedTime; }
    public int getTextColor() { return textColor; }
    public void setTextColor(int textColor) { this.textColor = textColor; }
    public float getTextSize() { return textSize; }
    public void setTextSize(float textSize) { this.textSize = textSize; }
    public int getTextShadowColor() { return textShadowColor; }
    public void setTextShadowColor(int textShadowColor) { this.textShadowColor = textShadowColor; }
    public int getBorderColor() { return borderColor; }
    public void setBorderColor(int borderColor) { this.borderColor = borderColor; }
    public int getUnderlineColor() { return underlineColor; }
    public void setUnderlineColor(int underlineColor) { this.underlineColor = underlineColor; }
    public int getPadding() { return padding; }
    public void setPadding(int padding) { this.padding = padding; }
    public int getPriority() { return priority; }
    public void setPriority(int priority) { this.priority = priority; }
    public Object getTag() { return tag; }
    public void setTag(Object tag) { this.tag = tag; }
    public int getUseid() { return useid; }
    public void setUseid(int useid) { this.useid = useid; }
    public boolean isGuest() { return isGuest; }
    public void setGuest(boolean guest) { isGuest = guest; }
    public boolean isLive() { return isLive; }
    public void setLive(boolean live) { isLive = live; }
    public boolean isSelect() { return isSelect; }
    public void setSelect(boolean select) { isSelect = select; }
}
