/*
 * Runs both sides of a Wi-Fi file transfer from one screen. onCreate builds the view for the
 * chosen mode. The sender runs a repeating scan on a background executor; each finished scan comes
 * back through onScanFinished to showFoundDevices, and tapping a found device connects to its
 * hotspot and swaps in the transfer list. The receiver starts a hotspot, and when
 * onWifiApStateChanged reports it enabled, a Luko_receiveFiles is created for incoming files. Many
 * views, the Wi-Fi manager and the notification builder are static, so static progressChange sees
 * whichever instance set them last. onBackPressed resets the mode flags and counters, and
 * onDestroy stops scanning and releases the receiver and manager.
 */
package com.dorvilix.shareall.filetransfer.share.connections;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.support.v4.app.NotificationCompat;
import android.util.Log;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dorvilix.shareall.filetransfer.share.R;
import com.dorvilix.shareall.filetransfer.share.activities.Luko_LoadingActivity;
import com.dorvilix.shareall.filetransfer.share.classes.Luko_MediaListAdapter;
import com.dorvilix.shareall.filetransfer.share.classes.Luko_receiveFiles;
import com.dorvilix.shareall.filetransfer.share.model.Luko_MediaItem;
import com.dorvilix.shareall.filetransfer.share.model.Luko_recevingModel;
import com.dorvilix.shareall.filetransfer.share.progressbar.Luko_ReceivingProgressStatusShow;
import com.skyfishjy.library.RippleBackground;

import common.Moreapp.adapter.config.AppConstants;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Screen used in two modes, chosen once in onCreate by Luko_LoadingActivity.isSendMode: when it is
 * true this device scans for hotspots and connects to one to send, and when it is false it starts
 * its own hotspot and waits to receive into STORE_DIR. The Wi-Fi manager reports its events back
 * through the WifiStateListener callbacks below.
 */
public class Luko_ReceiverActivity extends Activity implements Luko_CustomWifiApManager.WifiStateListener {
    private static final String LOG_TAG = "TEST"; // logcat filter
    /**
     * Absolute path of the folder named by AppConstants.mDirectoryName under external storage. It
     * is set at the start of each onCreate and passed to Luko_receiveFiles when the hotspot comes
     * up.
     */
    private static String STORE_DIR; // default store dir

    /**
     * Action that the broadcast receiver registered in onCreate listens for.
     */
    public static final String ACTION_UPDATE_RECEIVER = "action_update_receiver";
    /**
     * Set in the receiver branch: true when the hotspot was off just before startWifiAp was
     * called.
     */
    private boolean mWifiApEnable;
    public ProgressDialog pd;

    private Luko_MediaListAdapter mSenderLukoMediaListAdapter;
    private Luko_MediaListAdapter mReceiverLukoMediaListAdapter;
    public Luko_receiveFiles mLukoDataReceiver;
    private PopupWindow popupWindow;

    public ListView mListviewReceiver;
    public ProgressBar receiving_progress;
    public TextView name_progres, size_progres;
    public TextView tvItemSize, tvAllItemSize;
    TextView mTextviewHotspot;
    /**
     * Static, so static code can reach it. Each onCreate replaces it with a manager bound to the
     * new instance, which is also its listener.
     */
    public static Luko_CustomWifiApManager mLukoWifiApManagerCustom;
    /**
     * The last instance that ran onCreate, returned by getWifi_obj.
     */
    public static Luko_ReceiverActivity wifishare_obj;

    public static Drawable APKicon = null;
    public Drawable appIcon;
    public String appName;
    public long LastOne;

    public RippleBackground rb;
    /**
     * These views, the list and the adapter are static and point at the layout of the last
     * instance that set them. The sender fields are assigned only in send mode, and the
     * transfer-list fields only once a layout holding R.id.listView is shown.
     */
    public static Luko_ScaningAnimation searchingview;
    public static TextView toolbar_title;
    public static Button retrybutton;
    public static ImageView foundDevice, foundDevice2,foundDevice3,foundDevice4,mobileimg;
    public static TextView tv1,tv2,tv3,tv4,retrytxt,mainreceivertxt;
    public static ArrayList<Luko_recevingModel> list;
    public static Luko_ReceiverAdapter adapter;

    public int count=1;

    public static boolean rcvanimchk=true;

    /**
     * Set to true at the end of onCreate, after the broadcast receiver is registered; an exception
     * earlier in onCreate leaves it unchanged.
     */
    public static boolean receivercheck=false;

    public TextView main_title;
    public static Context context;
    ScheduledExecutorService exec;

    public static boolean endfile=false;
    Luko_MediaItem lukoMediaItem = new Luko_MediaItem();
    /**
     * Shared across instances; refilled from the loading screen's file list in sender onCreate and
     * in every onResume.
     */
    public static List<Luko_MediaItem> selectedfiles = new ArrayList<Luko_MediaItem>();


    public String str;

    public long totalSizeReceived;
    public long totalSendSize=0;
    public long totalSent=0;

    public ProgressBar pbToatlSize;


    public static boolean sendcheck=false;
    /**
     * True while the receiver side is open: set in the receiver branch of onCreate and cleared in
     * onBackPressed.
     */
    public static boolean receiverActive=false;


    /**
     * Registered for ACTION_UPDATE_RECEIVER in onCreate and released in onBackPressed or
     * onDestroy. Its onReceive has an empty body, so those broadcasts change nothing here.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
        }
    };

    @Override
    public void onResume() {
        // Refreshes the transfer list and rebuilds selectedfiles each time the screen comes back
        // to the foreground.
        super.onResume();

        try {

            if (mListviewReceiver != null) {
                mListviewReceiver.invalidateViews();
            }

            // adapter is static and is only created once a transfer-list layout is shown. If it is
            // still null here, this call throws, the catch below logs it, and the selectedfiles
            // refresh is skipped.
            adapter.notifyDataSetChanged();

            // Cleared before refilling, so repeated resumes do not append the same files twice.
            selectedfiles.clear();
            selectedfiles.addAll(queryExtrernalMedias());
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Computed before the try block, so STORE_DIR is set even if the Wi-Fi setup below throws.
        STORE_DIR = Environment.getExternalStorageDirectory()
                .getAbsolutePath() + File.separatorChar + AppConstants.mDirectoryName;
        try {
            // permitAll lifts every thread-policy check for the main thread, so StrictMode does
            // not flag disk or network work done on it.
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll()
                    .build();
            StrictMode.setThreadPolicy(policy);
            wifishare_obj = this;
            super.onCreate(savedInstanceState);

            // This activity is both the context and the WifiStateListener, so the callbacks below
            // come from this manager.
            mLukoWifiApManagerCustom = new Luko_CustomWifiApManager(this, this);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        Log.i("iamin" , " wifi on create");


        try
        {
            // Sender side. isSendMode is reset in onBackPressed, so the next launch takes the
            // receiver branch unless it is set to true again.
            if(Luko_LoadingActivity.isSendMode)
            {
                setContentView(R.layout.luko_animation_main);

                // Reloaded from the loading screen's file list on entering send mode.
                selectedfiles.clear();
                selectedfiles.addAll(queryExtrernalMedias());


                Log.i("iamin", "From Sender Side...192");


                // First scan after 5 seconds and then every 50 seconds. Each finished scan reaches
                // showFoundDevices through onScanFinished.
                exec = Executors.newSingleThreadScheduledExecutor();
                // startScan runs on the executor's single background thread, not on the main
                // thread.
                exec.scheduleAtFixedRate(new Runnable() {
                    @Override
                    public void run() {
                        mLukoWifiApManagerCustom.startScan();
                    }
                }, 5, 50, TimeUnit.SECONDS);


                // These lookups need luko_animation_main, which is set just above.
                // showFoundDevices and the click handlers rely on these fields.
                searchingview = (Luko_ScaningAnimation) findViewById(R.id.searchingradarView);
                retrybutton = (Button) findViewById(R.id.button_retry);
                mobileimg=(ImageView)findViewById(R.id.centerImage_main);
                retrytxt = (TextView) findViewById(R.id.retry_txt);
                mainreceivertxt = (TextView) findViewById(R.id.searchingreceviers);
                foundDevice = (ImageView) findViewById(R.id.foundDevice);
                foundDevice2 = (ImageView) findViewById(R.id.foundDevice2);
                foundDevice3 = (ImageView) findViewById(R.id.foundDevice3);
                foundDevice4 = (ImageView) findViewById(R.id.foundDevice4);
                tv1 = (TextView) findViewById(R.id.tvfoundDevice);
                tv2 = (TextView) findViewById(R.id.textViewfoundDevice2);
                tv3 = (TextView) findViewById(R.id.textViewfoundDevice3);
                tv4 = (TextView) findViewById(R.id.textViewfoundDevice4);


                searchingview.startAnimation();

                retrybutton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Retry stops the running executor and starts a fresh one that scans at
                        // once and then every 5 seconds. exec now refers to it, so a later
                        // shutdownNow stops this executor.
                        exec.shutdownNow();
                        exec = Executors.newSingleThreadScheduledExecutor();
                        exec.scheduleAtFixedRate(new Runnable() {
                            @Override
                            public void run() {
                                mLukoWifiApManagerCustom.startScan();
                            }
                        }, 0, 5, TimeUnit.SECONDS);
                        // Restores the searching state that showFoundDevices hides when a scan
                        // finds nothing.
                        searchingview.setVisibility(View.VISIBLE);
                        retrybutton.setVisibility(View.INVISIBLE);
                        mobileimg.setVisibility(View.VISIBLE);
                        retrytxt.setVisibility(View.INVISIBLE);
                        mainreceivertxt.setText("Searching the receivers");
                    }
                });

                foundDevice.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        // Scanning stops before connecting, so later scan results cannot redraw
                        // the found-device screen. If the connect fails, Retry is shown, and no scan
                        // runs again until it is pressed.
                        exec.shutdownNow();
                        // The index matches the slot drawn in showFoundDevices: foundDevice shows
                        // scanlist entry 0, foundDevice2 entry 1 and foundDevice3 entry 2.
                        boolean checkConnect = mLukoWifiApManagerCustom.connectToHotspot(Luko_CustomWifiApManager.scanlist.get(0));
                        // On success the layout is replaced by the transfer portal, with a fresh
                        // empty list and adapter. The radar views found earlier are no longer on
                        // screen.
                        if (checkConnect) {
                            setContentView(R.layout.luko_transfer_portal);
                            mListviewReceiver = (ListView) findViewById(R.id.listView);
                            list = new ArrayList<Luko_recevingModel>();
                            adapter = new Luko_ReceiverAdapter(Luko_ReceiverActivity.this, list);
                            mListviewReceiver.setAdapter(adapter);

                            Log.i("iamin", "Else setcontent founddevice");
                        } else {
                            // Nothing else is reset here, so the Retry handler is the way back to
                            // scanning.
                            retrybutton.setVisibility(View.VISIBLE);
                        }
                    }
                });

                foundDevice2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        exec.shutdownNow();
                        // Same steps as the first slot, for scanlist entry 1.
                        boolean checkConnect = mLukoWifiApManagerCustom.connectToHotspot(Luko_CustomWifiApManager.scanlist.get(1));
                        if (checkConnect) {
                            setContentView(R.layout.luko_transfer_portal);
                            mListviewReceiver = (ListView) findViewById(R.id.listView);
                            list = new ArrayList<Luko_recevingModel>();
                            adapter = new Luko_ReceiverAdapter(Luko_ReceiverActivity.this, list);
                            mListviewReceiver.setAdapter(adapter);

                            Log.i("iaminz", "Else setcontent founddevice2");
                        } else {
                            retrybutton.setVisibility(View.VISIBLE);
                        }
                    }
                });

                foundDevice3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        exec.shutdownNow();
                        // Same steps again, for scanlist entry 2.
                        boolean checkConnect = mLukoWifiApManagerCustom.connectToHotspot(Luko_CustomWifiApManager.scanlist.get(2));
                        if (checkConnect) {
                            setContentView(R.layout.luko_transfer_portal);
                            mListviewReceiver = (ListView) findViewById(R.id.listView);
                            list = new ArrayList<Luko_recevingModel>();
                            adapter = new Luko_ReceiverAdapter(Luko_ReceiverActivity.this, list);
                            mListviewReceiver.setAdapter(adapter);

                            Log.i("iamin", "Else setcontent founddevice3");
                        } else {
                            retrybutton.setVisibility(View.VISIBLE);
                        }
                    }
                });

            }
            else
            {
                receiverActive=true;
                // The receiver side goes straight to the transfer portal; no scan runs in this
                // mode.
                setContentView(R.layout.luko_transfer_portal);

                Log.i(LOG_TAG, "From Receiver Side...192");


                mTextviewHotspot = (TextView) findViewById(R.id.tv_hotspot);
                // The progress views exist only in the transfer portal layout, so they are looked
                // up only after that setContentView.
                receiving_progress = (ProgressBar) findViewById(R.id.received_progress);

                pbToatlSize = (ProgressBar) findViewById(R.id.pb_total);
                tvItemSize=(TextView)findViewById(R.id.tv_itemsize);
                tvAllItemSize=(TextView)findViewById(R.id.tv_totalitemsize);

                Log.i(LOG_TAG," trans pbToatlSize s = ");

                mListviewReceiver = (ListView) findViewById(R.id.listView);
                list = new ArrayList<Luko_recevingModel>();
                adapter = new Luko_ReceiverAdapter(Luko_ReceiverActivity.this, list);
                mListviewReceiver.setAdapter(adapter);


                rb = (RippleBackground) findViewById(R.id.Rcvcontent);
                rb.startRippleAnimation();



                // Records whether the hotspot was off before starting it: true means startWifiAp
                // below is turning it on.
                mWifiApEnable = !mLukoWifiApManagerCustom.isWifiApEnabled();
                // The result arrives through onWifiApStateChanged. The receiving object is created
                // there, and only once the state is enabled.
                mLukoWifiApManagerCustom.startWifiAp();

                //---- progress
                receiving_progress.setMax(100);
                // Both bars run from 0 to 100, so progress is set as a percentage.
                pbToatlSize.setMax(100);



                // execute calls onPreExecute on this thread before returning, so the three text
                // views are assigned before onCreate goes on. doInBackground and onPostExecute do
                // nothing.
                new AsyncTask<Void, Void, Void>() {

                    @Override
                    protected void onPreExecute() {

                        main_title=(TextView)findViewById(R.id.main_title);
                        name_progres=(TextView)findViewById(R.id.item_name_progress);
                        size_progres=(TextView)findViewById(R.id.size_progress);

                    }

                    @Override
                    protected Void doInBackground(Void... arg0) {
                        return null;
                    }

                    @Override
                    protected void onPostExecute(Void result) {

                    }
                }.execute();


            }

            // Registered after either branch, so both modes listen for ACTION_UPDATE_RECEIVER. An
            // exception inside a branch skips this and the flag below.
            IntentFilter filter = new IntentFilter(ACTION_UPDATE_RECEIVER);
            registerReceiver(mReceiver, filter);


            receivercheck = true;
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }



    }




/**
 * Redraws up to three found-device slots from Luko_CustomWifiApManager.scanlist. Zero results show
 * the retry state, and one to three results fill that many slots in order. More than three fill
 * only the first three: five results show entries 0, 1 and 2. The local count shadows the field of
 * the same name.
 */
public void showFoundDevices()
   {
       try
       {
            int count = Luko_CustomWifiApManager.scanlist.size();
            // Slots that an earlier, larger scan filled are emptied first, so no icon is left
            // for a result that this scan no longer has.
            foundDevice2.setVisibility(View.INVISIBLE);
            foundDevice3.setVisibility(View.INVISIBLE);
            tv1.setText("");
            tv2.setText("");
            tv3.setText("");
            if (count == 0) {

                // Hides the radar and shows Retry. The scheduled scans keep running, so a later
                // scan with results fills slots while the radar stays hidden until Retry is
                // pressed.
                searchingview.setVisibility(View.INVISIBLE);
                retrybutton.setVisibility(View.VISIBLE);
                mobileimg.setVisibility(View.INVISIBLE);
                retrytxt.setVisibility(View.VISIBLE);
                mainreceivertxt.setText("No receiver found");
                foundDevice.setVisibility(View.INVISIBLE);
                foundDevice2.setVisibility(View.INVISIBLE);
                foundDevice3.setVisibility(View.INVISIBLE);
                // foundDevice4 is touched only here; no scan result is ever drawn in a fourth
                // slot.
                foundDevice4.setVisibility(View.INVISIBLE);

            } else if (count == 1) {


                // Each slot pops in: its scale goes from 0 to 1.2 and settles at 1.0 over 400 ms
                // with ease-in-out timing, X and Y together.
                AnimatorSet set = new AnimatorSet();
                set.setDuration(400);
                set.setInterpolator(new AccelerateDecelerateInterpolator());
                ArrayList<Animator> animatorList = new ArrayList<Animator>();
                ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(foundDevice, "ScaleX", 0.0f, 1.2f, 1.0f);
                animatorList.add(scaleXAnimator);
                ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(foundDevice, "ScaleY", 0.0f, 1.2f, 1.0f);
                animatorList.add(scaleYAnimator);
                set.playTogether(animatorList);

                foundDevice.setVisibility(View.VISIBLE);
                set.start();
                // Concatenating with an empty string turns a null SSID into the text null instead
                // of throwing.
                tv1.setText("" + Luko_CustomWifiApManager.scanlist.get(0).SSID);
            } else if (count == 2) {


                AnimatorSet set = new AnimatorSet();
                set.setDuration(400);
                set.setInterpolator(new AccelerateDecelerateInterpolator());
                ArrayList<Animator> animatorList = new ArrayList<Animator>();
                ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(foundDevice, "ScaleX", 0.0f, 1.2f, 1.0f);
                animatorList.add(scaleXAnimator);
                ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(foundDevice, "ScaleY", 0.0f, 1.2f, 1.0f);
                animatorList.add(scaleYAnimator);
                set.playTogether(animatorList);

                foundDevice.setVisibility(View.VISIBLE);
                set.start();


                // The second slot has its own set, so both pop-ins run at the same time.
                AnimatorSet set1 = new AnimatorSet();
                set1.setDuration(400);
                set1.setInterpolator(new AccelerateDecelerateInterpolator());
                ArrayList<Animator> animatorList1 = new ArrayList<Animator>();
                ObjectAnimator scaleXAnimator1 = ObjectAnimator.ofFloat(foundDevice2, "ScaleX", 0.0f, 1.2f, 1.0f);
                animatorList1.add(scaleXAnimator1);
                ObjectAnimator scaleYAnimator1 = ObjectAnimator.ofFloat(foundDevice2, "ScaleY", 0.0f, 1.2f, 1.0f);
                animatorList1.add(scaleYAnimator1);
                set1.playTogether(animatorList1);

                foundDevice2.setVisibility(View.VISIBLE);
                set1.start();

                tv1.setText(""+Luko_CustomWifiApManager.scanlist.get(0).SSID);
                tv2.setText(""+Luko_CustomWifiApManager.scanlist.get(1).SSID);


            } else {


                // Reached for three or more results; entries after index 2 are not shown.
                AnimatorSet set = new AnimatorSet();
                set.setDuration(400);
                set.setInterpolator(new AccelerateDecelerateInterpolator());
                ArrayList<Animator> animatorList = new ArrayList<Animator>();
                ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(foundDevice, "ScaleX", 0.0f, 1.2f, 1.0f);
                animatorList.add(scaleXAnimator);
                ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(foundDevice, "ScaleY", 0.0f, 1.2f, 1.0f);
                animatorList.add(scaleYAnimator);
                set.playTogether(animatorList);

                foundDevice.setVisibility(View.VISIBLE);
                set.start();


                AnimatorSet set1 = new AnimatorSet();
                set1.setDuration(400);
                set1.setInterpolator(new AccelerateDecelerateInterpolator());
                ArrayList<Animator> animatorList1 = new ArrayList<Animator>();
                ObjectAnimator scaleXAnimator1 = ObjectAnimator.ofFloat(foundDevice2, "ScaleX", 0.0f, 1.2f, 1.0f);
                animatorList1.add(scaleXAnimator1);
                ObjectAnimator scaleYAnimator1 = ObjectAnimator.ofFloat(foundDevice2, "ScaleY", 0.0f, 1.2f, 1.0f);
                animatorList1.add(scaleYAnimator1);
                set1.playTogether(animatorList1);

                foundDevice2.setVisibility(View.VISIBLE);
                set1.start();


                AnimatorSet set2 = new AnimatorSet();
                set2.setDuration(400);
                set2.setInterpolator(new AccelerateDecelerateInterpolator());
                ArrayList<Animator> animatorList2 = new ArrayList<Animator>();
                ObjectAnimator scaleXAnimator2 = ObjectAnimator.ofFloat(foundDevice3, "ScaleX", 0.0f, 1.2f, 1.0f);
                animatorList2.add(scaleXAnimator2);
                ObjectAnimator scaleYAnimator2 = ObjectAnimator.ofFloat(foundDevice3, "ScaleY", 0.0f, 1.2f, 1.0f);
                animatorList2.add(scaleYAnimator2);
                set2.playTogether(animatorList2);


                foundDevice3.setVisibility(View.VISIBLE);
                set2.start();

                tv1.setText("" + Luko_CustomWifiApManager.scanlist.get(0).SSID);
                tv2.setText("" + Luko_CustomWifiApManager.scanlist.get(1).SSID);
                tv3.setText("" + Luko_CustomWifiApManager.scanlist.get(2).SSID);


            }
        }
        catch (Exception e)
        {
            // Any exception, such as a slot view still null because the send layout was never set,
            // is logged and leaves the slots as far as they were drawn.
            e.printStackTrace();
        }


   }

   @Override
   protected void onDestroy() {
        super.onDestroy();
        try {
            // The receiver may already have been unregistered by onBackPressed. A second
            // unregisterReceiver throws IllegalArgumentException, which this catch swallows.
            if(mReceiver != null)
                unregisterReceiver(mReceiver);
        } catch (Exception e) {
        }
        // mLukoWifiApManagerCustom is static, so this releases whichever manager the latest
        // onCreate created.
        mLukoWifiApManagerCustom.destroy(this);
        // The sender's periodic scan ends with the screen.
        if (exec != null)
            exec.shutdownNow();
    }


    @Override
    public void onScanFinished(List<ScanResult> scanResults) {
        Log.i(LOG_TAG, "onScanFinished");
        try
        {
            showFoundDevices();

        }
        catch (Exception e)
        {
            e.printStackTrace();
        }


    }

    @Override
    public void onSupplicantConnectionChanged(boolean connected) {

    }

    @Override
    public void onSupplicantStateChanged(SupplicantState state, int supError) {
        try {

            Log.i(LOG_TAG, "supplicationStatChanged:" + state);
            WifiInfo wifiInfo = mLukoWifiApManagerCustom.getConnectionInfo();

            if (wifiInfo != null) {
                Log.i(LOG_TAG, "" + wifiInfo.getSSID() + ":network:" + wifiInfo.getNetworkId() + "::" + wifiInfo.getIpAddress());
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onWifiStateChanged(int state, int oldState) {

        try {
            Log.i(LOG_TAG, "wifiStateChanged:" + state);
            WifiInfo wifiInfo = mLukoWifiApManagerCustom.getConnectionInfo();

            if (wifiInfo != null) {
                Log.i(LOG_TAG, "" + wifiInfo.getSSID() + ":network:" + wifiInfo.getNetworkId() + "::" + wifiInfo.getIpAddress());

            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onWifiApStateChanged(int state) {
        try {
            Log.d(LOG_TAG, "wifiApState==>" + state);

            WifiConfiguration wifiApConfiguration = mLukoWifiApManagerCustom.getWifiApConfiguration();

            // Only the enabled state acts; every other state is just logged.
            if (state == Luko_CustomWifiApManager.WIFI_AP_STATE_ENABLED) {
                Log.i(LOG_TAG, "WIFI_AP_STATE_ENABLED");

                // A null configuration leaves the SSID label and the receiving object untouched.
                if (wifiApConfiguration != null) {


                    mTextviewHotspot.setText(wifiApConfiguration.SSID);

                    // Every enabled event builds a new adapter and a new Luko_receiveFiles.
                    mLukoDataReceiver = null;
                    mReceiverLukoMediaListAdapter = new Luko_MediaListAdapter(this, null, false);
                    mLukoDataReceiver = new Luko_receiveFiles(this, STORE_DIR, mReceiverLukoMediaListAdapter);


                }

            }



        } catch (Exception e) {
            e.printStackTrace();
            Log.i(LOG_TAG, "onWifiApStateChanged er==>" + e.getLocalizedMessage());
        }
    }

    @Override
    public void onNetworkIdsChanged() {

    }

    @Override
    public void onRSSIChanged(int rssi) {

    }

    @Override
    public void onPickWifiNetwork() {

    }

    @Override
    public void onConnectionPreparing(String message) {

    }

    @Override
    public void onConnectionPrepared(boolean prepared, String message) {

    }

    @Override
    public void onConnectNetworkSucceeded(NetworkInfo networkInfo, WifiInfo wifiInfo) {

    }

    @Override
    public void onConnectNetworkFailed(NetworkInfo networkInfo) {

    }


    /**
     * Wraps each file in the loading screen's mAllfilesList in a Luko_MediaItem, in list order. An
     * exception part way, for example from a null list, returns the items built so far, possibly
     * none.
     */
    private List<Luko_MediaItem> queryExtrernalMedias() {
        Log.i("iamin"," wifishareActivity  queryExtrernalMedias() 776");
        List<Luko_MediaItem> lukoMediaItems = new ArrayList<Luko_MediaItem>();
        try {
            lukoMediaItems.clear();
            for (File file : Luko_LoadingActivity.lukoAllItemsActivity_ob.mAllfilesList) {
                lukoMediaItems.add(new Luko_MediaItem(file, this));
                Log.i("iamin", "From Sender file.getAbsolutePath() = " + file.getAbsolutePath());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return lukoMediaItems;
    }



    @Override
    public void onBackPressed() {
        try
        {
            // Activity.onBackPressed already finishes the screen, but the cleanup below still runs
            // in this call.
            super.onBackPressed();

            // Undoes the mode flag this screen was opened with: isSendMode on the sender side,
            // receiverActive on the receiver side.
            if(Luko_LoadingActivity.isSendMode)
            {
                Luko_LoadingActivity.isSendMode=false;
            }
            else
            {
                receiverActive=false;
            }
            clear_size_variables();

            // Empties the shared progress list, so entries from this session are not shown next
            // time.
            Luko_ReceivingProgressStatusShow.list.clear();

            // Unregistered here; the second attempt in onDestroy is caught there.
            unregisterReceiver(mReceiver);

            // An exception at any earlier step skips the steps after it, including this finish.
            finish();

        }
        catch (Exception e)
        {
            e.printStackTrace();
        }


    }


    //------------------------ For the progress bar change............................

    public static int lastupdate = 0;
    /**
     * Counts the notifications started by SendingNotification and ReceivingNotification. The count
     * appears in their text and as the notification number.
     */
    public static int numMessages = 0;
    /**
     * The builder and manager are shared by every instance. One of the two notification methods
     * must run before progressChange uses them.
     */
    public static NotificationCompat.Builder mBuilder;
    public static NotificationManager nm;
    /**
     * The current time in whole seconds as a string, parsed back to an int for notify. Two
     * notifications started in the same second share an id, so the later one replaces the earlier.
     */
    public static String notificationId;

    /**
     * Updates the current notification with a percentage, skipping repeats: calls with 40, 40, 41
     * post twice. Below 100 it shows a determinate bar and the percent. At 100 or more it shows
     * the completed count, removes the bar, posts it as not ongoing, then marks the builder
     * ongoing again for any later post.
     */
    public static void progressChange(int progress)
    {

        if(lastupdate != progress)
        {
        lastupdate = progress;
        if(progress<100)
        {
            mBuilder
                .setProgress(100, progress, false).setContentInfo(progress+"%").setNumber(numMessages);
            nm.notify(Integer.parseInt(notificationId), mBuilder.build());

        }
        else
        {

            mBuilder
                .setContentText("Completed " + numMessages)
                .setProgress(0,0,false).setOngoing(false).setContentInfo("");
            nm.notify(Integer.parseInt(notificationId), mBuilder.build());
            mBuilder.setOngoing(true);

        }
        }


    }

    /**
     * Prepares a new sending notification with a fresh id and count. Nothing is posted here; the
     * first notify happens in progressChange. Tapping the notification opens this activity.
     */
    public void SendingNotification()
    {
        notificationId= Long.valueOf(System.currentTimeMillis()/1000).toString();
        numMessages++;
        nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        mBuilder =  new NotificationCompat.Builder(getApplicationContext())
                .setSmallIcon(android.R.drawable.stat_sys_download_done).setContentTitle("Sending File")
                .setContentText("Sending in progress_pop_winodw file " + numMessages)
                .setOngoing(false);
        mBuilder.setContentIntent(PendingIntent.getActivity(this, 0, new Intent(this, Luko_ReceiverActivity.class), PendingIntent.FLAG_UPDATE_CURRENT));
        mBuilder.build();
    }

    /**
     * Same steps as SendingNotification, with receiving text.
     */
    public void ReceivingNotification()
    {
        notificationId=Long.valueOf(System.currentTimeMillis()/1000).toString();
        numMessages++;
        nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        mBuilder =  new NotificationCompat.Builder(getApplicationContext())
                .setSmallIcon(android.R.drawable.stat_sys_download_done).setContentTitle("Receiving File")
                .setContentText("Receiving in progress_pop_winodw file " + numMessages)
                .setOngoing(false);
        mBuilder.setContentIntent(PendingIntent.getActivity(
                this, 0,
                new Intent(this, Luko_ReceiverActivity.class), PendingIntent.FLAG_UPDATE_CURRENT));
        mBuilder.build();

    }

    public static Luko_ReceiverActivity getWifi_obj() {
        return wifishare_obj;
    }

    /**
     * Turns Wi-Fi on, then tries to switch the hotspot to enable by reflection. Returns true once
     * a method named setWifiApEnabled is invoked without throwing, and false when none is found or
     * every such call throws.
     */
    public boolean startHotSpot(boolean enable) {
        WifiManager wifimanager = (WifiManager) this.getApplicationContext()
                .getSystemService(Context.WIFI_SERVICE);
        // Wi-Fi is switched on whatever value enable has.
        wifimanager.setWifiEnabled(true);

        // hidden WifiManager.setWifiApEnabled(WifiConfiguration, boolean), called by reflection
        Method[] methods = wifimanager.getClass()
                .getDeclaredMethods();
        boolean isSuccess = false;
        for (Method method : methods) {
            if (method.getName().equals("setWifiApEnabled")) {
                try {
                    // null is passed as the configuration. An exception from one match is ignored
                    // and the loop tries the next one with the same name.
                    method.invoke(wifimanager, null, enable);
                    isSuccess = true;
                    break;
                } catch (Exception ex) {
                }
            }
        }
        return isSuccess;
    }



    public void clear_size_variables()
    {
        // SingleTransferMb is static, so this reset is seen by the next transfer in the same
        // process; onBackPressed calls it.
        Luko_receiveFiles.SingleTransferMb=0;
    }



}
