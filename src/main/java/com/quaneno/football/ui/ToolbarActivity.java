package com.quaneno.football.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;

/**
 * A screen that shows one fragment in activity_frame, under a Toolbar set as its action bar.
 */
abstract class ToolbarActivity extends AppCompatActivity {

    abstract Fragment createFragment();

    /**
     * The toolbar's subtitle; null leaves it to the fragment.
     */
    String getSubTitle() {
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        setContentView(R.layout.activity_frame);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        if (getSubTitle() != null) {
            toolbar.setSubtitle(getSubTitle());
        }

        getSupportFragmentManager().beginTransaction()
                .replace(R.id.content_frame, createFragment())
                .commit();
    }
}
