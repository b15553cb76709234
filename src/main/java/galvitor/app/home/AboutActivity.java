/*
 * Shows the about layout with its toolbar as the action bar, the title hidden and the up arrow
 * shown.
 */
package galvitor.app.home;

import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;

import galvitor.app.R;
import galvitor.app.GalviTorActivity;

public class AboutActivity extends GalviTorActivity {

    private Toolbar mToolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.about_activity);

        // Set toolbar
        mToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        // getSupportActionBar returns the toolbar-backed bar only after setSupportActionBar, so
        // these calls must follow it.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

    }
}
