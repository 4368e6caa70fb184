/*
 * Shows the total and free space of the app's internal and external storage and lets the user pick
 * any file through the system chooser. showChooser sends request 554, and onActivityResult handles
 * that code: it resolves the picked URI to a file path, appends the file to the static testlist,
 * counts it in Luko_MediaItem, adds the path to the shared Luko_LoadAllGetData.list_path and shows
 * that list's size on the loading activity's counter. When its view is bound it also clears the
 * video, image and music fragment flags.
 */
package com.dorvilix.shareall.filetransfer.share.fragments;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dorvilix.shareall.filetransfer.share.R;
import com.dorvilix.shareall.filetransfer.share.activities.Luko_LoadingActivity;
import com.dorvilix.shareall.filetransfer.share.classes.Luko_MpThreeItems;
import com.dorvilix.shareall.filetransfer.share.model.Luko_MediaItem;
import com.dorvilix.shareall.filetransfer.share.searchfiles.Luko_LoadAllGetData;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class Luko_FragmFilez extends Fragment {

    private static final String ARG_POSITION = "position";

    public static boolean file_onActivityShown = false;
    Luko_MediaItem lukoMediaItem;
    /**
     * Returned by SendData; after the first pick it points to the same list object as testlist, so
     * both names see every later pick.
     */
    static List<File> files_selected = new ArrayList<>();
    /**
     * Static, so picks accumulate across fragment instances for the life of the process.
     */
    public static List<File> testlist = new ArrayList<>();
    LinearLayout btnGetStorage;
    public Luko_FragmFilez() {
    }

    public static Luko_FragmFilez newInstance(int position) {
        Luko_FragmFilez f = new Luko_FragmFilez();
        Bundle b = new Bundle();
        b.putInt(ARG_POSITION, position);
        f.setArguments(b);
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.luko_fragment_file, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Needs the video fragment to have run its onActivityCreated already, since
        // getVideoFragment_obj returns the instance stored there.
        Luko_MpFourFragm.getVideoFragment_obj().isVideoFragment = false;
        Luko_LoadAllGetData.isImageFragment = false;
        Luko_LoadAllGetData.music_isMusicFragment = false;
        file_onActivityShown = true;

        // A new item for each bound view; the select count in onActivityResult is kept on this
        // instance, while the total size goes through a static setter.
        lukoMediaItem = new Luko_MediaItem();

        TextView tvAvailSdcard = getActivity().findViewById(R.id.txt_availSdcard);
        TextView tvTotalSdcard = getActivity().findViewById(R.id.txt_totalSdcard);
        TextView tvTotalPhone = getActivity().findViewById(R.id.txt_totalphone);
        TextView tvavailPhone = getActivity().findViewById(R.id.txt_availphone);
        btnGetStorage = getActivity().findViewById(R.id.liner_storage);




        // getTotalSpace gives the partition size and getFreeSpace gives its unallocated bytes.
        long totalBytesInternal = new File(getActivity().getFilesDir().getAbsoluteFile().toString()).getTotalSpace();
        long totalBytesExternal = new File(getActivity().getExternalFilesDir(null).toString()).getTotalSpace();
        long availBytesInternal = new File(getActivity().getFilesDir().getAbsoluteFile().toString()).getFreeSpace();
        long availBytesExternal = new File(getActivity().getExternalFilesDir(null).toString()).getFreeSpace();

        tvTotalPhone.setText("Total  = " + Luko_MpThreeItems.getHumanReadableSize(getActivity(), totalBytesInternal));
        tvTotalSdcard.setText("Total  = " + Luko_MpThreeItems.getHumanReadableSize(getActivity(), totalBytesExternal));

        tvavailPhone.setText("Available = " + Luko_MpThreeItems.getHumanReadableSize(getActivity(), availBytesInternal));
        tvAvailSdcard.setText("Available = " + Luko_MpThreeItems.getHumanReadableSize(getActivity(), availBytesExternal));

        btnGetStorage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                showChooser();

            }
        });

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i("iamin", " File");

    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request 554, sent by showChooser, is handled; every code still reaches
        // super.onActivityResult.
        switch (requestCode) {
            case 554:
                Activity activity = getActivity();
                // A cancelled chooser or a result without an intent changes nothing.
                if (resultCode == Activity.RESULT_OK && data != null) {
                    Uri uri = data.getData();
                    try {


                        uri.getEncodedPath();
                        // If resolving the path or recording the pick throws, the catch below
                        // shows a toast, and steps already done before the failure stay applied.
                        File file = new File(getRealPathFromURI(uri));
                        testlist.add(file);
                        Log.i("iamin", "File Fragment file.getAbsolutePath() = " + file.getAbsolutePath() + " path = " + file.getPath());
                        files_selected = testlist;
                        // Nothing checks for an earlier pick of the same file, so picking it twice
                        // adds it twice and counts it twice.
                        lukoMediaItem.setSelectCount(lukoMediaItem.getSelectCount() + 1);
                        // Adds the file's byte length to the running total; a 1,500-byte file
                        // raises it by 1500.
                        Luko_MediaItem.setTotal_files_size(Luko_MediaItem.getTotal_files_size() + new File(file.getAbsolutePath()).length());
                        Luko_LoadAllGetData.list_path.add(getRealPathFromURI(uri));
                        // The counter shows the size of list_path, the selection list also read by
                        // the app and video refresh methods, not only the files picked here.
                        Luko_LoadingActivity.btnSelectedCount.setText(Luko_LoadAllGetData.list_path.size() + "");


                    } catch (Exception e) {
                        Toast.makeText(activity, "This file could not be added", Toast.LENGTH_SHORT).show();
                    }

                }
                break;


        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    private void showChooser() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("*/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        try {
            startActivityForResult(intent, 554);
        } catch (ActivityNotFoundException e) {
        }
    }

    /**
     * Returns the static list itself, so callers see later picks.
     */
    public static List<File> SendData(){
        return files_selected;
    }


    /**
     * Queries the content URI, moves to the first row and reads its MediaStore DATA column as the
     * path; a null cursor falls back to the URI's own path. The cursor is closed in finally even
     * if reading fails.
     */
    private String getRealPathFromURI(Uri contentURI) {
        Cursor cursor = getContext().getContentResolver().query(contentURI, null, null, null, null);
        if (cursor == null) { // no cursor: fall back to the URI's own path
            return contentURI.getPath();
        } else {
            cursor.moveToFirst();
            int idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
            try {
                return cursor.getString(idx);
            } finally {
                cursor.close();
            }
        }
    }



}
