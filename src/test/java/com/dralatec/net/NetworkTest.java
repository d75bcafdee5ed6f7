/*
 * Exercises Network against a real loopback ServerSocket: a connect with a queued send, a frame
 * check on the server side, receiving single and coalesced packages, the server dropping a
 * connection, and a refused connect. Listener callbacks are recorded in order in events, and
 * update(net, n) pumps the client once and reports whether n events have arrived, which is what
 * host.until polls.
 */
package com.dralatec.net;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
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
	/**
	 * Holds a Boolean for connected, the string "disconnected" and byte arrays for packages, in
	 * arrival order; it is shared by every client the test makes.
	 */
	final List<Object> events = new ArrayList<Object>();

	@Test
	public void sendsAndReceivesPackagesSeesTheServerCloseThenFailsWithoutServer() throws Exception {
		Host host = new Host();
		// Backlog 1 on the loopback address; the same port is tried again for the refused connect
		// after the server closes.
		ServerSocket server = new ServerSocket(Integer.getInteger("net.port", 0), 1, InetAddress.getLoopbackAddress());
		int port = server.getLocalPort();
		Network net = client();
		net.connectServer("127.0.0.1", port);
		Socket peer = server.accept();
		// The package is queued before the connection is reported, and it must still go out once
		// connected.
		net.addSendPackage("ping".getBytes("UTF-8"), 4);
		host.until("connected", 30, () -> update(net, 1));
		assertEquals(true, events.get(0));

		byte[] frame = new byte[PackageHeader.PACKAGEHEADER_SIZE + 4];
		new DataInputStream(peer.getInputStream()).readFully(frame);
		// The frame's first 12 bytes must equal the header for a 4-byte body, and the body follows
		// at offset 12.
		assertArrayEquals(PackageHeader.getLegalHeader(4).getData(), Arrays.copyOf(frame, 12));
		assertEquals("ping", new String(frame, 12, 4, "UTF-8"));

		OutputStream out = peer.getOutputStream();
		out.write(PackageHeader.getLegalHeader(4).getData());
		out.write("pong".getBytes("UTF-8"));
		host.until("the server's package", 30, () -> update(net, 2));
		assertEquals("pong", new String((byte[]) events.get(1), "UTF-8"));

		// two packages in one write, the second with an empty body
		ByteArrayOutputStream two = new ByteArrayOutputStream();
		two.write(PackageHeader.getLegalHeader(3).getData());
		two.write("one".getBytes("UTF-8"));
		two.write(PackageHeader.getLegalHeader(0).getData());
		out.write(two.toByteArray());
		// Both packages from one write must come out separately, and the empty body must arrive as
		// a zero-length array rather than be skipped.
		host.until("both packages", 30, () -> update(net, 4));
		assertEquals("one", new String((byte[]) events.get(2), "UTF-8"));
		assertEquals(0, ((byte[]) events.get(3)).length);
		// The client's own disconnect must add no event, because the next events are expected at
		// indices 4 and 5.
		net.disconnectServer();
		peer.close();

		// the server closes a second client's connection
		Network lost = client();
		lost.connectServer("127.0.0.1", port);
		// Accepting and closing at once makes the second client see connected(true) and then
		// disconnected.
		server.accept().close();
		host.until("the lost connection", 30, () -> update(lost, 6));
		assertEquals(Arrays.asList(true, "disconnected"), events.subList(4, 6));
		server.close();

		// With the server closed nothing listens on the port, so the third client gets
		// connected(false); events is cleared so that result shows at index 0.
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
