/*
 * Backs a list of mixed items (apps, photos, audio, videos) and lets the user toggle items for
 * sending. The static listStorage is what the list shows, and filterlist keeps a full copy of the
 * starting items for filtering. Tapping a row flips the item's selected flag and adds or removes
 * its path in the shared static Luko_LoadAllGetData.list_path. getFilter rebuilds listStorage from
 * filterlist and refreshes the view. Because listStorage is static, the most recently constructed
 * adapter decides what every instance counts and shows.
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
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.dorvilix.shareall.filetransfer.share.R;
import com.dorvilix.shareall.filetransfer.share.model.Luko_MediaItem;
import com.dorvilix.shareall.filetransfer.share.model.Luko_PhotoItems;
import com.dorvilix.shareall.filetransfer.share.searchfiles.Luko_GetSetAllFiles;
import com.dorvilix.shareall.filetransfer.share.searchfiles.Luko_LoadAllGetData;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public class Luko_LoadingAllAdapter extends BaseAdapter {


    /**
     * After construction this is the caller's own list, not a copy. So getFilter's clear and add
     * calls also change the list that was passed in.
     */
    public static List<Luko_GetSetAllFiles> listStorage = new ArrayList<Luko_GetSetAllFiles>();
    private LayoutInflater layoutInflater;
    Context context;

    public ArrayList<Luko_GetSetAllFiles> filterlist;

    public static List<File> mSelectedfiles = new ArrayList<File>();
    public static List<File> testlist = new ArrayList<File>();
    /**
     * Replaced by a new empty list each time an adapter is constructed.
     */
    public static ArrayList<Luko_PhotoItems> appLists_selected_items;
    public static int OVERLAY_PERMISSION_CODE = 2525;
    public static boolean overlay_permision = false;

    public Luko_LoadingAllAdapter(Context context, List<Luko_GetSetAllFiles> customizedListView) {
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        this.filterlist = new ArrayList<>();
        // filterlist is a separate copy, so clearing listStorage in getFilter leaves the full set
        // available to filter again.
        this.filterlist.addAll(customizedListView);
        listStorage = customizedListView;
        this.context = context;
        appLists_selected_items = new ArrayList<Luko_PhotoItems>();
    }


    @Override
    public int getCount() {
        return listStorage.size();

    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself rather than the item. Items are read from listStorage by
        // index.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    boolean list_back_color = true;
    Luko_MediaItem lukoMediaItem = new Luko_MediaItem();

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;

        // Reuses a recycled row's holder so its views are not looked up again on every scroll.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = layoutInflater.inflate(R.layout.luko_adapter_allitems, parent, false);

            holder.ivAllPhoto = (ImageView) convertView.findViewById(R.id.img_allpic);
            holder.btnSelected = (Button) convertView.findViewById(R.id.btn_selecteditem);
            holder.relAllItems = (RelativeLayout) convertView.findViewById(R.id.rel_allitems);
            holder.tvAllItemsName = (TextView) convertView.findViewById(R.id.tv_allitems);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final Luko_GetSetAllFiles lukoGetSetAllFiles = listStorage.get(position);

        holder.tvAllItemsName.setText(listStorage.get(position).getAllfiles_name());


        // Rows are recycled, so for apps and audio Glide.clear cancels any thumbnail load still
        // pending for this ImageView. Without it, a late photo or video load could overwrite the
        // icon set here.
        if (lukoGetSetAllFiles.getType().equals(Luko_GetSetAllFiles.t_apps)) {
            Glide.clear(holder.ivAllPhoto);
            holder.ivAllPhoto.setImageDrawable(listStorage.get(position).getIcon());

        } else if (lukoGetSetAllFiles.getType().equals(Luko_GetSetAllFiles.t_photo)) {

            // thumbnail(0.1f) shows a 10% size version first, then the full center-cropped bitmap
            // replaces it.
            Glide.with(context)
                    .load(listStorage.get(position).getAllfiles_path())
                    .asBitmap()
                    .thumbnail(0.1f)
                    .centerCrop()
                    .into(holder.ivAllPhoto);

        } else if (lukoGetSetAllFiles.getType().equals(Luko_GetSetAllFiles.t_audio)) {

            Glide.clear(holder.ivAllPhoto);
            holder.ivAllPhoto.setImageResource(R.drawable.audio);

        } else if (lukoGetSetAllFiles.getType().equals(Luko_GetSetAllFiles.t_video)) {

            Glide.with(context)
                    .load(listStorage.get(position).getAllfiles_path())
                    .asBitmap()
                    .thumbnail(0.1f)
                    .centerCrop()
                    .into(holder.ivAllPhoto);

        }

        // The marker must be set on every bind, because a recycled row may still show the previous
        // item's state. The flag lives on the item, so it survives scrolling.
        if (listStorage.get(position).isallfilesSelected()) {
            holder.btnSelected.setVisibility(View.VISIBLE);
        } else {
            holder.btnSelected.setVisibility(View.GONE);
        }


        // A new listener is attached on each bind, so the captured position and holder always
        // match the item currently in this row.
        holder.relAllItems.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                Log.i("iamins", " audio photo");


                Log.i("iamins", " app name  = " + listStorage.get(position).getAllfiles_path());

                Luko_GetSetAllFiles item = listStorage.get(position);

                if (item.isallfilesSelected()) {

                    item.setIsallfilesSelected(false);
                    holder.btnSelected.setVisibility(View.GONE);

                    // remove(Object) drops only the first equal path string from the shared list.
                    Luko_LoadAllGetData.list_path.remove(item.getAllfiles_path());

                    Log.i("iamins", " list_size path  = " + Luko_LoadAllGetData.list_path.size());


                    for (int i = 0; i < Luko_LoadAllGetData.list_path.size(); i++) {
                        Log.i("iamins", "if remove list items = " + i + "  path = " + Luko_LoadAllGetData.list_path.get(i));

                    }


                } else {

                    item.setIsallfilesSelected(true);
                    // The path is appended with no duplicate check. It relies on the selected flag
                    // to keep an item from being added twice.
                    Luko_LoadAllGetData.list_path.add(item.getAllfiles_path());


                    holder.btnSelected.setVisibility(View.VISIBLE);

                    Log.i("iamins", " list_size path  = " + Luko_LoadAllGetData.list_path.size());


                    for (int i = 0; i < Luko_LoadAllGetData.list_path.size(); i++) {
                        Log.i("iamins", "else add list items = " + i + "  path = " + Luko_LoadAllGetData.list_path.get(i));

                    }


                }
            }
        });


        return convertView;
    }

    /**
     * Matches by substring, ignoring case in the default locale. For example, "Cam" becomes "cam"
     * and keeps "MyCamera.jpg". An empty query restores every item from filterlist. Items with a
     * null name are skipped after a toast. The selected flags on the items are left unchanged.
     */
    public void getFilter(String args) {

        args = args.toLowerCase(Locale.getDefault());
        listStorage.clear();
        if (args.length() != 0) {
            Iterator<Luko_GetSetAllFiles> it = filterlist.iterator();
            while (it.hasNext()) {
                Luko_GetSetAllFiles item = it.next();
                String compare = item.getAllfiles_name();

                if (compare == null) {
                    Toast.makeText(context, "null ", Toast.LENGTH_SHORT).show();
                    continue;
                }

                if (compare.toLowerCase(Locale.getDefault()).contains(args)) {
                    listStorage.add(item);
                }


            }
        } else {
            listStorage.addAll(filterlist);
        }


        // Needed so the list redraws with the new listStorage size and contents.
        notifyDataSetChanged();
    }

    static class ViewHolder {

        Button btnSelected;
        ImageView ivAllPhoto;
        TextView tvAllItemsName;
        RelativeLayout relAllItems;
    }


}
