/*
 * Reads the camera photos from the media store, newest taken first, and returns one unselected
 * Luko_CamModel per photo. At the same time it refills two static lists with those photos' paths
 * and formatted days. All three lists are appended in the same step, so after a call index i in
 * each names the same photo. Both static lists are cleared first, so a null cursor leaves them
 * empty and returns an empty list.
 */
package com.dorvilix.shareall.filetransfer.share.images_handling;

import android.content.Context;
import android.database.Cursor;
import android.os.Environment;
import android.provider.MediaStore;

import com.dorvilix.shareall.filetransfer.share.searchfiles.Luko_LoadAllGetData;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * Photos of the camera folder (Luko_LoadAllGetData.CameraFolder under DCIM), newest first.
 * arrayList_images and arrayList_date run in parallel: a photo's path and the day it was taken.
 */
public class Luko_GetCamPhoto {

    public static ArrayList<String> arrayList_images = new ArrayList<>();
    public static ArrayList<String> arrayList_date = new ArrayList<>();
    public static boolean camera_boolean_folder = false;

    public static ArrayList<Luko_CamModel> fn_imagespath(Context context) {
        ArrayList<Luko_CamModel> cam_list = new ArrayList<>();
        arrayList_images.clear();
        arrayList_date.clear();

        String[] projection = {MediaStore.Images.Media.DATA, MediaStore.Images.Media.DATE_TAKEN};
        // The folder-name match alone also returns folders of that name outside DCIM; the
        // parent-path test in the loop drops those rows.
        String selection = MediaStore.Images.Media.BUCKET_DISPLAY_NAME + " = ?";
        String[] selectionArgs = {Luko_LoadAllGetData.CameraFolder};
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                projection, selection, selectionArgs, MediaStore.Images.Media.DATE_TAKEN + " DESC");
        if (cursor == null) {
            return cam_list;
        }
        // One formatter serves every row. DATE_TAKEN is in milliseconds, the unit Date expects,
        // and the printed day follows the default locale and time zone.
        SimpleDateFormat dayFormat = new SimpleDateFormat("dd MMM yyyy", Locale.getDefault());
        while (cursor.moveToNext()) {
            String path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
            // Only photos lying in the camera folder itself under DCIM.
            if (!new File(path).getParent().endsWith(File.separator + Environment.DIRECTORY_DCIM + File.separator + Luko_LoadAllGetData.CameraFolder)) {
                continue;
            }
            long taken = cursor.getLong(cursor.getColumnIndex(MediaStore.Images.Media.DATE_TAKEN));
            arrayList_images.add(path);
            arrayList_date.add(dayFormat.format(new Date(taken)));
            cam_list.add(new Luko_CamModel(path, false));
        }
        cursor.close();
        return cam_list;
    }
}
