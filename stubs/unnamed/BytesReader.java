// Stand-in: a readable buffer of bytes (gRPC's ReadableBuffer), as BufferedBytesReader implements it.
package unnamed;

public interface BytesReader {
    int readUnsignedByte();

    int remaining();

    BytesReader slice(int length);

    void readFully(byte[] destination, int offset, int length);

    void close();
}
