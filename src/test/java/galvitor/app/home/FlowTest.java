/*
 * Walks the app's screen flow under Robolectric: the launcher entry, the splash delay, the home
 * buttons and About's action bar. Started screens are read from the shadow's queue of started
 * intents, so each check sees only what was started since the previous read.
 */
package galvitor.app.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;

import androidx.appcompat.app.ActionBar;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.mikepenz.iconics.context.IconicsContextWrapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import galvitor.app.GalviTorApplication;
import galvitor.app.R;
import galvitor.app.splash.SplashPlayActivity;
import galvitor.app.watch.WatchPlayActivity;

@RunWith(RobolectricTestRunner.class)
public class FlowTest {

    /**
     * getNextStartedActivity removes the intent it returns, so a second call sees the next start,
     * and null means nothing was started.
     */
    private static String next(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    @Test
    public void launcherActivityStartsInsideTheApplication() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Resolving the launcher intent within this package follows the manifest, so the test does
        // not name the first screen itself.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(context.getPackageName());
        ResolveInfo info = context.getPackageManager().resolveActivity(launcher, 0);

        Activity activity = Robolectric.buildActivity(
                Class.forName(info.activityInfo.name).asSubclass(Activity.class)).setup().get();

        assertTrue(activity instanceof SplashPlayActivity);
        GalviTorApplication app = (GalviTorApplication) activity.getApplication();
        // Starting the activity creates the application too, and both of its setup steps are
        // expected to have run by then.
        assertTrue(Fresco.hasBeenInitialized());
        assertTrue(app.getBaseContext() instanceof IconicsContextWrapper);
    }

    @Test
    public void splashOpensHomeTwoSecondsAfterResumeUnlessPaused() {
        SplashPlayActivity splash = Robolectric.buildActivity(SplashPlayActivity.class).setup().get();
        // 1900 ms after resume nothing has started; 100 ms more reaches 2000 ms, when Home must
        // start and the splash must finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
        assertNull(next(splash));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(HomeActivity.class.getName(), next(splash));
        assertTrue(splash.isFinishing());

        ActivityController<SplashPlayActivity> paused = Robolectric.buildActivity(SplashPlayActivity.class).setup();
        // Pausing right after resume must cancel the pending start: a full 2000 ms later nothing
        // has started and the splash stays.
        paused.pause();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertNull(next(paused.get()));
        assertFalse(paused.get().isFinishing());
    }

    @Test
    public void homeOpensWatchAndAbout() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.watch_button).performClick();
        assertEquals(WatchPlayActivity.class.getName(), next(home));
        // Since next() removed the watch intent, this reads the one started by the about button.
        home.findViewById(R.id.about_button).performClick();
        assertEquals(AboutActivity.class.getName(), next(home));
    }

    @Test
    public void aboutShowsUpWithoutTitleAndUpLeadsHome() {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        int options = about.getSupportActionBar().getDisplayOptions();
        assertTrue((options & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        // About must show the up arrow but no title, checked by these two display option bits.
        assertEquals(0, options & ActionBar.DISPLAY_SHOW_TITLE);

        assertTrue(shadowOf(about).clickMenuItem(android.R.id.home));
        // Up must be handled, and the parent the activity declares must be HomeActivity.
        assertEquals(HomeActivity.class.getName(), about.getSupportParentActivityIntent().getComponent().getClassName());
    }
}
