/*
 * Ties the window's keep-screen-on flag to the player's state. The constructor registers one
 * instance as the play, pause, complete and error listener on the given player view. Each callback
 * goes through one helper, which adds the flag on play and clears it on pause, completion or
 * error. The stored window is the only state the callbacks share.
 */
package galvitor.app.watch;

import android.view.Window;
import android.view.WindowManager;

import com.longtailvideo.jwplayer.JWPlayerView;
import com.longtailvideo.jwplayer.events.CompleteEvent;
import com.longtailvideo.jwplayer.events.ErrorEvent;
import com.longtailvideo.jwplayer.events.PauseEvent;
import com.longtailvideo.jwplayer.events.PlayEvent;
import com.longtailvideo.jwplayer.events.listeners.VideoPlayerEvents;

/**
 * Keeps the screen on while playing.
 */
public class KeepScreenOnHandler implements VideoPlayerEvents.OnPlayListener, VideoPlayerEvents.OnPauseListener,
        VideoPlayerEvents.OnCompleteListener, VideoPlayerEvents.OnErrorListener {

    private Window mWindow;

    /**
     * Listeners are added here, so every new instance registers again on the view;
     * WatchPlayActivity creates only one, guarded by its null check.
     */
    public KeepScreenOnHandler(JWPlayerView view, Window window) {
        view.addOnPlayListener(this);
        view.addOnPauseListener(this);
        view.addOnCompleteListener(this);
        view.addOnErrorListener(this);
        mWindow = window;
    }

    /**
     * The flag is added or cleared outright, so repeated events of the same kind leave the window
     * flags unchanged.
     */
    private void updateWakeLock(boolean keepScreenOn) {
        if (keepScreenOn) {
            mWindow.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            mWindow.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    @Override
    public void onError(ErrorEvent errorEvent) {
        updateWakeLock(false);
    }

    @Override
    public void onComplete(CompleteEvent completeEvent) {
        updateWakeLock(false);
    }

    @Override
    public void onPause(PauseEvent pauseEvent) {
        updateWakeLock(false);
    }

    @Override
    public void onPlay(PlayEvent playEvent) {
        updateWakeLock(true);
    }

}
