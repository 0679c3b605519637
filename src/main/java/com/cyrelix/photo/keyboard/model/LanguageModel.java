package com.cyrelix.photo.keyboard.model;

/** One row of the language list. */
public class LanguageModel {
    /**
     * The tick is kept by LanguageAdapter, not by this model.
     */
    private String name;

    public LanguageModel(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
