package com.dorvilix.shareall.filetransfer.share.connections;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * One connection to the receiver's Luko_ServerSocket, carrying one file.
 */
public class Luko_socketClient {

	/** Whether the last connect worked and its connection is still open. */
	public static boolean isConnected = false;

	private Socket mSocket;

	public interface SendCallback {
		void send(OutputStream outputStream);
	}

	public Luko_socketClient(String ip) {
		try {
			mSocket = new Socket();
			mSocket.connect(new InetSocketAddress(ip, Luko_ServerSocket.PORT), 5000);
			isConnected = true;
		} catch (IOException e) {
			isConnected = false;
		}
	}

	public void send(SendCallback callback) {
		try {
			callback.send(mSocket.getOutputStream());
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public void close() {
		isConnected = false;
		try {
			mSocket.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
