package com.cyrelix.photo.keyboard.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

/** Draws a laid-out view into a new bitmap of its size. */
public class Screenshot {
    public static Bitmap takescreenshot(View view) {
        // Width and height must be above zero, so the view must already be laid out.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }
}
