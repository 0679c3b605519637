package com.cyrelix.photo.keyboard.activity;

import androidx.appcompat.app.AppCompatActivity;

/** The key design screen: shows its title; the first commit gives it nothing more. */
public class KeyDesignActivity extends AppCompatActivity {
}
