/*
 * Base activity for the app's screens: onCreate only calls through, and onContext returns the
 * activity itself as a Context.
 */
package galvitor.app;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class GalviTorActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public Context onContext(){
        return this;
    }
}
