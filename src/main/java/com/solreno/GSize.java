/*
 * A mutable pixel size. The copy constructor takes both values, so later edits to either object
 * leave the other alone.
 */
package com.solreno;

/**
 * A width and height in pixels.
 */
public class GSize {
    public int width;
    public int height;

    public GSize() {
    }

    public GSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public GSize(GSize size) {
        this(size.width, size.height);
    }
}
