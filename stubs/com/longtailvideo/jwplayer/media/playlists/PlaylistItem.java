/* Stand-in for the JW Player SDK, which is not served. */
package com.longtailvideo.jwplayer.media.playlists;

import java.util.List;

public class PlaylistItem {
    private String mTitle;
    private List<MediaSource> mSources;

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    /** The stand-in shows no description. */
    public void setDescription(String description) {
    }

    public List<MediaSource> getSources() {
        return mSources;
    }

    public void setSources(List<MediaSource> sources) {
        mSources = sources;
    }
}
