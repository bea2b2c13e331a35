// Stand-in for a readable byte array with a position (ExoPlayer's ParsableByteArray), as the parser pieces read it.
package unnamed;

import java.nio.charset.StandardCharsets;

public final class ByteReader2 {
    private final byte[] data;
    private final int limit;
    private int position;

    public ByteReader2(byte[] data) {
        this.data = data;
        this.limit = data.length;
    }

    public byte[] getData() {
        return data;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        if (position < 0 || position > limit) {
            throw new IllegalArgumentException("position " + position + " outside 0.." + limit);
        }
        this.position = position;
    }

    public void skipBytes(int count) {
        setPosition(position + count);
    }

    public int readUnsignedByte() {
        return data[position++] & 0xFF;
    }

    public int readUnsignedShort() {
        return (readUnsignedByte() << 8) | readUnsignedByte();
    }

    /** The next line without its terminator (\n, \r or \r\n), or null at the end. */
    public String readLine() {
        if (position == limit) {
            return null;
        }
        // A leading UTF-8 byte order mark stays in the line here, while ExoPlayer's
        // ParsableByteArray skips it.
        int end = position;
        while (end < limit && data[end] != '\n' && data[end] != '\r') {
            end++;
        }
        String line = new String(data, position, end - position, StandardCharsets.UTF_8);
        position = end;
        if (position < limit && data[position] == '\r') {
            position++;
        }
        if (position < limit && data[position] == '\n') {
            position++;
        }
        return line;
    }
}
