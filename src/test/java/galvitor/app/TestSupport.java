package galvitor.app;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.longtailvideo.jwplayer.core.c.d;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

/** Waiting on the main looper for replies from other threads, and a fresh player core registry. */
public final class TestSupport {

    /** Runs the main looper until the condition holds or the time is up; tells whether it holds. */
    public static boolean waitFor(BooleanSupplier condition, long millis) throws InterruptedException {
        for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end; Thread.sleep(10)) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
        }
        return false;
    }

    /** The process-wide d outlives a test; each test starts with none, as a new process does. */
    public static void resetPlayerCore() throws ReflectiveOperationException {
        Field instance = d.class.getDeclaredField("sInstance");
        instance.setAccessible(true);
        instance.set(null, null);
    }
}
