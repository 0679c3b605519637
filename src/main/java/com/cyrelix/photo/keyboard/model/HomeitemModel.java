package com.cyrelix.photo.keyboard.model;

/** One home menu row: a drawable id and a title. */
public class HomeitemModel {
    /**
     * A drawable resource id, such as R.drawable.home_rate.
     */
    private int id;
    private String name;

    public HomeitemModel(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
