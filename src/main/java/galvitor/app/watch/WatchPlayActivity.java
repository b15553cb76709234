/*
 * Plays a live stream in a JW Player view under a toolbar. On each resume it reads the stream
 * model cached in the application, or fetches it with Retrofit and caches it, then sets the player
 * up with a one-item playlist built from that model. Player lifecycle calls follow the activity's.
 * The first setup attaches the fullscreen, error and keep-screen-on listeners, and a player error
 * triggers at most one re-setup per resume, tracked by a flag that onResume resets. Rotation, the
 * Back key and a menu item switch fullscreen, and fullscreen in turn hides or shows the action
 * bar.
 */
package galvitor.app.watch;

import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.gms.cast.framework.CastButtonFactory;
import com.longtailvideo.jwplayer.JWPlayerView;
import com.longtailvideo.jwplayer.configuration.PlayerConfig;
import com.longtailvideo.jwplayer.events.BufferEvent;
import com.longtailvideo.jwplayer.events.ErrorEvent;
import com.longtailvideo.jwplayer.events.FullscreenEvent;
import com.longtailvideo.jwplayer.events.listeners.VideoPlayerEvents;
import com.longtailvideo.jwplayer.media.playlists.MediaSource;
import com.longtailvideo.jwplayer.media.playlists.PlaylistItem;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import galvitor.app.HttpService;
import galvitor.app.IHttpService;
import galvitor.app.R;
import galvitor.app.GalviTorActivity;
import galvitor.app.GalviTorApplication;

public class WatchPlayActivity extends GalviTorActivity
    implements VideoPlayerEvents.OnFullscreenListener,
                VideoPlayerEvents.OnErrorListener,
                VideoPlayerEvents.OnBufferListener {

    /**
     * Key under which the fetched LiveModel is cached in the application, so a later resume can
     * skip the network call.
     */
    private static final String LIVE_RESPONSE = "_LIVE_RESPONSE";

    private Toolbar mToolbar;
    private JWPlayerView mPlayerView;
    private PlayerConfig mPlayerConfig;
    private CoordinatorLayout mCoordinatorLayout;
    private GalviTorApplication mApp;
    private KeepScreenOnHandler mKeepHandler;
    private IHttpService mService;
    /**
     * True once a player error has triggered a re-setup.
     */
    private boolean mRetried;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Set content view
        setContentView(R.layout.watch_activity);

        // Look up views
        mToolbar = findViewById(R.id.toolbar);
        mPlayerView = findViewById(R.id.playerView);
        mCoordinatorLayout = findViewById(R.id.watch_layout);

        setSupportActionBar(mToolbar);
        // The action bar exists at this point because setSupportActionBar was just called, so
        // these calls need no null check.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        mApp = (GalviTorApplication)getApplication();
        mService = HttpService.Instance();

        // Keep screen on
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /**
     * Builds the playlist from the cached LiveModel, sets up the player with autostart, and on the
     * first setup attaches the fullscreen, error and keep-screen-on listeners.
     */
    private void onConfig() {
        // Config player
        this.mPlayerConfig = new PlayerConfig.Builder().playlist(onPlayList())
                .preload(true)
                .autostart(true)
                .repeat(false)
                .mute(false)
                .build();

        mPlayerView.setup(mPlayerConfig);
        mPlayerView.setMute(false);

        // mKeepHandler doubles as the first-setup marker. onConfig runs on every resume and on a
        // retry, and without this check each run would register the listeners again, so each event
        // would fire their callbacks several times.
        if (mKeepHandler == null) {
            mPlayerView.addOnFullscreenListener(this);
            mPlayerView.addOnErrorListener(this);
            mKeepHandler = new KeepScreenOnHandler(mPlayerView, getWindow());
        }
    }

    /**
     * Returns an empty list when nothing is cached. Otherwise it returns one item whose sources
     * list HLS before DASH.
     */
    private List<PlaylistItem> onPlayList() {
        LiveModel live = (LiveModel) mApp.getArg(LIVE_RESPONSE);
        List<MediaSource> sources = new ArrayList<>();
        List<PlaylistItem> items = new ArrayList<>();
        PlaylistItem item = new PlaylistItem();
        if (live != null) {
            item.setTitle("União Play");
            item.setDescription("União Play - Live");
            sources.add(new MediaSource(live.getHls()));
            sources.add(new MediaSource(live.getDash()));
            item.setSources(sources);
            items.add(item);
        }
        return items;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reset before any setup so that onError allows one retry again after each return to the
        // activity.
        mRetried = false;
        LiveModel live = (LiveModel) mApp.getArg(LIVE_RESPONSE);
        if (live != null) {
            onConfig();
            mPlayerView.onResume();
        } else {
            // On a cache miss the request runs asynchronously, and the player is set up only in
            // the callback and only for a non-null body. An error response has no body, so it
            // leaves the player unconfigured without a toast.
            mService.GetLive().enqueue(new Callback<LiveModel>() {
                @Override
                public void onResponse(Call<LiveModel> call, Response<LiveModel> response) {
                    LiveModel live = response.body();
                    if (live != null) {
                        // Cached before onConfig because onPlayList reads the model back from the
                        // application, not from this local variable.
                        mApp.setArg(LIVE_RESPONSE, live);
                        onConfig();
                        mPlayerView.onResume();
                    }
                }

                @Override
                public void onFailure(Call<LiveModel> call, Throwable t) {
                    // Reached on a failed connection; only a short toast is shown and the request
                    // is not sent again.
                    Toast.makeText(onContext(), "Falha na conexão!", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    @Override
    protected void onPause() {
        mPlayerView.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        mPlayerView.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Landscape enters fullscreen; any other orientation leaves it.
        boolean fullscreen = newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE;
        mPlayerView.setFullscreen(fullscreen, true);
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Exit fullscreen when user presses the Back button
        if ((keyCode == KeyEvent.KEYCODE_BACK) && mPlayerView.getFullscreen()) {
            mPlayerView.setFullscreen(false, true);
            // Back while fullscreen is handled here without calling super.onKeyDown. Other keys,
            // and Back when not fullscreen, go to the default handling.
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.watch, menu);

        // Binds the cast item of the menu just inflated to the Cast route button, so it must run
        // after inflation.
        CastButtonFactory.setUpMediaRouteButton(getApplicationContext(), menu, R.id.cast_menu_item);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.fullscreen_menu_item) {
            // The menu only enters fullscreen; Back or rotation leaves it. The item still goes to
            // super so that Up and other items are handled there.
            mPlayerView.setFullscreen(true, false);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBuffer(BufferEvent bufferEvent) {

    }

    @Override
    public void onError(ErrorEvent errorEvent) {
        // Sets the player up again from the cached stream, once a resume, before logging the message.
        if (!mRetried) {
            mRetried = true;
            onConfig();
        }
        Log.e("onError", errorEvent.getMessage());
    }

    @Override
    public void onFullscreen(FullscreenEvent fullscreenEvent) {
        ActionBar actionBar = getSupportActionBar();

        // The action bar is hidden while fullscreen and shown again when fullscreen ends.
        if (actionBar != null) {
            if (fullscreenEvent.getFullscreen()) {
                actionBar.hide();
            } else {
                actionBar.show();
            }
        }

        // The layout fits the system windows only outside fullscreen. While fullscreen it ignores
        // the status and navigation bar insets, and otherwise it is padded by them.
        mCoordinatorLayout.setFitsSystemWindows(!fullscreenEvent.getFullscreen());
    }
}
