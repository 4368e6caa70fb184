/*
 * Turns a byte count into text using 1024-based steps and the size format strings held in
 * resources.
 */
package com.dorvilix.shareall.filetransfer.share.classes;

import android.content.Context;

import com.dorvilix.shareall.filetransfer.share.R;

public class Luko_ItemsVolumeGet {

    /**
     * For example, 5,242,880 is at least 1024² but below 1024³, so it is divided by 1024² and
     * gives 5.0 for the MiB format; negative sizes use the bytes format.
     */
    public static String getHumanReadableSize(long size, Context context) {
        if (size < 1024) {
            return String.format(context.getString(R.string.app_size_b), (double) size);
        }
        if (size < Math.pow(1024, 2)) {
            return String.format(context.getString(R.string.app_size_kib), size / 1024.0);
        }
        if (size < Math.pow(1024, 3)) {
            return String.format(context.getString(R.string.app_size_mib), size / Math.pow(1024, 2));
        }
        return String.format(context.getString(R.string.app_size_gib), size / Math.pow(1024, 3));
    }

}
