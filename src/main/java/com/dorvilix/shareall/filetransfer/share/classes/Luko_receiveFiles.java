/*
 * Receives one file per socket connection and writes it under the store directory. onReceive takes
 * the header from the first read only, turns its "key: value" lines into a media item through
 * parseHead, and checks the item's size against free space. It then writes the data after the
 * header and all later reads to a unique path that isInsideStoreDir has confirmed lies under the
 * store directory. Progress goes to the UI thread through showProgress, which also sets the static
 * counters that Luko_ReceivingProgressStatusShow reads. A file titled "zHelo" ends the session:
 * the activity's Wi-Fi AP manager is reverted and stopped, and the activity finishes.
 */
package com.dorvilix.shareall.filetransfer.share.classes;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.dorvilix.shareall.filetransfer.share.connections.Luko_ReceiverActivity;
import com.dorvilix.shareall.filetransfer.share.connections.Luko_ServerSocket;
import com.dorvilix.shareall.filetransfer.share.connections.Luko_Utils;
import com.dorvilix.shareall.filetransfer.share.model.Luko_MediaItem;
import com.dorvilix.shareall.filetransfer.share.progressbar.Luko_ReceivingProgressStatusShow;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.Properties;

public class Luko_receiveFiles  implements Luko_ServerSocket.SocketListener { 
	
	private String mStoreDir; // directory for storing file

	Context mContect;
	Luko_MediaListAdapter mAdapter;
	/**
	 * As on the sending side: SingleTransferMb adds up the bytes of the batch's earlier files and
	 * TotaltransferSize holds the bytes received so far of the current file.
	 */
	public static long SingleTransferMb, TotaltransferSize;
	// Server
	private Luko_ServerSocket mServer = null;
		 
	// log
	private static final String LOG_TAG = "Luko_receiveFiles";

	/**
	 * The server socket is created with this object as its listener before storeDir is checked. An
	 * empty or uncreatable storeDir throws IllegalArgumentException, which the catch below
	 * swallows, so construction always completes and mStoreDir keeps the given value.
	 */
	public  Luko_receiveFiles(Context context, String storeDir, Luko_MediaListAdapter adapter) {
			
	
		mContect = context;
		mAdapter = adapter;
		try {
		
		mServer = new Luko_ServerSocket(this);

		this.mStoreDir = storeDir;
		if (TextUtils.isEmpty(storeDir))
			throw new IllegalArgumentException("storeDir must be valid");
		else
		{
			File mFile = new File(this.mStoreDir);
			// mkdirs returns false when the directory already exists, so isDirectory is checked as
			// well before rejecting the path.
			if ( ! mFile.mkdirs() && !mFile.isDirectory()) {
			   throw new IllegalArgumentException("storeDir must be valid");
			}
		}
		}catch(Exception e) {e.printStackTrace();}
		
	}


	/**
	 * Reads lines until a blank line or the end of the copy and splits each line on its first
	 * colon. The key is trimmed and lowercased and the value is trimmed, so "Title: a.jpg" becomes
	 * title=a.jpg. Lines with no colon are skipped, and a repeated key keeps its last value. A
	 * read error is caught, so the item is still built from whatever was parsed.
	 */
	private Luko_MediaItem parseHead(BufferedReader in, byte[] buf) throws IOException {

		Properties props = new Properties();

		try {
			String line = in.readLine();
			while (line != null && line.trim().length() > 0) {
				int p = line.indexOf(':');
				if (p >= 0)
					props.put(line.substring(0, p).trim().toLowerCase(), line
							.substring(p + 1).trim());

				line = in.readLine();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
                		
		return new Luko_MediaItem(props, mContect);
	}


	String currentTitle;

	/**
	 * Both paths are made canonical, so ".." parts and links are resolved before comparing. The
	 * trailing separator stops a sibling such as "/x/store2/f" from matching the base "/x/store".
	 */
	private boolean isInsideStoreDir(String path) throws IOException {
		String basePath = new File(mStoreDir).getCanonicalPath();
		if (!basePath.endsWith(File.separator))
			basePath = basePath + File.separator;
		String targetPath = new File(path).getCanonicalPath();
		return targetPath.startsWith(basePath);
	}
	
	@Override
	public void onSend(OutputStream os) {/*nothing to do here*/}

	
	@Override
	public void onReceive(InputStream is) {

		Log.i("iaminr", "Receive Data   = ");
		
		byte[] buf = new byte[32768];
    	int splitbyte = 0;
		int rlen = 0;
		FileOutputStream fos = null;
		
		try {
			// The header is parsed only from this first read of up to 32768 bytes, so it must
			// arrive within it.
			rlen = is.read(buf, 0, buf.length);
			if (rlen > 0) {
				ByteArrayInputStream hbis = new ByteArrayInputStream(buf, 0, rlen);
				BufferedReader hin = new BufferedReader(new InputStreamReader(hbis));		
				final Luko_MediaItem mediaItem = parseHead(hin, buf);
				currentTitle= mediaItem.mTitle;
				
				// Free space is measured on the activity's external files directory, and the
				// item's declared size is compared with it.
				File locatPath = new File(Luko_ReceiverActivity.getWifi_obj().getExternalFilesDir(null).toString());
				
				long aviavlbleStorage = locatPath.getFreeSpace();
				Log.i("iaminr", "Receive Data  str = "+currentTitle+"media size long == "+  mediaItem.mSize  + " available == "+ aviavlbleStorage);
				if(mediaItem.mSize <= aviavlbleStorage)
				{
				
				Luko_ReceiverActivity.getWifi_obj().runOnUiThread(new Runnable() {

					@Override
					public void run() {
					// The counters change on the UI thread, in order with the progress they feed.
					SingleTransferMb = SingleTransferMb + TotaltransferSize;
					Luko_ReceivingProgressStatusShow.onBegin(mContect, mediaItem);

					}
				});
				
				// 1. copy the extra bytes to the file, if any
				splitbyte = Luko_Utils.locationAfterCRLFCRLF(buf, 0);

				int dataLen = 0;
				// If the header filled the whole first read, dataLen stays 0. Otherwise, for
				// example, rlen 1000 with splitbyte 120 leaves 880 bytes to write.
				if (splitbyte < rlen) {
					dataLen = rlen - splitbyte;
				}
				

				// 2. create file
				// rectify the file name
				String shortFileName = Luko_Utils.genValidateFileName(mediaItem.mTitle.trim(),"");
				
				
				// appName is set on the activity by onBegin from the installed package's label.
				if(mediaItem.mTitle.equalsIgnoreCase("base.apk"))
				{
					shortFileName = Luko_ReceiverActivity.getWifi_obj().appName+".apk";
				}
				
				String fullName = null;
				if (mStoreDir.endsWith(File.separator))
					
					fullName = mStoreDir + shortFileName;
				else
					fullName = mStoreDir + File.separatorChar + shortFileName;
				// The unique path is checked for containment before any file is opened on it.
				fullName = Luko_Utils.genUniqueFilePath(fullName);
				if (!isInsideStoreDir(fullName))
					throw new IOException("file name leaves the store directory: " + shortFileName);
				
				Log.i("iaminr", "thora sa uper path = "+fullName);
				
				fos = new FileOutputStream(fullName);

				
				  fos.write(buf, splitbyte, dataLen);
				  	fos.flush();


				// Counts the dataLen bytes already written from the first read too.
				long progress = dataLen;
				showProgress(mediaItem, progress);
				// 3. write file
				while ((rlen = is.read(buf)) > 0) {
					
					fos.write(buf, 0, rlen);
					
					progress = progress + rlen;
                 
    			    showProgress(mediaItem, progress);
				}
				// The item is added to the adapter only after all data has been read.
				mAdapter.add(mediaItem);
				// Cleanup:

				fos.flush();
				fos.close();
				hbis.close();
				is.close();
				Log.e("str equal say uper","thora sa uper");

				
				 if (currentTitle.equalsIgnoreCase("zHelo")) {

					try {
						Log.i("iaminsr", "DONE"+currentTitle);
							Luko_ReceiverActivity.getWifi_obj().mLukoWifiApManagerCustom.RevertBackChanges();
							Luko_ReceiverActivity.getWifi_obj().mLukoWifiApManagerCustom.stopWifiAp();
														
				
					} catch (Exception e) {
						e.printStackTrace();
						Log.e("FILEALL", "DONE"+currentTitle);
						Luko_ReceiverActivity.getWifi_obj().mLukoWifiApManagerCustom.stopWifiAp();
						Luko_ReceiverActivity.getWifi_obj().mLukoWifiApManagerCustom.RevertBackChanges();
						Log.e("Filealas","functionworked");
						
					}
					Luko_ReceiverActivity.getWifi_obj().finish();
					
				}
			
			}else{
				// This runs on the socket thread, so the toast is shown from the UI thread.
				Luko_ReceiverActivity.getWifi_obj().runOnUiThread(new Runnable() {
					@Override
					public void run() {
						Toast.makeText(Luko_ReceiverActivity.getWifi_obj(), "Memory Full...Not Enough Space Available", Toast.LENGTH_SHORT).show();
					}
				});
			}
		}else{
			Toast.makeText(Luko_ReceiverActivity.getWifi_obj(), "Memory Full...Not Enough Space Available", Toast.LENGTH_SHORT).show();
		}
		
		} catch (Exception e) {
			Log.e("Main BARA", "ERROR");
			e.printStackTrace();
			try {
				if (fos != null)
					fos.close();
			} catch (IOException e1) {
				e1.printStackTrace();
			}
		}
								
	}
	/**
	 * Shows the file's and the batch's progress on the UI thread.
	 */
	private void showProgress(final Luko_MediaItem mediaItem, final long progress) {
		Luko_ReceiverActivity.getWifi_obj().runOnUiThread(new Runnable() {

			@Override
			public void run() {
				TotaltransferSize = progress;
				Luko_ReceivingProgressStatusShow.onProgress(mContect, mediaItem, progress, mediaItem.mSize);
				Luko_ReceivingProgressStatusShow.onTotalProgress(mContect, mediaItem, progress, mediaItem.total_size);
			}
		});
	}

	/**
	 * Stores a notification id taken from the current time in seconds, increments the activity's
	 * message count, and builds a notification builder whose tap opens Luko_ReceiverActivity.
	 */
	public void ReceivingNotification(){
	
   		
   	 Luko_ReceiverActivity.getWifi_obj().notificationId = Long.valueOf( System.currentTimeMillis() / 1000 ).toString();
		
    	Luko_ReceiverActivity.getWifi_obj().numMessages++;
 	   	
 	   Luko_ReceiverActivity.getWifi_obj().nm = (NotificationManager) Luko_ReceiverActivity.getWifi_obj().getSystemService(Context.NOTIFICATION_SERVICE);
 	   
 	   Luko_ReceiverActivity.getWifi_obj().mBuilder = new NotificationCompat.Builder(Luko_ReceiverActivity.getWifi_obj())
		      .setSmallIcon(android.R.drawable.stat_sys_download_done)
		      .setContentTitle("Receiving File")
		      .setContentText("Receiving in progress_pop_winodw file "+Luko_ReceiverActivity.getWifi_obj().numMessages)
		      .setOngoing(false);
 	   
 	  PendingIntent contentIntent = PendingIntent.getActivity(Luko_ReceiverActivity.getWifi_obj(), 0,
        	new Intent(Luko_ReceiverActivity.getWifi_obj(), Luko_ReceiverActivity.class), 
        	PendingIntent.FLAG_UPDATE_CURRENT);

     	Luko_ReceiverActivity.getWifi_obj().mBuilder.setContentIntent(contentIntent);

     	Luko_ReceiverActivity.getWifi_obj().mBuilder.build();
	}
}
