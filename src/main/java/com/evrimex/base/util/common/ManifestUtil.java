/*
 * Reads a string from this package's manifest meta-data through the PackageManager; a missing
 * package, missing meta-data or missing key all come back as null, never as an exception.
 */
package com.evrimex.base.util.common;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public final class ManifestUtil {

    // meta-data with the ad config server's base URL
    private static final String DOMAIN_KEY = "ZY_DOMAIN";

    private ManifestUtil() {
    }

    /**
     * @return the config server's base URL from the manifest, or null when it is not set
     */
    public static String getDomain(Context context) {
        try {
            // GET_META_DATA is needed; without it ApplicationInfo.metaData is not filled in.
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // metaData is null when the application has no meta-data at all; a missing key alone
            // makes getString return null.
            return info.metaData == null ? null : info.metaData.getString(DOMAIN_KEY);
        } catch (PackageManager.NameNotFoundException e) {
            ZyLog.showException("ManifestUtil#getDomain", e);
            return null;
        }
    }
}
