package com.calbedor.uikit.toast;

import com.calbedor.uikit.AHUiKitContext;

/**
 * How an AHUIToast looks: UI style (0 text, 3 icon with texts, 4 loading), mask style (1 success, 2 failure,
 * 3 warning, 4 own animation file, 5 own icon), position (0 centre, 1 top), colours as "#RRGGBB"/"#AARRGGBB"
 * strings, the corner radius (the UI kit's setting by default), and whether the text height grows with it.
 */
public class ToastConfig {
    private int toastUiStyle;
    private int toastMaskStyle;
    private int toastPosition;
    private String toastBgColor = "#CC000000";
    private String toastTextColor = "#FFFFFFFF";
    private String toastSubTextColor = "#B3FFFFFF";
    private float toastBgRadius = -1;
    private String toastJsonAnimPath;
    private int toastTipIconResId;
    private boolean toastTextAutoHeight;

    public int getToastUiStyle() { return toastUiStyle; }
    public void setToastUiStyle(int toastUiStyle) { this.toastUiStyle = toastUiStyle; }
    public int getToastMaskStyle() { return toastMaskStyle; }
    public void setToastMaskStyle(int toastMaskStyle) { this.toastMaskStyle = toastMaskStyle; }
    public int getToastPosition() { return toastPosition; }
    public void setToastPosition(int toastPosition) { this.toastPosition = toastPosition; }
    public String getToastBgColor() { return toastBgColor; }
    public void setToastBgColor(String toastBgColor) { this.toastBgColor = toastBgColor; }
    public String getToastTextColor() { return toastTextColor; }
    public void setToastTextColor(String toastTextColor) { this.toastTextColor = toastTextColor; }
    public String getToastSubTextColor() { return toastSubTextColor; }
    public void setToastSubTextColor(String toastSubTextColor) { this.toastSubTextColor = toastSubTextColor; }

    /** The corner radius in pixels: the set one, else the UI kit's radius (dp) converted. */
    public float getToastBgRadius() {
        if (toastBgRadius >= 0) return toastBgRadius;
        AHUiKitContext kit = AHUiKitContext.getInstance();
        float density = kit.getContext() == null ? 1f : kit.getContext().getResources().getDisplayMetrics().density;
        return kit.getToastBgRadius() * density;
    }

    public void setToastBgRadius(float toastBgRadius) { this.toastBgRadius = toastBgRadius; }
    public String getToastJsonAnimPath() { return toastJsonAnimPath; }
    public void setToastJsonAnimPath(String toastJsonAnimPath) { this.toastJsonAnimPath = toastJsonAnimPath; }
    public int getToastTipIconResId() { return toastTipIconResId; }
    public void setToastTipIconResId(int toastTipIconResId) { this.toastTipIconResId = toastTipIconResId; }
    public boolean isToastTextAutoHeight() { return toastTextAutoHeight; }
    public void setToastTextAutoHeight(boolean toastTextAutoHeight) { this.toastTextAutoHeight = toastTextAutoHeight; }
}
