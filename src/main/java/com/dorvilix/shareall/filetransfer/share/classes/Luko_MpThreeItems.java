/*
 * Formats a byte count for display by passing it, with the context, to
 * Luko_ItemsVolumeGet.getHumanReadableSize.
 */
package com.dorvilix.shareall.filetransfer.share.classes;

import android.content.Context;

public class Luko_MpThreeItems {

    /**
     * Same binary units as Luko_ItemsVolumeGet.
     */
    public static String getHumanReadableSize(Context context, long size) {
        return Luko_ItemsVolumeGet.getHumanReadableSize(size, context);
    }
}
