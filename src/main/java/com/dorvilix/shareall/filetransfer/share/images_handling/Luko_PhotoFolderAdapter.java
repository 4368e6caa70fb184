/*
 * Backs a list of photo folders, each row showing the folder name and a cover image loaded from
 * its file path. Rows are reused through a ViewHolder kept in the view tag. getItem and getItemId
 * return only the position, so callers index the folder list themselves.
 */
package com.dorvilix.shareall.filetransfer.share.images_handling;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.dorvilix.shareall.filetransfer.share.R;

import java.util.ArrayList;
import java.util.List;

public class Luko_PhotoFolderAdapter extends BaseAdapter {
    /**
     * One field shared across calls and reassigned on each bind, so it only holds the holder of
     * the row being bound at that moment.
     */
    ViewHolder viewHolder;
    List<Luko_Model_Photo> folders = new ArrayList<Luko_Model_Photo>();
    Context context;

    public Luko_PhotoFolderAdapter(Context mContext, List<Luko_Model_Photo> folders) {
        context = mContext;
        this.folders = folders;
    }

    @Override
    public int getCount() {
        // Returns 0 when folders is null: size() throws, and the catch leaves num at 0.
        int num = 0;
        try {
            num = folders.size();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return num;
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

        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.luko_adapter_photosfolder,
                    parent, false);
            viewHolder.tv_foldern = (TextView) convertView
                    .findViewById(R.id.tv_folder);

            viewHolder.iv_image = (ImageView) convertView
                    .findViewById(R.id.iv_image);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Row data is read by position on every bind, so a recycled row shows its new folder's
        // name.
        Luko_Model_Photo iData = folders.get(position);
        viewHolder.tv_foldern.setText(iData.getFloder_name());

        Glide.with(context).load("file://" + iData.getFolder_pic()).diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true).into(viewHolder.iv_image);

        return convertView;
    }

    private static class ViewHolder {
        TextView tv_foldern, tv_foldersize;
        ImageView iv_image;

    }

    /**
     * Picks the unit by powers of 1024, and each format string must accept a double. Each branch
     * divides as a double, so 1536 bytes gives 1.5 KiB and 1572864 bytes gives 1.5 MiB.
     */
    private String getHumanReadableSize(long size) {
        if (size < 1024) {
            return String.format(context.getString(R.string.app_size_b), (double) size);
        } else if (size < Math.pow(1024, 2)) {
            return String.format(
                    context.getString(R.string.app_size_kib), (double) size / 1024);
        } else if (size < Math.pow(1024, 3)) {
            return String.format(
                    context.getString(R.string.app_size_mib), size / Math.pow(1024, 2));
        } else {
            return String.format(
                    context.getString(R.string.app_size_gib),
                    size / Math.pow(1024, 3));
        }
    }

}
