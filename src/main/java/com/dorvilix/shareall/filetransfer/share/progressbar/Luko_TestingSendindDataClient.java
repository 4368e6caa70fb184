/*
 * Sends a list of media items one at a time over a socket client to a given IP address and updates
 * the progress display as bytes go out. connectionData stores the list and starts a LoadAllData
 * task. Each task waits until the socket client reports a connection, then, in its send callback,
 * writes a text header and then the file bytes for the item at mNextItemIndex. It then closes the
 * client, advances the index and starts a new task for the next item. The index, item list and
 * socket client are fields shared by every task in the chain, and send_file decides whether the
 * send-again button appears when a task finishes.
 */
package com.dorvilix.shareall.filetransfer.share.progressbar;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.dorvilix.shareall.filetransfer.share.activities.Luko_SenderActivity;
import com.dorvilix.shareall.filetransfer.share.connections.Luko_CustomWifiApManager;
import com.dorvilix.shareall.filetransfer.share.connections.Luko_ServerSocket;
import com.dorvilix.shareall.filetransfer.share.connections.Luko_socketClient;
import com.dorvilix.shareall.filetransfer.share.model.Luko_MediaItem;
import com.dorvilix.shareall.filetransfer.share.model.Luko_ReciveMediaItems;

import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.util.List;

public class Luko_TestingSendindDataClient implements
		Luko_ServerSocket.SocketListener {

	/**
	 * Ends each header field; a line holding only this marks the end of the header.
	 */
	public static final String END_SYMBOL = "\r\n";
	List<Luko_MediaItem> lukoMediaItemList;
	Luko_socketClient lukoSocketClient;
	String ipAddress;
	private AsyncTask<Void, Void, Void> mLoadAllData;
	Context mContext;
	/**
	 * Index in lukoMediaItemList of the next item to send; it is advanced only after sendBody
	 * reports success, so a failed item stays at the current index.
	 */
	int mNextItemIndex = 0;
	Handler handler;
	boolean isHandler = false;
	/**
	 * Cleared when the list is used up or a body send fails; onPostExecute shows the send-again
	 * button only while it is false.
	 */
	boolean send_file = true;
	/**
	 * Static, so shared by every instance; TotaltransferSize holds the bytes written so far for
	 * the current file, and SingleTransferMb adds its previous value at the start of each body.
	 */
	public static long SingleTransferMb, TotaltransferSize;
	/**
	 * When true, connectionData waits a second and compares the current Wi-Fi SSID with
	 * Luko_CustomWifiApManager.ConnectedSSID before sending.
	 */
	public static boolean isonresume = false;

	public Luko_TestingSendindDataClient(Context context) {
		this.mContext = context;
	}

	/**
	 * Cancels the running task, interrupting it if needed, and closes the socket client. Each step
	 * has its own try, so a failure in the first still lets the second run. Nulling both fields
	 * makes a later connectionData build fresh ones.
	 */
	public void onCleanUp() {
		try {
			if (this.mLoadAllData != null) {
				this.mLoadAllData.cancel(true);
				this.mLoadAllData = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			if (this.lukoSocketClient != null) {
				this.lukoSocketClient.close();
				this.lukoSocketClient = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * The client is created and the SSID checked only while Luko_socketClient.isConnected is
	 * false; when already connected it goes straight to storing the list and starting a task. An
	 * offline return leaves the list unchanged and starts no task.
	 */
	public void connectionData(Context context, String ipAddress,
			List<Luko_MediaItem> mediaItems) {
		Log.d("TEST",
				"*****connectionData==>" + Luko_socketClient.isConnected);
		this.mContext = context;
		this.ipAddress = ipAddress;
		if (!Luko_socketClient.isConnected) {
			this.lukoSocketClient = new Luko_socketClient(ipAddress);
			Log.i("TEST", "do before wile");
			handler = new Handler();
			if (isonresume) {
				try {
					// Blocks the calling thread for one second before the SSID is read.
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				String now_ssid = Luko_SenderActivity.getCurrentSsid(mContext);
				Log.d("TEST", " postDelayed .... =SSID = "
						+ Luko_CustomWifiApManager.ConnectedSSID + " now  ="
						+ now_ssid);
				if (now_ssid == null) {
					Log.d("TEST",
							"else Your Friend is offline= "
									+ Luko_CustomWifiApManager.ConnectedSSID
									+ " now  =" + now_ssid);
					Toast.makeText(mContext, "Your Friend is offline",
							Toast.LENGTH_SHORT).show();
					if (Luko_SenderActivity.getSenderActivity_obj() != null
							&& Luko_SenderActivity.getSenderActivity_obj().relOops != null)
						Luko_SenderActivity.getSenderActivity_obj().relOops
								.setVisibility(View.VISIBLE);
					return;
				}
				String now_ssid1 = Luko_SenderActivity.getCurrentSsid(mContext);
				// Quotes are stripped before the comparison below, so a value such as "Net" in
				// quotes matches a stored Net.
				String now_ssid2 = now_ssid1.replace("\"", "");
				// The receiver is offline when the phone is no longer on its hotspot
				if (!Luko_CustomWifiApManager.ConnectedSSID.equals(now_ssid2)) {
					Log.d("TEST", " Your Friend is offline"
							+ Luko_CustomWifiApManager.ConnectedSSID + " now  ="
							+ now_ssid);
					if (Luko_SenderActivity.getSenderActivity_obj() != null
							&& Luko_SenderActivity.getSenderActivity_obj().relOops != null)
						Luko_SenderActivity.getSenderActivity_obj().relOops
								.setVisibility(View.VISIBLE);
					Toast.makeText(mContext, "Your Friend is offline",
							Toast.LENGTH_SHORT).show();
					return;
				}
			}
		}
		this.lukoMediaItemList = mediaItems;
		Log.d("TEST", "aafter wile");
		// mNextItemIndex is not reset, so a later call carries on from the item after the last one
		// sent.
		this.mLoadAllData = new LoadAllData().execute();
	}

	/**
	 * Writes five name:value lines, taking the names from a new Luko_ReciveMediaItems and the
	 * values from the item's id, path, title and size plus the total size of all files, then a
	 * blank line. onBegin is posted to the sender activity's UI thread first.
	 */
	private void sendHead(OutputStream outputStream,
			final Luko_MediaItem mediaItem) {
		try {
			Luko_ReciveMediaItems reciveMediaItems = new Luko_ReciveMediaItems();
			Luko_SenderActivity.getSenderActivity_obj().runOnUiThread(
					new Runnable() {
						@Override
						public void run() {
							try {
								Luko_ProgressStatusShow
										.onBegin(mContext, mediaItem);
							} catch (Exception e) {
								e.printStackTrace();
							}

						}
					});
			PrintWriter writer = new PrintWriter(outputStream);

			writer.print(reciveMediaItems.mId + ":"
					+ mediaItem.mId + END_SYMBOL);
			writer.print(reciveMediaItems.mData + ":"
					+ mediaItem.mData + END_SYMBOL);
			writer.print(reciveMediaItems.mTitle + ":"
					+ mediaItem.mTitle + END_SYMBOL);
			writer.print(reciveMediaItems.mSize + ":"
					+ mediaItem.mSize + END_SYMBOL);
			writer.print(reciveMediaItems.mTotalSize + ":"
					+ Luko_MediaItem.getTotal_files_size() + END_SYMBOL);
			// An empty line ends the header
			writer.print(END_SYMBOL);

			// Flushing pushes the buffered header into the stream before sendBody writes raw bytes
			// to it, so the header always goes ahead of the body; the writer is left open.
			writer.flush();

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Returns true once the whole file is written; false when reading it or writing to the socket
	 * failed.
	 */
	private boolean sendBody(final OutputStream outputStream,
			final Luko_MediaItem mediaItem) {
		FileInputStream inputStream = null;
		try {

			SingleTransferMb += TotaltransferSize;
			// The file is copied in 32 KB chunks.
			byte[] buffer = new byte[32768];
			inputStream = new FileInputStream(
					mediaItem.mData);
			long transferSize = 0;

			Log.i("iamins", "Send Data  str = 1908");
			Log.i("iamins", "id = " + mediaItem.mId + ":   title  = "
					+ mediaItem.mTitle + ":  daat = "
					+ mediaItem.mData);
			while (true) {
				final int len = inputStream.read(buffer);
				// read returns -1 at end of file; a zero also ends the loop.
				if (len <= 0)
					break;
				outputStream.write(buffer, 0, len);
				transferSize += len;

				// Copied into a final local so the Runnable captures this chunk's running total,
				// for example 65536 after two full chunks.
				final long dataSize = transferSize;
				// onProgress runs on this background thread, while onTotalProgress is posted to
				// the UI thread.
				Luko_ProgressStatusShow.onProgress(mContext, mediaItem,
						dataSize, mediaItem.mSize);
				TotaltransferSize = dataSize;

				Luko_SenderActivity.getSenderActivity_obj().runOnUiThread(
						new Runnable() {
							@Override
							public void run() {
								Luko_ProgressStatusShow.onTotalProgress(
										mContext, mediaItem, dataSize,
										Luko_MediaItem.getTotal_files_size());

							}
						});

			}
			outputStream.flush();
			// The output stream is closed once the body is done, so each stream carries exactly
			// one header and one body.
			outputStream.close();
			Log.i("iamins", "send finished");
			inputStream.close();
			return true;
		} catch (Exception e) {
			// Only the file stream is closed here; the caller closes the client whatever the
			// result.
			e.printStackTrace();
			try {
				if (inputStream != null)
					inputStream.close();
			} catch (Exception e1) {
				e1.printStackTrace();
			}
		}
		return false;
	}

	/**
	 * Empty: this class takes no action on incoming data.
	 */
	@Override
	public void onReceive(InputStream inputstream) {
	}

	/**
	 * Empty: sending goes through the SendCallback in LoadAllData instead.
	 */
	@Override
	public void onSend(OutputStream outputstream) {
	}

	/**
	 * Each task sends a single item; the callback starts a new task for the next item because an
	 * AsyncTask instance can run only once.
	 */
	private class LoadAllData extends AsyncTask<Void, Void, Void> {

		@Override
		protected void onPreExecute() {
			Log.i("iaminw", "onPreExecute() i = " + mNextItemIndex);
		}

		@Override
		protected Void doInBackground(Void... params) {
			// Once every item has been sent, or one has failed, send_file is cleared so
			// onPostExecute shows the send-again button.
			if (mNextItemIndex < lukoMediaItemList.size()) {

				send_file = true;

				Log.d("TEST", "if thread  send_file  do before wile==>"
						+ lukoSocketClient);

				// Keep reconnecting until the socket client reports the network as available
				do {
					// Spins without pausing and builds a new client on each pass until isConnected
					// turns true.
					if (!Luko_socketClient.isConnected) {

						lukoSocketClient = new Luko_socketClient(ipAddress);

						Log.i("TEST", "if thread  send_file  do before wile");

					}

				} while (!Luko_socketClient.isConnected);

				Log.d("TEST", "while closeeee");
				lukoSocketClient.send(new Luko_socketClient.SendCallback() {

					@Override
					public void send(final OutputStream outputStream) {

						long t = System.currentTimeMillis();

						Log.i("TEST", "if  lukoSocketClient   = i = " + mNextItemIndex);
						sendHead(outputStream,
								lukoMediaItemList.get(mNextItemIndex));
						boolean sent = sendBody(outputStream,
								lukoMediaItemList.get(mNextItemIndex));
						// The client is closed after each item, whether or not the body went
						// through.
						lukoSocketClient.close();
						Log.i("TEST",
								"send end: 1968  = "
										+ (System.currentTimeMillis() - t));
						// A file that did not go through ends the batch there, so it is not
						// counted as sent; onPostExecute then offers Send again.
						if (!sent) {
							send_file = false;
							return;
						}
						mNextItemIndex++;

						try {
							// Half-second pause before the task for the next item starts.
							Thread.sleep(500);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
						// Continue with the next item
						mLoadAllData = new LoadAllData()
								.execute();
					}

				});

			} else {
				Log.i("TEST", "else = lukoSocketClient   = i = " + mNextItemIndex);

				// Reached when the index is past the end, for example index 3 with three items.
				send_file = false;

			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);

			if (!send_file) {
				if (Luko_SenderActivity.getSenderActivity_obj() != null) {
					Luko_SenderActivity activity = Luko_SenderActivity
							.getSenderActivity_obj();
					// The button is touched only when both the activity and the button exist.
					if (activity.btnSendFileAain != null)
						activity.btnSendFileAain.setVisibility(View.VISIBLE);
				}
			}
		}

	}

}
