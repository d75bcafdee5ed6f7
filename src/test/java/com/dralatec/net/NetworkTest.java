package com.dralatec.net;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.io.DataInputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import host.Host;

/**
 * A client over the app's Gdx.net talks to a loopback server; its port is the setting net.port
 * (0: one the system picks).
 */
@RunWith(RobolectricTestRunner.class)
public class NetworkTest {
	final List<Object> events = new ArrayList<Object>();

	@Test
	public void sendsAndReceivesPackagesThenFailsWithoutServer() throws Exception {
		Host host = new Host();
		ServerSocket server = new ServerSocket(Integer.getInteger("net.port", 0), 1, InetAddress.getLoopbackAddress());
		int port = server.getLocalPort();
		Network net = client();
		net.connectServer("127.0.0.1", port);
		Socket peer = server.accept();
		net.addSendPackage("ping".getBytes("UTF-8"), 4);
		host.until("connected", 30, () -> update(net, 1));
		assertEquals(true, events.get(0));

		byte[] frame = new byte[PackageHeader.PACKAGEHEADER_SIZE + 4];
		new DataInputStream(peer.getInputStream()).readFully(frame);
		assertArrayEquals(PackageHeader.getLegalHeader(4).getData(), Arrays.copyOf(frame, 12));
		assertEquals("ping", new String(frame, 12, 4, "UTF-8"));

		OutputStream out = peer.getOutputStream();
		out.write(PackageHeader.getLegalHeader(4).getData());
		out.write("pong".getBytes("UTF-8"));
		host.until("the server's package", 30, () -> update(net, 2));
		assertEquals("pong", new String((byte[]) events.get(1), "UTF-8"));
		net.disconnectServer();
		peer.close();
		server.close();

		events.clear();
		Network refused = client();
		refused.connectServer("127.0.0.1", port);
		host.until("the refusal", 30, () -> update(refused, 1));
		assertEquals(false, events.get(0));
	}

	private Network client() {
		Network net = new Network();
		net.setListener(new NetworkListener() {
			public void connected(boolean succ) {
				events.add(succ);
			}

			public void disconnected() {
				events.add("disconnected");
			}

			public void recvPackage(byte[] data) {
				events.add(data);
			}
		});
		return net;
	}

	private boolean update(Network net, int n) {
		net.update();
		return events.size() >= n;
	}
}
