/*
 * Lists the pictures of one media-store folder, newest taken first. folderName is bound as a
 * selection argument, so only exact folder-name matches come back, and each row's path becomes a
 * Luko_Model_Photo carrying that folder name and marked unselected. A null cursor yields an empty
 * list. Two folders that share a display name are merged into one result.
 */
package com.dorvilix.shareall.filetransfer.share.images_handling;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import java.util.ArrayList;

/**
 * The images of one media-store folder, newest first, each unselected.
 */
public class Luko_GetFolderImages {

    public static ArrayList<Luko_Model_Photo> photo_folder_path(Context context, String folderName) {
        ArrayList<Luko_Model_Photo> images = new ArrayList<>();

        String[] projection = {MediaStore.Images.Media.DATA};
        String selection = MediaStore.Images.Media.BUCKET_DISPLAY_NAME + " = ?";
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                projection, selection, new String[]{folderName}, MediaStore.Images.Media.DATE_TAKEN + " DESC");
        if (cursor == null) {
            return images;
        }
        while (cursor.moveToNext()) {
            Luko_Model_Photo photo = new Luko_Model_Photo();
            photo.setFloder_name(folderName);
            photo.setImages_path(cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA)));
            photo.setIsImageSel(false);
            images.add(photo);
        }
        cursor.close();
        return images;
    }
}
