/*
 * Tests WatchPlayActivity under Robolectric, fed either by a local content server or by a live
 * reply already kept in the application under LIVE_RESPONSE. The checks cover the playlist built
 * from the reply and its reuse on later resumes, and the failure toast. They also cover fullscreen
 * by orientation, menu and back, keeping the screen on while resumed, setting up again after a
 * player error, and the cast button and options.
 */
package galvitor.app.watch;

import static galvitor.app.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.WindowManager;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.MenuItemCompat;
import androidx.mediarouter.app.MediaRouteActionProvider;

import com.google.android.gms.cast.framework.CastOptions;
import com.google.android.gms.cast.framework.OptionsProvider;
import com.google.gson.Gson;
import com.longtailvideo.jwplayer.JWPlayerView;
import com.longtailvideo.jwplayer.configuration.PlayerConfig;
import com.longtailvideo.jwplayer.events.listeners.VideoPlayerEvents;
import com.longtailvideo.jwplayer.media.playlists.PlaylistItem;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import galvitor.app.GalviTorApplication;
import galvitor.app.R;
import galvitor.app.TestSupport;
import galvitor.stubs.ContentApiServer;

@RunWith(RobolectricTestRunner.class)
public class WatchPlayActivityTest {
    /**
     * The reply's two streams; the playlist must list the HLS source before the DASH one.
     */
    private static final String HLS = "http://cdn.streaming.example/live.m3u8";
    private static final String DASH = "http://cdn.streaming.example/live.mpd";
    /**
     * Key under which the application keeps the parsed live reply; tests read and preset it
     * through getArg and setArg.
     */
    private static final String LIVE_RESPONSE = "_LIVE_RESPONSE";

    private ContentApiServer mServer;

    @Before
    public void setUp() throws Exception {
        TestSupport.resetPlayerCore();
    }

    @After
    public void tearDown() {
        if (mServer != null) {
            mServer.stop();
        }
    }

    private static GalviTorApplication app() {
        return (GalviTorApplication) RuntimeEnvironment.getApplication();
    }

    private static JWPlayerView player(WatchPlayActivity activity) {
        return activity.findViewById(R.id.playerView);
    }

    /** Starts the activity on a kept reply and waits until the player core's download fails: its CDN is out of reach. */
    private static ActivityController<WatchPlayActivity> startWithKeptReply(VideoPlayerEvents.OnPlayListener onPlay)
            throws InterruptedException {
        // Parsed into a LiveModel with Gson and kept in the application, so the activity is
        // expected to use it without asking a server.
        String json = "{\"hls\":\"" + HLS + "\",\"dash\":\"" + DASH + "\"}";
        app().setArg(LIVE_RESPONSE, new Gson().fromJson(json, LiveModel.class));
        ActivityController<WatchPlayActivity> controller = Robolectric.buildActivity(WatchPlayActivity.class).create();
        boolean[] failed = {false};
        // Listeners are added after create and before resume, so they hear the setup done on
        // resume and the error that follows.
        player(controller.get()).addOnErrorListener(event -> failed[0] = true);
        player(controller.get()).addOnPlayListener(onPlay);
        controller.start().postCreate(null).resume().visible();
        // Waits up to 10 s while running the main looper, so the failure of the background
        // download gets delivered.
        assertTrue(waitFor(() -> failed[0], 10000));
        return controller;
    }

    private static boolean keepsScreenOn(WatchPlayActivity activity) {
        return (activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0;
    }

    private static void assertLivePlaylist(PlayerConfig config) {
        assertEquals(1, config.getPlaylist().size());
        PlaylistItem item = config.getPlaylist().get(0);
        assertEquals("União Play", item.getTitle());
        assertEquals(HLS, item.getSources().get(0).getFile());
        assertEquals(DASH, item.getSources().get(1).getFile());
        // Autostart must be on; with it JWPlayerView.setup fires the play listeners, which the
        // error test counts.
        assertTrue(config.getAutostart());
    }

    @Test
    public void liveReplySetsUpThePlayerAndIsKeptForLaterResumes() throws Exception {
        mServer = new ContentApiServer(443, HLS, DASH);
        ActivityController<WatchPlayActivity> controller = Robolectric.buildActivity(WatchPlayActivity.class).setup();
        JWPlayerView player = player(controller.get());
        // Polls for up to 10 s, running the main looper, until the reply has configured the
        // player.
        assertTrue(waitFor(() -> player.getConfig() != null, 10000));
        assertLivePlaylist(player.getConfig());
        assertEquals(HLS, ((LiveModel) app().getArg(LIVE_RESPONSE)).getHls());

        // With the server gone, the next resume can only use the kept reply: a new config with the
        // same playlist and no failure toast within 1 s.
        mServer.stop();
        mServer = null;
        PlayerConfig first = player.getConfig();
        controller.pause().resume();
        assertNotSame(first, player.getConfig());
        assertLivePlaylist(player.getConfig());
        assertFalse(waitFor(() -> ShadowToast.getLatestToast() != null, 1000));
    }

    @Test
    public void failedOrEmptyReplyLeavesThePlayerUnconfigured() throws Exception {
        Robolectric.buildActivity(WatchPlayActivity.class).setup();
        // With no server running, the request fails and a toast must say so within 10 s.
        assertTrue(waitFor(() -> "Falha na conexão!".equals(ShadowToast.getTextOfLatestToast()), 10000));

        mServer = new ContentApiServer(443, null, null);
        WatchPlayActivity empty = Robolectric.buildActivity(WatchPlayActivity.class).setup().get();
        // The condition never holds, so this just runs the main looper for the full 1.5 s to let
        // the empty reply arrive.
        waitFor(() -> false, 1500);
        assertNull(player(empty).getConfig());
        assertNull(app().getArg(LIVE_RESPONSE));
        // Still the one toast from the failed request: an empty reply shows none.
        assertEquals(1, ShadowToast.shownToastCount());
    }

    @Test
    public void fullscreenFollowsOrientationMenuAndBack() throws Exception {
        ActivityController<WatchPlayActivity> controller = startWithKeptReply(event -> { });
        WatchPlayActivity activity = controller.get();
        JWPlayerView player = player(activity);
        CoordinatorLayout layout = activity.findViewById(R.id.watch_layout);
        // A copy, so changing the orientation leaves the activity's own configuration untouched.
        Configuration configuration = new Configuration(activity.getResources().getConfiguration());

        configuration.orientation = Configuration.ORIENTATION_LANDSCAPE;
        // Landscape must turn fullscreen on, hide the action bar and stop the layout from fitting
        // system windows; portrait undoes all three.
        controller.configurationChange(configuration);
        assertTrue(player.getFullscreen());
        assertFalse(activity.getSupportActionBar().isShowing());
        assertFalse(layout.getFitsSystemWindows());

        configuration.orientation = Configuration.ORIENTATION_PORTRAIT;
        controller.configurationChange(configuration);
        assertFalse(player.getFullscreen());
        assertTrue(activity.getSupportActionBar().isShowing());
        assertTrue(layout.getFitsSystemWindows());

        shadowOf(activity).clickMenuItem(R.id.fullscreen_menu_item);
        assertTrue(player.getFullscreen());
        // Both halves of a back press: leaving fullscreen takes it, so the activity must not
        // finish.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertFalse(player.getFullscreen());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void screenStaysOnWhilePlaying() throws Exception {
        ActivityController<WatchPlayActivity> controller = startWithKeptReply(event -> { });
        // The flag must follow the activity: cleared on pause, set again on resume.
        controller.pause();
        assertFalse(keepsScreenOn(controller.get()));
        controller.resume();
        assertTrue(keepsScreenOn(controller.get()));
        controller.pause();
        assertFalse(keepsScreenOn(controller.get()));
    }

    @Test
    public void playerErrorSetsThePlayerUpAgainFromTheKeptReply() throws Exception {
        // Counts play events, which JWPlayerView.setup fires when autostart is on, so each count
        // is one autostart setup.
        int[] setups = {0};
        JWPlayerView player = player(startWithKeptReply(event -> setups[0]++).get());
        // Set up with autostart on resume, and again after the error.
        assertEquals(2, setups[0]);
        assertLivePlaylist(player.getConfig());
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("onError");
        // The last onError log must carry the core's CDN host, taken from the download error
        // message.
        assertTrue(logs.get(logs.size() - 1).msg.contains("ssl.p.jwpcdn.com"));
        // A second error before the next resume sets nothing up again.
        player.a("down");
        assertEquals(2, setups[0]);
    }

    @Test
    public void castButtonAndOptionsProvider() throws Exception {
        WatchPlayActivity activity = startWithKeptReply(event -> { }).get();
        // The cast item sits in the toolbar menu, and its action provider must be the media route
        // one that shows the cast button.
        Menu menu = ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu();
        assertTrue(MenuItemCompat.getActionProvider(menu.findItem(R.id.cast_menu_item))
                instanceof MediaRouteActionProvider);

        // The options provider class is looked up as the cast framework does it, from the
        // application's meta-data, and is built reflectively.
        String name = activity.getPackageManager().getApplicationInfo(activity.getPackageName(),
                PackageManager.GET_META_DATA).metaData
                .getString("com.google.android.gms.cast.framework.OPTIONS_PROVIDER_CLASS_NAME");
        CastOptions options = ((OptionsProvider) Class.forName(name).newInstance()).getCastOptions(activity);
        assertEquals("CC1AD845", options.getReceiverApplicationId());
        assertEquals("pt-BR", options.getLaunchOptions().getLanguage());
    }
}
