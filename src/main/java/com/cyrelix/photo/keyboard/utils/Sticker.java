package com.cyrelix.photo.keyboard.utils;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;

/** An item of a StickerView, placed on it by its own matrix. */
public abstract class Sticker {
    private final Matrix matrix = new Matrix();

    public abstract void draw(Canvas canvas);

    public abstract int getWidth();

    public abstract int getHeight();

    public abstract Drawable getDrawable();

    public Matrix getMatrix() {
        return matrix;
    }

    /** The four corners, left-top, right-top, left-bottom and right-bottom, as x, y pairs on the view. */
    public float[] getMappedCorners() {
        // These are the corners in the sticker's own space, (0,0), (w,0), (0,h), (w,h).
        // StickerView relies on this order for its handles.
        float[] corners = { 0, 0, getWidth(), 0, 0, getHeight(), getWidth(), getHeight() };
        matrix.mapPoints(corners);
        return corners;
    }

    public boolean contains(float x, float y) {
        Matrix inverse = new Matrix();
        float[] point = { x, y };
        // A matrix with zero scale has no inverse, so such a sticker can never be hit.
        if (!matrix.invert(inverse)) return false;
        inverse.mapPoints(point);
        // Points on the edges count as inside.
        return point[0] >= 0 && point[0] <= getWidth() && point[1] >= 0 && point[1] <= getHeight();
    }
}
