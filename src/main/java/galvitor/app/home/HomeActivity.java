/*
 * Shows the home screen: it inflates home_activity, makes its toolbar the action bar, and wires
 * the watch and about buttons to start WatchPlayActivity and AboutActivity.
 */
package galvitor.app.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import galvitor.app.R;
import galvitor.app.GalviTorActivity;
import galvitor.app.watch.WatchPlayActivity;

public class HomeActivity extends GalviTorActivity {

    private Toolbar mToolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before the findViewById calls below, which would otherwise return
        // null and make the listener setup throw.
        setContentView(R.layout.home_activity);

        // Set toolbar
        mToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);

        // Open the live channel
        findViewById(R.id.watch_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(onContext(), WatchPlayActivity.class));
            }
        });

        // Open About
        findViewById(R.id.about_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(onContext(), AboutActivity.class));
            }
        });
    }
}
