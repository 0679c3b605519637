/*
 * Builds the launcher's home menu: a vertical RecyclerView whose HomeAdapter gets the activity and
 * nine fixed rows, each a drawable id and a title, and handles every tap itself.
 */
package com.cyrelix.photo.keyboard.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyrelix.photo.keyboard.R;
import com.cyrelix.photo.keyboard.model.HomeAdapter;
import com.cyrelix.photo.keyboard.model.HomeitemModel;

import java.util.Arrays;

/** The launcher screen: the home menu of nine rows, handled by HomeAdapter. */
public class HomeActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        // The lookup only works after setContentView, because recyclerView lives in activity_home.
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Row order is part of the behaviour: HomeTest clicks by position and expects 0 to open
        // TextEditorActivity, 1 LaunguagesActivity, 5 KeySoundActivity, 6 share, 7 rate and 8
        // privacy, so inserting a row shifts every later one.
        recyclerView.setAdapter(new HomeAdapter(this, Arrays.asList(
                new HomeitemModel(R.drawable.home_text_editor, "Text Editor"),
                new HomeitemModel(R.drawable.home_languages, "Languages"),
                new HomeitemModel(R.drawable.home_themes, "Themes"),
                new HomeitemModel(R.drawable.home_key_design, "Key Design"),
                new HomeitemModel(R.drawable.home_key_text_style, "Key Text Style"),
                new HomeitemModel(R.drawable.home_key_sound, "Key Sound"),
                new HomeitemModel(R.drawable.home_share, "Share App"),
                new HomeitemModel(R.drawable.home_rate, "Rate App"),
                new HomeitemModel(R.drawable.home_privacy, "Privacy Policy"))));
    }
}
