/* Stand-in for the JW Player SDK, which is not served. */
package com.longtailvideo.jwplayer.events;

public class PlayEvent {
}
