/*
 * Holds one region's box and its lines; getLines returns the list itself, so lines are added
 * through it.
 */
package com.youdao.ocr.online;

import java.util.ArrayList;
import java.util.List;

/**
 * 识别出的文字区域
 */
public class Region {
    private Rect boundingBox;
    private final List<Line> lines = new ArrayList<Line>();

    public void setBoundingBox(Rect boundingBox) {
        this.boundingBox = boundingBox;
    }

    public List<Line> getLines() {
        return lines;
    }
}
