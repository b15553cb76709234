/* Stand-in for the JW Player SDK, which is not served. */
package com.longtailvideo.jwplayer.core.c;

import android.content.Context;
import android.os.AsyncTask;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;

/**
 * The download task: fetches the manifest, one file name a line, and each file it lists from beside
 * it into the content folder, .css files under css/.
 */
public class a extends AsyncTask<Void, Void, Object> {
    public interface a_2 {
        void a(List<String> files, byte state);
        void a(c error);
    }

    private final String mManifestUrl;
    private final File mContentDir;
    private final a_2 mCallback;
    private final byte mState;

    public a(Context context, String manifestUrl, String contentDir, a_2 callback, byte state) {
        mManifestUrl = manifestUrl;
        mContentDir = new File(contentDir);
        mCallback = callback;
        mState = state;
    }

    @Override
    protected Object doInBackground(Void... params) {
        try {
            URL manifest = new URL(mManifestUrl);
            List<String> files = new ArrayList<>();
            for (String line : read(manifest).split("\n")) {
                if (!line.trim().isEmpty()) {
                    files.add(line.trim());
                }
            }
            for (String file : files) {
                String path = file.endsWith(".css") ? "css/" + file : file;
                File target = new File(mContentDir, path);
                target.getParentFile().mkdirs();
                try (InputStream in = new URL(manifest, path).openStream()) {
                    Files.copy(in, target.toPath(), StandardCopyOption.REPLACE_EXISTING);
                }
            }
            return files;
        } catch (IOException e) {
            return new c("Download of the player core failed: " + e);
        }
    }

    private static String read(URL url) throws IOException {
        try (InputStream in = url.openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onPostExecute(Object result) {
        if (result instanceof c) {
            mCallback.a((c) result);
        } else {
            mCallback.a((List<String>) result, mState);
        }
    }
}
