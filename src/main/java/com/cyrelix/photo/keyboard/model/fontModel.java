package com.cyrelix.photo.keyboard.model;

/** One font of the font list: its path under assets. */
public class fontModel {
    /**
     * Stays null until setFontStyle is called; no constructor takes it.
     */
    private String fontStyle;

    public String getFontStyle() {
        return fontStyle;
    }

    public void setFontStyle(String fontStyle) {
        this.fontStyle = fontStyle;
    }
}
