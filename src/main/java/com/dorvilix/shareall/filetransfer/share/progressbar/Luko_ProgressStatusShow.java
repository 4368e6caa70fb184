/*
 * Drives the sender screen's progress views and its list of finished items during a transfer.
 * onBegin prepares the views and looks up an installed app's label and icon into the activity's
 * appName and appIcon. onProgress moves the per-item bar, and at 100 percent appends a row to the
 * static list and calls updateList, which rebuilds the adapter on the UI thread. onTotalProgress
 * updates the overall bar and the megabyte text. All of them reach the views through
 * Luko_SenderActivity.getSenderActivity_obj(), and failures are only printed.
 */
package com.dorvilix.shareall.filetransfer.share.progressbar;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.text.format.Formatter;
import android.util.Log;
import android.view.View;

import com.dorvilix.shareall.filetransfer.share.R;
import com.dorvilix.shareall.filetransfer.share.activities.Luko_SenderActivity;
import com.dorvilix.shareall.filetransfer.share.classes.Luko_ItemsVolumeGet;
import com.dorvilix.shareall.filetransfer.share.connections.Luko_ReceiverAdapter;
import com.dorvilix.shareall.filetransfer.share.connections.Luko_Utils;
import com.dorvilix.shareall.filetransfer.share.model.Luko_MediaItem;
import com.dorvilix.shareall.filetransfer.share.model.Luko_recevingModel;

import common.Moreapp.adapter.config.AppConstants;

import java.io.File;
import java.util.ArrayList;

public class Luko_ProgressStatusShow {

	/**
	 * Set by onProgress and onTotalProgress and read by updateList when it builds the adapter;
	 * onBegin uses its own parameter and leaves this unchanged.
	 */
	static Context context;
	/**
	 * Replaced by a new adapter on every updateList call.
	 */
	static Luko_ReceiverAdapter adapter;
	/**
	 * Holds one row per completed item across the whole run; nothing in this class removes rows.
	 */
	public static ArrayList<Luko_recevingModel> list = new ArrayList<Luko_recevingModel>();

	public static void onBegin(Context context, Luko_MediaItem lukoMediaItem) {

		// The view setup is skipped when no sender activity is registered.
		if (Luko_SenderActivity.getSenderActivity_obj() != null) {
			Luko_SenderActivity senderActivuty = Luko_SenderActivity.getSenderActivity_obj();

			if (senderActivuty.mRcvcontent != null)
				senderActivuty.mRcvcontent.setVisibility(View.GONE);

			if (senderActivuty.received_progress != null)
				senderActivuty.received_progress.setVisibility(View.VISIBLE);
			if (senderActivuty.lvSendingReceivingData != null)
				senderActivuty.lvSendingReceivingData.setVisibility(View.VISIBLE);

			if (senderActivuty.pbToatlSize != null)
				senderActivuty.pbToatlSize.setVisibility(View.VISIBLE);

			if (senderActivuty.tvAllItemSize != null) {
				// The total size of all files is shown after the per-item text, as " / " followed
				// by the readable size.
				String size = Luko_ItemsVolumeGet.getHumanReadableSize(
						Luko_MediaItem.getTotal_files_size(), context);
				senderActivuty.tvAllItemSize.setText(" / " + size);
			}

		}

		try {
			// the package name is the part of the fourth path segment before the first '-'
			String sperated[] = lukoMediaItem.mData.split("/");
			// For example, "/data/app/com.example.app-1/base.apk" splits into "", "data", "app",
			// "com.example.app-1", "base.apk", so the package part is "com.example.app". A path
			// with fewer than four segments throws here, and the outer catch then also skips the
			// size and name labels.
			String seprated_app_name[] = sperated[3].split("-");
			Log.i("iaminm", " seprated = " + seprated_app_name[0]);

			Luko_SenderActivity.getSenderActivity_obj().size_progres
					.setText(Formatter.formatFileSize(context,
							lukoMediaItem.mSize));
			Luko_SenderActivity.getSenderActivity_obj().name_progres
					.setText(lukoMediaItem.mTitle);

			/**showing app name and icon*/

			String packageName = seprated_app_name[0];

			PackageManager packageManager = context.getPackageManager();
			// If no app with that package is installed, getApplicationInfo throws before anything
			// is set, so appName and appIcon stay as they were, which is null after onProgress
			// last cleared them.
			try {

				Luko_SenderActivity.getSenderActivity_obj().appName = (String) packageManager
						.getApplicationLabel(packageManager.getApplicationInfo(packageName,
								PackageManager.GET_META_DATA));
				Luko_SenderActivity.getSenderActivity_obj().appIcon = context
						.getPackageManager().getApplicationIcon(
								seprated_app_name[0]);

			} catch (Exception e) {
				e.printStackTrace();
			}
		} catch (Exception exj) {
			exj.printStackTrace();
		}

	}

	public static void onProgress(Context mContext,
			Luko_MediaItem lukoMediaItem, long transferSize, long totalSize) {
		context = mContext;
		try {
			// The arithmetic is done in long before the int cast, so 512 of 2048 bytes gives 25. A
			// totalSize of 0 throws ArithmeticException, which the outer catch swallows, and that
			// call shows nothing.
			Luko_SenderActivity.getSenderActivity_obj().received_progress
			.setProgress((int) (100 * transferSize / totalSize));
			
			int progress_check = (int) (100 * transferSize / totalSize);
			String extens = Luko_Utils.getFileExtension(lukoMediaItem.mData);
			

			// Integer division reaches 100 only once transferSize is at least totalSize, and every
			// call at that point adds one row.
			if (progress_check >= 100) {

				String path = Environment.getExternalStorageDirectory()
						+ AppConstants.mDirectoryName_SLASH;

				Log.i("iaminsz", "path  =  " + path);

				// Extensions are compared ignoring case; an extension in none of the lists below
				// adds no row.
				if (extens.equalsIgnoreCase("apk")) {
					Log.i("iaminsz", "ext =  Apk 1049");

					// Both are null when onBegin could not resolve an installed app. The label and
					// icon then come from the apk file being sent.
					if (Luko_SenderActivity.getSenderActivity_obj().appIcon == null
							&& Luko_SenderActivity.getSenderActivity_obj().appName == null) {

						Log.i("iaminsz",
								"when app name null data = "
										+ lukoMediaItem.mData);

						final String APKFilePath = lukoMediaItem.mData;

						final PackageManager pm = mContext.getPackageManager();
						// getPackageArchiveInfo returns null for a file it can't parse; the next
						// line then throws into the outer catch, and no row is added.
						final PackageInfo pi = pm.getPackageArchiveInfo(
								APKFilePath, 0);

						// point the info at the archive so icon and label can be loaded from it
						pi.applicationInfo.sourceDir = APKFilePath;
						pi.applicationInfo.publicSourceDir = APKFilePath;

						Luko_SenderActivity.getSenderActivity_obj().APKicon = pi.applicationInfo
								.loadIcon(pm);

						final String AppName = (String) pi.applicationInfo
								.loadLabel(pm);

						Luko_recevingModel model = new Luko_recevingModel();
						model.setText2(Formatter.formatFileSize(mContext,
								lukoMediaItem.mSize));
						model.setText1(AppName);
						model.setText3(lukoMediaItem.mData);
						model.setImg(Luko_SenderActivity
								.getSenderActivity_obj().APKicon);
						list.add(model);

						updateList();

						// Clearing them keeps the next apk from reusing this app's label and icon.
						Luko_SenderActivity.getSenderActivity_obj().appIcon = null;
						Luko_SenderActivity.getSenderActivity_obj().appName = null;
						// The row is in, so the one below is not added a second time.
						return;
					}
					
					Log.i("iaminsz",
							"when app name not === null seprated = "
									);
					Luko_recevingModel model = new Luko_recevingModel();
					model.setText2(Formatter.formatFileSize(mContext,
							lukoMediaItem.mSize));
					// The label and icon here are the ones onBegin read from the installed app.
					model.setText1(Luko_SenderActivity
							.getSenderActivity_obj().appName);
					model.setText3(lukoMediaItem.mData);
					model.setImg(Luko_SenderActivity
							.getSenderActivity_obj().appIcon);
					list.add(model);

					updateList();

					Luko_SenderActivity.getSenderActivity_obj().appIcon = null;
					Luko_SenderActivity.getSenderActivity_obj().appName = null;

				} else if (extens.equalsIgnoreCase("jpeg")
						|| extens.equalsIgnoreCase("png")
						|| extens.equalsIgnoreCase("bmp")
						|| extens.equalsIgnoreCase("gif")
						|| extens.equalsIgnoreCase("jpg")) {

					Log.i("iaminsz", "ext =  jpeg ");

					// Image, audio and video rows differ only in their fixed drawable; each one
					// shows the item title, its formatted size and its path.
					Luko_recevingModel model = new Luko_recevingModel();

					model.setText2(Formatter.formatFileSize(mContext,
							lukoMediaItem.mSize));
					model.setText1(lukoMediaItem.mTitle);
					model.setImg(mContext.getResources().getDrawable(
							R.drawable.image_icon));
					model.setText3(lukoMediaItem.mData);
					list.add(model);
					updateList();
				} else if (extens.equalsIgnoreCase("aac")
						|| extens.equalsIgnoreCase("flac")
						|| extens.equalsIgnoreCase("ogg")
						|| extens.equalsIgnoreCase("mid")
						|| extens.equalsIgnoreCase("mp3")
						|| extens.equalsIgnoreCase("xmf")
						|| extens.equalsIgnoreCase("wav")) {

					Log.i("iaminsz", "ext =  falc ");

					Luko_recevingModel model = new Luko_recevingModel();

					model.setText2(Formatter.formatFileSize(mContext,
							lukoMediaItem.mSize));
					model.setText1(lukoMediaItem.mTitle);
					model.setText3(lukoMediaItem.mData);
					model.setImg(mContext.getResources().getDrawable(
							R.drawable.audio));
					list.add(model);
					updateList();

				} else if (extens.equalsIgnoreCase("3gp")
						|| extens.equalsIgnoreCase("mp4")
						|| extens.equalsIgnoreCase("webm")
						|| extens.equalsIgnoreCase("mkv")) {
					Log.i("iaminsz", "ext =  3gp ");

					Luko_recevingModel model = new Luko_recevingModel();

					model.setText2(Formatter.formatFileSize(mContext,
							lukoMediaItem.mSize));
					model.setText1(lukoMediaItem.mTitle);
					model.setImg(mContext.getResources().getDrawable(
							R.drawable.audio_list_icon));
					model.setText3(lukoMediaItem.mData);
					list.add(model);
					updateList();

				}

			}

		} catch (Exception exx) {
			exx.printStackTrace();
		}
	}

	/**
	 * Returns the file with the greatest lastModified in dirPath. It returns null when the
	 * directory is empty or when listFiles returns null, as for a missing path or a non-directory.
	 * On ties the strict comparison keeps the earlier entry.
	 */
	public static File getLatestFilefromDir(String dirPath) {
		File dir = new File(dirPath);
		File[] files = dir.listFiles();
		if (files == null || files.length == 0) {
			return null;
		}

		File lastModifiedFile = files[0];
		for (int i = 1; i < files.length; i++) {
			if (lastModifiedFile.lastModified() < files[i].lastModified()) {
				lastModifiedFile = files[i];
			}
		}
		return lastModifiedFile;
	}

	public static void updateList() {
		try {
			Log.i("iaminsz",
					"  name = "
							+ Luko_SenderActivity.getSenderActivity_obj().appName);

			// The list view can only be changed on the UI thread, so the adapter is built from the
			// static context and list and set inside runOnUiThread.
			Luko_SenderActivity.getSenderActivity_obj().runOnUiThread(
					new Runnable() {

						@Override
						public void run() {
							adapter = new Luko_ReceiverAdapter(context, list);

							Luko_SenderActivity.getSenderActivity_obj().lvSendingReceivingData
									.setAdapter(adapter);
							adapter.notifyDataSetChanged();

						}
					});

		} catch (Exception e) {
			e.printStackTrace();
			Log.d("TEST", "updateList err==>" + e.getLocalizedMessage());

		}

	}

	public static void onTotalProgress(Context mContext,
			Luko_MediaItem lukoMediaItem, long transferSize, long totalSize) {

		context = mContext;
		Luko_SenderActivity senderActivuty = Luko_SenderActivity
				.getSenderActivity_obj();

		try {
			if (senderActivuty.pbToatlSize != null) {
				senderActivuty.pbToatlSize.setVisibility(View.VISIBLE);
				// Luko_TestingSendindDataClient.SingleTransferMb is added to transferSize before
				// scaling; with that value at 0, 1048576 of 4194304 gives 25.
				int totalprogress = (int) ((Luko_TestingSendindDataClient.SingleTransferMb + transferSize) * 100
						/ totalSize);
				senderActivuty.pbToatlSize.setProgress(totalprogress);
			}

		} catch (Exception eexe) {
			eexe.printStackTrace();
			
		}

		try {
			if (senderActivuty.tvItemSize != null) {
				// The sum is divided by 1024 squared and formatted to two decimals, so 1572864
				// shows as "1.50 mb"; String.format uses the default locale's decimal mark.
				String size = String
						.format("%.2f",
								(Luko_TestingSendindDataClient.SingleTransferMb + transferSize)
										/ Math.pow(1024, 2));
				senderActivuty.tvItemSize.setVisibility(View.VISIBLE);
				senderActivuty.tvItemSize.setText(size + " mb");
			}

		} catch (Exception ee) {
			ee.printStackTrace();
		}
	}

}
