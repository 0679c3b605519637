package com.cyrelix.photo.keyboard.activity;

import androidx.appcompat.app.AppCompatActivity;

/** The keyboard themes screen: shows its title; the first commit gives it nothing more. */
public class ThemesActivity extends AppCompatActivity {
}
