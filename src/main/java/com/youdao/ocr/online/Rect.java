/*
 * Stores a box as left, top, width and height; the class exposes setters only, so these values are
 * not readable through it.
 */
package com.youdao.ocr.online;

/**
 * 位置框：左上角与宽高（像素）
 */
public class Rect {
    private int left;
    private int top;
    private int width;
    private int height;

    public void setLeft(int left) {
        this.left = left;
    }

    public void setTop(int top) {
        this.top = top;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }
}
