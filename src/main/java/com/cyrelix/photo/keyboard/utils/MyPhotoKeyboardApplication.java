/*
 * Application-wide slot for one EditListner: setEditListner stores it, and StickerView casts the
 * application context to this class to call it when a text sticker's edit handle is tapped.
 */
package com.cyrelix.photo.keyboard.utils;

import android.app.Application;

import com.cyrelix.photo.keyboard.Interface.EditListner;

/** Holds the EditListner that StickerView's edit handle calls. */
public class MyPhotoKeyboardApplication extends Application {
    private EditListner editListner;

    public EditListner getEditListner() {
        return editListner;
    }

    public void setEditListner(EditListner editListner) {
        this.editListner = editListner;
    }
}
