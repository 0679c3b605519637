/*
 * Shows the six keyboard languages in a vertical RecyclerView, each wrapped in a LanguageModel and
 * handed with the activity to LanguageAdapter, which HomeTest shows starts with row 0 ticked and
 * moves the tick to a tapped row.
 */
package com.cyrelix.photo.keyboard.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyrelix.photo.keyboard.R;
import com.cyrelix.photo.keyboard.model.LanguageAdapter;
import com.cyrelix.photo.keyboard.model.LanguageModel;

import java.util.ArrayList;

/** The keyboard language list, one ticked row, handled by LanguageAdapter. */
public class LaunguagesActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_languages);
        ArrayList<LanguageModel> languages = new ArrayList<>();
        // The array's order fixes the row positions, so English is row 0, the row ticked at first.
        for (String name : new String[] { "English", "Hindi", "Spanish", "French", "German", "Arabic" }) {
            languages.add(new LanguageModel(name));
        }
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new LanguageAdapter(this, languages));
    }
}
