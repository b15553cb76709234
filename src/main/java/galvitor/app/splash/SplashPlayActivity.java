/*
 * Shows a splash layout and opens HomeActivity after two seconds in the foreground, then finishes
 * itself. The delayed call is posted in onResume and removed in onPause, so leaving early cancels
 * it, and each return to the foreground waits the full delay again.
 */
package galvitor.app.splash;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;

import galvitor.app.R;
import galvitor.app.GalviTorActivity;
import galvitor.app.GalviTorApplication;
import galvitor.app.home.HomeActivity;

public class SplashPlayActivity extends GalviTorActivity {

    private GalviTorApplication mApp;
    private SharedPreferences mSharedPreferences;

    private Handler mHandler;
    private Runnable mRunnable;

    /**
     * In milliseconds, as taken by postDelayed.
     */
    private final static long SPLASH_DURATION = 2000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.splash_activity);

        // Created on the UI thread in onCreate, so it posts to the main looper.
        mHandler = new Handler();

        // Prepare Application
        mApp = (GalviTorApplication) getApplication();

        // Prepare SharedPreferences
        mSharedPreferences = getSharedPreferences(getString(R.string.tvuniao_file_key), Context.MODE_PRIVATE);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // A new runnable on each resume; onPause removes this same instance, so no stale callback
        // survives.
        mRunnable = new Runnable() {
            @Override
            public void run() {
                onClose();
            }
        };

        mHandler.postDelayed(mRunnable, SPLASH_DURATION);
    }

    @Override
    protected void onPause() {
        super.onPause();

        mHandler.removeCallbacks(mRunnable);
    }

    private void onClose(){

        startActivity(new Intent(this, HomeActivity.class));
        // Finishing means Back from HomeActivity does not return to the splash.
        finish();
    }
}
