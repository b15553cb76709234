/*
 * Keeps one shared instance that tracks registered players and their listeners in weak-reference
 * lists and loads a page into each player's WebView. The first registration starts mUpdateTask.
 * Its callback a(byte) starts mDownloadTask against a manifest URL built from the SDK version.
 * When the file list arrives in a(List, byte), a container HTML file is read from each live
 * player's files directory, script, stylesheet, key and analytics tags are inserted before
 * </head>, and the page is loaded into that player's WebView. The load, update and both error
 * callbacks each notify their listeners and clear mUpdateTask.
 */
package com.longtailvideo.jwplayer.core.c;

import android.content.Context;
import android.os.Build;
import android.util.Base64;
import android.webkit.WebView;

import com.longtailvideo.jwplayer.a_2;
import com.longtailvideo.jwplayer.core.x;
import com.longtailvideo.jwplayer.g.f;
import com.longtailvideo.jwplayer.license.LicenseUtil;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Coordinates loading of the player core files for the registered players.
 */
public final class d implements com.longtailvideo.jwplayer.core.c.a.a_2, com.longtailvideo.jwplayer.core.c.b.a,
        com.longtailvideo.jwplayer.core.d.c.a {

    /**
     * Created lazily by a(Context, String), so later calls keep the SDK version passed on the
     * first call.
     */
    private static d sInstance;
    private final Context mContext;
    private final String mSdkVersion;
    /**
     * The jw_core folder under this root is passed to mDownloadTask as its content directory.
     */
    private final String mRootDir;

    /**
     * Weak references let registration not keep players or listeners alive; entries whose referent
     * was collected are skipped when notifying.
     */
    private final List<WeakReference<b>> mUpdateListeners;
    private final List<WeakReference<x>> mPlayers;
    private final List<WeakReference<com.longtailvideo.jwplayer.core.a.d.d>> mEventListeners;
    private final List<WeakReference<a>> mLoadListeners;

    private com.longtailvideo.jwplayer.core.c.b mUpdateTask;
    private com.longtailvideo.jwplayer.core.c.a mDownloadTask;

    /**
     * a(byte) gets the state handed to a(List, byte) after pages load; a(c) gets the error from
     * either error callback.
     */
    public interface a {
        void a(byte state);
        void a(c error);
    }

    /**
     * Told only from a(WebView).
     */
    public interface b {
        void onUpdateFinished();
    }

    /**
     * Synchronized so concurrent first calls still create one instance; the application context is
     * stored so no activity is kept by the singleton.
     */
    public synchronized static d a(Context context, String sdkVersion) {
        if (sInstance == null) {
            sInstance = new d(context.getApplicationContext(), sdkVersion);
        }
        return sInstance;
    }

    private d(Context context, String sdkVersion) {
        mContext = context;
        mSdkVersion = sdkVersion;

        mUpdateListeners = new CopyOnWriteArrayList<>();
        mPlayers = new ArrayList<>();
        mEventListeners = new ArrayList<>();
        mLoadListeners = new ArrayList<>();

        // For example, a files dir of /data/files gives /data/files/jwplayer.
        mRootDir = mContext.getFilesDir() + "/jwplayer";
    }

    /**
     * Registers a player and its listeners. The b task is started only when no load is already
     * running, so a player added during a load gets that load's result. mUpdateTask is cleared on every
     * finish or failure, which lets the next registration start a new load.
     */
    public void a(x player, com.longtailvideo.jwplayer.core.a.d.d eventListener, b updateListener, a loadListener) {
        player.a(this);

        mPlayers.add(new WeakReference<x>(player));
        mEventListeners.add(new WeakReference<com.longtailvideo.jwplayer.core.a.d.d>(eventListener));
        mUpdateListeners.add(new WeakReference<>(updateListener));
        mLoadListeners.add(new WeakReference<>(loadListener));

        if (mUpdateTask == null) {
            mUpdateTask = new com.longtailvideo.jwplayer.core.c.b(mContext, mRootDir, mSdkVersion, this);
            mUpdateTask.execute();
        }
    }

    /**
     * Each loop keeps the last reference whose referent is the same object; when none matches,
     * remove(null) leaves the list unchanged. A running mUpdateTask is not stopped.
     */
    public void b(x player, com.longtailvideo.jwplayer.core.a.d.d eventListener, b updateListener, a loadListener) {
        player.b(this);

        WeakReference<x> refPlayer = null;
        for (WeakReference<x> ref: mPlayers) {
            if (ref.get() == player) {
                refPlayer = ref;
            }
        }
        mPlayers.remove(refPlayer);

        WeakReference<com.longtailvideo.jwplayer.core.a.d.d> refEvent = null;
        for (WeakReference<com.longtailvideo.jwplayer.core.a.d.d> ref: mEventListeners) {
            if (ref.get() == eventListener) {
                refEvent = ref;
            }
        }
        mEventListeners.remove(refEvent);

        WeakReference<b> refUpdate = null;
        for (WeakReference<b> ref: mUpdateListeners) {
            if (ref.get() == updateListener) {
                refUpdate = ref;
            }
        }
        mUpdateListeners.remove(refUpdate);

        WeakReference<a> refLoad = null;
        for (WeakReference<a> ref: mLoadListeners) {
            if (ref.get() == loadListener) {
                refLoad = ref;
            }
        }
        mLoadListeners.remove(refLoad);
    }

    @Override
    public void a(byte state) {
        // The SDK version replaces the placeholder in the manifest URL.
        String manifestUrl = "https://ssl.p.jwpcdn.com/android/#SDK_VERSION#/manifest".replace("#SDK_VERSION#", mSdkVersion);
        String contentDir = mRootDir + "/jw_core";
        // The state from mUpdateTask's callback is handed on to mDownloadTask.
        mDownloadTask = new com.longtailvideo.jwplayer.core.c.a(mContext, manifestUrl, contentDir, this, state);
        mDownloadTask.execute();
    }

    @Override
    public void a(List<String> files, byte state) {
        // Players whose reference was cleared are skipped.
        for (WeakReference<x> ref: mPlayers) {
            x player = ref.get();
            if (player != null) {
                String contentDir = player.a_3.getFilesDir().getAbsolutePath() + "/jwplayer/jw_core";
                // The absolute content path follows the fixed host, so relative src and href
                // values resolve inside it; for example, contentDir /data/files/jwplayer/jw_core
                // gives a base ending in /data/files/jwplayer/jw_core/.
                final String baseUrl = "https://intercept.jw/" + contentDir + "/";
                String licenseKey = LicenseUtil.getLicenseKey(player.a_3);
                int version = Build.VERSION.SDK_INT;
                // The debug container is used on KitKat (API 19) or later when a_2.b is true or
                // a_2.c is false; otherwise the plain container is used.
                String page = version >= Build.VERSION_CODES.KITKAT && (a_2.b || !a_2.c) ?
                        f.a(new File(contentDir + "/jwplayer_container_debug.html")) :
                            f.a(new File(contentDir + "/jwplayer_container.html"));
                // Only names on this list get script tags; other non-CSS files get no tag but are
                // still passed to n_2.a below.
                List<String> corePatchFiles = new ArrayList<>();
                corePatchFiles.add("mobile_workarounds.js");
                corePatchFiles.add("jwplayer.js");
                corePatchFiles.add("jwplayer.compatibility.js");
                corePatchFiles.add("controlbar.js");
                corePatchFiles.add("html5_provider_mobile.js");
                corePatchFiles.add("native-intersection-observer.js");
                corePatchFiles.add("native-playlistItem-callback.js");
                // Each replace inserts just before </head>, so this inlined polyfill comes ahead
                // of every tag added later.
                if (version < Build.VERSION_CODES.LOLLIPOP) {
                    // Android 4.x support
                    String polyfill = f.a(new File(contentDir + "/polyfills.parseFromString.js"));
                    page = page.replace("</head>", "<script>" + polyfill + "</script></head>");
                }
                // Tags follow the order of files, since each new one lands directly before
                // </head>.
                for (String file: files) {
                    if (corePatchFiles.contains(file)) {
                        page = page.replace("</head>",
                                "<script type=\"text/javascript\" src=\"" + file + "\"></script></head>");
                    } else if (file.endsWith(".css")) {
                        page = page.replace("</head>",
                                "<link rel=\"stylesheet\" type=\"text/css\" href=\"css/" + file + "\" /></head>");
                    }
                    // For example, style.css maps to contentDir/css/style.css and jwplayer.js maps
                    // to contentDir/jwplayer.js.
                    player.n_2.a(contentDir + "/" + (file.endsWith(".css") ? "css/" + file : file));
                }
                // Key bytes come from the licence key combined with two values from player.p;
                // Base64 NO_WRAP keeps the result on one line inside the quoted JS string.
                byte[] keyBytes = com.longtailvideo.jwplayer.g.a.a.a(
                        com.longtailvideo.jwplayer.g.a.a.b(licenseKey, player.p.a()), player.p.b());
                String encodedKey = null;
                if (keyBytes != null) {
                    encodedKey = Base64.encodeToString(keyBytes, Base64.NO_WRAP);
                }
                page = page.replace("</head>",
                        "<script>jwplayer.key='" + encodedKey + "';</script></head>");
                // The analytics JSON is inlined as a JavaScript object literal.
                page = page.replace("</head>",
                        "<script>analyticsValues=" + player.i_2.toJson().toString() + ";</script></head>");
                page = page.replace("</head>",
                        "<script type=\"text/javascript\" src=\"jw_pings.js\"></script></head>");
                page = page.replace("</head>",
                        "<style> .force-controls-off {display: none !important;} </style></head>");
                // about:blank is given as the history URL for this load.
                player.b_3.loadDataWithBaseURL(baseUrl, page, "text/html", "UTF-8", "about:blank");
            }
        }

        // Load listeners run only after every live player has been given its page, and all receive
        // the same state.
        for (WeakReference<a> ref: mLoadListeners) {
            a listener = ref.get();
            if (listener != null) {
                listener.a(state);
            }
        }

        // Clearing mUpdateTask lets the next registration start a fresh load.
        mUpdateTask = null;
    }

    @Override
    public void a(c error) {
        // Event listeners get only error.b; load listeners then get the whole error object.
        for (WeakReference<com.longtailvideo.jwplayer.core.a.d.d> refEvent: mEventListeners) {
            com.longtailvideo.jwplayer.core.a.d.d listener = refEvent.get();
            if (listener != null) {
                listener.a(error.b);
            }
        }
        notifyLoadListeners(error);
        mUpdateTask = null;
    }

    /**
     * Notifies only update listeners, not event or load listeners.
     */
    @Override
    public void a(WebView view) {
        for (WeakReference<b> ref: mUpdateListeners) {
            b listener = ref.get();
            if (listener != null) {
                listener.onUpdateFinished();
            }
        }

        mUpdateTask = null;
    }

    /**
     * Same handling as a(c): event listeners, then load listeners, then mUpdateTask is cleared.
     */
    @Override
    public void b(c error) {
        for (WeakReference<com.longtailvideo.jwplayer.core.a.d.d> refEvent: mEventListeners) {
            com.longtailvideo.jwplayer.core.a.d.d listener = refEvent.get();
            if (listener != null) {
                listener.a(error.b);
            }
        }
        notifyLoadListeners(error);
        mUpdateTask = null;
    }

    /**
     * Shared by both error callbacks.
     */
    private void notifyLoadListeners(c error) {
        for (WeakReference<a> ref: mLoadListeners) {
            a listener = ref.get();
            if (listener != null) {
                listener.a(error);
            }
        }
    }

}
