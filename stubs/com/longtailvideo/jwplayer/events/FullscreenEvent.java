/* Stand-in for the JW Player SDK, which is not served. */
package com.longtailvideo.jwplayer.events;

public class FullscreenEvent {
    private final boolean mFullscreen;

    public FullscreenEvent(boolean fullscreen) {
        mFullscreen = fullscreen;
    }

    public boolean getFullscreen() {
        return mFullscreen;
    }
}
