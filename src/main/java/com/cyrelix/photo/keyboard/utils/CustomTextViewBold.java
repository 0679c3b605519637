/*
 * A TextView built from XML attributes that keeps whatever typeface they set and asks for its bold
 * style.
 */
package com.cyrelix.photo.keyboard.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/** A TextView drawn in bold. */
public class CustomTextViewBold extends AppCompatTextView {
    public CustomTextViewBold(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(getTypeface(), Typeface.BOLD);
    }
}
