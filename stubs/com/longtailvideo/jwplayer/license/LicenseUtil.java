/* Stand-in for the JW Player SDK, which is not served. */
package com.longtailvideo.jwplayer.license;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

public final class LicenseUtil {
    /** The key that the app's manifest declares in its meta-data, or null when it declares none. */
    public static String getLicenseKey(Context context) {
        try {
            Bundle metaData = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            return metaData == null ? null : metaData.getString("JW_LICENSE_KEY");
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
