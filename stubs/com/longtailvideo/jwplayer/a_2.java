/* Stand-in for the JW Player SDK, which is not served. */
package com.longtailvideo.jwplayer;

/** Build flags: d loads the debug container when b is set or c is clear. */
public final class a_2 {
    public static boolean b = false;
    public static boolean c = true;
}
