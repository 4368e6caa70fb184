/*
 * Backs a grid of single photos, one cell per Luko_Model_Photo, and reuses cells through a
 * ViewHolder stored in the view tag. Tapping a photo flips its selection flag and keeps the shared
 * selection state in step: the static path list, the label showing its size, and the running total
 * of file sizes. The flag is stored on the model, so rebinding a recycled cell draws the current
 * selection.
 */
package com.dorvilix.shareall.filetransfer.share.images_handling;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dorvilix.shareall.filetransfer.share.R;
import com.dorvilix.shareall.filetransfer.share.activities.Luko_LoadingActivity;
import com.dorvilix.shareall.filetransfer.share.model.Luko_MediaItem;
import com.dorvilix.shareall.filetransfer.share.model.Luko_VideoItems;
import com.dorvilix.shareall.filetransfer.share.searchfiles.Luko_LoadAllGetData;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class Luko_PhotoFilesAdapter extends BaseAdapter {

    /**
     * Static, so all instances share it; each constructor call replaces it with a new empty list.
     */
    public static ArrayList<Luko_VideoItems> appLists_selected_items;
    List<Luko_Model_Photo> photos = new ArrayList<Luko_Model_Photo>();
    Context context;
    Luko_MediaItem lukoMediaItem;

    public Luko_PhotoFilesAdapter(Context mContext, List<Luko_Model_Photo> photos) {
        context = mContext;
        this.photos = photos;
        appLists_selected_items = new ArrayList<Luko_VideoItems>();
        lukoMediaItem = new Luko_MediaItem();
    }

    @Override
    public int getCount() {
        // Returns 0 when photos is null: size() throws, and the catch leaves num at 0.
        int num = 0;
        try {
            num = photos.size();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return num;
    }

    @Override
    public Object getItem(int position) {
        // Returns the position, not the model, so callers read photos themselves.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Inflates and caches the child views only for a new cell; a recycled cell gets its holder
        // back from the tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.luko_adapter_folder_images, parent, false);
            viewHolder.iv_image = (ImageView) convertView.findViewById(R.id.iv_image);
            viewHolder.btnImages = (Button) convertView.findViewById(R.id.btn_selectedimaged);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        final Luko_Model_Photo iData = photos.get(position);

        Glide.with(context).load(iData.getImages_path()).into(viewHolder.iv_image);

        // Set on every bind in both directions, because a recycled cell still shows the badge
        // state of its previous photo.
        if (iData.getisImageSel()) {
            viewHolder.btnImages.setVisibility(View.VISIBLE);
        } else {
            viewHolder.btnImages.setVisibility(View.GONE);
        }

        // Final copy for the listener. A new listener replaces the old one on each bind, so a
        // recycled cell toggles only the photo it now shows.
        final ViewHolder holder = viewHolder;
        viewHolder.iv_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Log.i("iaminf", " val = " + iData.getisImageSel());

                // Unselect removes the path and subtracts the file length; select adds both. The
                // label always shows the list size after the change.
                if (iData.getisImageSel()) {
                    iData.setIsImageSel(false);
                    holder.btnImages.setVisibility(View.GONE);
                    Luko_LoadAllGetData.list_path.remove(iData.getImages_path());
                    Luko_LoadingActivity.btnSelectedCount.setText("" + Luko_LoadAllGetData.list_path.size());
                    Luko_MediaItem.setTotal_files_size(Luko_MediaItem.getTotal_files_size() - new File(iData.getImages_path()).length());
                } else {
                    iData.setIsImageSel(true);
                    holder.btnImages.setVisibility(View.VISIBLE);
                    Luko_LoadAllGetData.list_path.add(iData.getImages_path());
                    Luko_LoadingActivity.btnSelectedCount.setText("" + Luko_LoadAllGetData.list_path.size());
                    Luko_MediaItem.setTotal_files_size(Luko_MediaItem.getTotal_files_size() + new File(iData.getImages_path()).length());
                }

            }
        });
        return convertView;
    }

    private static class ViewHolder {
        TextView tv_foldern, tv_foldersize;
        ImageView iv_image;
        Button btnImages;
    }

}
