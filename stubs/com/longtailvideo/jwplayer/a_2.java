/* Stand-in for the JW Player SDK, which is not served. */
package com.longtailvideo.jwplayer;

public final class a_2 {
    /** Debug build of the player: d then loads the debug container. */
    public static boolean b = false;
    /** Release build of the player: with b clear, d loads the regular container. */
    public static boolean c = true;
}
