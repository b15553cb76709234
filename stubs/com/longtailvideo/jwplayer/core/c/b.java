/* Stand-in for the JW Player SDK, which is not served. */
package com.longtailvideo.jwplayer.core.c;

import android.content.Context;
import android.os.AsyncTask;

import java.io.File;

/** The update task: prepares the root folder, then asks for the download. */
public class b extends AsyncTask<Void, Void, Boolean> {
    public interface a {
        void a(byte state);
        void b(c error);
    }

    private final File mRoot;
    private final a mCallback;
    private byte mState;

    public b(Context context, String rootDir, String sdkVersion, a callback) {
        mRoot = new File(rootDir);
        mCallback = callback;
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        // 1 when a core is there and is downloaded again, 0 when there is none yet.
        mState = (byte) (new File(mRoot, "jw_core").isDirectory() ? 1 : 0);
        return mRoot.isDirectory() || mRoot.mkdirs();
    }

    @Override
    protected void onPostExecute(Boolean prepared) {
        if (prepared) {
            mCallback.a(mState);
        } else {
            mCallback.b(new c("Cannot create " + mRoot));
        }
    }
}
