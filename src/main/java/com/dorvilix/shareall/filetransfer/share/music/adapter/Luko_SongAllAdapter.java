/*
 * Shows every song in a Luko_SongAll list as a selectable row with its name, on-disk size, a
 * Glide-loaded image and a marker button, and adds bulk selection. Row taps, selectAll and
 * unselectAll each update the same shared static state: the path list in Luko_LoadAllGetData, the
 * count text on Luko_LoadingActivity.btnSelectedCount and the byte total kept by Luko_MediaItem.
 * Each song's isMusicSel flag tells all three paths whether its path and size are already counted,
 * so the flag and that state must change together. The static count button has to be set before
 * any tap or bulk call reaches it.
 */
package com.dorvilix.shareall.filetransfer.share.music.adapter;

import android.content.Context;
import android.util.Log;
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
import com.dorvilix.shareall.filetransfer.share.music.classes.Luko_SongAll;
import com.dorvilix.shareall.filetransfer.share.searchfiles.Luko_LoadAllGetData;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class Luko_SongAllAdapter extends BaseAdapter {

    List<Luko_SongAll> songs = new ArrayList<>();
    Context context;
    Luko_MediaItem lukoMediaItem;


    public Luko_SongAllAdapter(Context context, List<Luko_SongAll> songs) {
        super();
        this.context = context;
        this.songs = songs;
        lukoMediaItem = new Luko_MediaItem();
    }

    @Override
    public int getCount() {
        int item;
        try {
            // A null song list makes size() throw; the catch reports 0 rows.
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            LayoutInflater layoutInflater = (LayoutInflater)context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = layoutInflater.inflate(R.layout.luko_adapter_allsong_item, null);
            viewHolder = new ViewHolder();

            viewHolder.name = (TextView) convertView.findViewById(R.id.audio_names);
            viewHolder.rlMusic = convertView.findViewById(R.id.rel_music);
            viewHolder.btnMusic = convertView.findViewById(R.id.btn_selectedmusic);
            viewHolder.size = convertView.findViewById(R.id.audio_sizes);
            viewHolder.ivAudio = convertView.findViewById(R.id.audio_icons);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        final Luko_SongAll iData = songs.get(position);

        viewHolder.name.setText(iData.getmSongName());
        // File.length() is read on each bind. A 2048-byte file goes through the KiB branch as 2.0,
        // and a file that no longer exists reads as length 0.
        viewHolder.size.setText("("+getHumanReadableSize(context,new File(iData.getSong_path()).length())+")");

        // Both branches are needed because a recycled row may still carry the marker of the song
        // it showed before.
        if(iData.isMusicSel()){
            viewHolder.btnMusic.setVisibility(View.VISIBLE);
        }else{
            viewHolder.btnMusic.setVisibility(View.GONE);
        }

        final ViewHolder holder = viewHolder;

        viewHolder.rlMusic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is read through songs.get(position) at tap time, while the path comes
                // from iData captured at bind time. Both name the same song as long as the list is
                // unchanged.
                if(songs.get(position).isMusicSel()){
                    songs.get(position).setIsMusicSel(false);
                    holder.btnMusic.setVisibility(View.GONE);

                    // Mirrors the select branch: drop the path, show the new list size, then
                    // subtract this file's length.
                    Luko_LoadAllGetData.list_path.remove(iData.getSong_path());
                    Luko_LoadingActivity.btnSelectedCount.setText(""+Luko_LoadAllGetData.list_path.size());

                    Luko_MediaItem.setTotal_files_size(Luko_MediaItem.getTotal_files_size() -  (new File(iData.getSong_path()).length()));

                }else{

                    songs.get(position).setIsMusicSel(true);

                    holder.btnMusic.setVisibility(View.VISIBLE);

                    // No duplicate check is made here; the flag test above keeps a selected song
                    // from being added again.
                    Luko_LoadAllGetData.list_path.add(iData.getSong_path());
                    Luko_LoadingActivity.btnSelectedCount.setText(""+Luko_LoadAllGetData.list_path.size());

                    Luko_MediaItem.setTotal_files_size(Luko_MediaItem.getTotal_files_size() +  (new File(iData.getSong_path()).length()));

                }
            }
        });

        // Caching is off both on disk and in memory, so the image is decoded from the file on each
        // bind.
        Glide.with(context)
                .load("file://" + iData.getSong_path())
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
                .into(viewHolder.ivAudio);

        return convertView;
    }

    /**
     * Adds only songs not yet selected, so this loop puts no duplicate into list_path, and adds
     * each one's size to the running total as a row tap does. Only the model flags change. Rows on
     * screen keep their marks until getView runs for them again.
     */
    public void selectAll(){
        for (int item = 0; songs.size() > item; item++) {
            final Luko_SongAll song = songs.get(item);
            if(!song.isMusicSel()){
                Luko_LoadAllGetData.list_path.add(song.getSong_path());
                // The count text is rewritten once for each newly selected song, so after the loop
                // it shows the final size.
                Luko_LoadingActivity.btnSelectedCount.setText(""+Luko_LoadAllGetData.list_path.size());
                // For example, selecting songs of 1,000 and 3,000 bytes raises the total by 4,000.
                Luko_MediaItem.setTotal_files_size(Luko_MediaItem.getTotal_files_size() +  (new File(song.getSong_path()).length()));
                Log.i("iamina"," Audio = Select All");
                song.setIsMusicSel(true);
            }
        }
    }

    /**
     * Removes each selected song's path, takes its size off the running total and clears its flag.
     * Songs that are not selected are left alone.
     */
    public void unselectAll(){
        for (int item = 0; songs.size() > item; item++) {
            final Luko_SongAll song = songs.get(item);
            if(song.isMusicSel()){
                // Only songs whose flag is set are touched, so a second run in a row changes
                // nothing.
                Luko_LoadAllGetData.list_path.remove(song.getSong_path());
                Luko_LoadingActivity.btnSelectedCount.setText(""+Luko_LoadAllGetData.list_path.size());
                // Subtracting the current file length cancels the earlier addition only if the
                // file's size has not changed since it was selected.
                Luko_MediaItem.setTotal_files_size(Luko_MediaItem.getTotal_files_size() -  (new File(song.getSong_path()).length()));
                Log.i("iamina"," Audio = Select All");
                song.setIsMusicSel(false);

            }
        }
    }



    /**
     * Uses the first unit whose bound the size is under. 1023 bytes is formatted as 1023.0 with
     * the byte string, while 1024 bytes moves to the KiB string as 1.0.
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
