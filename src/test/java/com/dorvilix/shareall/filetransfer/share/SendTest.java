/*
 * Exercises the sending side end to end. Setup launches the app, builds the file picker with two
 * chosen paths, clicks its send button, runs the main looper 5.5 seconds ahead, and builds
 * Luko_SenderActivity from the intent the picker started. Tests then act as the platform through
 * Robolectric shadows: scan results, the joined network and a DHCP gateway on this machine, and
 * broadcasts of scan and network changes. A Luko_ServerSocket on the app's port acts as the peer
 * and keeps each connection's bytes in arrived, which tests split into header and body. Shared
 * static lists and connection flags are reset first because they outlive activities.
 */
package com.dorvilix.shareall.filetransfer.share;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.DhcpInfo;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dorvilix.shareall.filetransfer.share.activities.Luko_LoadingActivity;
import com.dorvilix.shareall.filetransfer.share.activities.Luko_SenderActivity;
import com.dorvilix.shareall.filetransfer.share.connections.Luko_ServerSocket;
import com.dorvilix.shareall.filetransfer.share.connections.Luko_socketClient;
import com.dorvilix.shareall.filetransfer.share.progressbar.Luko_ProgressStatusShow;
import com.dorvilix.shareall.filetransfer.share.progressbar.Luko_TestingSendindDataClient;
import com.dorvilix.shareall.filetransfer.share.searchfiles.Luko_LoadAllGetData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowScanResult;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class SendTest {

    /**
     * The hotspot name the tests have the scan find; ReceiveTest's setup uses the same name.
     */
    static final String RECEIVER = "ShareAll-Pixel";

    WifiManager wifiManager;
    /**
     * The controller is kept so tests can drive the sender through pause, resume, stop and
     * destroy.
     */
    ActivityController<Luko_SenderActivity> controller;
    Luko_SenderActivity sender;
    /**
     * Copy-on-write because the server's thread adds entries while the test thread reads the size
     * and items.
     */
    final List<byte[]> arrived = new CopyOnWriteArrayList<>();

    /** Two files picked and sent from the picker, which opens the sender. */
    @Before
    public void pickTwoFilesAndSend() throws Exception {
        // Paths, progress rows and connection flags are static and may still be set by an earlier
        // test, so they are cleared before the launch.
        Luko_LoadAllGetData.list_path.clear();
        Luko_ProgressStatusShow.list.clear();
        Luko_socketClient.isConnected = false;
        Luko_TestingSendindDataClient.isonresume = false;
        wifiManager = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
        AppHost.launch();
        Luko_LoadingActivity picker = Robolectric.buildActivity(Luko_LoadingActivity.class).setup().get();
        // The picks go straight into the shared static list instead of through the picker's views;
        // in the arrived entries, song.mp3 comes before beach.png, following this order.
        Luko_LoadAllGetData.list_path.addAll(Arrays.asList(
                AppHost.storage("Music/song.mp3").getPath(), AppHost.storage("Pictures/Holidays/beach.png").getPath()));
        picker.findViewById(R.id.btnMorph1).performClick();
        // Robolectric's main looper is paused, so work posted after the click, delayed or not,
        // runs only when the clock is advanced; this happens before the started intent is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5500));
        // The sender is built from the very intent the picker started, extras included.
        controller = Robolectric.buildActivity(Luko_SenderActivity.class, shadowOf(picker).getNextStartedActivity()).setup();
        sender = controller.get();
    }

    /** The platform's part of a scan that found these networks. */
    void scanFinds(String... ssids) {
        ScanResult[] results = new ScanResult[ssids.length];
        for (int i = 0; i < ssids.length; i++) {
            // Strength -50 and frequency 2437 are the same for every result, so only the SSID and
            // the index-based BSSID differ.
            results[i] = ShadowScanResult.newInstance(ssids[i], "02:00:00:00:00:0" + i, "[ESS]", -50, 2437);
        }
        shadowOf(wifiManager).setScanResults(Arrays.asList(results));
        // Setting the results alone does nothing visible; the broadcast is what the screen reacts
        // to, and idle runs its receiver on the main looper.
        sender.sendBroadcast(new Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The platform's part of joining the receiver's hotspot, whose gateway is this machine. */
    void connectedTo(String ssid, int networkId) {
        // The SSID and network id set here are what the sender reads back as the current
        // connection.
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID(ssid);
        shadowOf(info).setNetworkId(networkId);
        shadowOf(wifiManager).setConnectionInfo(info);
        DhcpInfo dhcp = new DhcpInfo();
        dhcp.gateway = 0x0100007f; // 127.0.0.1
        shadowOf(wifiManager).setDhcpInfo(dhcp);
    }

    /** A peer on the app's port that keeps each connection's bytes. */
    void peerListens() throws Exception {
        new Luko_ServerSocket(new Luko_ServerSocket.SocketListener() {
            @Override
            public void onSend(OutputStream os) {
            }

            @Override
            public void onReceive(InputStream is) {
                try {
                    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                    byte[] buf = new byte[8192];
                    // Reading stops at end of stream, which comes when the sender closes the
                    // connection, so each connection adds exactly one entry.
                    for (int n; (n = is.read(buf)) > 0; ) {
                        bytes.write(buf, 0, n);
                    }
                    arrived.add(bytes.toByteArray());
                } catch (Exception e) {
                    // Wrapped because onReceive declares no checked exception.
                    throw new RuntimeException(e);
                }
            }
        });
    }

    void sendToTheFoundReceiver() throws Exception {
        peerListens();
        // One unrelated network and the receiver; only the receiver is expected to appear as a
        // found device.
        scanFinds("HomeWifi", RECEIVER);
        assertEquals(View.VISIBLE, sender.findViewById(R.id.foundDevice).getVisibility());
        assertEquals(RECEIVER, ((TextView) sender.findViewById(R.id.tvfoundDevice)).getText().toString());

        sender.findViewById(R.id.foundDevice).performClick();
        // The SSID is quoted, in the form WifiInfo uses for a name it can decode as UTF-8.
        connectedTo("\"" + RECEIVER + "\"", 1);
        NetworkInfo connected = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                android.net.ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        // The CONNECTED broadcast is expected to start the transfer; the wait on the send-again
        // button marks the end of the first batch.
        sender.sendBroadcast(new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_NETWORK_INFO, connected));
        AppHost.waitUntil(() -> sender.btnSendFileAain != null && sender.btnSendFileAain.getVisibility() == View.VISIBLE);
    }

    /** Send again, with these files picked, while the phone is still on the receiver's hotspot. */
    void sendAgain(String... paths) throws Exception {
        // The click opens the picker; the new picker's paths and send click, then pause and
        // resume, bring the sender back as it is after returning from the picker.
        sender.btnSendFileAain.performClick();
        Luko_LoadingActivity picker = Robolectric.buildActivity(Luko_LoadingActivity.class).setup().get();
        Luko_LoadAllGetData.list_path.addAll(Arrays.asList(paths));
        picker.findViewById(R.id.btnMorph1).performClick();
        controller.pause().resume();
    }

    /** Splits what arrived into its "key:value" header and the file's bytes. */
    static String[] headerAndBody(byte[] connection, byte[][] body) {
        // ISO-8859-1 maps each byte to exactly one char, so the index found in the string is the
        // same offset in the byte array, and the body starts 4 bytes later, past CRLF CRLF.
        String text = new String(connection, java.nio.charset.StandardCharsets.ISO_8859_1);
        int end = text.indexOf("\r\n\r\n");
        // body is an out-parameter: the caller passes a one-element array and reads the file bytes
        // from it.
        body[0] = Arrays.copyOfRange(connection, end + 4, connection.length);
        return text.substring(0, end).split("\r\n");
    }

    @Test
    public void bothFilesReachTheReceiverWithTheirHeaders() throws Exception {
        sendToTheFoundReceiver();

        assertEquals(2, arrived.size());
        byte[][] body = new byte[1][];
        List<String> head = Arrays.asList(headerAndBody(arrived.get(0), body));
        // Index 2 is the title line, after the id and path lines, the same order ReceiveTest
        // writes; the size line matches the 2048 bytes of song.mp3.
        assertEquals(head.toString(), "_mtitle:song.mp3", head.get(2));
        assertEquals("_msize:2048", head.get(3));
        assertArrayEquals(Files.readAllBytes(AppHost.storage("Music/song.mp3").toPath()), body[0]);
        head = Arrays.asList(headerAndBody(arrived.get(1), body));
        assertEquals("_mtitle:beach.png", head.get(2));
        assertArrayEquals(Files.readAllBytes(AppHost.storage("Pictures/Holidays/beach.png").toPath()), body[0]);

        ListView rows = sender.findViewById(R.id.listView);
        assertEquals(2, rows.getAdapter().getCount());
    }

    @Test
    public void noReceiverFoundShowsRetry() {
        // Only an unrelated network is found, so the retry button and the no-receiver message are
        // expected.
        scanFinds("HomeWifi");
        assertEquals(View.VISIBLE, sender.findViewById(R.id.button_retry).getVisibility());
        assertEquals("No receiver found", ((TextView) sender.findViewById(R.id.searchingreceviers)).getText().toString());
    }

    @Test
    public void sendAgainAfterThePhoneLeftTheReceiverSaysItIsOffline() throws Exception {
        sendToTheFoundReceiver();
        // The phone now reports another network with another id, as after leaving the hotspot.
        connectedTo("\"HomeWifi\"", 2);

        sender.btnSendFileAain.performClick();
        assertEquals(Luko_LoadingActivity.class.getName(), shadowOf(sender).getNextStartedActivity().getComponent().getClassName());
        controller.pause().resume();
        assertEquals(View.VISIBLE, sender.findViewById(R.id.rel_oops).getVisibility());
        assertEquals("Your Friend is offline", ShadowToast.getTextOfLatestToast());
        // arrived still holds only the first batch's two connections, so the sublist from index 2
        // is empty: nothing more was sent.
        assertEquals(Collections.emptyList(), arrived.subList(2, arrived.size()));
    }

    @Test
    public void aLaterScanWithFewerReceiversLeavesNoOldIcons() {
        // Three receivers, then one; the second scan is expected to hide icons 2 and 3 and clear
        // their labels.
        scanFinds("ShareAll-A", "ShareAll-B", "ShareAll-C");
        scanFinds(RECEIVER);
        assertEquals(View.VISIBLE, sender.findViewById(R.id.foundDevice).getVisibility());
        assertEquals(View.INVISIBLE, sender.findViewById(R.id.foundDevice2).getVisibility());
        assertEquals(View.INVISIBLE, sender.findViewById(R.id.foundDevice3).getVisibility());
        assertEquals("", ((TextView) sender.findViewById(R.id.textViewfoundDevice2)).getText().toString());
    }

    /** The threads, started since the earlier ones, that run or wait to run a scheduled scan. */
    static long scanThreadsSince(Set<Thread> earlier) {
        // A thread counts when it was not alive at the start and its stack mentions
        // ScheduledThreadPoolExecutor, which covers a pool thread that is running as well as one
        // idle waiting for work.
        return Thread.getAllStackTraces().entrySet().stream().filter(thread -> !earlier.contains(thread.getKey())
                && Arrays.toString(thread.getValue()).contains("ScheduledThreadPoolExecutor")).count();
    }

    @Test
    public void closingTheScreenEndsItsScansHoweverOftenRetryWasPressed() throws Exception {
        // Snapshot of the live threads before the first scan, so threads of the runner or of
        // earlier tests are not counted.
        final Set<Thread> earlier = Thread.getAllStackTraces().keySet();
        scanFinds("HomeWifi");
        sender.findViewById(R.id.button_retry).performClick();
        // One retry gives exactly one scan thread; after the second retry and destroy, the count
        // must still fall to 0.
        AppHost.waitUntil(() -> scanThreadsSince(earlier) == 1);
        sender.findViewById(R.id.button_retry).performClick();
        controller.pause().stop().destroy();
        AppHost.waitUntil(() -> scanThreadsSince(earlier) == 0);
    }

    @Test
    public void anApkNotInstalledHereIsListedOnceUnderItsOwnLabel() throws Exception {
        File apk = AppHost.write("Download/todo.apk", new byte[3000]);
        PackageInfo todo = new PackageInfo();
        todo.packageName = "com.example.todo";
        todo.applicationInfo = new ApplicationInfo();
        todo.applicationInfo.packageName = todo.packageName;
        todo.applicationInfo.nonLocalizedLabel = "Todo";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setPackageArchiveInfo(apk.getPath(), todo);
        sendToTheFoundReceiver();

        sendAgain(apk.getPath());
        AppHost.waitUntil(() -> arrived.size() == 3);
        assertEquals(3, Luko_ProgressStatusShow.list.size());
        assertEquals("Todo", Luko_ProgressStatusShow.list.get(2).getText1());
    }

    @Test
    public void aFileTheReceiverCutsOffEndsTheBatch() throws Exception {
        sendToTheFoundReceiver();
        // The listener keeps each stream and reads none of it, so the connection ends with the
        // file unread.
        final List<InputStream> turnedAway = new CopyOnWriteArrayList<>();
        new Luko_ServerSocket(new Luko_ServerSocket.SocketListener() {
            @Override
            public void onSend(OutputStream os) {
            }

            @Override
            public void onReceive(InputStream is) {
                turnedAway.add(is); // read no further: the connection closes, as when storage is full
            }
        });

        // 16 << 20 is 16 MiB of zeros, sent first, with song.mp3 after it in the same batch.
        sendAgain(AppHost.write("Movies/film.mp4", new byte[16 << 20]).getPath(), AppHost.storage("Music/song.mp3").getPath());
        AppHost.waitUntil(() -> sender.btnSendFileAain.getVisibility() == View.VISIBLE);
        // One connection reached the silent listener and the progress list stays at two entries,
        // so song.mp3 was never sent after the film was cut off.
        assertEquals(1, turnedAway.size());
        assertEquals(2, Luko_ProgressStatusShow.list.size());
    }
}
