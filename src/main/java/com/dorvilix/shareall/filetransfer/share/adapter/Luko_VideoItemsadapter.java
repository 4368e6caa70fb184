/*
 * Shows videos with name, formatted size and thumbnail, and tracks which ones the user has
 * selected. A tap keeps several records in step: the item's flag, the static
 * appLists_selected_items, the static total size in Luko_MediaItem, this adapter's select count,
 * and the shared Luko_LoadAllGetData.list_path. It also writes the path count into
 * Luko_LoadingActivity.btnSelectedCount, which must already exist. SendData later turns the
 * selected items into File objects, but only while Luko_MpFourFragm.video_onActivityShown is true.
 */
package com.dorvilix.shareall.filetransfer.share.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dorvilix.shareall.filetransfer.share.R;
import com.dorvilix.shareall.filetransfer.share.activities.Luko_LoadingActivity;
import com.dorvilix.shareall.filetransfer.share.fragments.Luko_MpFourFragm;
import com.dorvilix.shareall.filetransfer.share.model.Luko_MediaItem;
import com.dorvilix.shareall.filetransfer.share.model.Luko_VideoItems;
import com.dorvilix.shareall.filetransfer.share.searchfiles.Luko_LoadAllGetData;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class Luko_VideoItemsadapter extends BaseAdapter {
    Context context;
    List<Luko_VideoItems> videoItems = new ArrayList<Luko_VideoItems>();

    /**
     * Static and recreated empty by every constructor, so earlier selections recorded here are
     * dropped on rebuild. The item flags and list_path are kept.
     */
    public static ArrayList<Luko_VideoItems> appLists_selected_items;
    public static List<File> mSelectedfiles = new ArrayList<File>();
    public static List<File> testlist = new ArrayList<File>();

    public Luko_VideoItemsadapter(Context mContext, List<Luko_VideoItems> videoItems) {
        this.context = mContext;
        this.videoItems = videoItems;

        appLists_selected_items = new ArrayList<Luko_VideoItems>();
        lukoMediaItem = new Luko_MediaItem();

    }

    @Override
    public int getCount() {

        // A null videoItems makes size() throw. The exception is caught, so the list reports 0
        // rows.
        int size = 0;
        try {
            size = videoItems.size();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return size;
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    /**
     * One counter per adapter instance, created in the constructor.
     */
    Luko_MediaItem lukoMediaItem;

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        final ViewHolder holder;

        if (convertView == null) {

            LayoutInflater mInflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            convertView = mInflater.inflate(R.layout.luko_adapter_videofiles_item, null);

            holder = new ViewHolder();

            holder.name = (TextView) convertView.findViewById(R.id.audio_name);
            holder.btnSelected = (Button) convertView.findViewById(R.id.btn_selectedvideo);
            holder.size = (TextView) convertView.findViewById(R.id.audio_size);
            holder.ivVideoIcon = (ImageView) convertView.findViewById(R.id.audio_icon);
            holder.relVideso = (RelativeLayout) convertView.findViewById(R.id.rel_videos);

            convertView.setTag(holder);

        } else {

            holder = (ViewHolder) convertView.getTag();
        }

        final Luko_VideoItems iData = videoItems.get(position);

        holder.name.setText(iData.getVideo_name());
        // For example, a 1572864-byte video is shown through the MiB format with the value 1.5.
        holder.size.setText(getHumanReadableSize(iData.getVideo_size()));
        Glide.with(context)
                .load(iData.getVideo_icon_path())
                .asBitmap()
                .thumbnail(0.1f)
                .centerCrop()
                .into(holder.ivVideoIcon);


        // Set on every bind because recycled rows may carry another item's marker.
        if (iData.getIsVideoSelected()) {
            holder.btnSelected.setVisibility(View.VISIBLE);
        } else {
            holder.btnSelected.setVisibility(View.GONE);
        }


        holder.relVideso.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (videoItems.get(position).getIsVideoSelected()) {
                    lukoMediaItem.setSelectCount(lukoMediaItem.getSelectCount() - 1);
                    holder.btnSelected.setVisibility(View.GONE);

                    videoItems.get(position).setIsVideoSelected(false);
                    appLists_selected_items.remove(videoItems.get(position));
                    // Subtracts the same size that was added on select, so the total returns to
                    // its earlier value. iData is the same object as videoItems.get(position).
                    Luko_MediaItem.setTotal_files_size(Luko_MediaItem.getTotal_files_size() - iData.getVideo_size());

                    Luko_LoadAllGetData.list_path.remove(videoItems.get(position).getVideo_icon_path());

                    // Shows the size of the shared list_path, which also holds paths added by
                    // other adapters. The number is the total of all selections, not only videos.
                    Luko_LoadingActivity.btnSelectedCount.setText("" + Luko_LoadAllGetData.list_path.size());

                } else {

                    lukoMediaItem.setSelectCount(lukoMediaItem.getSelectCount() + 1);
                    Luko_MediaItem.setTotal_files_size(Luko_MediaItem.getTotal_files_size() + iData.getVideo_size());

                    holder.btnSelected.setVisibility(View.VISIBLE);
                    videoItems.get(position).setIsVideoSelected(true);

                    appLists_selected_items.add(videoItems.get(position));
                    // The path stored is getVideo_icon_path, the same value Glide loads as the
                    // thumbnail and SendData turns into a File.
                    Luko_LoadAllGetData.list_path.add(videoItems.get(position).getVideo_icon_path());

                    Luko_LoadingActivity.btnSelectedCount.setText("" + Luko_LoadAllGetData.list_path.size());

                    Log.i("iamins", " file vide = path = " + videoItems.get(position).getVideo_icon_path());

                }
            }
        });


        return convertView;
    }


    /**
     * Converts a byte count to text in steps of 1024. Every step divides as doubles, so 1536
     * gives 1.5 KiB and 1572864 gives 1.5 MiB.
     */
    private String getHumanReadableSize(long size) {


        if (size < 1024) {
            return String.format(this.context.getString(R.string.app_size_b), (double) size);
        }

        // The branches compare against doubles, so exactly 1024 bytes falls through to the KiB
        // branch and gives 1.0.
        if (size < Math.pow(1024, 2)) {
            return String.format(this.context.getString(R.string.app_size_kib), size / 1024.0);
        }


        if (size < Math.pow(1024, 3)) {
            return String.format(this.context.getString(R.string.app_size_mib), size / Math.pow(1024, 2));
        }

        return String.format(this.context.getString(R.string.app_size_gib), size / Math.pow(1024, 3));
    }


    private class ViewHolder {
        Button btnSelected;
        TextView name;
        TextView size;
        ImageView ivVideoIcon;
        RelativeLayout relVideso;

    }


    /**
     * Returns null unless the video fragment flag is set and at least one adapter has been
     * constructed. Otherwise it refills testlist, for example two selected videos give two Files
     * built from their paths. mSelectedfiles becomes that same list object, so a later call clears
     * and refills the list returned earlier.
     */
    public static List<File> SendData() {

        if (Luko_MpFourFragm.video_onActivityShown) {
            if (appLists_selected_items != null) {
                testlist.clear();


                for (int i = 0; i < appLists_selected_items.size(); i++) {

                    testlist.add(new File(appLists_selected_items.get(i).getVideo_icon_path()));
                }

                mSelectedfiles = testlist;

                return mSelectedfiles;

            } else {
                return null;
            }

        } else {
            return null;
        }


    }


}
