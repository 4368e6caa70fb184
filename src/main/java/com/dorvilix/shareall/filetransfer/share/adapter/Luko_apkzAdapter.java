/*
 * Shows installed apps as selectable list rows and keeps the shared selection state in step with
 * each tap. Every row shows the app's name, its human-readable size, an icon rendered from its
 * drawable, and a marker that is visible while the app is selected. Selecting or deselecting a row
 * changes the item's flag, the static selected-items list, this adapter's select count, the
 * class-level total size on Luko_MediaItem, the shared path list in Luko_LoadAllGetData and the
 * count label on Luko_LoadingActivity. selectAll and unselectAll make the same changes for many
 * rows at once. SendData then turns the selected apps into files, but only while
 * Luko_ApkzFragm.app_onActivityShown is true.
 */
package com.dorvilix.shareall.filetransfer.share.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dorvilix.shareall.filetransfer.share.R;
import com.dorvilix.shareall.filetransfer.share.activities.Luko_LoadingActivity;
import com.dorvilix.shareall.filetransfer.share.classes.Luko_CircleAnimation;
import com.dorvilix.shareall.filetransfer.share.classes.Luko_ItemsVolumeGet;
import com.dorvilix.shareall.filetransfer.share.fragments.Luko_ApkzFragm;
import com.dorvilix.shareall.filetransfer.share.model.Luko_AppList;
import com.dorvilix.shareall.filetransfer.share.model.Luko_MediaItem;
import com.dorvilix.shareall.filetransfer.share.searchfiles.Luko_LoadAllGetData;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class Luko_apkzAdapter extends BaseAdapter {
    public static int OVERLAY_PERMISSION_CODE = 2525;
    /**
     * Static, so code outside the adapter can read the current rows; each new adapter replaces it
     * with the list passed to its constructor.
     */
    public static List<Luko_AppList> listStorage = new ArrayList<>();
    /**
     * Apps picked in this list, in the order they were picked; each constructor call resets it to
     * empty but leaves the items' own selected flags unchanged.
     */
    public static ArrayList<Luko_AppList> lukoAppLists_selected_items;
    private LayoutInflater layoutInflater;
    Context context;
    public static boolean overlay_permision;
    /**
     * Used only for its select count, which moves by one for each item that is selected or
     * deselected.
     */
    Luko_MediaItem lukoMediaItem;
    /**
     * After SendData runs, mSelectedfiles and testlist point to the same list object.
     */
    public static List<File> mSelectedfiles = new ArrayList<>();
    public static List<File> testlist = new ArrayList<>();

    /**
     * Set to the app picked most recently; deselecting does not clear it.
     */
    public static Luko_AppList lukoAppList_selected;

    public Luko_apkzAdapter(Context context, List<Luko_AppList> customizedListView) {
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        listStorage = customizedListView;
        this.context = context;
        lukoAppLists_selected_items = new ArrayList<>();
        lukoMediaItem = new Luko_MediaItem();
    }

    @Override
    public int getCount() {
        return listStorage.size();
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
        ViewHolder listViewHolder;
        // A recycled row already has its views cached in the tag, so findViewById runs once for
        // each inflated row.
        if (convertView == null) {
            listViewHolder = new ViewHolder();
            convertView = layoutInflater.inflate(R.layout.luko_installed_app_list, parent, false);
            listViewHolder.textInListView = (TextView) convertView.findViewById(R.id.list_app_name);
            listViewHolder.imageInListView = (ImageView) convertView.findViewById(R.id.app_icon);
            listViewHolder.txtAppSize = (TextView) convertView.findViewById(R.id.list_app_size);
            listViewHolder.btnSelected = (Button) convertView.findViewById(R.id.btn_selectedapp);
            listViewHolder.relItems = (RelativeLayout) convertView.findViewById(R.id.rel_items);

            convertView.setTag(listViewHolder);
        } else {
            listViewHolder = (ViewHolder) convertView.getTag();
        }

        // Every field is set again on each bind, because a recycled row still shows the data of
        // the row it last displayed.
        listViewHolder.textInListView.setText(listStorage.get(position).getName());

        listViewHolder.txtAppSize.setText(Luko_ItemsVolumeGet.getHumanReadableSize(listStorage.get(position).getApp_size(), context));


        // The icon is drawn at 50x50 and compressed to PNG bytes for Glide; PNG is lossless, so
        // the quality value of 50 is ignored.
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        Bitmap bitmap = convertToBitmap(listStorage.get(position).getIcon(), 50, 50);
        bitmap.compress(Bitmap.CompressFormat.PNG, 50, stream);

        Glide.with(context)
                .load(stream.toByteArray())
                .asBitmap()
                .thumbnail(0.1f)
                .centerCrop()
                .into(listViewHolder.imageInListView);

        // The marker comes from the item's flag on every bind, so a recycled row never keeps the
        // previous item's marker.
        if (listStorage.get(position).isAppSelected()) {
            listViewHolder.btnSelected.setVisibility(View.VISIBLE);
        } else {
            listViewHolder.btnSelected.setVisibility(View.GONE);
        }
        final ViewHolder holder = listViewHolder;
        // The listener is replaced on every bind, so it always uses this row's current position
        // and holder.
        listViewHolder.relItems.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Luko_AppList lukoAppList = listStorage.get(position);

                // The deselect branch undoes each change the select branch made; for example, a
                // total of 10,000,000 goes to 13,000,000 when a 3,000,000-byte app is selected and
                // back to 10,000,000 when it is deselected.
                if (lukoAppList.isAppSelected()) {
                    lukoAppList.setIsAppSelected(false);
                    holder.btnSelected.setVisibility(View.GONE);

                    lukoAppLists_selected_items.remove(lukoAppList);
                    lukoMediaItem.setSelectCount(lukoMediaItem.getSelectCount() - 1);
                    Luko_MediaItem.setTotal_files_size(Luko_MediaItem.getTotal_files_size() - lukoAppList.getApp_size());
                    Luko_LoadAllGetData.list_path.remove(lukoAppList.getApp_path());

                    // The label shows the size of the shared path list, not the size of this
                    // adapter's selected-apps list.
                    Luko_LoadingActivity.btnSelectedCount.setText("" + Luko_LoadAllGetData.list_path.size());

                } else {
                    Luko_MediaItem.setTotal_files_size(Luko_MediaItem.getTotal_files_size() + lukoAppList.getApp_size());
                    lukoAppList.setIsAppSelected(true);

                    lukoAppList_selected = lukoAppList;

                    lukoMediaItem.setSelectCount(lukoMediaItem.getSelectCount() + 1);
                    lukoAppLists_selected_items.add(lukoAppList);
                    holder.btnSelected.setVisibility(View.VISIBLE);

                    // The bounce plays only when an app is selected, not when it is deselected.
                    SlideToDown(holder.relItems, holder.imageInListView);

                    Luko_LoadAllGetData.list_path.add(lukoAppList.getApp_path());
                    Luko_LoadingActivity.btnSelectedCount.setText("" + Luko_LoadAllGetData.list_path.size());

                }
                Log.i("iamina", " app name = " + lukoAppList.getName() + " app pkg = " + lukoAppList.getApp_pkg() + " path  == " + lukoAppList.getApp_path());

            }
        });
        return convertView;
    }

    /**
     * Scales any drawable to the requested size by drawing it onto a new ARGB_8888 bitmap;
     * setBounds changes the drawable that is passed in, so the app's icon keeps these bounds
     * afterwards.
     */
    public Bitmap convertToBitmap(Drawable drawable, int widthPixels, int heightPixels) {
        Bitmap mutableBitmap = Bitmap.createBitmap(widthPixels, heightPixels, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(mutableBitmap);
        drawable.setBounds(0, 0, widthPixels, heightPixels);
        drawable.draw(canvas);
        return mutableBitmap;
    }

    // Plays the bounce animation on the app icon; the layout argument is not used
    public void SlideToDown(RelativeLayout llayout, ImageView icon) {

        // Uses the bounce resource with a custom interpolator; setDuration sets the length to 4000
        // ms, overriding whatever duration the resource declares.
        Animation animation = AnimationUtils.loadAnimation(context, R.anim.bounce);
        Luko_CircleAnimation interpolator = new Luko_CircleAnimation(0.2, 50.0);
        animation.setInterpolator(interpolator);
        animation.setDuration(4000);
        icon.startAnimation(animation);
    }

    /**
     * Keeps the views of one inflated row, stored as that row's tag.
     */
    static class ViewHolder {
        TextView textInListView;
        ImageView imageInListView;
        TextView txtApp_pkg, txtAppSize;
        Button btnSelected;
        RelativeLayout relItems;
    }

    /**
     * Builds one File per selected app from its APK path, in the order the apps were selected.
     */
    public static List<File> SendData() {
        if (Luko_ApkzFragm.app_onActivityShown) {

            // The shared list is cleared before it is refilled, so a list returned earlier changes
            // on the next call.
            testlist.clear();
            for (int i = 0; i < lukoAppLists_selected_items.size(); i++) {
                testlist.add(new File(lukoAppLists_selected_items.get(i).getApp_path()));
            }
            mSelectedfiles = testlist;

            return mSelectedfiles;
        } else {
            // Returns null while the fragment flag is false, so callers must check for null before
            // using the result.
            return null;
        }
    }


    boolean list_back_color = true;

    /**
     * Only items not yet selected are added, so repeated calls do not count an item twice.
     */
    public void selectAll() {

        // Makes the same state changes as a tap, but does not touch any row's views; markers
        // follow the new flags the next time getView runs, and no animation plays.
        for (int p = 0; listStorage.size() > p; p++) {
            Luko_AppList app = listStorage.get(p);

            if (!app.isAppSelected()) {
                lukoMediaItem.setSelectCount(lukoMediaItem.getSelectCount() + 1);
                Log.i("iamina", " Audio = Select All");
                app.setIsAppSelected(true);
                Luko_MediaItem.setTotal_files_size(Luko_MediaItem.getTotal_files_size() + app.getApp_size());
                lukoAppLists_selected_items.add(app);
                Luko_LoadAllGetData.list_path.add(app.getApp_path());
                Luko_LoadingActivity.btnSelectedCount.setText("" + Luko_LoadAllGetData.list_path.size());
            }
        }
    }

    /**
     * Deselects only items whose flag is set, so the count and total go down once for each
     * selected item.
     */
    public void unselectAll() {
        for (int p = 0; listStorage.size() > p; p++) {
            Luko_AppList app = listStorage.get(p);
            if (app.isAppSelected()) {
                lukoMediaItem.setSelectCount(lukoMediaItem.getSelectCount() - 1);

                app.setIsAppSelected(false);
                Luko_MediaItem.setTotal_files_size(Luko_MediaItem.getTotal_files_size() - app.getApp_size());
                lukoAppLists_selected_items.remove(app);
                Luko_LoadAllGetData.list_path.remove(app.getApp_path());
                Luko_LoadingActivity.btnSelectedCount.setText("" + Luko_LoadAllGetData.list_path.size());
                Log.i("iamina", " Audio = UnSelect All = " + app.getName());
            } else {
                Log.i("iamina", " Audio = already UnSelect All = " + app.getName());
            }
        }
    }
}
