/*
 * Builds lists of video entries from external storage by matching file names against the
 * extensions .mp4, .mkv, .3gp and .webm, lowercased with the default locale. getVideosFolders
 * scans the storage root's immediate subfolders and records one entry per folder holding a video,
 * with a count from getFile. getVideosFiles lists the videos directly inside a given folder path,
 * recording each file's name, byte length and absolute path. Both methods return an empty list
 * when the directory cannot be listed, because listFiles returns null.
 */
package com.dorvilix.shareall.filetransfer.share.classes;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import com.dorvilix.shareall.filetransfer.share.R;
import com.dorvilix.shareall.filetransfer.share.model.Luko_VideoItems;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;

public class Luko_MpFourItemsGet
{

    public static boolean isSendingAgain = false;

    public static ArrayList<Luko_VideoItems> getVideosFolders(Context applicationContext)
    {

        File root = new File(Environment.getExternalStorageDirectory().toString());

        ArrayList<Luko_VideoItems> arrayList_video = new ArrayList<>();

            File[] list = root.listFiles();

            // The null check sits in the loop condition, so an unreadable root skips the loop and
            // the method returns the empty list.
            for (int i = 0; list != null && i < list.length; i++)
            {
                File root_sub = new File(root, list[i].getName());
                // A plain file gives a null listing here, so only directories reach the inner
                // loop.
                File[] list_sub = root_sub.listFiles();

                if (list_sub != null)
                {
                    for (int k = 0;k <list_sub.length; k++)
                        {

                            Luko_VideoItems videoItems = new Luko_VideoItems();
                            // The first matching child is enough to mark the folder; the break
                            // below stops the inner loop, so each folder is added at most once.
                            if (list_sub[k].getName().toLowerCase(Locale.getDefault()).endsWith(".mp4")
                                    || list_sub[k].getName().toLowerCase(Locale.getDefault()).endsWith(".mkv")
                                    || list_sub[k].getName().toLowerCase(Locale.getDefault()).endsWith(".3gp")
                                    || list_sub[k].getName().toLowerCase(Locale.getDefault()).endsWith(".webm"))
                            {

                                Log.i("iamin", " folder  = " + list[i].getName() + " items = " + getFile(list[i].getAbsolutePath()) + " path = " + list[i].getAbsolutePath());
                                videoItems.setFolder_name(list[i].getName());
                                // The count is stored as text, for example "3" for a folder with
                                // three matching entries.
                                videoItems.setFolder_itemsSize(String.valueOf(getFile(list[i].getAbsolutePath())));
                                videoItems.setFolder_path(list[i].getAbsolutePath());
                                arrayList_video.add(videoItems);
                                break;
                            }

                    }

                }

            }



        return arrayList_video;

    }

    /**
     * Returns the number of entries in dirPath's listing whose names end in a video extension, or
     * zero when the path cannot be listed.
     */
    public static int getFile(String dirPath){
        int counter = 0;
        File f = new File(dirPath);
        File[] files=f.listFiles();

        if(files != null) {
            for (int i = 0; i < files.length; i++) {
                File file = files[i];
                if (file.getName().toLowerCase(Locale.getDefault()).endsWith(".mp4")
                        || file.getName().toLowerCase(Locale.getDefault()).endsWith(".mkv")
                        || file.getName().toLowerCase(Locale.getDefault()).endsWith(".3gp")
                        || file.getName().toLowerCase(Locale.getDefault()).endsWith(".webm"))
                    counter++;
                if (file.isDirectory()) {
                    getFile(file.getAbsolutePath());
                }

            }

        }
        return counter;

    }

    public static ArrayList<Luko_VideoItems> getVideosFiles(Context applicationContext, String root_sd)
    {

        File root = new File(root_sd);

        ArrayList<Luko_VideoItems> arrayList_video = new ArrayList<>();

        File[] list = root.listFiles();

        // Unlike getVideosFolders, this method looks at only one directory level and creates an
        // item for each matching file.
        for (int i = 0; list != null && i < list.length; i++)
        {
            Log.i("iamin", " folder  = " + "null"  + " = "+ list[i].getName());
            Luko_VideoItems videoItems = new Luko_VideoItems();
            if (list[i].getName().toLowerCase(Locale.getDefault()).endsWith(".mp4")
                    || list[i].getName().toLowerCase(Locale.getDefault()).endsWith(".mkv")
                    || list[i].getName().toLowerCase(Locale.getDefault()).endsWith(".3gp")
                    || list[i].getName().toLowerCase(Locale.getDefault()).endsWith(".webm"))
            {

                Log.i("iamin", " folder  = " + list[i].getName() + " items = " + getHumanReadableSize(applicationContext,list[i].length()) + " path = " + list[i].getAbsolutePath());
                videoItems.setVideo_name(list[i].getName());
                videoItems.setVideo_size(list[i].length());
                videoItems.setVideo_icon_path(list[i].getAbsolutePath());
                // New items start unselected.
                videoItems.setIsVideoSelected(false);
                arrayList_video.add(videoItems);
            }

        }



        return arrayList_video;

    }


    private static String getHumanReadableSize(Context context, long size)
    {
        // Picks the largest unit for which the size is at least one, using powers of 1024, and
        // formats the value as a double with a string resource. For example, 1536 bytes is not
        // below 1024 but is below 1048576, so the KiB string is formatted with 1.5. Sizes of 1024³
        // bytes or more always use the GiB string.
        return size < 1024 ? String.format(context.getString(R.string.app_size_b), (double) size) : size < Math.pow(1024, 2) ? String.format(context.getString(R.string.app_size_kib), size / 1024.0) : size < Math.pow(1024, 3) ? String.format(context.getString(R.string.app_size_mib), size / Math.pow(1024, 2)) : String.format(context.getString(R.string.app_size_gib), size / Math.pow(1024, 3));
    }

}
