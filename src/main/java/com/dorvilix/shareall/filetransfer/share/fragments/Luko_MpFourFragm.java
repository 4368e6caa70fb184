/*
 * Lists video folders from Luko_MpFourItemsGet when the view is bound; a folder tap loads that
 * folder's videos on a background AsyncTask and then shows the file list in place of the folder
 * list. Static flags in Luko_LoadAllGetData record what is active: isVideoFilesOpen makes a
 * rebuilt view show the file list again, and setMenuVisibility marks this fragment current.
 * video_refresh syncs each video's selection with list_path. getAllVideos runs a direct MediaStore
 * query that builds items with thumbnails.
 */
package com.dorvilix.shareall.filetransfer.share.fragments;

import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.dorvilix.shareall.filetransfer.share.R;
import com.dorvilix.shareall.filetransfer.share.adapter.Luko_VideoItemsadapter;
import com.dorvilix.shareall.filetransfer.share.adapter.Luko_VideocoverAdapter;
import com.dorvilix.shareall.filetransfer.share.classes.Luko_MpFourItemsGet;
import com.dorvilix.shareall.filetransfer.share.model.Luko_VideoItems;
import com.dorvilix.shareall.filetransfer.share.searchfiles.Luko_LoadAllGetData;

import java.util.ArrayList;

public class Luko_MpFourFragm extends Fragment {

    private static final String ARG_POSITION = "position";

    public static boolean video_onActivityShown = false;
    Luko_VideocoverAdapter lukoVideoFolderAdapter_obj;
    /**
     * Built in LoadAllData.doInBackground for the opened folder; null until a folder has been
     * opened on this instance.
     */
    public Luko_VideoItemsadapter lukoVideoFilesAdapter_obj;


    /**
     * Only one of the two lists is visible at a time: folders first, files after a folder is
     * opened.
     */
    public ListView lvVideoFolder,lvVideoFiles;
    public static Luko_MpFourFragm lukoVideoFragment_obj;


    /**
     * arrayList_video backs the folder list; arrayList_video_files holds the videos of the folder
     * opened last.
     */
    ArrayList<Luko_VideoItems> arrayList_video,arrayList_video_files;

    /**
     * Set true on a folder tap and when this fragment becomes menu-visible; the file fragment sets
     * it false.
     */
    public boolean isVideoFragment = false;
    ProgressBar pbVideos;

    /**
     * Overwritten for each row in getAllVideos, so after a query these fields hold the last row's
     * values.
     */
    long mId = 0;
    public String mTitle,mDisplayName,mData;
    public long mSize;
    public Bitmap img;

    boolean mUserVisibleHint = true;

    public Luko_MpFourFragm() {
    }

    public static Luko_MpFourFragm newInstance(int position) {
        Luko_MpFourFragm f = new Luko_MpFourFragm();
        Bundle b = new Bundle();
        b.putInt(ARG_POSITION, position);
        f.setArguments(b);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setUserVisibleHint(false);
        Log.i("iamin"," Video");

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.luko_fragment_video, container, false);
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        video_onActivityShown = true;
        lukoVideoFragment_obj = this;


        lvVideoFolder = getActivity().findViewById(R.id.lv_video_folder);
        lvVideoFiles = getActivity().findViewById(R.id.lv_video_files);
        pbVideos = getActivity().findViewById(R.id.pb_videos);

        // The folder query runs on the main thread as part of binding the view.
        arrayList_video = new ArrayList<>(Luko_MpFourItemsGet.getVideosFolders(getActivity()));
        lukoVideoFolderAdapter_obj = new Luko_VideocoverAdapter(getActivity(), arrayList_video);
        lvVideoFolder.setAdapter(lukoVideoFolderAdapter_obj);


        // Reopens the file list after the view is rebuilt; the adapter is this instance's field,
        // so it only has items if LoadAllData already ran on this instance.
        if(Luko_LoadAllGetData.isVideoFilesOpen){
            lvVideoFolder.setVisibility(View.GONE);
            lvVideoFiles.setVisibility(View.VISIBLE);
            lvVideoFiles.setAdapter(lukoVideoFilesAdapter_obj);

        }


        lvVideoFolder.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                Luko_VideoItems lukoVideoItems = arrayList_video.get(i);

                isVideoFragment = true;
                Luko_LoadAllGetData.isVideoFilesOpen = true;

                new LoadAllData(lukoVideoItems).execute();

            }
        });

    }


    /**
     * Selects videos whose DATA path contains folderpath anywhere, newest DATE_TAKEN first;
     * "/Movies" matches both /sdcard/Movies/a.mp4 and /sdcard/Old/Movies/b.mp4. A null projection
     * returns every column.
     */
    public ArrayList<Luko_VideoItems> getAllVideos(String folderpath){

        ArrayList<Luko_VideoItems> arrayList = new ArrayList<>();
        Cursor cursor;

        Uri videouri =  MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        String[] projection = null;
        String selection = MediaStore.Video.Media.DATA +" like?";
        String[] selectionArgs = new String[] {"%"+folderpath+"%"};
        String sortOrder = MediaStore.Video.Media.DATE_TAKEN + " DESC";

        cursor = getContext().getContentResolver().query(videouri, projection, selection, selectionArgs, sortOrder);
        // For an empty result isAfterLast is already true, so the loop is skipped and an empty
        // list is returned.
        if(cursor !=null && !cursor.isClosed() && !cursor.isAfterLast()){


            Log.i("iaminv","iffffffff  video id  = "+mId+" video Title"+mTitle);
            // The cursor starts before the first row, so moveToNext visits each row once.
            while (cursor.moveToNext()) {

                Luko_VideoItems lukoVideoItems = new Luko_VideoItems();

                mId = cursor.getLong(cursor.getColumnIndex(MediaStore.Video.Media._ID));
                mSize = cursor.getLong(cursor.getColumnIndex(MediaStore.Video.Media.SIZE));
                mData = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DATA));
                mTitle = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.TITLE));
                mDisplayName = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DISPLAY_NAME));


                // Decodes a micro-size thumbnail from the file for every row, on the calling
                // thread.
                img = ThumbnailUtils.createVideoThumbnail(cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DATA)), MediaStore.Video.Thumbnails.MICRO_KIND);

                lukoVideoItems.setVideo_id(mId);
                lukoVideoItems.setVideo_image(img);
                lukoVideoItems.setVideo_name(mTitle);
                lukoVideoItems.setVideo_size(mSize);
                lukoVideoItems.setVideo_icon_path(mData);

                arrayList.add(lukoVideoItems);
                Log.i("iaminv","while       video id  = "+mId+" video Title"+mTitle);
            }
        }
        if (cursor != null) {
            cursor.close();
        }
        return arrayList;
    }


    /**
     * Clears every video's selection, then marks each whose getVideo_icon_path equals an entry of
     * list_path. Needs arrayList_video_files, list_path and the adapter to be non-null;
     * onPostExecute checks the latter two.
     */
    public void video_refresh(){

        for (int k = 0; k < arrayList_video_files.size(); k++) {
            arrayList_video_files.get(k).setIsVideoSelected(false);

        }
        for (int i = 0; i < arrayList_video_files.size(); i++) {
            Log.i("iamini", " lukoAppLists_array_obj path = " + arrayList_video_files.get(i).getVideo_icon_path());
            for (int j = 0; j < Luko_LoadAllGetData.list_path.size(); j++) {
                Log.i("iamini", " lukoAppLists_array_obj path = " + Luko_LoadAllGetData.list_path.get(j));
                if (Luko_LoadAllGetData.list_path.get(j).equals(arrayList_video_files.get(i).getVideo_icon_path())) {
                    arrayList_video_files.get(i).setIsVideoSelected(true);

                }
            }
        }
        lukoVideoFilesAdapter_obj.notifyDataSetChanged();

    }



    public static Luko_MpFourFragm getVideoFragment_obj(){
        return lukoVideoFragment_obj;
    }

    /**
     * On becoming menu-visible, as a pager's current page does, marks this fragment active and
     * clears the image and music flags.
     */
    @Override
    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);
        if (menuVisible) {
            isVideoFragment = true;
            Luko_LoadAllGetData.isImageFragment = false;
            Luko_LoadAllGetData.music_isMusicFragment = false;

        }
    }

    /**
     * Loads the videos of the one folder item passed to the constructor.
     */
    private class LoadAllData extends AsyncTask<Void, Void, Void> {

        Luko_VideoItems lukoVideoItems;

        public LoadAllData(Luko_VideoItems lukoVideoItems){
            this.lukoVideoItems = lukoVideoItems;

        }

        @Override
        protected void onPreExecute() {
            pbVideos.setVisibility(View.VISIBLE);
        }

        @Override
        protected Void doInBackground(Void... voids) {

            // Runs off the main thread and replaces both fields, so opening another folder
            // discards the previous list and adapter.
            arrayList_video_files = new ArrayList<>(Luko_MpFourItemsGet.getVideosFiles(getActivity(),lukoVideoItems.getFolder_path()));
            lukoVideoFilesAdapter_obj = new Luko_VideoItemsadapter(getActivity(), arrayList_video_files);


            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            lvVideoFolder.setVisibility(View.GONE);
            lvVideoFiles.setVisibility(View.VISIBLE);
            pbVideos.setVisibility(View.GONE);

            lvVideoFiles.setAdapter(lukoVideoFilesAdapter_obj);

            // Applies the existing selection to the freshly loaded videos.
            if (Luko_LoadAllGetData.list_path != null && lukoVideoFilesAdapter_obj !=null){

                video_refresh();

            }

        }
    }


}
