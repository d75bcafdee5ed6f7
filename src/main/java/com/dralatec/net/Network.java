/*
 * Runs a TCP client over libGDX sockets that exchanges framed packages, each a 12-byte
 * PackageHeader followed by a body. A background thread connects, then reads the stream and queues
 * each complete body in a PackageQueue. The owner calls update repeatedly. Through flags set by
 * that thread, update reports connect and disconnect events to the listener, hands over at most
 * one body per call, and sends the packages gathered by addSendPackage. Sending and receiving each
 * use a fixed 4096-byte buffer.
 */
package com.dralatec.net;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.net.Socket;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class Network {
	public final static int BUFFER_SIZE = 4096;

	private byte[] m_sendBuffer = null;
	private byte[] m_recvBuffer = null;
	private int m_sendLength = 0;
	private int m_recvLength = 0;
	private Socket m_socket = null;
	private Thread m_recvThread = null;
	private PackageQueue m_recvPackage = null;
	private NetworkListener m_listener = null;
	private String m_host = "";
	private int m_port = 0;
	/**
	 * Set by the receive thread and cleared by update, which then passes m_connect to the
	 * listener.
	 */
	private boolean m_connectAction = false;
	private boolean m_connect = false;
	/**
	 * Set when the receive thread ends without a local disconnect; update then empties both
	 * buffers and notifies the listener.
	 */
	private boolean m_disconnectAction = false;

	public Network() {
		m_sendBuffer = new byte[BUFFER_SIZE];
		m_recvBuffer = new byte[BUFFER_SIZE];
		m_recvPackage = new PackageQueue();
	}

	public void setListener(NetworkListener listener) {
		m_listener = listener;
	}

	public void connectServer(String host, int port) {
		if (m_socket == null) {
			m_host = host;
			m_port = port;
			m_recvThread = new Thread() {
				@Override
				public void run() {
					try {
						m_socket = Gdx.net.newClientSocket(Net.Protocol.TCP,
								m_host, m_port, null);
					} catch (Exception e) {
						// A failed connect still raises the flag, so the listener receives
						// connected(false).
						m_connectAction = true;
						m_connect = false;
						return;
					}
					boolean hasSocket = m_socket.isConnected();
					m_connectAction = true;
					m_connect = hasSocket;
					if (hasSocket) {
						try {
							startRecvLoop();
						} catch (Exception e) {
							// only report a disconnect if it was not requested locally
							m_disconnectAction = m_socket == null ? false
									: true;
							if (m_socket != null) {
								m_socket.dispose();
								m_socket = null;
							}
							return;
						}
						// A normal loop exit (the server closed or sent a bad package) is a lost
						// connection too, unless it was requested locally.
						m_disconnectAction = m_socket != null;
						if (m_socket != null) {
							m_socket.dispose();
							m_socket = null;
						}
					}
				}
			};
			m_recvThread.start();
		} else
			System.out.println("connectServer:m_socket not null!");
	}

	@Override
	protected void finalize() throws Throwable {
		disconnectServer();
		super.finalize();
	}

	public void disconnectServer() {
		if (m_socket != null) {
			// The field is cleared before dispose, so when the receive loop ends the thread sees a
			// local disconnect and does not raise m_disconnectAction.
			Socket socket = m_socket;
			m_socket = null;
			socket.dispose();
			try {
				m_recvThread.join();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			m_recvThread = null;
		}
	}

	public void startRecvLoop() throws IOException {
		InputStream input = m_socket.getInputStream();
		System.out.println("开始数据接收循环");
		m_recvLength = 0;
		recv: while (true) {
			// Reads into the free tail of the buffer, after any partial package kept from earlier
			// reads.
			int len = input.read(m_recvBuffer, m_recvLength, m_recvBuffer.length
					- m_recvLength);
			if (len <= 0) {
				System.out.println("数据接收错误");
				break;
			}
			System.out.println("接收数据长度:" + len);
			NetUtil.printBytes(m_recvBuffer, m_recvLength, len);
			m_recvLength += len;
			// every complete package buffered is queued before the next read
			while (m_recvLength >= PackageHeader.PACKAGEHEADER_SIZE) {
				PackageHeader header = new PackageHeader(m_recvBuffer, 0);
				if (!header.isLegalPackage()) {
					System.out.println("数据头错误");
					break recv;
				}
				if (header.getVersion() != PackageHeader.PACKAGE_VER) {
					System.out.println("数据版本错误");
					break recv;
				}
				int length = header.getLength();
				// The bound keeps header plus body inside the buffer, so bodies of 0 to 4084 bytes
				// are accepted.
				if (length < 0
						|| length > BUFFER_SIZE - PackageHeader.PACKAGEHEADER_SIZE) {
					System.out.println("数据包长度异常");
					break recv;
				}
				// an incomplete package waits for the next read; a complete one has its body queued
				// and the rest shifted down
				if (m_recvLength < (PackageHeader.PACKAGEHEADER_SIZE + length))
					break;
				int plen = PackageHeader.PACKAGEHEADER_SIZE + length;
				byte[] pdata = new byte[length];
				NetUtil.moveBytes(m_recvBuffer,
						PackageHeader.PACKAGEHEADER_SIZE, length, pdata, 0);
				m_recvPackage.putPackage(pdata);
				// For example, with 30 bytes buffered and a 10-byte body, plen is 22, and the
				// remaining 8 bytes of the next package move to the front.
				m_recvLength -= plen;
				NetUtil.moveBytes(m_recvBuffer, plen, m_recvLength,
						m_recvBuffer, 0);
			}
		}
		input.close();
	}

	public void update() {
		if (m_connectAction) {
			m_connectAction = false;
			if (m_listener != null)
				m_listener.connected(m_connect);
		}
		if (m_disconnectAction) {
			m_sendLength = 0;
			m_recvLength = 0;
			m_disconnectAction = false;
			if (m_listener != null)
				m_listener.disconnected();
		}
		// Only one body is delivered per call, so a burst of packages is spread over several
		// updates.
		byte[] netdata = m_recvPackage.getPackage();
		if (netdata != null) {
			if (m_listener != null)
				m_listener.recvPackage(netdata);
		}
		sendSocketBuffer();
	}

	private void sendSocketBuffer() {
		// Data stays buffered while not connected. On a write error the length is kept, so the
		// whole buffer is sent again on the next update.
		if (m_sendLength > 0 && m_socket != null && m_socket.isConnected()) {
			OutputStream output = m_socket.getOutputStream();
			try {
				output.write(m_sendBuffer, 0, m_sendLength);
				output.flush();
				System.out.println("发送数据长度:" + m_sendLength);
				NetUtil.printBytes(m_sendBuffer, 0, m_sendLength);
				m_sendLength = 0;
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	public void addSendPackage(byte[] data, int len) {
		byte[] header = PackageHeader.getLegalHeader(len).getData();
		// A package that would overflow the buffer is dropped silently; header and body go in
		// together, so the buffer never holds half a frame.
		if ((m_sendLength + header.length + len) <= BUFFER_SIZE) {
			NetUtil
					.moveBytes(header, 0, header.length, m_sendBuffer, m_sendLength);
			m_sendLength += header.length;
			NetUtil.moveBytes(data, 0, len, m_sendBuffer, m_sendLength);
			m_sendLength += len;
		}
	}
}
