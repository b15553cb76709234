/* Stand-in for the JW Player SDK, which is not served. */
package com.longtailvideo.jwplayer.events.listeners;

import com.longtailvideo.jwplayer.events.BufferEvent;
import com.longtailvideo.jwplayer.events.CompleteEvent;
import com.longtailvideo.jwplayer.events.ErrorEvent;
import com.longtailvideo.jwplayer.events.FullscreenEvent;
import com.longtailvideo.jwplayer.events.PauseEvent;
import com.longtailvideo.jwplayer.events.PlayEvent;

public interface VideoPlayerEvents {
    interface OnBufferListener {
        void onBuffer(BufferEvent bufferEvent);
    }

    interface OnCompleteListener {
        void onComplete(CompleteEvent completeEvent);
    }

    interface OnErrorListener {
        void onError(ErrorEvent errorEvent);
    }

    interface OnFullscreenListener {
        void onFullscreen(FullscreenEvent fullscreenEvent);
    }

    interface OnPauseListener {
        void onPause(PauseEvent pauseEvent);
    }

    interface OnPlayListener {
        void onPlay(PlayEvent playEvent);
    }
}
