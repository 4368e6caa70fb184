/*
 * Updates the receiving screen from static methods that Luko_receiveFiles posts to the UI thread.
 * onBegin shows the progress views and looks up an installed app's name and icon from the item's
 * path. onProgress drives the per-file bar and, once a file reaches 100 percent, appends a row to
 * the shared list and rebuilds the adapter. onTotalProgress drives the batch bar and the size
 * text, and it resets the shared counters at 100 percent. appName and appIcon on the activity
 * carry data from onBegin, or from the received apk, into the row, and they are cleared after each
 * apk row.
 */
package com.dorvilix.shareall.filetransfer.share.progressbar;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.text.format.Formatter;
import android.util.Log;
import android.view.View;

import com.dorvilix.shareall.filetransfer.share.R;
import com.dorvilix.shareall.filetransfer.share.classes.Luko_ItemsVolumeGet;
import com.dorvilix.shareall.filetransfer.share.classes.Luko_receiveFiles;
import com.dorvilix.shareall.filetransfer.share.connections.Luko_ReceiverActivity;
import com.dorvilix.shareall.filetransfer.share.connections.Luko_ReceiverAdapter;
import com.dorvilix.shareall.filetransfer.share.connections.Luko_Utils;
import com.dorvilix.shareall.filetransfer.share.model.Luko_MediaItem;
import com.dorvilix.shareall.filetransfer.share.model.Luko_recevingModel;

import common.Moreapp.adapter.config.AppConstants;

import java.io.File;
import java.util.ArrayList;

public class Luko_ReceivingProgressStatusShow {

	/**
	 * Set by onProgress and onTotalProgress and used later inside updateList's runnable.
	 */
	static Context context;
	/**
	 * Grows by one row for each completed file with a recognised extension, and nothing here
	 * clears it.
	 */
	public static ArrayList<Luko_recevingModel> list = new ArrayList<Luko_recevingModel>();
	public static Luko_ReceiverAdapter adapter;
	
public static  void onBegin(Context contexte , Luko_MediaItem mediaItem) {
		
		if(Luko_ReceiverActivity.getWifi_obj() != null)
		{
			Luko_ReceiverActivity mActivity = Luko_ReceiverActivity.getWifi_obj();
			if(mActivity.rb != null)
				mActivity.rb.setVisibility(View.GONE);
			if(mActivity.receiving_progress != null)
				mActivity.receiving_progress.setVisibility(View.VISIBLE);
			if(mActivity.pbToatlSize != null)
				mActivity.pbToatlSize.setVisibility(View.VISIBLE);
			if(mActivity.mListviewReceiver != null)
				mActivity.mListviewReceiver.setVisibility(View.VISIBLE);
			if(mActivity.tvAllItemSize != null){
				mActivity.tvAllItemSize.setVisibility(View.VISIBLE);
				mActivity.tvAllItemSize.setText(" / "+Luko_ItemsVolumeGet.getHumanReadableSize(mediaItem.total_size, contexte));
			}
			String CurrentString =  mediaItem.mData;
		    String[] separated = CurrentString.split("/");
		    
		    Log.i("iaminszd", "Onbegin CurrentString path = "+ CurrentString + "File  Media Name = "+mediaItem.mTitle +" separated[1] =  "+separated[1]);
		    
		    // For example, "/data/app/com.example.x-1/base.apk" splits into "", "data", "app",
		    // "com.example.x-1", "base.apk". separated[3] is "com.example.x-1" and its part before
		    // "-" is "com.example.x".
		    if(separated.length > 3){
		    	String MediaName = separated[3];
		    	
		    	// the package name is the part before the first '-'
		    	String[] seprated = MediaName.split("-");
		    	
		    	Log.i("iaminsz", "Onbegin seprated[0] = "+seprated[0]);
		    	  
		    	 try {
		    			
		    			 if(mActivity.size_progres != null){
		    				 mActivity.size_progres.setVisibility(View.VISIBLE);
		    				 mActivity.size_progres.setText(Formatter.formatFileSize(contexte, mediaItem.mSize));
		    				 }
					} catch (Exception e1) {
						e1.printStackTrace();
					}
		    	
		    	try {
		    		 if(mActivity.name_progres != null){
		    			 mActivity.name_progres.setVisibility(View.VISIBLE);
		    			 mActivity.name_progres.setText(mediaItem.mTitle);
		    		 }
				} catch (Exception e1) {
					e1.printStackTrace();
				}
		    	
				try {
					PackageManager pm = contexte.getPackageManager();
			    	String PACKAGE_NAME = seprated[0];
			    	// If the package is not installed, the lookup throws and the catch leaves
			    	// appName and appIcon unchanged.
			    	ApplicationInfo app_info = pm.getApplicationInfo(PACKAGE_NAME,PackageManager.GET_META_DATA);
			    	mActivity.appName = (String) pm.getApplicationLabel(app_info); 
			    	mActivity.appIcon = contexte.getPackageManager().getApplicationIcon(seprated[0]);
			    	Log.i("iaminsz", "Onbegin seprated[0] Luko_ReceiverActivity.getWifi_obj().appName= "+mActivity.appName+ "  "  );
				} catch (Exception e) {
					e.printStackTrace();
				}
		    }
		}
	
	}
	
	public static void onProgress(Context contexte , Luko_MediaItem mMedia, long transferredSize, long totalSize) {
		
		context = contexte;
		
		try{
			if(Luko_ReceiverActivity.getWifi_obj() !=null ){
				Luko_ReceiverActivity mActivity = Luko_ReceiverActivity.getWifi_obj();
				
				try{
					if(mActivity.receiving_progress != null)
					{
						mActivity.receiving_progress.setVisibility(View.VISIBLE);
						// The percent is computed in long, so 512 of 2048 bytes gives 25.
						mActivity.receiving_progress.setProgress((int)((transferredSize*100)/totalSize));
					}
				}catch (Exception e) {e.printStackTrace();}
			}

			
			int itemProg=0;
			
			try {
				// A totalSize of 0 makes the division throw. The catch keeps itemProg at 0, so no
				// row is added.
				itemProg =  (int) ((transferredSize*100)/totalSize);
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			String ext =  Luko_Utils.getFileExtension(mMedia.mData);
			
			if(itemProg>=100)
			{
				String modified_path = AppConstants.mDirectoryName_SLASH + "/";
				// The row's path is built from external storage, the directory constant and the
				// title.
				String path = Environment.getExternalStorageDirectory() + modified_path + mMedia.mTitle;
				modified_path = path;
				Log.i("iaminsz", "progress_check >= 100 true paath = "+modified_path);
				if(ext.equalsIgnoreCase("apk"))
				{
					
					Log.i("iaminsz", "ext =  Apk 1049");
					
					
					if(Luko_ReceiverActivity.getWifi_obj() !=null ){
						// Both values are null when onBegin found no installed package, so the
						// label and icon are read from the received apk archive instead.
						if(Luko_ReceiverActivity.getWifi_obj().appIcon == null &&  (Luko_ReceiverActivity.getWifi_obj().appName == null  ) ){
							Log.i("iaminsz", "when app name null data = "+mMedia.mData +" modified Path = "+modified_path);
							
							PackageManager pm = Luko_ReceiverActivity.getWifi_obj().getPackageManager();
							
							Drawable APKicon  = null; 
							CharSequence label = null;
							 PackageInfo info = null;
							 
							 String apk_path = "";
							 
							 try {
							
								// read label and icon from the received apk file
								apk_path= new File(path).getAbsolutePath();
								Log.i("iaminsz", " apk_path Path = "+apk_path);
								
								// getPackageArchiveInfo returns null for an archive it cannot
								// parse, and the resulting exception is caught, which leaves
								// appIcon null and selects the default icon. Setting sourceDir and
								// publicSourceDir lets the label and icon load from the archive's
								// own resources.
								info = pm.getPackageArchiveInfo(apk_path, 0);
								info.applicationInfo.sourceDir = apk_path;
								info.applicationInfo.publicSourceDir = apk_path;
								
								
								label = pm.getApplicationLabel(info.applicationInfo);
								 APKicon = info.applicationInfo.loadIcon(pm);
								
								 Luko_ReceiverActivity.getWifi_obj().appName = label.toString();
								 Luko_ReceiverActivity.getWifi_obj().appIcon = APKicon;
								 
							} catch (Exception e) {
								Log.i("iaminsze", "err0r  = "+e);
							}
							 
							 Luko_recevingModel mMo = new  Luko_recevingModel();
							 mMo.setText2(Formatter.formatFileSize(contexte,mMedia.mSize));
							
							if(Luko_ReceiverActivity.getWifi_obj().appIcon == null){
								mMo.setImg(contexte.getResources().getDrawable(R.drawable.apk_tabs_icon));
							}else{
								mMo.setImg(Luko_ReceiverActivity.getWifi_obj().appIcon);
							}
							 mMo.setText1(mMedia.mTitle);
							 mMo.setText3(modified_path);
							 list.add(mMo);
							 updateList();
							 
							 // Cleared so that the next apk does not reuse this app's name or
							 // icon.
							 Luko_ReceiverActivity.getWifi_obj().appIcon = null;
							 Luko_ReceiverActivity.getWifi_obj().appName = null;
							 // The row is in, so the one below is not added a second time.
							 return;
						}

					}
					// Reached when onBegin set appName or appIcon. The icon set below may still be
					// null.
					Log.i("iaminsz", "when app name not null,,, =  modified Path = "+modified_path);	
					 
					 Luko_recevingModel mMo = new  Luko_recevingModel();
					 mMo.setText2(Formatter.formatFileSize(contexte,mMedia.mSize));
					 
					 mMo.setText1(mMedia.mTitle);
					 mMo.setText3(modified_path);
					 mMo.setImg(Luko_ReceiverActivity.getWifi_obj().appIcon);
					 list.add(mMo);
					 updateList();
					 
					 Luko_ReceiverActivity.getWifi_obj().appIcon = null;
					 Luko_ReceiverActivity.getWifi_obj().appName = null;
				}
				else if(ext.equalsIgnoreCase("jpeg") || ext.equalsIgnoreCase("png") || ext.equalsIgnoreCase("bmp") || ext.equalsIgnoreCase("gif") || ext.equalsIgnoreCase("jpg"))
				{
					Log.i("iaminsz", "ext =  jpeg  modified Path = "+modified_path);	
					Luko_recevingModel mMo = new  Luko_recevingModel();
					 mMo.setText2(Formatter.formatFileSize(contexte,mMedia.mSize));
					 mMo.setText1(mMedia.mTitle);
					 mMo.setImg(contexte.getResources().getDrawable(R.drawable.image_icon));
					 mMo.setText3(modified_path);
					 list.add(mMo);
					 updateList();
					 
				}
				else if(ext.equalsIgnoreCase("aac") || ext.equalsIgnoreCase("flac") || ext.equalsIgnoreCase("ogg") || ext.equalsIgnoreCase("mid") || ext.equalsIgnoreCase("mp3") || ext.equalsIgnoreCase("xmf") || ext.equalsIgnoreCase("wav"))
				{
					Log.i("iaminsz", "ext =  falc  modified Path = "+modified_path);	
					Luko_recevingModel mMo = new  Luko_recevingModel();
					 mMo.setText2(Formatter.formatFileSize(contexte,mMedia.mSize));
					 mMo.setText1(mMedia.mTitle);
					 mMo.setText3(modified_path);
					 mMo.setImg(contexte.getResources().getDrawable(R.drawable.audio));
					 list.add(mMo);
					 updateList();
				}
				else if(ext.equalsIgnoreCase("3gp") || ext.equalsIgnoreCase("mp4") || ext.equalsIgnoreCase("webm") || ext.equalsIgnoreCase("mkv"))
				{
					Log.i("iaminsz", "ext =  3gp  modified Path = "+modified_path);	
					Luko_recevingModel mMo = new  Luko_recevingModel();
					 mMo.setText2(Formatter.formatFileSize(contexte,mMedia.mSize));
					 mMo.setText1(mMedia.mTitle);
					 mMo.setImg(contexte.getResources().getDrawable(R.drawable.audio_list_icon));
					 mMo.setText3(modified_path);
					 list.add(mMo);
					 updateList();
					
				}		
			}	
			} catch (Exception e) {
				e.printStackTrace();
			}
	
	
	}
	
	/**
	 * Each call builds a new adapter over the same static list on the UI thread.
	 */
	public static void updateList() {
		
		Log.i("iaminsz", "updatelist method  Start ");
		
		 try {
		 
			 if (Luko_ReceiverActivity.getWifi_obj() != null) {
					final Luko_ReceiverActivity activity = Luko_ReceiverActivity.getWifi_obj();
					Log.i("iaminsz", "updatelist method  name = "+activity.appName);
					activity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							
							adapter = new Luko_ReceiverAdapter(context, list);
							activity.mListviewReceiver.setAdapter(adapter);
							adapter.notifyDataSetChanged();
						}
					});
				}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Batch progress uses totaltransferSize plus Luko_receiveFiles.SingleTransferMb against
	 * totalSize. For example, 3 MiB plus 1 MiB of 8 MiB gives 50.
	 */
	public static  void onTotalProgress(Context contexte , Luko_MediaItem mediaItem, long totaltransferSize, long totalSize) {
		context = contexte;
		if(Luko_ReceiverActivity.getWifi_obj() !=null ){
			
		Luko_ReceiverActivity mActivity = Luko_ReceiverActivity.getWifi_obj();
		try {
			if(mActivity.pbToatlSize != null){
				mActivity.pbToatlSize.setVisibility(View.VISIBLE);
				int tempProg = (int) (((totaltransferSize + Luko_receiveFiles.SingleTransferMb)*100)/totalSize);
				mActivity.pbToatlSize.setProgress(tempProg);
				Log.d("TEST", "%%%% prog==>"+tempProg);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		try {
			if(mActivity.tvItemSize != null){
				// 1572864 bytes shown below gives "1.50 mb".
				double tempItemSize = totaltransferSize + Luko_receiveFiles.SingleTransferMb ; 
				String mByte = String.format("%.2f",(tempItemSize/Math.pow(1024,2)));
				mActivity.tvItemSize.setVisibility(View.VISIBLE);
				mActivity.tvItemSize.setText(mByte +" mb");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		double Totalprogress = 0;
		
		try {
			// The division happens in long before the conversion to double, so the value is always a
			// whole percent.
			Totalprogress =  (((totaltransferSize + Luko_receiveFiles.SingleTransferMb)*100)/totalSize);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// Resetting both counters here makes the next batch start from zero, since onBegin then
		// adds a TotaltransferSize of 0.
		if((Totalprogress >=  100 ))
		{
			Luko_receiveFiles.SingleTransferMb = 0;
			Luko_receiveFiles.TotaltransferSize = 0;
			
			if(Luko_ReceiverActivity.getWifi_obj() !=null)
				if(Luko_ReceiverActivity.getWifi_obj().pbToatlSize != null)
					Luko_ReceiverActivity.getWifi_obj().pbToatlSize.setProgress(100);
		}
		
		}
	}
	
}
