/*
 * Application class that configures Fresco once at startup with progressive JPEG decoding, resize
 * and rotate for network images, and downsampling. It wraps the base context for Iconics and keeps
 * a process-wide name-to-object map that callers read and write through getArg and setArg.
 */
package galvitor.app;

import android.app.Application;
import android.content.Context;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.decoder.SimpleProgressiveJpegConfig;
import com.mikepenz.iconics.context.IconicsContextWrapper;

import java.util.HashMap;

public class GalviTorApplication extends Application {
    /**
     * Values live only as long as the process; nothing saves them.
     */
    HashMap<String, Object> mMap = new HashMap<String, Object>();

    @Override
    public void onCreate() {
        super.onCreate();
        Fresco.initialize(this,
                ImagePipelineConfig.newBuilder(this)
                        .setProgressiveJpegConfig(new SimpleProgressiveJpegConfig())
                        .setResizeAndRotateEnabledForNetwork(true)
                        .setDownsampleEnabled(true)
                        .build());
    }

    /**
     * Returns null both for a name that is absent and for a name stored with a null value.
     */
    public Object getArg(String name) {
        if (mMap.containsKey(name)) {
            return mMap.get(name);
        }
        return null;
    }

    public void setArg(String name, Object val) {
        // An existing entry is replaced, so each name holds one value.
        if (mMap.containsKey(name)) {
            mMap.remove(name);
        }
        mMap.put(name, val);
    }

    @Override
    protected void attachBaseContext(Context base) {
        // The wrap happens before super, so the context attached to the application is the
        // Iconics-wrapped one.
        super.attachBaseContext(IconicsContextWrapper.wrap(base));
    }
}
