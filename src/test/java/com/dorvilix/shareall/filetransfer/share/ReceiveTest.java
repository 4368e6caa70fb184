/*
 * Exercises the receiving side of a transfer. Setup opens Luko_ReceiverActivity, reports its
 * hotspot as enabled by broadcast, and waits until the activity has created its data receiver.
 * Each test then plays the peer: it opens one plain socket per file to Luko_ServerSocket.PORT on
 * the loopback address and writes a header of "key:value" lines, ended by an empty line, followed
 * by the file's bytes. Received files are checked in the ShareAll folder of the test storage.
 * Static progress rows and byte counters are reset first because they outlive each activity and
 * test.
 */
package com.dorvilix.shareall.filetransfer.share;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.text.format.Formatter;
import android.widget.ListView;
import android.widget.TextView;

import com.dorvilix.shareall.filetransfer.share.activities.Luko_HistoryActivity;
import com.dorvilix.shareall.filetransfer.share.activities.Luko_LoadingActivity;
import com.dorvilix.shareall.filetransfer.share.classes.Luko_receiveFiles;
import com.dorvilix.shareall.filetransfer.share.connections.Luko_ReceiverActivity;
import com.dorvilix.shareall.filetransfer.share.connections.Luko_ServerSocket;
import com.dorvilix.shareall.filetransfer.share.model.Luko_ReciveMediaItems;
import com.dorvilix.shareall.filetransfer.share.progressbar.Luko_ReceivingProgressStatusShow;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.OutputStream;
import java.net.Socket;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class ReceiveTest {

    Luko_ReceiverActivity receiver;
    WifiManager wifiManager;

    /** The receiving screen with its hotspot reported enabled, as the platform would. */
    @Before
    public void receive() throws Exception {
        // These statics keep values from whatever ran earlier, so they are cleared to keep old
        // rows and totals out of this test's assertions.
        Luko_ReceivingProgressStatusShow.list.clear();
        Luko_receiveFiles.SingleTransferMb = Luko_receiveFiles.TotaltransferSize = 0;
        wifiManager = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
        // WiFi is switched on before the screen opens, so the assertion after setup shows that the
        // screen turned it off.
        wifiManager.setWifiEnabled(true);
        // The flag is cleared, as the main screen's receive button does before opening this
        // screen.
        Luko_LoadingActivity.isSendMode = false;
        receiver = Robolectric.buildActivity(Luko_ReceiverActivity.class).setup().get();
        assertFalse(wifiManager.isWifiEnabled());

        WifiConfiguration hotspot = new WifiConfiguration();
        hotspot.SSID = "ShareAll-Pixel";
        // Robolectric's WifiManager keeps this configuration, and the assertion below expects the
        // screen to show its SSID once the broadcast says the hotspot is on.
        wifiManager.setWifiApConfiguration(hotspot);
        receiver.sendBroadcast(new Intent(WifiManager.WIFI_AP_STATE_CHANGED_ACTION)
                .putExtra(WifiManager.EXTRA_WIFI_AP_STATE, WifiManager.WIFI_AP_STATE_ENABLED));
        AppHost.waitUntil(() -> receiver.mLukoDataReceiver != null);
        assertEquals("ShareAll-Pixel", ((TextView) receiver.findViewById(R.id.tv_hotspot)).getText().toString());
    }

    /** One file over one connection, the way the sender writes it. */
    static void send(String title, String senderPath, byte[] body, long batchSize) throws Exception {
        send(title, senderPath, body.length, body, batchSize);
    }

    /** The start of a file of the given size, or all of it, over one connection. */
    static void send(String title, String senderPath, long size, byte[] body, long batchSize) throws Exception {
        Luko_ReciveMediaItems keys = new Luko_ReciveMediaItems();
        String head = keys.mId + ":0\r\n" + keys.mData + ":" + senderPath + "\r\n" + keys.mTitle + ":" + title + "\r\n"
                + keys.mSize + ":" + size + "\r\n" + keys.mTotalSize + ":" + batchSize + "\r\n\r\n";
        // One connection per file; closing the socket's output stream closes the socket, which
        // ends the file for the reader.
        Socket socket = new Socket("127.0.0.1", Luko_ServerSocket.PORT);
        OutputStream out = socket.getOutputStream();
        out.write(head.getBytes("UTF-8"));
        out.flush();
        // The body may be shorter than the announced size, as in the large-file test, which sends
        // 100 bytes under a size of 2200000000.
        out.write(body);
        out.close();
    }

    static byte[] bytes(int length, int seed) {
        byte[] body = new byte[length];
        for (int i = 0; i < length; i++) {
            // Byte i is the low 8 bits of i*seed, so two seeds give different contents of the same
            // length, and the byte comparisons catch mixed-up files.
            body[i] = (byte) (i * seed);
        }
        return body;
    }

    File received(String name) {
        return AppHost.storage("ShareAll/" + name);
    }

    @Test
    public void twoFilesFromAPeerAreStoredAndListed() throws Exception {
        byte[] photo = bytes(70000, 7);
        byte[] song = bytes(1500, 3);
        // Both sends carry the batch total 71500, the sum of the two lengths, so the total
        // progress bar is expected at 100 once both have arrived.
        send("beach.jpg", "/storage/emulated/0/DCIM/beach.jpg", photo, photo.length + song.length);
        send("song.mp3", "/storage/emulated/0/Music/song.mp3", song, photo.length + song.length);

        final ListView rows = receiver.findViewById(R.id.listView);
        // The file contents are read only after both rows exist.
        AppHost.waitUntil(() -> rows.getAdapter().getCount() == 2);
        assertArrayEquals(photo, Files.readAllBytes(received("beach.jpg").toPath()));
        assertArrayEquals(song, Files.readAllBytes(received("song.mp3").toPath()));
        assertEquals("beach.jpg", Luko_ReceivingProgressStatusShow.list.get(0).getText1());
        assertEquals("song.mp3", Luko_ReceivingProgressStatusShow.list.get(1).getText1());
        assertEquals(100, ((android.widget.ProgressBar) receiver.findViewById(R.id.pb_total)).getProgress());
    }

    @Test
    public void aReceivedApkIsListedOnceAndOpensInTheInstaller() throws Exception {
        send("notes.apk", "/storage/emulated/0/Download/notes.apk", bytes(5000, 3), 5000);
        final ListView rows = receiver.findViewById(R.id.listView);
        AppHost.waitUntil(() -> rows.getAdapter().getCount() > 0);
        assertEquals(1, rows.getAdapter().getCount());
        // getView builds a row for position 0 without any layout, and the click goes to its
        // linear_items view.
        rows.getAdapter().getView(0, null, rows).findViewById(R.id.linear_items).performClick();
        assertOpensTheInstaller(shadowOf(receiver).getNextStartedActivity());

        Luko_HistoryActivity history = Robolectric.buildActivity(Luko_HistoryActivity.class).setup().get();
        final ListView files = history.findViewById(R.id.lvReceivefileitem);
        AppHost.waitUntil(() -> files.getAdapter() != null);
        // No row view is passed, so the history's item handler has to act on the position alone.
        files.performItemClick(null, 0, 0);
        assertOpensTheInstaller(shadowOf(history).getNextStartedActivity());
    }

    static void assertOpensTheInstaller(Intent intent) {
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("application/vnd.android.package-archive", intent.getType());
    }

    @Test
    public void aFileOverTwoGigabytesShowsItsSize() throws Exception {
        // 2200000000 is above Integer.MAX_VALUE (2147483647), so the shown size is right only if
        // the size is kept as a long.
        long size = 2200000000L;
        send("film.mp4", "/storage/emulated/0/Movies/film.mp4", size, bytes(100, 1), size);
        final TextView name = receiver.findViewById(R.id.item_name_progress);
        // The wait is on the name, not the whole file, since only 100 of the announced bytes are
        // ever sent.
        AppHost.waitUntil(() -> name.getText().toString().equals("film.mp4"));
        assertEquals(Formatter.formatFileSize(receiver, size),
                ((TextView) receiver.findViewById(R.id.size_progress)).getText().toString());
    }

    @Test
    public void aTitleThatWouldLeaveTheFolderStaysInIt() throws Exception {
        send("../../escape.mp3", "/storage/emulated/0/Music/escape.mp3", bytes(10, 1), 10);
        // The slashes are expected to be dropped, leaving "....escape.mp3" inside ShareAll. The
        // two checks after this cover the storage root, where one ".." would lead, and its parent,
        // where the full title would lead.
        AppHost.waitUntil(() -> received("....escape.mp3").exists());
        assertFalse(AppHost.storage("escape.mp3").exists());
        assertFalse(new File(AppHost.storage(""), "../escape.mp3").exists());
    }

    @Test
    public void aSecondFileOfTheSameNameGetsANewPath() throws Exception {
        // Batch total 200 covers the two 100-byte sends.
        send("clip.mp4", "/storage/emulated/0/Movies/clip.mp4", bytes(100, 1), 200);
        send("clip.mp4", "/storage/emulated/0/Movies/clip.mp4", bytes(100, 2), 200);
        // The wait covers both existence and full length, so the comparisons never read a
        // half-written copy.
        AppHost.waitUntil(() -> received("clip(1).mp4").exists() && received("clip(1).mp4").length() == 100);
        assertArrayEquals(bytes(100, 1), Files.readAllBytes(received("clip.mp4").toPath()));
        assertArrayEquals(bytes(100, 2), Files.readAllBytes(received("clip(1).mp4").toPath()));
    }

    @Test
    public void zHeloEndsTheSession() throws Exception {
        // A file with this title is expected to finish the screen and turn WiFi back on, after
        // setup had it off.
        send("zHelo", "/storage/emulated/0/zHelo", bytes(4, 1), 4);
        AppHost.waitUntil(() -> receiver.isFinishing());
        assertTrue(wifiManager.isWifiEnabled());
    }
}
