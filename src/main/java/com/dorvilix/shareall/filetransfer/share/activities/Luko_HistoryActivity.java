/*
 * Lists the files in the app's received-files folder on external storage and opens a tapped file
 * in a viewer chosen by its extension. onCreate sets up a banner and an interstitial ad. It then
 * deletes entries in that folder whose names start with "zHelo" or that report zero bytes, and
 * starts LoadAllData. LoadAllData fills the shared mFileList off the UI thread and hands it to
 * FolderAdapter, so a row position is also an index into that list. Pressing back either shows the
 * loaded interstitial, whose close callback finishes the activity, or finishes at once; both paths
 * first delete the "zHelo." file.
 */
package com.dorvilix.shareall.filetransfer.share.activities;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dorvilix.shareall.filetransfer.share.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import common.Moreapp.adapter.config.AppConstants;
import common.Moreapp.adapter.config.AppUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class Luko_HistoryActivity extends AppCompatActivity {
	String path;
	ListView mlistView;
	/**
	 * Filled only by LoadAllData and passed by reference to FolderAdapter, so the click handler
	 * and the adapter read the same entries at the same positions.
	 */
	ArrayList<File> mFileList = new ArrayList<File>();
	InterstitialAd mInterstitialAd;
	private TextView no_history_found;

	LinearLayout mAdLayout;
	ProgressBar pbFiles;
	TextView tv;

	private AdView mAdView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.luko_rcv_folder_main);



		try {
			no_history_found=(TextView)findViewById(R.id.no_history_found);
			mInterstitialAd = new InterstitialAd(this);
			mInterstitialAd.setAdUnitId(getResources().getString(R.string.interstitial_full_screen));
			// The interstitial is requested during creation so it may already be loaded when
			// onBackPressed checks isLoaded.
			requestNewInterstitial();

			mAdLayout = (LinearLayout) findViewById(R.id.addlayout);
			pbFiles = (ProgressBar) findViewById(R.id.pb_files);

			mAdView = (AdView) findViewById(R.id.adView);

			// The banner container's visibility is decided only after an ad loads. The AppUtils
			// check can still hide it after a successful load.
			mAdView.setAdListener(new AdListener() {
				@Override
				public void onAdLoaded() {
					// Code to be executed when an ad finishes loading.
					if (AppUtils.isBannerAdsNeedToShow(Luko_HistoryActivity.this)) {
						mAdLayout.setVisibility(View.VISIBLE);
					} else {
						mAdLayout.setVisibility(View.GONE);
					}
				}
			});

			AdRequest adRequest = new AdRequest.Builder().build();
			mAdView.loadAd(adRequest);
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {

			mFileList.clear();
			tv=(TextView)findViewById(R.id.tVadress);
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			// Cleanup runs before LoadAllData starts, so deleted entries never reach the list. If
			// the folder is missing, listFiles returns null, the loop throws, and the catch skips
			// the cleanup.
			File file = new File(Environment.getExternalStorageDirectory()+AppConstants.mDirectoryName_SLASH);
			File[] contents = file.listFiles();
			// remove leftover "zHelo" files and empty files
			for (File f : contents)
			{
				// This is a prefix match: "zHelo.tmp" and "zHelo." are both deleted, whatever
				// their size.
				if(f.getName().startsWith("zHelo"))
				{
					Log.i("iamin", "Filefound");
					f.getAbsoluteFile().delete();
				}
				else
				{
					Log.i("iamin","FileNotfound");
				}
				// Every entry that reports 0 bytes is removed, so a 0-byte "song.mp3" never
				// appears in the history.
				if (f.length() <1)
				{
					f.delete();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}


		Toolbar toolbarRcv = (Toolbar) findViewById(R.id.toolbarRcv);
		toolbarRcv.setTitle("Received Files");

		mlistView = (ListView) findViewById(R.id.lvReceivefileitem);

		// The same folder the cleanup just scanned, so the list reflects it after the deletions.
		path = Environment.getExternalStorageDirectory()+AppConstants.mDirectoryName_SLASH;// directory name

		tv.setText("Path: "+path);

		// Started only after path and mlistView are set, because doInBackground reads path and
		// onPostExecute fills mlistView.
		new LoadAllData().execute();


		mlistView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position,
									long arg3) {

				try
				{
					// endsWith is case-sensitive, so "PHOTO.JPG" matches no branch. A tap on it,
					// or on any unlisted extension, does nothing.
					if (mFileList.get(position).getName().endsWith(".apk"))
					{
						Intent ret = new Intent();
						ret.setAction(Intent.ACTION_VIEW);
						// Viewing with the package-archive MIME type lets the system installer
						// handle the APK. The same intent is also recorded as this activity's
						// result.
						ret.setDataAndType(Uri.fromFile(mFileList.get(position)), "application/vnd.android.package-archive");

						setResult(RESULT_OK, ret);
						startActivity(ret);

					}
					else if (mFileList.get(position).getName().endsWith(".mp3") || mFileList.get(position).getName().endsWith(".amr") || mFileList.get(position).getName().endsWith(".ogg") ||mFileList.get(position).getName().endsWith(".m4a"))
					{
						Intent i = new Intent();
						i.setAction(Intent.ACTION_VIEW);
						i.setDataAndType(Uri.fromFile(mFileList.get(position)), "audio/*");
						startActivity(i);
					}


					else if (mFileList.get(position).getName().endsWith(".jpeg") || mFileList.get(position).getName().endsWith(".jpg") || mFileList.get(position).getName().endsWith(".png"))
					{
						Intent picIntent = new Intent();
						picIntent.setAction(Intent.ACTION_VIEW);
						picIntent.setDataAndType(Uri.fromFile(mFileList.get(position)), "image/*");
						startActivity(picIntent);

					}


					else if (mFileList.get(position).getName().endsWith(".avi") || mFileList.get(position).getName().endsWith(".mp4") || mFileList.get(position).getName().endsWith(".3gp"))
					{
						Intent videoIntent = new Intent();
						videoIntent.setAction(Intent.ACTION_VIEW);
						videoIntent.setDataAndType(Uri.fromFile(mFileList.get(position)), "video/*");
						startActivity(videoIntent);

					}

				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}
		});

		// When back was pressed and the ad was shown, this callback is what ends the activity.
		mInterstitialAd.setAdListener(new AdListener() {
			@Override
			public void onAdClosed() {

				try {


					// Deletes only the exact name "zHelo.", unlike the prefix match in onCreate.
					String markerPath = AppConstants.mDirectoryName+"/"+"zHelo.";

					File markerFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath()+File.separator+markerPath);


					if (markerFile.exists()) { //if it exists
						markerFile.delete(); //delete it
					}
					finish();

				}
				catch(Exception e){
					e.printStackTrace();
				}

			}
		});

	}


	private void requestNewInterstitial() {
		try {
			AdRequest adRequest = new AdRequest.Builder()
					.build();

			mInterstitialAd.loadAd(adRequest);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	@Override
	public void onBackPressed() {
		try {
			// Both conditions must hold to show the ad. Otherwise back behaves normally without
			// waiting for an ad.
			if (mInterstitialAd.isLoaded()
					&& AppUtils.isBannerAdsNeedToShow(this)) {
				mInterstitialAd.show();
			} else {
				// The default back handling finishes the activity, but this method keeps going, so
				// the marker file is still deleted afterwards.
				super.onBackPressed();


				Log.i("wasd","asd");

				String markerPath = AppConstants.mDirectoryName+"/"+"zHelo.";

				File markerFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath()+File.separator+markerPath);


				if (markerFile.exists()) { //if it exists
					markerFile.delete(); //delete it
				}
				finish();

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private class LoadAllData extends AsyncTask<Void, Void, Void> {
		FolderAdapter adapter;

		@Override
		protected void onPreExecute() {

			pbFiles.setVisibility(View.VISIBLE);
		}

		@Override
		protected Void doInBackground(Void... params) {
			// Runs on a background thread. A null from listFiles, meaning no readable folder,
			// leaves the list empty and leads to the "no history" view.
			File[] files = new File(path).listFiles();

			if (files != null && files.length > 0) {
				Log.d("TEST", "files-->" + files.toString());

				for (int j = 0; j < files.length; j++) {
					// Entries keep listFiles order, unsorted. No adapter exists until
					// onPostExecute, so nothing displays the list while it is being filled.
					mFileList.add(files[j]);
				}
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void aVoid) {
			super.onPostExecute(aVoid);

			// For example, 3 files give an adapter with 3 rows and a visible list, while 0 files
			// show no_history_found instead. The progress bar is hidden in both cases.
			if (mFileList != null && mFileList.size() > 0) {
				adapter = new FolderAdapter(Luko_HistoryActivity.this, R.layout.luko_recv_folder_item, mFileList);

				pbFiles.setVisibility(View.GONE);

				mlistView.setAdapter(adapter);
				no_history_found.setVisibility(View.GONE);
				mlistView.setVisibility(View.VISIBLE);
			}
			else{
				no_history_found.setVisibility(View.VISIBLE);
				mlistView.setVisibility(View.GONE);
				pbFiles.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Builds each row from one File: an icon and name chosen by extension, a human-readable size
	 * and the last-modified time.
	 */
	public static class FolderAdapter extends ArrayAdapter<File> {
		public ArrayList<File> mFileList = new ArrayList<File>();
		private Context context;
		private int layoutResourceId;


		public FolderAdapter(Context context, int layoutResourceId, ArrayList<File> mFileList) {
			super(context, layoutResourceId, mFileList);
			this.layoutResourceId = layoutResourceId;
			this.context = context;
			this.mFileList = mFileList;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			View row = convertView;
			ViewHolder holder;

			// New rows are inflated and their child views looked up once. Recycled rows reuse the
			// holder stored as the tag, so each branch below must overwrite the name and icon, or
			// the old row's values stay.
			if (row == null) {
				LayoutInflater inflater = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE));
				row = inflater.inflate(layoutResourceId, parent, false);
				holder = new ViewHolder();

				holder.tvname = (TextView) row.findViewById(R.id.item_name);
				holder.image = (ImageView) row.findViewById(R.id.item_icon);
				holder.tvsize = (TextView) row.findViewById(R.id.app_pkgsize);
				holder.datentime = (TextView) row.findViewById(R.id.app_pkgdnt);
				row.setTag(holder);


			} else {
				holder = (ViewHolder) row.getTag();
			}

			if (mFileList != null && mFileList.size() > 0) {

				File item = mFileList.get(position);

				if (item.getName().endsWith(".apk")) {
					try {

						String APKFilePath = item.getAbsolutePath();

						PackageManager pm = context.getPackageManager();

						// Parses the archive without installing it. Setting both source paths lets
						// loadIcon and loadLabel read resources from that file.
						PackageInfo pi = pm.getPackageArchiveInfo(APKFilePath, 0);

						// point the application info at the archive so its icon and label can be loaded
						pi.applicationInfo.sourceDir = APKFilePath;
						pi.applicationInfo.publicSourceDir = APKFilePath;

						holder.image.setImageDrawable(pi.applicationInfo.loadIcon(pm));
						holder.tvname.setText((String) pi.applicationInfo.loadLabel(pm));
					} catch (Exception e) {
						e.printStackTrace();
						// A partial or corrupt apk gives no package info: show the file, not the recycled row's.
						holder.tvname.setText(item.getName());
						holder.image.setImageResource(R.drawable.file_tabs_icon);
					}
				} else if (item.getName().endsWith(".mp3") || item.getName().endsWith(".amr") || item.getName().endsWith(".ogg")) {
					try {
						holder.image.setImageDrawable(getContext().getResources().getDrawable(R.drawable.audio));
						holder.tvname.setText(item.getName());


					} catch (Exception e) {
						e.printStackTrace();
					}
				} else if (item.getName().endsWith(".jpeg") || item.getName().endsWith(".jpg") || item.getName().endsWith(".png")) {
					try {
						holder.tvname.setText(item.getName());
						// thumbnail(0.1f) first shows a copy at 10% of the full size while the
						// full bitmap loads. centerCrop fills the icon view.
						Glide.with(getContext()).load(item.getAbsolutePath()).asBitmap().thumbnail(0.1f).centerCrop().into(holder.image);
					} catch (Exception e) {
						e.printStackTrace();
					}


				} else if (item.getName().endsWith(".avi") || item.getName().endsWith(".mp4") || item.getName().endsWith(".3gp")) {
					try {
						holder.tvname.setText(item.getName());
						Glide.with(getContext()).load(item.getAbsolutePath()).asBitmap().thumbnail(0.1f).centerCrop().into(holder.image);
					} catch (Exception e) {
						e.printStackTrace();
					}


				} else {
					try {
						holder.tvname.setText(item.getName());
						Glide.with(getContext()).load(item.getAbsolutePath())
								.asBitmap().thumbnail(0.1f).centerCrop().into(holder.image);
					} catch (Exception e) {
						e.printStackTrace();
					}

				}


				// The size is in bytes from File.length, and the time comes from lastModified in
				// milliseconds.
				holder.tvsize.setText(getHumanReadableSize(item.length()));
				// The pattern gives a three-letter month, a two-digit day, a comma, a four-digit
				// year, two spaces and then a 12-hour time with an AM/PM marker. A new formatter
				// is built for every row.
				SimpleDateFormat formatter = new SimpleDateFormat("MMM dd,yyyy  hh:mm a");

				Date date = new Date(item.lastModified());
				String dateString = formatter.format(date);
				holder.datentime.setText(dateString);


			}
			return row;
		}

		/**
		 * Picks the largest unit that keeps the value at or above 1 and passes it as a double to a
		 * format string from resources. For example, 500 gives 500.0 with the byte string, 1536
		 * gives 1.5 KiB, and 5242880 gives 5.0 MiB. Sizes of 1024^3 or more all use GiB.
		 */
		private String getHumanReadableSize(long size) {
			if (size < 1024)
				return String.format(getContext().getString(R.string.app_size_b), (double) size);
			if (size >= Math.pow(1024, 1) && size < Math.pow(1024, 2))
				return String.format(getContext().getString(R.string.app_size_kib), size / 1024.0);
			if (size >= Math.pow(1024, 2) && size < Math.pow(1024, 3))
				return String.format(getContext().getString(R.string.app_size_mib), size / Math.pow(1024, 2));
			return String.format(getContext().getString(R.string.app_size_gib), size / Math.pow(1024, 3));
		}


		/**
		 * Holds the four child views of one inflated row. It is stored as the row's tag so
		 * recycling skips findViewById.
		 */
		class ViewHolder {
			TextView tvname;
			ImageView image;
			TextView tvsize;
			TextView datentime;
		}
	}

}
