/*
 * Reads bytes from an okio Buffer and removes them as it goes. remaining reports the bytes left,
 * slice moves the next length bytes into a new reader, and close discards the rest.
 */
package unnamed;

import okio.Buffer;

public class BufferedBytesReader extends AbstractBytesReader {
    public final Buffer buffer;

    public BufferedBytesReader(Buffer buffer) {
        this.buffer = buffer;
    }

    @Override
    public int readUnsignedByte() {
        return this.buffer.readByte() & 255;
    }

    @Override
    public int remaining() {
        return (int) this.buffer.size();
    }

    @Override
    public BytesReader slice(int length) {
        Buffer slice = new Buffer();
        slice.write(this.buffer, length);
        return new BufferedBytesReader(slice);
    }

    @Override
    public void readFully(byte[] destination, int offset, int length) {
        // Loops because one read may return fewer bytes than asked for. A -1 means the buffer is
        // empty, and the message gives the count still needed: with 3 bytes left, a 10-byte
        // request reads 3 and then fails with "EOF trying to read 7 bytes".
        while (length > 0) {
            int read = this.buffer.read(destination, offset, length);
            if (read != -1) {
                length -= read;
                offset += read;
            } else {
                throw new IndexOutOfBoundsException("EOF trying to read " + length + " bytes");
            }
        }
    }

    @Override
    public void close() {
        this.buffer.clear();
    }
}
