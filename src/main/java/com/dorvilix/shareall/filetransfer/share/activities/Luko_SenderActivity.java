/*
 * Runs the sender end of a transfer on top of Luko_ReceiverActivity's screen and Wi-Fi handling.
 * When the phone joins a hotspot, onConnectNetworkSucceeded binds the progress views and calls
 * sendFiles. sendFiles hands a copy of selectedfiles and the gateway address to
 * Luko_TestingSendindDataClient. The send-again button sets Luko_MpFourItemsGet.isSendingAgain and
 * opens the picker; on return, onResume sees the flag, clears it and sends the new selection. The
 * running instance is exposed through getSenderActivity_obj.
 */
package com.dorvilix.shareall.filetransfer.share.activities;

import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.text.format.Formatter;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dorvilix.shareall.filetransfer.share.R;
import com.dorvilix.shareall.filetransfer.share.classes.Luko_MpFourItemsGet;
import com.dorvilix.shareall.filetransfer.share.connections.Luko_ReceiverActivity;
import com.dorvilix.shareall.filetransfer.share.model.Luko_MediaItem;
import com.dorvilix.shareall.filetransfer.share.progressbar.Luko_TestingSendindDataClient;
import com.skyfishjy.library.RippleBackground;

import java.util.ArrayList;

/**
 * The sending mode of Luko_ReceiverActivity (Luko_LoadingActivity.isSendMode true): once the phone
 * has joined the receiver's hotspot, the selected files go to the hotspot's gateway.
 */
public class Luko_SenderActivity extends Luko_ReceiverActivity {

    /**
     * Holds the most recently created instance; each onCreate overwrites it.
     */
    private static Luko_SenderActivity senderActivity_obj;

    public RippleBackground mRcvcontent;
    public ProgressBar received_progress;
    public ListView lvSendingReceivingData;
    public View relOops;
    public Button btnSendFileAain;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate, so getSenderActivity_obj already returns this instance
        // while the parent's onCreate runs.
        senderActivity_obj = this;
        super.onCreate(savedInstanceState);
    }

    public static Luko_SenderActivity getSenderActivity_obj() {
        return senderActivity_obj;
    }

    /**
     * The SSID of the Wi-Fi network the phone is on, or null when it is on none.
     */
    public static String getCurrentSsid(Context context) {
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        // getNetworkId is -1 when no network is current, which separates a disconnected phone from
        // a connected one.
        if (wifiInfo == null || wifiInfo.getNetworkId() == -1) {
            return null;
        }
        // The SSID is returned as WifiInfo reports it, which for UTF-8 names is wrapped in double
        // quotes, so compare with that in mind.
        return wifiInfo.getSSID();
    }

    @Override
    public void onConnectNetworkSucceeded(NetworkInfo networkInfo, WifiInfo wifiInfo) {
        // The views are looked up on connection rather than in onCreate. pbToatlSize,
        // tvAllItemSize, tvItemSize, name_progres and size_progres are fields inherited from the
        // parent.
        mRcvcontent = (RippleBackground) findViewById(R.id.Rcvcontent);
        received_progress = (ProgressBar) findViewById(R.id.received_progress);
        lvSendingReceivingData = (ListView) findViewById(R.id.listView);
        pbToatlSize = (ProgressBar) findViewById(R.id.pb_total);
        tvAllItemSize = (TextView) findViewById(R.id.tv_totalitemsize);
        tvItemSize = (TextView) findViewById(R.id.tv_itemsize);
        name_progres = (TextView) findViewById(R.id.item_name_progress);
        size_progres = (TextView) findViewById(R.id.size_progress);
        relOops = findViewById(R.id.rel_oops);
        btnSendFileAain = (Button) findViewById(R.id.btn_send_again);

        btnSendFileAain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Luko_LoadingActivity comes straight back here with the newly picked files.
                Luko_MpFourItemsGet.isSendingAgain = true;
                btnSendFileAain.setVisibility(View.GONE);
                startActivity(new Intent(Luko_SenderActivity.this, Luko_LoadingActivity.class));
            }
        });
        // Sending starts at once on every successful connection reported to this listener.
        sendFiles();
    }

    @Override
    public void onResume() {
        // The parent refills selectedfiles from the files just picked.
        super.onResume();
        // The flag is cleared before sending, so a later resume without a fresh pick does not send
        // the same files again.
        if (Luko_MpFourItemsGet.isSendingAgain) {
            Luko_MpFourItemsGet.isSendingAgain = false;
            Luko_TestingSendindDataClient.isonresume = true;
            sendFiles();
        }
    }

    /**
     * The receiver is the gateway of the hotspot the phone joined.
     */
    private void sendFiles() {
        WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // getDhcpInfo().gateway is an int; formatIpAddress turns it into a dotted IPv4 string for
        // the socket client.
        String receiverIp = Formatter.formatIpAddress(wifiManager.getDhcpInfo().gateway);
        // The list is copied, so later changes to selectedfiles during the send do not change what
        // this client works through.
        new Luko_TestingSendindDataClient(this).connectionData(this, receiverIp, new ArrayList<Luko_MediaItem>(selectedfiles));
    }
}
