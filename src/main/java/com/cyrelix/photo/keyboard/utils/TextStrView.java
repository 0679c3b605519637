/*
 * Text sticker whose size is the drawable's intrinsic size. draw applies the sticker matrix,
 * paints the drawable only when the background flag is set, then lays the text out with
 * StaticLayout inside a padding of one twentieth of the width and centres it vertically. The text
 * size changes only in resizeText, so callers call it after changing text, typeface or drawable
 * for the text to fit.
 */
package com.cyrelix.photo.keyboard.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

import androidx.core.content.ContextCompat;

import com.cyrelix.photo.keyboard.R;

/**
 * A text sticker: its text, sized to fit the drawable's bounds, drawn over the drawable when the
 * background flag is set.
 */
public class TextStrView extends Sticker {
    private final TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final float maxTextSize, minTextSize;
    private Drawable drawable;
    private String text = "";
    private Layout.Alignment alignment = Layout.Alignment.ALIGN_CENTER;
    private boolean background;

    public TextStrView(Context context) {
        drawable = ContextCompat.getDrawable(context, R.drawable.sticker_transparent_background);
        float scaledDensity = context.getResources().getDisplayMetrics().scaledDensity;
        // Sizes are in scaled pixels, so they follow the user's font scale: at scaledDensity 2 the
        // range runs from 80 down to 12 pixels.
        maxTextSize = 40 * scaledDensity;
        minTextSize = 6 * scaledDensity;
        textPaint.setTextSize(maxTextSize);
        textPaint.setColor(Color.BLACK);
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.save();
        // concat puts drawing into sticker coordinates, so moves, zooms and flips need no work
        // here; save and restore keep the transform from reaching the next sticker.
        canvas.concat(getMatrix());
        if (background) {
            drawable.setBounds(0, 0, getWidth(), getHeight());
            drawable.draw(canvas);
        }
        StaticLayout layout = buildLayout();
        // The vertical offset centres the text block and turns negative when the text is taller
        // than the drawable.
        canvas.translate(getPadding(), (getHeight() - layout.getHeight()) / 2f);
        layout.draw(canvas);
        canvas.restore();
    }

    /** Takes the largest text size, down to the minimum, at which the text fits the drawable's height. */
    public void resizeText() {
        float size = maxTextSize;
        textPaint.setTextSize(size);
        // Restarts from the maximum and steps down one pixel at a time, rebuilding the layout each
        // step, until the text fits the height less top and bottom padding or the minimum is
        // reached; at the minimum the text may still overflow.
        while (size > minTextSize && buildLayout().getHeight() > getHeight() - 2 * getPadding()) {
            textPaint.setTextSize(--size);
        }
    }

    private StaticLayout buildLayout() {
        // The layout width is the drawable's width less both paddings, kept at least 1 so
        // StaticLayout never gets a zero or negative width.
        return StaticLayout.Builder.obtain(text, 0, text.length(), textPaint, Math.max(1, getWidth() - 2 * getPadding()))
                .setAlignment(alignment).build();
    }

    private int getPadding() {
        // Integer division: a 190 px wide drawable gets 9 px of padding on each side.
        return getWidth() / 20;
    }

    @Override
    public int getWidth() {
        return drawable.getIntrinsicWidth();
    }

    @Override
    public int getHeight() {
        return drawable.getIntrinsicHeight();
    }

    @Override
    public Drawable getDrawable() {
        return drawable;
    }

    public void setDrawable(Drawable drawable) {
        this.drawable = drawable;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public Typeface getTypeface() {
        return textPaint.getTypeface();
    }

    public void setTypeface(Typeface typeface) {
        textPaint.setTypeface(typeface);
    }

    public int getTextColor() {
        return textPaint.getColor();
    }

    public void setTextColor(int color) {
        textPaint.setColor(color);
    }

    public void setTextAlign(Layout.Alignment alignment) {
        this.alignment = alignment;
    }

    public boolean isBackground() {
        return background;
    }

    public void setBackground(boolean background) {
        this.background = background;
    }
}
