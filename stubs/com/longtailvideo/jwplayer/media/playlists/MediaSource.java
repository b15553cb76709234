/* Stand-in for the JW Player SDK, which is not served. */
package com.longtailvideo.jwplayer.media.playlists;

public class MediaSource {
    private final String mFile;

    public MediaSource(String file) {
        mFile = file;
    }

    public String getFile() {
        return mFile;
    }
}
