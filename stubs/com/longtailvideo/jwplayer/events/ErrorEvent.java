/* Stand-in for the JW Player SDK, which is not served. */
package com.longtailvideo.jwplayer.events;

public class ErrorEvent {
    private final String mMessage;

    public ErrorEvent(String message) {
        mMessage = message;
    }

    public String getMessage() {
        return mMessage;
    }
}
