/* Stand-in for the JW Player SDK, which is not served. */
package com.longtailvideo.jwplayer.core.a.d;

/** Receives the message of a failure while loading the player core. */
public interface d {
    void a(String message);
}
