/*
 * Accepts TCP connections on a port and answers each one's HTTP request with a
 * multipart/x-mixed-replace header, then keeps the socket in _clients. _newbitmap queues one JPEG
 * part per client on a single sender thread, so parts for one socket never interleave. A write
 * failure, or the browser closing its side, removes the socket. The accept loop and each
 * connection run on their own threads. _clients is copy-on-write so those threads can add and
 * remove while _newbitmap iterates.
 */
package com.pelvania.cctv;

import anywheresoftware.b4a.BA;

import java.io.IOException;
import java.io.OutputStream;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

// The stream server: every browser that connects gets the camera frames as an MJPEG stream (multipart/x-mixed-replace).
public class mjpegserver {
private ServerSocket _server;
private final List<Socket> _clients = new CopyOnWriteArrayList<>();
private final ExecutorService _sender = Executors.newSingleThreadExecutor();
private static final String _boundary = "mjpegframe";

/**
 * The BA is not used. Binding happens before the accept thread starts, so a port already in use
 * throws here.
 */
public String  _initialize(BA _ba,int _port) throws Exception{
_server = new ServerSocket();
// Reuse lets the port be bound again right after an earlier socket on it closed.
_server.setReuseAddress(true);
_server.bind(new java.net.InetSocketAddress(_port));
new Thread(() -> {
// Runs until the server socket is closed. Accept errors are logged and the loop goes on.
while (!_server.isClosed()) {
try {
Socket s = _server.accept();
new Thread(() -> _serve(s)).start();
} catch (IOException e) {
BA.LogInfo("stream server: " + e);
}
}
}).start();
return "";
}
// Answers the browser's request with the stream's header, then keeps it until the connection closes.
private void _serve(Socket _s) {
try {
java.io.BufferedReader in = new java.io.BufferedReader(new java.io.InputStreamReader(_s.getInputStream(), StandardCharsets.US_ASCII));
// Skips the request line and headers up to the blank line; what was requested is never looked at.
String line;
while ((line = in.readLine()) != null && !line.isEmpty());
// End of stream before the blank line means the browser left early, so it is closed without being
// added.
if (line == null) throw new IOException("closed");
_s.getOutputStream().write(("HTTP/1.0 200 OK\r\nCache-Control: no-cache\r\nConnection: close\r\n"
+ "Content-Type: multipart/x-mixed-replace; boundary=" + _boundary + "\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
// Added only after the header is written, so no frame can come before it. The read loop that
// follows then blocks this thread until the browser disconnects.
_clients.add(_s);
while (in.read() >= 0);
} catch (IOException e) {
}
// Reached on every exit, including a normal close, so the socket is always removed and closed.
_drop(_s);
}
private void _drop(Socket _s) {
_clients.remove(_s);
try { _s.close(); } catch (IOException e) { }
}
public String  _newbitmap(byte[] _jpeg) throws Exception{
// Built once per frame and shared by all clients. A 3-byte JPEG gives "Content-Length: 3".
byte[] head = ("--" + _boundary + "\r\nContent-Type: image/jpeg\r\nContent-Length: " + _jpeg.length + "\r\n\r\n").getBytes(StandardCharsets.US_ASCII);
for (Socket s : _clients) {
// Sends are queued rather than written here, so a slow client holds up only the sender thread and
// not the caller. All parts leave in order from that one thread.
_sender.execute(() -> {
try {
OutputStream out = s.getOutputStream();
out.write(head);
out.write(_jpeg);
out.write("\r\n".getBytes(StandardCharsets.US_ASCII));
out.flush();
} catch (IOException e) {
_drop(s);
}
});
}
return "";
}
public int  _getnumberofclients() {
return _clients.size();
}
// The device's own IPv4 address, the loopback one only when there is no other.
public String  _getmyip() throws Exception{
// IPv6 addresses are skipped, and the first non-loopback IPv4 address in enumeration order wins.
for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces()))
for (InetAddress a : Collections.list(ni.getInetAddresses()))
if (a instanceof Inet4Address && !a.isLoopbackAddress()) return a.getHostAddress();
return "127.0.0.1";
}
}
