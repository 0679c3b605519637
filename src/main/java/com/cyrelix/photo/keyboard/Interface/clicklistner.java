package com.cyrelix.photo.keyboard.Interface;

/** Reports the position of a tapped list row. */
public interface clicklistner {
    void onclick(int position);
}
