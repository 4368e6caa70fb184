/*
 * Shows a list of received files and opens a file when its row is tapped. The constructor stores
 * the list in the static listStorage field, keeps the context and resets the static selection
 * list. getCount and getView read listStorage: each row shows three texts and a drawable. A row
 * click takes the path from the item's third text and picks an audio, image, video or
 * package-installer type from the file extension. It then starts an ACTION_VIEW intent for a file
 * URI of that path.
 */
package com.dorvilix.shareall.filetransfer.share.connections;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorvilix.shareall.filetransfer.share.R;
import com.dorvilix.shareall.filetransfer.share.model.Luko_AppList;
import com.dorvilix.shareall.filetransfer.share.model.Luko_recevingModel;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class Luko_ReceiverAdapter  extends BaseAdapter {
	private LayoutInflater layoutInflater;
	/**
	 * Static, so it is shared by every instance; each constructor call replaces it with a new
	 * empty list.
	 */
	static ArrayList<Luko_AppList> lukoAppLists_selected_items;
	/**
	 * Static and replaced by each constructor call, so every instance reads whichever list was
	 * passed in last, including click handlers bound earlier.
	 */
	public static List<Luko_recevingModel> listStorage = new ArrayList<Luko_recevingModel>();
	Context context;
	
	public Luko_ReceiverAdapter(Context context, List<Luko_recevingModel> customizedListView) {
		// The inflater is fetched once here; the context is also kept for startActivity and for
		// queries through its content resolver.
		layoutInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		listStorage = customizedListView;
		this.context = context;
		lukoAppLists_selected_items = new ArrayList<Luko_AppList>();
	}

	@Override
	public int getCount() {
		return listStorage.size();
	}
 
	@Override
	public Object getItem(int position) {
		// Returns the position, boxed as an Integer, not the model object; the model is read from
		// listStorage by index.
		return position;
	}
 
	@Override
	public long getItemId(int position) {
		return position;
	}
 
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ViewHolder listViewHolder;
		
		// The views are looked up only when a row is first inflated; recycled rows get the same
		// holder back from the view's tag.
		if (convertView == null) {
			listViewHolder = new ViewHolder();
			convertView = layoutInflater.inflate(R.layout.luko_program_list, parent, false);
			listViewHolder.tv = (TextView)convertView.findViewById(R.id.textView1);
			listViewHolder.tv2= (TextView)convertView.findViewById(R.id.textView2);
			listViewHolder.tv3= (TextView)convertView.findViewById(R.id.textView3);
			listViewHolder.img=(ImageView)convertView.findViewById(R.id.imageView1);
			listViewHolder.linearLayoutItems = (LinearLayout)convertView.findViewById(R.id.linear_items);
			convertView.setTag(listViewHolder);
		} else {
			listViewHolder = (ViewHolder)convertView.getTag();
		}
		// Every field is set again on each call, because a recycled view may still show another
		// position's values.
		listViewHolder.tv.setText(listStorage.get(position).getText1());
		listViewHolder.tv2.setText(listStorage.get(position).getText2());
		listViewHolder.tv3.setText(listStorage.get(position).getText3());
		listViewHolder.img.setImageDrawable(listStorage.get(position).getImg());
		Log.i("iamins"," Custom Adapter tv = " +listStorage.get(position).getText1());
		
		// Opens the received file with an app matching its extension
		listViewHolder.linearLayoutItems.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Log.i("iamins","position = " +position+" Custom Adapter posuitioni = " +String.valueOf(listStorage.get(position)));
				                        
				// The third text holds the file path, used both for the extension and for the File
				// given to the intent.
				String requiredPath = listStorage.get(position).getText3();
				String extension = Luko_Utils.getFileExtension(requiredPath);
				Log.i("iamins","extension = " +extension);
				File file = new File(listStorage.get(position).getText3());
                // Matching ignores case, so "APK" and "apk" both take this branch. Any extension
                // not listed in the four branches starts no intent.
                if (extension.equalsIgnoreCase("apk")) {
                    Intent installIntent = new Intent(Intent.ACTION_VIEW);
                    installIntent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
                    context.startActivity(installIntent);
					Log.i("iamins","ext = apk = " +listStorage.get(position).getText1());
                } else if ((extension.equalsIgnoreCase("aac"))
                        || (extension.equalsIgnoreCase("flac"))
                        || (extension.equalsIgnoreCase("ogg"))
                        || (extension.equalsIgnoreCase("mid"))
                        || (extension.equalsIgnoreCase("mp3"))
                        || (extension.equalsIgnoreCase("xmf"))
                        || (extension.equalsIgnoreCase("wav"))) {
                    Intent audioIntent = new Intent();
                    audioIntent.setAction(Intent.ACTION_VIEW);
                    audioIntent.setDataAndType(Uri.fromFile(file), "audio/*");
                    context.startActivity(audioIntent);
					Log.i("iamins","ext = mp3 = " +listStorage.get(position).getText1());
                } else if ((extension.equalsIgnoreCase("jpeg"))
                        || (extension.equalsIgnoreCase("jpg"))
                        || (extension.equalsIgnoreCase("png"))) {
                    Intent picIntent = new Intent();
                    picIntent.setAction(Intent.ACTION_VIEW);
                    picIntent.setDataAndType(Uri.fromFile(file), "image/*");
                    context.startActivity(picIntent);
					Log.i("iamins","ext = png = " +listStorage.get(position).getText1());
                } else if ((extension.equalsIgnoreCase("avi"))
                        || (extension.equalsIgnoreCase("mp4"))
                        || (extension.equalsIgnoreCase("3gp"))) {
                    Intent videoIntent = new Intent();
                    videoIntent.setAction(Intent.ACTION_VIEW);
                    videoIntent.setDataAndType(Uri.fromFile(file), "video/*");
                    context.startActivity(videoIntent);
					Log.i("iamins","ext = video = " +listStorage.get(position).getText1());
                }
            }
        });
		
        return convertView;
	}
	    
	private String getRealPathFromURI(Uri contentURI) {
        String result;
        // A null cursor falls back to the URI's own path component.
        Cursor cursor = context.getContentResolver().query(contentURI, null,
                null, null, null);
        if (cursor == null) {
            result = contentURI.getPath();
        } else {
            // Reads the DATA column of the first row as the path and closes the cursor afterwards.
            cursor.moveToFirst();
            int idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
            result = cursor.getString(idx);
            cursor.close();
        }
        return result;
    }
	
	/**
	 * Caches the row's child views so getView avoids repeated findViewById calls.
	 */
	static class ViewHolder {
		TextView tv, tv2, tv3;
		ImageView img;
		LinearLayout linearLayoutItems;
 }
 
}
