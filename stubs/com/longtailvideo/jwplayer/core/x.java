/* Stand-in for the JW Player SDK, which is not served. */
package com.longtailvideo.jwplayer.core;

import android.content.Context;
import android.os.Build;
import android.webkit.WebView;

import org.json.JSONObject;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

/** The player core: the WebView that runs the player page, and what d builds that page with. */
public class x {
    public final Context a_3;
    public final WebView b_3;
    public final com.longtailvideo.jwplayer.core.d.c n_2;
    public final KeyMaterial p = new KeyMaterial();
    public final AnalyticsValues i_2;

    public x(Context context) {
        a_3 = context;
        n_2 = new com.longtailvideo.jwplayer.core.d.c();
        b_3 = new WebView(context);
        b_3.getSettings().setJavaScriptEnabled(true);
        b_3.setWebViewClient(n_2);
        i_2 = new AnalyticsValues(context);
    }

    /** The listener is told when the page has finished loading. */
    public void a(com.longtailvideo.jwplayer.core.d.c.a listener) {
        n_2.mListener = listener;
    }

    public void b(com.longtailvideo.jwplayer.core.d.c.a listener) {
        if (n_2.mListener == listener) {
            n_2.mListener = null;
        }
    }

    /** Random key material of this core: a() the salt, b() the AES key. */
    public static class KeyMaterial {
        private final byte[] mSalt = new byte[8];
        private final byte[] mKey = new byte[16];

        KeyMaterial() {
            SecureRandom random = new SecureRandom();
            random.nextBytes(mSalt);
            random.nextBytes(mKey);
        }

        public byte[] a() {
            return mSalt;
        }

        public byte[] b() {
            return mKey;
        }
    }

    /** The values the page's analytics are given. */
    public static class AnalyticsValues {
        private final String mAppId;

        AnalyticsValues(Context context) {
            mAppId = context.getPackageName();
        }

        public JSONObject toJson() {
            Map<String, Object> values = new HashMap<>();
            values.put("appId", mAppId);
            values.put("androidVersion", Build.VERSION.SDK_INT);
            return new JSONObject(values);
        }
    }
}
