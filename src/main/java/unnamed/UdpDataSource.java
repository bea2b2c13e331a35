package unnamed;

import android.net.Uri;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.MulticastSocket;
import java.net.SocketException;

/**
 * Presents incoming UDP datagrams as a byte stream. Each read returns bytes from one packet only.
 */
public final class UdpDataSource extends AbstractListenerSource {

  /** Thrown when an error is encountered when trying to read from a {@link UdpDataSource}. */
  public static final class UdpDataSourceException extends IOException {

    public UdpDataSourceException(IOException cause) {
      super(cause);
    }
  }

  /** The default maximum datagram packet size, in bytes. */
  public static final int DEFAULT_MAX_PACKET_SIZE = 2000;

  /**
   * The default socket timeout, in milliseconds.
   */
  public static final int DEFAULT_SOCKET_TIMEOUT_MILLIS = 8 * 1000;

  public final int socketTimeoutMillis;
  public final byte[] packetBuffer;
  /**
   * One packet and buffer are reused for every receive. packetRemaining counts the bytes of it not
   * yet read.
   */
  public final DatagramPacket packet;

  public Uri uri;
  public DatagramSocket socket;
  public MulticastSocket multicastSocket;
  public InetAddress address;
  public InetSocketAddress socketAddress;

  public boolean opened;
  public int packetRemaining;

  /**
   * Constructs a new instance.
   */
  public UdpDataSource() {
    this(DEFAULT_MAX_PACKET_SIZE);
  }

  /**
   * Constructs a new instance.
   *
   * @param maxPacketSize The maximum datagram packet size, in bytes.
   */
  public UdpDataSource(int maxPacketSize) {
    this(maxPacketSize, DEFAULT_SOCKET_TIMEOUT_MILLIS);
  }

  /**
   * Constructs a new instance.
   *
   * @param maxPacketSize The maximum datagram packet size, in bytes.
   * @param socketTimeoutMillis The socket timeout in milliseconds. A timeout of zero is interpreted
   *     as an infinite timeout.
   */
  public UdpDataSource(int maxPacketSize, int socketTimeoutMillis) {
    super(true);
    this.socketTimeoutMillis = socketTimeoutMillis;
    packetBuffer = new byte[maxPacketSize];
    // A datagram larger than maxPacketSize is cut to fit the buffer.
    packet = new DatagramPacket(packetBuffer, 0, maxPacketSize);
  }

  @Override
  public long open(DataSpec dataSpec) throws UdpDataSourceException {
    uri = dataSpec.uri;
    String host = uri.getHost();
    int port = uri.getPort();

    dispatchPause(dataSpec);
    try {
      address = InetAddress.getByName(host);
      socketAddress = new InetSocketAddress(address, port);
      // For a multicast address the socket binds and joins the group. socket points at the same
      // object, so read and close handle both cases alike.
      if (address.isMulticastAddress()) {
        multicastSocket = new MulticastSocket(socketAddress);
        socket = multicastSocket;
        multicastSocket.joinGroup(address);
      } else {
        // Binds to the URI's host and port, so the URI names where to listen.
        socket = new DatagramSocket(socketAddress);
      }
    } catch (IOException e) {
      throw new UdpDataSourceException(e);
    }

    try {
      // A timeout of 0 blocks forever. A receive that times out surfaces from read as
      // UdpDataSourceException.
      socket.setSoTimeout(socketTimeoutMillis);
    } catch (SocketException e) {
      throw new UdpDataSourceException(e);
    }

    // Set only after the socket is ready, so close() reports a transfer end only for a transfer
    // that started.
    opened = true;
    dispatchStop(dataSpec);
    // The length of a datagram stream is unknown.
    return -1L;
  }

  @Override
  public void close() {
    uri = null;
    if (multicastSocket != null) {
      try {
        // Errors leaving the group are ignored so the socket is still closed.
        multicastSocket.leaveGroup(address);
      } catch (IOException e) {
        // Do nothing.
      }
      multicastSocket = null;
    }
    if (socket != null) {
      socket.close();
      socket = null;
    }
    address = null;
    socketAddress = null;
    packetRemaining = 0;
    if (opened) {
      opened = false;
      dispatchStart();
    }
  }

  @Override
  public Uri getUri() {
    return uri;
  }

  @Override
  public int read(byte[] buffer, int offset, int readLength) throws UdpDataSourceException {
    // A zero-length read returns at once and never waits for a packet.
    if (readLength == 0) {
      return 0;
    } else if (packetRemaining == 0) {
      // We've read all of the data from the current packet. Get another.
      try {
        socket.receive(packet);
      } catch (IOException e) {
        throw new UdpDataSourceException(e);
      }
      packetRemaining = packet.getLength();
      // Bytes are reported once per packet received, not once per read.
      dispatchStartDelayed(packetRemaining);
    }
    // Example: a packet of 1500 bytes with 500 left to read starts copying at offset 1000.
    int packetOffset = packet.getLength() - packetRemaining;
    int bytesToRead = Math.min(packetRemaining, readLength);
    System.arraycopy(packetBuffer, packetOffset, buffer, offset, bytesToRead);
    packetRemaining -= bytesToRead;
    return bytesToRead;
  }
}
