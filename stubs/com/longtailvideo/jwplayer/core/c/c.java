/* Stand-in for the JW Player SDK, which is not served. */
package com.longtailvideo.jwplayer.core.c;

/** A failure of the update or download task. */
public class c {
    public final String b;

    public c(String message) {
        b = message;
    }
}
