/*
 * Wraps WifiManager for both ends of a transfer. The constructor registers one receiver for
 * hotspot, scan, Wi-Fi, supplicant and network-state broadcasts and turns each into a listener
 * callback until destroy unregisters it. startWifiAp, stopWifiAp and RevertBackChanges share
 * mWifiWasEnabled. startScan fills the static scanlist. connectToHotspot arms mConnecting, so the
 * next connected network state fires onConnectNetworkSucceeded. Hidden hotspot methods are reached
 * through reflection and give false or null on failure.
 */
package com.dorvilix.shareall.filetransfer.share.connections;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.util.Log;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * The Wi-Fi side of a transfer. The receiver starts an open hotspot named SSID_PREFIX and the
 * device model; the sender scans for such hotspots and joins one. The platform's Wi-Fi broadcasts
 * come back as WifiStateListener callbacks. Hidden platform calls go through reflection.
 */
public class Luko_CustomWifiApManager {

	public static final int WIFI_AP_STATE_ENABLED = WifiManager.WIFI_AP_STATE_ENABLED;
	/**
	 * startWifiAp names its hotspot with this prefix, and only scan results starting with it enter
	 * scanlist, so the two phones find each other by name.
	 */
	public static final String SSID_PREFIX = "ShareAll-";

	/** This app's hotspots found by the last scan. */
	public static List<ScanResult> scanlist = new ArrayList<ScanResult>();
	/** The SSID, without quotes, of the hotspot last joined. */
	public static String ConnectedSSID;

	/**
	 * The broadcast receiver here calls onWifiApStateChanged, onScanFinished, onWifiStateChanged,
	 * onSupplicantStateChanged and onConnectNetworkSucceeded. Implementers must still provide
	 * every method.
	 */
	public interface WifiStateListener {
		void onScanFinished(List<ScanResult> scanResults);

		void onSupplicantConnectionChanged(boolean connected);

		void onSupplicantStateChanged(SupplicantState state, int supError);

		void onWifiStateChanged(int state, int oldState);

		void onWifiApStateChanged(int state);

		void onNetworkIdsChanged();

		void onRSSIChanged(int rssi);

		void onPickWifiNetwork();

		void onConnectionPreparing(String message);

		void onConnectionPrepared(boolean prepared, String message);

		void onConnectNetworkSucceeded(NetworkInfo networkInfo, WifiInfo wifiInfo);

		void onConnectNetworkFailed(NetworkInfo networkInfo);
	}

	private WifiManager mWifiManager;
	private WifiStateListener mListener;
	/**
	 * This is false until startWifiAp runs, so calling RevertBackChanges before that turns Wi-Fi
	 * off.
	 */
	private boolean mWifiWasEnabled;
	/**
	 * Armed by a successful connectToHotspot and disarmed by the receiver when it reports success.
	 */
	private boolean mConnecting;

	private BroadcastReceiver mWifiReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (WifiManager.WIFI_AP_STATE_CHANGED_ACTION.equals(action)) {
				// The state is -1 when the intent carries no hotspot state.
				mListener.onWifiApStateChanged(intent.getIntExtra(WifiManager.EXTRA_WIFI_AP_STATE, -1));
			} else if (WifiManager.SCAN_RESULTS_AVAILABLE_ACTION.equals(action)) {
				// The list is cleared and refilled in place, so onScanFinished receives the same
				// shared object, which changes again on the next scan.
				scanlist.clear();
				for (ScanResult result : mWifiManager.getScanResults()) {
					if (result.SSID != null && result.SSID.startsWith(SSID_PREFIX)) {
						scanlist.add(result);
					}
				}
				mListener.onScanFinished(scanlist);
			} else if (WifiManager.WIFI_STATE_CHANGED_ACTION.equals(action)) {
				mListener.onWifiStateChanged(intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, -1),
						intent.getIntExtra(WifiManager.EXTRA_PREVIOUS_WIFI_STATE, -1));
			} else if (WifiManager.SUPPLICANT_STATE_CHANGED_ACTION.equals(action)) {
				// The supplicant error defaults to 0 when the extra is absent.
				mListener.onSupplicantStateChanged(intent.getParcelableExtra(WifiManager.EXTRA_NEW_STATE),
						intent.getIntExtra(WifiManager.EXTRA_SUPPLICANT_ERROR, 0));
			} else if (WifiManager.NETWORK_STATE_CHANGED_ACTION.equals(action)) {
				NetworkInfo networkInfo = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
				// Reported once for each connectToHotspot.
				if (mConnecting && networkInfo != null && networkInfo.isConnected()) {
					// Cleared before the callback, so later connected broadcasts do not report
					// success again.
					mConnecting = false;
					mListener.onConnectNetworkSucceeded(networkInfo, mWifiManager.getConnectionInfo());
				}
			}
		}
	};

	public Luko_CustomWifiApManager(Context context, WifiStateListener listener) {
		mWifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		mListener = listener;
		IntentFilter filter = new IntentFilter(WifiManager.WIFI_AP_STATE_CHANGED_ACTION);
		filter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
		filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
		filter.addAction(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION);
		filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
		context.registerReceiver(mWifiReceiver, filter);
	}

	/**
	 * Looks the method up by name and exact parameter types. A missing method, an access failure
	 * or an exception inside the method is thrown on to the caller, which maps it to false or
	 * null.
	 */
	private Object invokeHidden(String name, Class<?>[] types, Object... args) throws Exception {
		Method method = mWifiManager.getClass().getMethod(name, types);
		return method.invoke(mWifiManager, args);
	}

	public boolean isWifiApEnabled() {
		try {
			return (Boolean) invokeHidden("isWifiApEnabled", new Class<?>[0]);
		} catch (Exception e) {
			return false;
		}
	}

	public WifiConfiguration getWifiApConfiguration() {
		try {
			return (WifiConfiguration) invokeHidden("getWifiApConfiguration", new Class<?>[0]);
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * Turns Wi-Fi off, remembering whether it was on, and starts an open hotspot.
	 */
	public boolean startWifiAp() {
		mWifiWasEnabled = mWifiManager.isWifiEnabled();
		mWifiManager.setWifiEnabled(false);
		WifiConfiguration config = new WifiConfiguration();
		config.SSID = SSID_PREFIX + Build.MODEL;
		// KeyMgmt.NONE makes the hotspot open, which matches connectToHotspot joining without a
		// password.
		config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
		return setWifiApEnabled(config, true);
	}

	public boolean stopWifiAp() {
		// A null config with false turns the hotspot off.
		return setWifiApEnabled(null, false);
	}

	private boolean setWifiApEnabled(WifiConfiguration config, boolean enabled) {
		try {
			// Reflection returns a boxed Boolean that is unboxed here; a null result would throw,
			// and the catch turns that into false.
			return (Boolean) invokeHidden("setWifiApEnabled", new Class<?>[]{WifiConfiguration.class, boolean.class}, config, enabled);
		} catch (Exception e) {
			Log.i("TEST", "setWifiApEnabled: " + e);
			return false;
		}
	}

	/**
	 * Puts Wi-Fi back as it was before startWifiAp.
	 */
	public void RevertBackChanges() {
		// Only Wi-Fi is restored; the hotspot itself is turned off separately by stopWifiAp.
		mWifiManager.setWifiEnabled(mWifiWasEnabled);
	}

	public WifiInfo getConnectionInfo() {
		return mWifiManager.getConnectionInfo();
	}

	public void startScan() {
		// Scanning needs Wi-Fi on. Results arrive later through SCAN_RESULTS_AVAILABLE_ACTION and
		// then onScanFinished.
		if (!mWifiManager.isWifiEnabled()) {
			mWifiManager.setWifiEnabled(true);
		}
		mWifiManager.startScan();
	}

	/**
	 * Joins the open network of the result; true when it was added and enabled.
	 */
	public boolean connectToHotspot(ScanResult result) {
		WifiConfiguration config = new WifiConfiguration();
		// WifiConfiguration expects a plain-text SSID in double quotes, while ConnectedSSID keeps
		// the bare name.
		config.SSID = "\"" + result.SSID + "\"";
		config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
		int networkId = mWifiManager.addNetwork(config);
		// addNetwork gives -1 on failure, and the && then skips enableNetwork. Passing true
		// disables the other configured networks.
		boolean enabled = networkId != -1 && mWifiManager.enableNetwork(networkId, true);
		if (enabled) {
			ConnectedSSID = result.SSID;
			mConnecting = true;
			mWifiManager.reconnect();
		}
		return enabled;
	}

	public void destroy(Context context) {
		// Must receive the context used in the constructor. Unregistering twice throws
		// IllegalArgumentException, which is only printed.
		try {
			context.unregisterReceiver(mWifiReceiver);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
