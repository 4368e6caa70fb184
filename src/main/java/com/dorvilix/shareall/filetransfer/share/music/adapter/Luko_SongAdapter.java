/*
 * Shows Luko_Song rows, each with the song name, its file size read from disk, an image Glide
 * loads from the song's path, and a marker button visible only while the song is selected. Tapping
 * a row flips the song's flag and updates three pieces of shared static state together: the path
 * list in Luko_LoadAllGetData, the count text on Luko_LoadingActivity.btnSelectedCount and the
 * byte total in Luko_MediaItem. That count button must already be set before any tap, because the
 * click handler writes to it directly. getView uses getHumanReadableSize for the size text.
 */
package com.dorvilix.shareall.filetransfer.share.music.adapter;

import android.content.ContentUris;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.dorvilix.shareall.filetransfer.share.R;
import com.dorvilix.shareall.filetransfer.share.activities.Luko_LoadingActivity;
import com.dorvilix.shareall.filetransfer.share.model.Luko_MediaItem;
import com.dorvilix.shareall.filetransfer.share.music.classes.Luko_Song;
import com.dorvilix.shareall.filetransfer.share.searchfiles.Luko_LoadAllGetData;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class Luko_SongAdapter extends BaseAdapter {

    List<Luko_Song> songs = new ArrayList<>();
    Context context;
    Luko_MediaItem lukoMediaItem;


    public Luko_SongAdapter(Context context, List<Luko_Song> songs) {
        super();
        this.context = context;
        this.songs = songs;
        lukoMediaItem = new Luko_MediaItem();
    }

    @Override
    public int getCount() {
        int item;
        try {
            item = songs.size();
        } catch (Exception e) {
            item = 0;
            e.printStackTrace();
        }
        return item;
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            LayoutInflater layoutInflater = (LayoutInflater)context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = layoutInflater.inflate(R.layout.luko_adapter_song_item, null);
            viewHolder = new ViewHolder();

            viewHolder.name = (TextView) convertView.findViewById(R.id.audio_namesa);
            viewHolder.rlMusic = convertView.findViewById(R.id.rel_musica);
            viewHolder.btnMusic = convertView.findViewById(R.id.btn_selectedmusica);
            viewHolder.size = (TextView)convertView.findViewById(R.id.audio_sizesa);
            viewHolder.ivAudio = (ImageView)convertView.findViewById(R.id.audio_iconsa);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        final Luko_Song iData = songs.get(position);

        viewHolder.name.setText(iData.getmSongName());
        // The length is read from the file on every bind. A 1536-byte file goes through the KiB
        // branch as 1.5, and a missing file reads as length 0.
        viewHolder.size.setText("("+getHumanReadableSize(context,new File(iData.getSong_path()).length())+")");

        // Visibility is set in both branches because a recycled row may still show the previous
        // song's marker.
        if(iData.isMusicSel()){
            viewHolder.btnMusic.setVisibility(View.VISIBLE);
        }else{
            viewHolder.btnMusic.setVisibility(View.GONE);
        }

        // Both Glide caches are off, so every bind loads the image again from the file path.
        Glide.with(context)
                .load("file://" + iData.getSong_path())
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
                .into(viewHolder.ivAudio);

        // A final copy lets the anonymous listener reach this row's holder.
        final ViewHolder holder = viewHolder;
        viewHolder.rlMusic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The song object's flag, not the button, decides the branch. Each bind replaces
                // the listener, so a recycled row toggles the song it was bound to last.
                if(iData.isMusicSel()) {
                    iData.setIsMusicSel(false);
                    holder.btnMusic.setVisibility(View.GONE);

                    // Deselecting undoes the select branch in the same order: drop the path,
                    // refresh the count from the list size, then subtract the file's current
                    // length from the total.
                    Luko_LoadAllGetData.list_path.remove(iData.getSong_path());
                    Luko_LoadingActivity.btnSelectedCount.setText(""+Luko_LoadAllGetData.list_path.size());

                    // The total stays correct only if the file's length reads the same here as
                    // when it was added.
                    Luko_MediaItem.setTotal_files_size(Luko_MediaItem.getTotal_files_size() -  (new File(iData.getSong_path()).length()));

                }else{
                    iData.setIsMusicSel(true);

                    holder.btnMusic.setVisibility(View.VISIBLE);

                    Luko_LoadAllGetData.list_path.add(iData.getSong_path());
                    Luko_LoadingActivity.btnSelectedCount.setText(""+Luko_LoadAllGetData.list_path.size());

                    Luko_MediaItem.setTotal_files_size(Luko_MediaItem.getTotal_files_size() +  (new File(iData.getSong_path()).length()));

                }
            }
        });

        return convertView;
    }

    /**
     * Appends id to the external album-art content URI, opens that stream and decodes it.
     * try-with-resources closes the stream, and on an IOException the trace is printed and null is
     * returned.
     */
    public Bitmap getAudioPic(int id) {
        Bitmap bitmap = null;
        try (InputStream in = context.getContentResolver()
                    .openInputStream(
                            ContentUris
                                    .withAppendedId(
                                            Uri.parse("content://media/external/audio/albumart"),
                                            id))) {

            bitmap = BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }



    /**
     * Picks the first unit whose bound the size is under: 1024 bytes, 1024², 1024³, else
     * gibibytes. For example, 5,242,880 bytes is under 1024³, so it is divided by 1024² and 5.0
     * goes to the app_size_mib format string.
     */
    public  static String getHumanReadableSize(Context context, long size) {
        if (size < 1024) {
            return String.format(getString(context, R.string.app_size_b), (double) size);
        } else if (size < Math.pow(1024, 2)) {
            return String.format(getString(context, R.string.app_size_kib), ((double) size / 1024));
        } else if (size < Math.pow(1024, 3)) {
            return String.format(getString(context, R.string.app_size_mib), ((double) size / Math.pow(1024, 2)));
        } else {
            return String.format(getString(context, R.string.app_size_gib), ((double) size / Math.pow(1024, 3)));
        }
    }

    private static String getString(Context context, int resId) {
        return context.getResources().getString(resId);
    }

    private class ViewHolder {
        ImageView ivAudio;
        TextView name,size;
        CheckBox checkBox;
        RelativeLayout rlMusic;
        Button btnMusic;

    }
}
