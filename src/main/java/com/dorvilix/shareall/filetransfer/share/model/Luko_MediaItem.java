package com.dorvilix.shareall.filetransfer.share.model;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;
import android.util.Log;

import com.dorvilix.shareall.filetransfer.share.classes.Luko_ItemsVolumeGet;

import java.io.File;
import java.util.Properties;

/**
 * class which define all genral data for media files.
 */
public class Luko_MediaItem {
    public long mId; // hold media Id
    public long mSize; // hold media file Size
    public String mData; // hold Meida file Data (e.g ='directory/directory/../../filename.extension')
    /**
     * Shared by all instances. Each File-based item takes the current value as its id and then
     * bumps it, so ids run 0, 1, 2 ... and are never reset while the process lives.
     */
    static int id=0; 
    public String mTitle; // name of media file
    String dn;
    public Bitmap img; //hold thumb image of file
    
    public long total_size; // size of all media files which have to send.
    
    /**
     * This is static, so there is one running total shared by every item.
     */
    public static long total_files_size = 0; // representing total sixe of files which are going to select.
    public int selectCount; //reperesenting count on media items selected by user.

    public Luko_MediaItem() {
    }

    /**
	 * method to static total_files_size. 
	 * @return long total_files_size
	 */
    public static long getTotal_files_size() {
		return total_files_size;
	}

    /**
   	 * method to static total_files_size. 
   	 * @return void
   	 */
	public static void setTotal_files_size(long total_files_size) {
		Luko_MediaItem.total_files_size = total_files_size;
	}

	/**
	 * method to get selectCount. 
	 * @return int selectCount
	 */
	public int getSelectCount() {
		return selectCount;
	}

	 /**
	   	 * method to set selectCount. 
	   	 * @return void
	   	 */
	public void setSelectCount(int selectCount) {
		this.selectCount = selectCount;
	}

	/**
     * this will be used when content is comming from storage
     * @param cursor
     * contains all information releted with file.
     */
	public Luko_MediaItem(Cursor cursor) {
        // Fields are read only when the cursor is open and on a row. Otherwise every field keeps
        // its default of 0 or null.
        if(cursor != null && !cursor.isClosed() && !cursor.isAfterLast()){
            mId = cursor.getLong(cursor.getColumnIndex(MediaStore.Files.FileColumns._ID));
            mSize = cursor.getLong(cursor.getColumnIndex(MediaStore.Files.FileColumns.SIZE));
            mData = cursor.getString(cursor.getColumnIndex(MediaStore.Files.FileColumns.DATA));
            mTitle = cursor.getString(cursor.getColumnIndex(MediaStore.Files.FileColumns.TITLE));
            dn = cursor.getString(cursor.getColumnIndex(MediaStore.Files.FileColumns.DISPLAY_NAME));
			// The thumbnail is built from the DATA path as a video. ThumbnailUtils returns null
			// when no frame can be extracted, so img can be null.
			img = ThumbnailUtils.createVideoThumbnail(cursor.getString(cursor.getColumnIndex(MediaStore.Files.FileColumns.DATA)), MediaStore.Images.Thumbnails.MICRO_KIND);
			
			
        }
    }

	/**
	 *this constructure used to get apk part of present apk  file
	 *@param file shows present file
	 *@param context hold context of the activity.
	 */
	public Luko_MediaItem(File file, Context context) {
				
		this.mId = id;
		id++;
		this.mSize = file.length();
		this.mData =file.getAbsolutePath();
		// An installed app's package file is named base.apk, so its label is looked up instead.
		// For example, a label of Notes gives the title Notes.apk.
		if(file.getName().equals("base.apk")){
			this.mTitle = apk_file(file,context);
		}
		else{
			this.mTitle = file.getName();
		}

			// BitmapFactory returns null when the file is not a decodable image, such as an APK,
			// so img may be null.
			this.img = getImgbm(file.getAbsolutePath());
			Log.i("iaminszd", " apk name = " + mTitle);
    }

    /**
     * Constructer called when recieve file
     * @param p
     * iclude all information of media item.
     */
	public Luko_MediaItem(Properties p) {
		// Each number is parsed on its own, so a missing or bad _id does not stop _size from being
		// read. A field that fails to parse keeps 0.
		try {
			this.mId = Integer.parseInt(p.getProperty(MediaStore.Files.FileColumns._ID));
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		try {
			this.mSize = Long.parseLong(p.getProperty(MediaStore.Files.FileColumns.SIZE));
			Log.i("sizevalue", mSize + "");
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		this.mData = p.getProperty(MediaStore.Files.FileColumns.DATA);
		this.mTitle = p.getProperty(MediaStore.Files.FileColumns.TITLE);
	}

	
	/**
	 * constructre used when recieve file and at the time when calucalate volume
	 * @param p : 
	 * @param context
	 */
    public Luko_MediaItem(Properties p,Context context) {
    	// Keys come from Luko_ReciveMediaItems. For example, the size is read from "_msize", not
    	// "_size".
    	Luko_ReciveMediaItems recMedItems = new Luko_ReciveMediaItems();
        try {
            this.mId = Integer.parseInt(p.getProperty(recMedItems.mId));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        try {
            this.mSize = Long.parseLong(p.getProperty(recMedItems.mSize));
            Log.i("sizevalue", recMedItems.mSize + "");
            Log.i("iaminrl"," lines  size = " +Luko_ItemsVolumeGet.getHumanReadableSize(mSize,context));
            
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        this.mData = p.getProperty(recMedItems.mData);
        this.mTitle = p.getProperty(recMedItems.mTitle);
        // This parse is not caught, unlike the ones above. A missing or malformed total size
        // throws out of the constructor.
        this.total_size = Long.parseLong(p.getProperty(recMedItems.mTotalSize));
        Log.i("iaminrl"," lines  Total size = " +total_size);
    }

	/**
	 * method to get apk name of present file which had to send.
	 * @param file : present file.
	 * @param context : hold context of activity
	 * @return String apk file name(e.g= app_name.apk)
	 */
	public String apk_file(File file, Context context) {
		Log.i("iaminszd", "file.getAbsolutePath() =  " + file.getAbsolutePath());
		String APKFilePath    		=   file.getAbsolutePath();              
	    PackageManager pm 	    = context.getPackageManager();
	    // getPackageArchiveInfo returns null for a file it cannot parse as a package, and the next
	    // line then throws.
	    PackageInfo pi		    = pm.getPackageArchiveInfo(APKFilePath, 0);
	    // Both source paths must point at the archive before loadIcon or loadLabel, so resources
	    // are read from this file.
	    pi.applicationInfo.sourceDir       = APKFilePath;
	    pi.applicationInfo.publicSourceDir = APKFilePath;
	    pi.applicationInfo.loadIcon(pm); 
	    String AppName 		= (String) pi.applicationInfo.loadLabel(pm);
	    Log.i("iaminszd", "file.getName() =  " + AppName);
	    return AppName + ".apk";	
	}

	/**
	 * method  to get image from File
	 * @param photoPath hold file path.
	 * @return Bitmap image for that file.
	 */
	public Bitmap getImgbm(String photoPath) {
	    
	    BitmapFactory.Options bmOptions = new BitmapFactory.Options();
	    // ARGB_8888 keeps full colour at 4 bytes per pixel. For example, a 1000x1000 image takes
	    // about 4 MB.
	    bmOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;

	    Bitmap bitmap = BitmapFactory.decodeFile(photoPath, bmOptions);	
		
	    return bitmap;
	}
}
