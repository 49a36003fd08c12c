/*
 * Holds a word's text, which can be read and written, and its box, which can only be set.
 */
package com.youdao.ocr.online;

/**
 * 行中的一个词
 */
public class Word {
    private String text;
    private Rect boundingBox;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setBoundingBox(Rect boundingBox) {
        this.boundingBox = boundingBox;
    }
}
