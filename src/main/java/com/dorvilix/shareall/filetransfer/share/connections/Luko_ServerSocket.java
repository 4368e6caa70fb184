package com.dorvilix.shareall.filetransfer.share.connections;

import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;

/**
 * Listens on the app's port on a background thread and hands each accepted connection to the
 * listener, one connection per file, one after the other. A new server replaces the previous one.
 */
public class Luko_ServerSocket {

	public static final int PORT = 8988;

	public interface SocketListener {
		void onSend(OutputStream os);

		void onReceive(InputStream is);
	}

	private static ServerSocket sServerSocket;
	private static Thread sServerThread;

	public Luko_ServerSocket(final SocketListener listener) throws IOException {
		synchronized (Luko_ServerSocket.class) {
			if (sServerSocket != null) {
				// The port is free again once the old server's thread has left accept.
				sServerSocket.close();
				try {
					sServerThread.join(2000);
				} catch (InterruptedException e) {
					Thread.currentThread().interrupt();
				}
			}
			sServerSocket = new ServerSocket();
			sServerSocket.setReuseAddress(true);
			sServerSocket.bind(new InetSocketAddress(PORT));
		}
		final ServerSocket serverSocket = sServerSocket;
		sServerThread = new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					while (!serverSocket.isClosed()) {
						Socket socket = serverSocket.accept();
						try {
							listener.onReceive(socket.getInputStream());
						} finally {
							socket.close();
						}
					}
				} catch (IOException e) {
					Log.i("Luko_ServerSocket", "stopped: " + e.getMessage());
				}
			}
		}, "Luko_ServerSocket");
		sServerThread.start();
	}
}
