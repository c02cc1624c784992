package com.calbedor.uikit.floating.config;

import android.graphics.Bitmap;

/** Where the floating ball starts (x, y from the screen's top left, px), its size and its thumbnail. */
public class FloatingBallConfig {
    private int x;
    private int y;
    private int width;
    private int height;
    private Bitmap thumbnail;

    public int getX() {
        return x;
    }

    public void setX(int x) {
        this.x = x;
    }

    public int getY() {
        return y;
    }

    public void setY(int y) {
        this.y = y;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public Bitmap getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(Bitmap thumbnail) {
        this.thumbnail = thumbnail;
    }
}
