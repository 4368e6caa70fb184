/*
 * Builds the picture-folder list from a single media-store query over external images, asking for
 * each picture's path and folder name sorted by date taken, newest first. While walking the rows
 * it keeps only the first row seen for each folder name, using a parallel list of names, so every
 * folder appears once with its most recent picture as folder_pic. A null cursor gives an empty
 * list.
 */
package com.dorvilix.shareall.filetransfer.share.images_handling;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import java.util.ArrayList;

/**
 * The image folders of the media store, newest picture first: one Luko_Model_Photo per folder with
 * its name and its newest picture as the cover.
 */
public class Luko_FoldersImages {

    public static boolean boolean_folder = false;

    public static ArrayList<Luko_Model_Photo> allimages_path(Context context) {
        ArrayList<Luko_Model_Photo> folders = new ArrayList<>();
        ArrayList<String> names = new ArrayList<>();

        String[] projection = {MediaStore.Images.Media.DATA, MediaStore.Images.Media.BUCKET_DISPLAY_NAME};
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                projection, null, null, MediaStore.Images.Media.DATE_TAKEN + " DESC");
        if (cursor == null) {
            return folders;
        }
        while (cursor.moveToNext()) {
            String folder = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME));
            // Example: newest-first rows A/x, B/y, A/z give two entries, A with cover x and B with
            // cover y; z is skipped because A is already in names.
            if (!names.contains(folder)) {
                names.add(folder);
                Luko_Model_Photo photo = new Luko_Model_Photo();
                photo.setFloder_name(folder);
                photo.setFolder_pic(cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA)));
                folders.add(photo);
            }
        }
        cursor.close();
        return folders;
    }
}
