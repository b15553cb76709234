/* Stand-in for the JW Player SDK, which is not served. */
package com.longtailvideo.jwplayer.core.d;

import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * The core's WebViewClient: serves the page the local files it was handed, and tells its listener
 * when the page has finished loading.
 */
public class c extends WebViewClient {
    public interface a {
        void a(WebView view);
    }

    private final Set<String> mFiles = new CopyOnWriteArraySet<>();
    public a mListener;

    /** Lets the page load this local file. */
    public void a(String path) {
        mFiles.add(path);
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        // The page's base is https://intercept.jw/ followed by the local folder.
        String path = request.getUrl().getPath().replaceFirst("^/+", "/");
        if (!mFiles.contains(path)) {
            return null;
        }
        try {
            return new WebResourceResponse(path.endsWith(".css") ? "text/css" : "text/javascript", "UTF-8",
                    new FileInputStream(path));
        } catch (FileNotFoundException e) {
            return null;
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        if (mListener != null) {
            mListener.a(view);
        }
    }
}
