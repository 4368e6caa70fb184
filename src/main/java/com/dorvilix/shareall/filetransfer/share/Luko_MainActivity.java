/*
 * A menu of three buttons, each opening another screen. Send opens the file picker in
 * Luko_LoadingActivity. Receive first sets the shared static Luko_LoadingActivity.isSendMode, then
 * opens Luko_ReceiverActivity. History opens Luko_HistoryActivity.
 */
package com.dorvilix.shareall.filetransfer.share;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.dorvilix.shareall.filetransfer.share.activities.Luko_HistoryActivity;
import com.dorvilix.shareall.filetransfer.share.activities.Luko_LoadingActivity;
import com.dorvilix.shareall.filetransfer.share.connections.Luko_ReceiverActivity;

/**
 * Main screen, opened by Luko_LoadAllGetData once everything is loaded: Send picks files to send,
 * Receive waits for a sender and History lists the received files.
 */
public class Luko_MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.luko_activity_main);

        // The listeners are attached after setContentView, because findViewById finds no button
        // until the layout has been inflated.
        findViewById(R.id.btn_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(Luko_MainActivity.this, Luko_LoadingActivity.class));
            }
        });

        // The flag is set before startActivity, so the static already holds false when the new
        // screen is created.
        findViewById(R.id.btn_receive).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // false opens Luko_ReceiverActivity in its receiving mode.
                Luko_LoadingActivity.isSendMode = false;
                startActivity(new Intent(Luko_MainActivity.this, Luko_ReceiverActivity.class));
            }
        });

        findViewById(R.id.btn_history).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(Luko_MainActivity.this, Luko_HistoryActivity.class));
            }
        });
    }
}
