package com.cyrelix.photo.keyboard.Interface;

/** Called when the edit handle of a text sticker is tapped. */
public interface EditListner {
    /**
     * StickerView calls this only when the current sticker is a TextStrView.
     */
    void onclickEdit();
}
