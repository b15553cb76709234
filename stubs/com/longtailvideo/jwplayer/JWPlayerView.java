/* Stand-in for the JW Player SDK, which is not served. */
package com.longtailvideo.jwplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.longtailvideo.jwplayer.configuration.PlayerConfig;
import com.longtailvideo.jwplayer.core.c.d;
import com.longtailvideo.jwplayer.core.x;
import com.longtailvideo.jwplayer.events.ErrorEvent;
import com.longtailvideo.jwplayer.events.FullscreenEvent;
import com.longtailvideo.jwplayer.events.PauseEvent;
import com.longtailvideo.jwplayer.events.PlayEvent;
import com.longtailvideo.jwplayer.events.listeners.VideoPlayerEvents;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The player view: shows its core's WebView and tells its listeners what the player does. */
public class JWPlayerView extends FrameLayout implements com.longtailvideo.jwplayer.core.a.d.d {
    private static final String VERSION = "1.0.0";

    private final x mCore;
    private final List<VideoPlayerEvents.OnFullscreenListener> mFullscreenListeners = new CopyOnWriteArrayList<>();
    private final List<VideoPlayerEvents.OnErrorListener> mErrorListeners = new CopyOnWriteArrayList<>();
    private final List<VideoPlayerEvents.OnPlayListener> mPlayListeners = new CopyOnWriteArrayList<>();
    private final List<VideoPlayerEvents.OnPauseListener> mPauseListeners = new CopyOnWriteArrayList<>();
    private PlayerConfig mConfig;
    private boolean mPlaying;
    private boolean mFullscreen;

    public JWPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mCore = new x(context);
        addView(mCore.b_3);
    }

    /** Keeps the config and, with autostart, plays. The first setup has the core loaded. */
    public void setup(PlayerConfig config) {
        if (mConfig == null) {
            d.a(getContext(), VERSION).a(mCore, this, null, null);
        }
        mConfig = config;
        // Play listeners are called at once, inside setup, when autostart is on; the JW Player SDK
        // reports onPlay only once playback actually starts.
        if (config.getAutostart()) {
            mPlaying = true;
            for (VideoPlayerEvents.OnPlayListener listener : mPlayListeners) {
                listener.onPlay(new PlayEvent());
            }
        }
    }

    public PlayerConfig getConfig() {
        return mConfig;
    }

    /** The stand-in plays no sound. */
    public void setMute(boolean mute) {
    }

    public void addOnFullscreenListener(VideoPlayerEvents.OnFullscreenListener listener) {
        mFullscreenListeners.add(listener);
    }

    public void addOnErrorListener(VideoPlayerEvents.OnErrorListener listener) {
        mErrorListeners.add(listener);
    }

    public void addOnPlayListener(VideoPlayerEvents.OnPlayListener listener) {
        mPlayListeners.add(listener);
    }

    public void addOnPauseListener(VideoPlayerEvents.OnPauseListener listener) {
        mPauseListeners.add(listener);
    }

    /** A live stream never completes, so these listeners are never called. */
    public void addOnCompleteListener(VideoPlayerEvents.OnCompleteListener listener) {
    }

    public void onResume() {
        mCore.b_3.onResume();
    }

    public void onPause() {
        mCore.b_3.onPause();
        if (mPlaying) {
            mPlaying = false;
            for (VideoPlayerEvents.OnPauseListener listener : mPauseListeners) {
                listener.onPause(new PauseEvent());
            }
        }
    }

    public void onDestroy() {
        if (mConfig != null) {
            d.a(getContext(), VERSION).b(mCore, this, null, null);
        }
        mCore.b_3.destroy();
    }

    /**
     * Only the flag and the fullscreen listeners change here, and allowRotation is ignored; the JW
     * Player SDK's setFullscreen also resizes the player and uses that flag for rotation.
     */
    public void setFullscreen(boolean state, boolean allowRotation) {
        if (state != mFullscreen) {
            mFullscreen = state;
            for (VideoPlayerEvents.OnFullscreenListener listener : mFullscreenListeners) {
                listener.onFullscreen(new FullscreenEvent(state));
            }
        }
    }

    public boolean getFullscreen() {
        return mFullscreen;
    }

    /** A failure of the core reaches the error listeners. */
    @Override
    public void a(String message) {
        mPlaying = false;
        for (VideoPlayerEvents.OnErrorListener listener : mErrorListeners) {
            listener.onError(new ErrorEvent(message));
        }
    }
}
