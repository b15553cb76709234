/* Stand-in for the JW Player SDK, which is not served. */
package com.longtailvideo.jwplayer.configuration;

import com.longtailvideo.jwplayer.media.playlists.PlaylistItem;

import java.util.List;

public class PlayerConfig {
    private final List<PlaylistItem> mPlaylist;
    private final boolean mAutostart;

    private PlayerConfig(Builder builder) {
        mPlaylist = builder.mPlaylist;
        mAutostart = builder.mAutostart;
    }

    public List<PlaylistItem> getPlaylist() {
        return mPlaylist;
    }

    public boolean getAutostart() {
        return mAutostart;
    }

    public static class Builder {
        private List<PlaylistItem> mPlaylist;
        private boolean mAutostart;

        public Builder playlist(List<PlaylistItem> playlist) {
            mPlaylist = playlist;
            return this;
        }

        /** The stand-in loads nothing ahead, so preloading changes nothing. */
        public Builder preload(boolean preload) {
            return this;
        }

        public Builder autostart(boolean autostart) {
            mAutostart = autostart;
            return this;
        }

        /** A live stream never ends, so there is nothing to repeat. */
        public Builder repeat(boolean repeat) {
            return this;
        }

        /** The stand-in plays no sound. */
        public Builder mute(boolean mute) {
            return this;
        }

        public PlayerConfig build() {
            return new PlayerConfig(this);
        }
    }
}
