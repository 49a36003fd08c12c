/*
 * Holds one text line's box and words; getWords returns the list itself, which callers fill since
 * there is no setter.
 */
package com.youdao.ocr.online;

import java.util.ArrayList;
import java.util.List;

/**
 * 区域中的一行
 */
public class Line {
    private Rect boundingBox;
    private final List<Word> words = new ArrayList<Word>();

    public void setBoundingBox(Rect boundingBox) {
        this.boundingBox = boundingBox;
    }

    public List<Word> getWords() {
        return words;
    }
}
