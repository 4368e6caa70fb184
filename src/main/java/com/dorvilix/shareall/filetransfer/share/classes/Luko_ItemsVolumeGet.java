package com.dorvilix.shareall.filetransfer.share.classes;

import android.content.Context;

import com.dorvilix.shareall.filetransfer.share.R;

public class Luko_ItemsVolumeGet {

    /**
     * Binary units, each step dividing by 1024; 5,242,880 bytes passes 5.0 to the MiB string, and
     * values under 1024 pass as a double.
     */
    public static String getHumanReadableSize(long pkgAppsSize, Context context) {
        if (pkgAppsSize < 1024) {
            return String.format(context.getString(R.string.app_size_b), (double) pkgAppsSize);
        }
        if (pkgAppsSize < Math.pow(1024, 2)) {
            return String.format(context.getString(R.string.app_size_kib), pkgAppsSize / 1024.0);
        }
        if (pkgAppsSize < Math.pow(1024, 3)) {
            return String.format(context.getString(R.string.app_size_mib), pkgAppsSize / Math.pow(1024, 2));
        }
        return String.format(context.getString(R.string.app_size_gib), pkgAppsSize / Math.pow(1024, 3));
    }

}
