package com.solreno;

/**
 * A rectangle in pixels: its top-left corner and its size.
 */
public class GRectF {
    public float x;
    public float y;
    public float width;
    public float height;

    public GRectF(float x, float y, float width, float height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    public GRectF(GRectF rect) {
        this(rect.x, rect.y, rect.width, rect.height);
    }
}
