/*
 * Builds the list of apps that can be launched and that were installed under /data/app, skipping
 * one package name written into the code. Each Luko_AppList carries the app's label, icon, package
 * name, APK file size, a false selected flag and the APK path. GetInstalledAppList stores its
 * context in appContext, and getHumanReadableSize needs that context for the size it writes to the
 * log.
 */
package com.dorvilix.shareall.filetransfer.share.classes;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.util.Log;

import com.dorvilix.shareall.filetransfer.share.R;
import com.dorvilix.shareall.filetransfer.share.model.Luko_AppList;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class Luko_InstallApkz {

    static Context appContext;

    public static ArrayList<Luko_AppList> GetInstalledAppList(Context context) {

        appContext = context;
        ArrayList<Luko_AppList> res = new ArrayList<>();
        // queryIntentActivities returns one entry per launcher activity, so an app with several
        // launcher activities is added once for each of them.
        final Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
        mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        List<ResolveInfo> pkgAppsList = context.getPackageManager().queryIntentActivities(mainIntent, 0);

        for (ResolveInfo info : pkgAppsList) {
            Drawable icon = context.getPackageManager().getApplicationIcon(info.activityInfo.applicationInfo);
            String strAppPath = info.activityInfo.applicationInfo.publicSourceDir;
            String strPackageName = info.activityInfo.applicationInfo.packageName.toString();
            String title = "???";
            if (info != null) {
                title = (String) context.getPackageManager().getApplicationLabel(info.activityInfo.applicationInfo);
            }

            File f = new File(info.activityInfo.applicationInfo.publicSourceDir);
            // File.length returns 0 when the file is missing or cannot be read, so such an app is
            // listed with size 0.
            long pkgAppsSize = f.length();
            Log.i("iamin", " app name  = " + title + " size  = " + getHumanReadableSize(pkgAppsSize));
            // only apps installed under /data/app are listed
            if (strAppPath.startsWith("/data/app/")) {
                try {
                    Log.i("iamin", "Package : " + strPackageName);
                    // A package whose name matches this string is left out of the result.
                    if (!strPackageName.equals("com.google.android.gms")) {
                        res.add(new Luko_AppList(title, icon, strPackageName, pkgAppsSize, false, strAppPath));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return res;
    }

    /**
     * Reads appContext, so it only works after GetInstalledAppList has run; for example, 1536
     * bytes is below 1024², is divided by 1024 and gives 1.5, which goes to the KiB format.
     */
    private static String getHumanReadableSize(long pkgAppsSize) {
        if (pkgAppsSize < 1024) {
            return String.format(appContext.getString(R.string.app_size_b), (double) pkgAppsSize);
        }
        if (pkgAppsSize < Math.pow(1024, 2)) {
            return String.format(appContext.getString(R.string.app_size_kib), pkgAppsSize / 1024.0);
        }
        if (pkgAppsSize < Math.pow(1024, 3)) {
            return String.format(appContext.getString(R.string.app_size_mib), pkgAppsSize / Math.pow(1024, 2));
        }
        return String.format(appContext.getString(R.string.app_size_gib), pkgAppsSize / Math.pow(1024, 3));
    }
}
