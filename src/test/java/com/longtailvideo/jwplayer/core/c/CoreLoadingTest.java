/*
 * Checks under Robolectric what a finished download of the player core is expected to do. The
 * view's core gets a page built from the downloaded files, and the other core's listeners hear of
 * the load. After the other core is unregistered, a second download leaves it alone.
 */
package com.longtailvideo.jwplayer.core.c;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.webkit.WebView;

import com.longtailvideo.jwplayer.JWPlayerView;
import com.longtailvideo.jwplayer.configuration.PlayerConfig;
import com.longtailvideo.jwplayer.core.x;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import galvitor.app.TestSupport;

@RunWith(RobolectricTestRunner.class)
public class CoreLoadingTest {
    private final Context mContext = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        // Clears d's static instance through TestSupport, so cores registered by earlier tests get
        // no pages here.
        TestSupport.resetPlayerCore();
    }

    private static void write(File file, String text) throws Exception {
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
    }

    @Test
    public void downloadedFilesBuildThePageOfEachRegisteredPlayer() throws Exception {
        JWPlayerView view = new JWPlayerView(mContext, null);
        // The first setup registers the view's own core with d; autostart stays off, so no play
        // event fires.
        view.setup(new PlayerConfig.Builder().playlist(new ArrayList<>()).build());
        WebView web = (WebView) view.getChildAt(0);
        // Built on the same context as the view's core, so its AnalyticsValues, holding only the
        // package name and SDK level, give the same JSON as the view's page carries.
        x other = new x(mContext);
        List<Byte> states = new ArrayList<>();
        boolean[] finished = {false};
        d.a loadListener = new d.a() {
            @Override
            public void a(byte state) {
                states.add(state);
            }

            @Override
            public void a(c error) {
            }
        };
        d.b updateListener = () -> finished[0] = true;
        d core = d.a(mContext, "1.0.0");
        core.a(other, null, updateListener, loadListener);

        File dir = new File(mContext.getFilesDir(), "jwplayer/jw_core");
        write(new File(dir, "jwplayer_container.html"), "<html><head></head><body></body></html>");
        write(new File(dir, "jwplayer.js"), "var core;");
        write(new File(dir, "css/player.css"), "body {}");
        write(new File(dir, "extra.js"), "var extra;");
        List<String> files = Arrays.asList("jwplayer_container.html", "jwplayer.js", "player.css", "extra.js");
        core.a(files, (byte) 1);

        ShadowWebView.LoadDataWithBaseURL load = shadowOf(web).getLastLoadDataWithBaseURL();
        // The client in x collapses the leading slashes of a request path to one, so under this
        // base each file is found by its absolute path.
        assertEquals("https://intercept.jw/" + dir.getAbsolutePath() + "/", load.baseUrl);
        // No licence key is declared, so none is given; the analytics values are the core's own.
        assertEquals("<html><head><script type=\"text/javascript\" src=\"jwplayer.js\"></script>"
                + "<link rel=\"stylesheet\" type=\"text/css\" href=\"css/player.css\" />"
                + "<script>jwplayer.key='null';</script><script>analyticsValues=" + other.i_2.toJson() + ";</script>"
                + "<script type=\"text/javascript\" src=\"jw_pings.js\"></script>"
                + "<style> .force-controls-off {display: none !important;} </style></head><body></body></html>",
                load.data);
        assertEquals(Arrays.asList((byte) 1), states);

        // Finishing the other core's page must reach the update listener.
        shadowOf(other.b_3).getWebViewClient().onPageFinished(other.b_3, load.baseUrl);
        assertTrue(finished[0]);

        // Once unregistered, the other core's WebView gets no new page and its load listener no
        // new state.
        core.b(other, null, updateListener, loadListener);
        ShadowWebView.LoadDataWithBaseURL before = shadowOf(other.b_3).getLastLoadDataWithBaseURL();
        core.a(files, (byte) 1);
        assertSame(before, shadowOf(other.b_3).getLastLoadDataWithBaseURL());
        assertEquals(1, states.size());
    }
}
