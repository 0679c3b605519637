package com.cyrelix.photo.keyboard.activity;

import androidx.appcompat.app.AppCompatActivity;

/** The key sound screen: shows its title; the first commit gives it nothing more. */
public class KeySoundActivity extends AppCompatActivity {
}
