/*
 * Builds one combined list of shareable items (launcher apps, songs, videos and images) on a
 * background thread while the splash screen runs, then replaces the splash with the main activity.
 * doInBackground runs the app, song, video and image scans in that order. Each scan appends typed
 * entries to the single arrayList_allfiles, so the finished list is grouped in that order. The
 * constructor publishes the instance through a static field for later lookup, and stores the
 * activity in a static field that the scans and onPostExecute read. The isPhotoLoaded,
 * isAppsLoaded, isVideoLoaded and isAudioLoaded flags turn true when a matching entry is added;
 * the other static booleans only carry their default values here.
 */
package com.dorvilix.shareall.filetransfer.share.searchfiles;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;

import com.dorvilix.shareall.filetransfer.share.Luko_MainActivity;
import com.dorvilix.shareall.filetransfer.share.R;
import com.dorvilix.shareall.filetransfer.share.activities.Luko_Splash;
import com.dorvilix.shareall.filetransfer.share.images_handling.Luko_CamModel;
import com.dorvilix.shareall.filetransfer.share.images_handling.Luko_GetCamPhoto;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * All three type arguments are Void, so the task passes nothing back through its result and works
 * only through the shared list, the camera list and the static fields.
 */
public class Luko_LoadAllGetData extends AsyncTask<Void,Void, Void> {
    /**
     * Set by the constructor, so it holds whichever instance was built last and is null before any
     * construction.
     */
    public static Luko_LoadAllGetData lukoLoadAllGetData_obj;
    public static String CameraFolder = "Camera";
    /**
     * Static although the constructor assigns it through this, so every instance shares the last
     * activity passed in.
     */
    static Activity context;
    /**
     * The one accumulator for every scan; each scan method returns this list, not the local list
     * it creates or receives.
     */
    public ArrayList<Luko_GetSetAllFiles> arrayList_allfiles;
    /**
     * Assigned last in doInBackground, so it stays null if any earlier scan throws.
     */
    public ArrayList<Luko_CamModel> lukoModel_cameras_arraylist;
    public static boolean music_isMusicFragment = false;
    public static boolean music_isAllSong = true;
    public static boolean music_createview = false;
    public static boolean music_isMusicAlbumOpen = false;
    public static boolean apps_createview = false;
    public static boolean audio_createview = false;
    public static boolean photo_createview = false;
    public static boolean isPhotoLoaded = false;
    public static boolean isAppsLoaded = false;
    public static boolean isVideoLoaded = false;
    public static boolean isAudioLoaded = false;
    public static ArrayList<String> list_path = new ArrayList<>();

    public static boolean isVideoFilesOpen = false;
    public static boolean isPhotoFilesOpen = false;
    public static boolean isSearched_open = false;

    // photo variable
    public static boolean photo_isCamera = true;
    // isapplist
    List<Luko_GetSetAllFiles> appLists_array_obj;

    ContentResolver contentResolver;
    public static boolean isImageFragment = false;

    /**
     * Call on the main thread with the splash activity; the activity is finished in onPostExecute.
     */
    public Luko_LoadAllGetData(Activity context, ContentResolver contentResolver) {
        this.context = context;
        this.contentResolver = contentResolver;
        arrayList_allfiles = new ArrayList<Luko_GetSetAllFiles>();
        lukoLoadAllGetData_obj = this;
    }

    @Override
    protected void onPreExecute() {
        Log.i("iamins", " load all data pre");

    }

    @Override
    protected Void doInBackground(Void... params) {

        // One try block covers every scan, so an exception in any step skips all later steps and
        // is swallowed, while onPostExecute still runs and leaves the splash.
        try {
            GetInstalledAppList();
            getAllSongs(contentResolver);
            getVideosFolders();
            Imagelist();
            // Wraps the camera photo list from the helper in a new ArrayList held by this task.
            lukoModel_cameras_arraylist = new ArrayList<Luko_CamModel>(Luko_GetCamPhoto.fn_imagespath(context));
        } catch (Exception e) {

        }
        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);

        try {
            // Guards the navigation against a null context; any exception here is only logged.
            if (context != null) {
                Luko_Splash.shimmer.cancel();
                Intent i = new Intent(context, Luko_MainActivity.class);
                context.overridePendingTransition(android.R.anim.fade_in,
                        android.R.anim.fade_out);
                // Finishing the splash means back navigation from the main screen does not return
                // to it.
                context.finish();
                context.startActivity(i);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("TEST", "load err==>" + e.getLocalizedMessage());
        }
    }

    /**
     * Looks one level below external storage. A top-level folder qualifies if any direct child has
     * an audio extension, and then getAudioFiles adds every matching file in that folder. Example:
     * a folder Music holding a.mp3 and b.txt adds only a.mp3. Files lying directly in the storage
     * root are never added.
     */
    public ArrayList<Luko_GetSetAllFiles> getAudioFolders() {
        String root_sd = Environment.getExternalStorageDirectory().toString();
        Log.i("iaming", "Directory:  =  " + Environment.getExternalStorageDirectory());
        File file = new File(root_sd);
        ArrayList<Luko_GetSetAllFiles> audioList = new ArrayList<>();
        File[] list = file.listFiles();
        // listFiles returns null for an unreadable directory, so the null check in the loop
        // condition stops the scan instead of throwing.
        for (int i = 0; list != null && i < list.length; i++) {
            File[] dirList = new File(file, list[i].getName()).listFiles();
            if (dirList != null) {
                for (int j = 0; j < dirList.length; j++) {
                    // Names are lowercased with the default locale, so the extension match ignores
                    // case.
                    if (dirList[j].getName().toLowerCase(Locale.getDefault()).endsWith(".acc")
                            || dirList[j].getName().toLowerCase(Locale.getDefault()).endsWith(".flac")
                            || dirList[j].getName().toLowerCase(Locale.getDefault()).endsWith(".mid")
                            || dirList[j].getName().toLowerCase(Locale.getDefault()).endsWith(".mp3")
                            || dirList[j].getName().toLowerCase(Locale.getDefault()).endsWith(".xmf") || dirList[j].getName().toLowerCase(Locale.getDefault()).endsWith(".wav") ||
                            dirList[j].getName().toLowerCase(Locale.getDefault()).endsWith(".ogg")) {
                        getAudioFiles(audioList, list[i].getAbsolutePath());
                        // The break makes sure each qualifying folder is passed to getAudioFiles
                        // only once, however many audio files it holds.
                        break;
                    }
                }
            }
        }
        return audioList;
    }

    /**
     * Scans only the direct children of root_sd, with no recursion. The returned list is
     * dereferenced without a null check, so root_sd must be a directory that can be listed.
     */
    public ArrayList<Luko_GetSetAllFiles> getAudioFiles(ArrayList<Luko_GetSetAllFiles> arrayList, String root_sd) {
        File file = new File(root_sd);
        File[] list = file.listFiles();
        for (int i = 0; i < list.length; i++) {
            Log.i("iamin", " folder audio  = null = " + list[i].getName());
            // An entry is built for every child but added only when the extension matches.
            Luko_GetSetAllFiles entry = new Luko_GetSetAllFiles();
            if (list[i].getName().toLowerCase(Locale.getDefault()).endsWith(".acc")
                    || list[i].getName().toLowerCase(Locale.getDefault()).endsWith(".flac")
                    || list[i].getName().toLowerCase(Locale.getDefault()).endsWith(".mid")
                    || list[i].getName().toLowerCase(Locale.getDefault()).endsWith(".mp3")
                    || list[i].getName().toLowerCase(Locale.getDefault()).endsWith(".xmf")
                    || list[i].getName().toLowerCase(Locale.getDefault()).endsWith(".wav") ||
                    list[i].getName().toLowerCase(Locale.getDefault()).endsWith(".ogg")) {
                Log.i("iaming", " folder audio files  = " + list[i].getName() + " items = " + list[i].length() + " path = " + list[i].getAbsolutePath());
                entry.setAllfiles_name(list[i].getName());
                entry.setAllfiles_size(list[i].length());
                entry.setAllfiles_path(list[i].getAbsolutePath());
                entry.setIsallfilesSelected(false);
                entry.setType(Luko_GetSetAllFiles.t_audio);
                arrayList_allfiles.add(entry);
                isAudioLoaded = true;
            }
        }
        return arrayList_allfiles;
    }

    /**
     * Queries activities that answer ACTION_MAIN with CATEGORY_LAUNCHER, so the result holds one
     * ResolveInfo per launcher activity, and an app with two such activities yields two entries.
     * Each entry's size is the file length of the APK at publicSourceDir.
     */
    public ArrayList<Luko_GetSetAllFiles> GetInstalledAppList(){
        Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
        mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        for (ResolveInfo info : context.getPackageManager().queryIntentActivities(mainIntent, 0)) {
            Drawable icon = context.getPackageManager().getApplicationIcon(info.activityInfo.applicationInfo);
            String strAppPath = info.activityInfo.applicationInfo.publicSourceDir;
            String strPackageName = info.activityInfo.applicationInfo.packageName.toString();
            String title = (String) ((info != null) ? context.getPackageManager().getApplicationLabel(info.activityInfo.applicationInfo) : "???");
            File file = new File(info.activityInfo.applicationInfo.publicSourceDir);
            long apkSize = file.length();
            Luko_GetSetAllFiles entry=new Luko_GetSetAllFiles();
            // Keeps only APKs under /data/app/, which excludes apps whose APK lies only on the
            // system partition.
            if (strAppPath.startsWith("/data/app/")) {
                try{
                    Log.i("iamin","Package : "+strPackageName);
                    // One fixed package name is left out of the list.
                    if (!strPackageName.equals("com.google.android.gms"))
                    {
                        entry.setAllfiles_name(title);
                        entry.setAllfiles_size(apkSize);
                        entry.setAllfiles_path(strAppPath);
                        entry.setIsallfilesSelected(false);
                        entry.setIcon(icon);
                        entry.setType(Luko_GetSetAllFiles.t_apps);
                        // Each entry carries the APK path as its file path and the app icon for
                        // display.
                        arrayList_allfiles.add(entry);
                        isAppsLoaded = true;
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }
        return arrayList_allfiles;
    }

    /**
     * Same one-level folder scan as getAudioFolders, but with the video extensions .mp4, .mkv,
     * .3gp and .webm. Matching folders go to getVideosFiles.
     */
    public ArrayList<Luko_GetSetAllFiles> getVideosFolders() {
        File file = new File(Environment.getExternalStorageDirectory().toString());
        ArrayList<Luko_GetSetAllFiles> arrayList_video = new ArrayList<>();
        File[] list = file.listFiles();
        for (int i = 0; list != null && i < list.length; i++) {
            File[] dirList = new File(file, list[i].getName()).listFiles();
            if (dirList != null) {
                for (int j = 0; j < dirList.length; j++) {
                    if (dirList[j].getName().toLowerCase(Locale.getDefault()).endsWith(".mp4")
                            || dirList[j].getName().toLowerCase(Locale.getDefault()).endsWith(".mkv")
                            || dirList[j].getName().toLowerCase(Locale.getDefault()).endsWith(".3gp") || dirList[j].getName().toLowerCase(Locale.getDefault()).endsWith(".webm")) {
                        // Handing the folder over once and breaking prevents duplicate entries for
                        // folders with several videos.
                        getVideosFiles(arrayList_video, list[i].getAbsolutePath());
                        break;
                    }
                }
            }
        }
        return arrayList_video;
    }

    /**
     * Adds every direct child of root_sd with a video extension as a video entry with its name,
     * length and absolute path. As with getAudioFiles, root_sd must be listable.
     */
    public ArrayList<Luko_GetSetAllFiles> getVideosFiles(ArrayList<Luko_GetSetAllFiles> arrayList, String root_sd) {
        File file = new File(root_sd);
        File[] list = file.listFiles();
        for (int i = 0; i < list.length; i++) {
            Log.i("iamin", " folder  = null = " + list[i].getName());
            Luko_GetSetAllFiles videoItems = new Luko_GetSetAllFiles();
            if (list[i].getName().toLowerCase(Locale.getDefault()).endsWith(".mp4")
                    || list[i].getName().toLowerCase(Locale.getDefault()).endsWith(".mkv")
                    || list[i].getName().toLowerCase(Locale.getDefault()).endsWith(".3gp") || list[i].getName().toLowerCase(Locale.getDefault()).endsWith(".webm")) {
                Log.i("iamin", " folder  = " + list[i].getName() + " path = " + list[i].getAbsolutePath());
                videoItems.setAllfiles_name(list[i].getName());
                videoItems.setAllfiles_size(list[i].length());
                videoItems.setAllfiles_path(list[i].getAbsolutePath());
                videoItems.setType(Luko_GetSetAllFiles.t_video);
                videoItems.setIsallfilesSelected(false);
                arrayList_allfiles.add(videoItems);
                isVideoLoaded = true;
            }
        }
        return arrayList_allfiles;
    }

    /**
     * Reads every image row from the external MediaStore, taking the file path and the display
     * name. Entries get no size here.
     */
    public ArrayList<Luko_GetSetAllFiles> Imagelist() {
        final String[] projection = {MediaStore.Images.Media.DATA, MediaStore.Images.Media.DISPLAY_NAME};
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null, null, null);
        if (cursor != null && !cursor.isClosed()) {
            if (!cursor.isAfterLast()) {
                // A fresh cursor sits before the first row, so moveToNext visits each row from the
                // first one.
                while (cursor.moveToNext()) {
                    Luko_GetSetAllFiles entry = new Luko_GetSetAllFiles();
                    entry.setAllfiles_name(cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DISPLAY_NAME)));
                    entry.setAllfiles_path(cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA)));
                    entry.setIsallfilesSelected(false);
                    entry.setType(Luko_GetSetAllFiles.t_photo);
                    arrayList_allfiles.add(entry);
                    isPhotoLoaded = true;
                }

            }
            // The cursor is closed after the loop; a null cursor skips both the loop and the
            // close.
            cursor.close();
        }
        return arrayList_allfiles;
    }

    /**
     * Returns the instance registered by the last constructor call, or null if none has been built
     * yet.
     */
    public static Luko_LoadAllGetData getLoadAllGetData_obj() {
        return lukoLoadAllGetData_obj;
    }

    /**
     * The thresholds are powers of 1024, and every branch divides as a double. So 1536 gives 1.5
     * KiB, and 1572864 gives 1.5 MiB.
     */
    private static String getHumanReadableSize(long size) {
        // Sizes below 1024 use the byte format; 500 gives 500.0 in that format. Everything from
        // 1024^3 upward uses the GiB branch, so 5 TiB (5 × 1024^4) shows as 5120 GiB. The format
        // strings come from the stored activity's resources.
        return (size < 1024) ? String.format(context.getString(R.string.app_size_b), (double) size) :
                (size < Math.pow(1024, 2)) ? String.format(context.getString(R.string.app_size_kib), (double) size / 1024) :
                        (size < Math.pow(1024, 3)) ? String.format(context.getString(R.string.app_size_mib), (double) size / Math.pow(1024, 2)) :
                                String.format(context.getString(R.string.app_size_gib), (double) size / Math.pow(1024, 3));
    }

    /**
     * Adds one audio entry per row of the external audio MediaStore and returns the shared list.
     * Unlike getAudioFiles, this method never sets isAudioLoaded.
     */
    public ArrayList<Luko_GetSetAllFiles> getAllSongs(ContentResolver contentResolver) {
        String[] projection = new String[]{
                MediaStore.Audio.Media._ID,
                MediaStore.Audio.Media.TITLE,
                MediaStore.Audio.Media.ALBUM,
                MediaStore.Audio.Media.ALBUM,
                MediaStore.Audio.Media.DATA
        };

        String selection = null;
        String[] selectionArgs = null;
        // Rows come sorted by track number, then by the title key.
        String sortOrder = MediaStore.Audio.Media.TRACK + ", "
                + MediaStore.Audio.Media.TITLE_KEY;

        Cursor mCursor = contentResolver.query(
                MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                projection,
                selection,
                selectionArgs,
                sortOrder);

        // moveToFirst returns false on an empty result, so the else branch only closes the cursor
        // and returns the list unchanged.
        if (mCursor != null && mCursor.moveToFirst()) {

            do {

                // The title is read by position in the projection (index 1).
                String songName = mCursor.getString(1);
                // The path is looked up by column name, while the title is read by position.
                String path = mCursor.getString(mCursor.getColumnIndex(MediaStore.Audio.Media.DATA));
                Luko_GetSetAllFiles entry = new Luko_GetSetAllFiles();
                entry.setAllfiles_name(songName);
                File file = new File(path);
                // File.length returns 0 for a path that no longer exists, so a stale MediaStore
                // row still gets an entry, with size 0.
                entry.setAllfiles_size(file.length());
                entry.setAllfiles_path(path);
                entry.setType(Luko_GetSetAllFiles.t_audio);
                entry.setIsallfilesSelected(false);
                arrayList_allfiles.add(entry);
            } while (mCursor.moveToNext());

            // Both branches close the cursor before returning.
            if (mCursor != null) {
                mCursor.close();
            }
            return arrayList_allfiles;
        } else {
            if (mCursor != null) {
                mCursor.close();
            }
            return arrayList_allfiles;
        }

    }
}
