/*
 * Reads a byte range bit by bit, most significant bit first, as used for H.26x NAL unit payloads.
 * A byte index and a 0–7 bit offset are shared by every reader method. Whenever the byte index
 * moves forward, a byte equal to 3 that follows two zero bytes is stepped over. Exp-Golomb
 * decoding builds on readBit and readBits, and hasMoreRbspData peeks ahead and then restores the
 * position. After each move, checkInvariants requires the position to stay within [0, limit], and
 * allows limit only at bit 0; otherwise it throws IllegalStateException.
 */
package unnamed;

import com.google.common.base.Preconditions;

/**
 * Wraps a byte array, providing a set of methods for parsing data from it. Numbers are read using
 * network byte order.
 */
public final class BitReader {

    public byte[] data;
    /**
     * Exclusive end index. Positions may reach it only on a byte boundary, and escape checks
     * ignore offsets at or past it.
     */
    public int limit;

    /**
     * Offset of the next bit within data[bytePosition], counted from the most significant bit. It
     * stays in 0–7 between calls.
     */
    public int bitPosition;
    public int bytePosition;

    /**
     * @param data The array to wrap.
     * @param offset The offset of the first byte to read.
     * @param limit The limit of the data (i.e. the offset one byte beyond the end of the data to
     *     read).
     */
    public BitReader(byte[] data, int offset, int limit) {
        reset(data, offset, limit);
    }

    /**
     * This method does not check for underrun and may lead to undefined behavior!
     *
     * @return true if the next bit is 1. False otherwise.
     */
    public boolean readBit() {
        // The mask selects the current bit. For example, bitPosition 2 gives 0x80 >> 2 = 0x20.
        boolean returnValue = (data[bytePosition] & (0x80 >> bitPosition)) != 0;
        advanceBit();
        return returnValue;
    }

    /**
     * Reads an integer up to 32 bits from the byte array
     *
     * @param length the number of bits should be read
     * @return An integer parsed the from the next {@code length} bits of data.
     */
    public int readBits(int length) {
        int value = 0;

        // Each whole byte crossed is shifted left by the bits still to come. For example, at
        // bitPosition 6 with length 5, bitPosition becomes 11. The loop then takes the current
        // byte shifted left by 3, and the last step takes the next byte's top 3 bits (shift by 5).
        // The mask then keeps the low 5 bits.
        bitPosition += length;
        while (bitPosition > 8) {
            bitPosition -= 8;
            value |= (0xFF & data[bytePosition]) << bitPosition;
            bytePosition += isEmulationPrevention(bytePosition + 1) ? 2 : 1;
        }

        value |= (0xFF & data[bytePosition]) >> (8 - bitPosition);//read last bits
        // For length 32, the shift is 0 and every bit is kept.
        value &= 0xFFFFFFFF >>> (32 - length);//clear redundant high bits
        // A bit offset of exactly 8 means the last byte was fully used, so the index moves to the
        // next byte, skipping an escape byte if one is there.
        if (bitPosition == 8) {
            bitPosition = 0;
            bytePosition += isEmulationPrevention(bytePosition + 1) ? 2 : 1;
        }

        checkInvariants();
        return value;
    }

    public void skipBits(int numBits) {
        int oldBytePosition = this.bytePosition;

        // Whole bytes go to the index and the remainder goes to the bit offset, with a carry at 8.
        // For example, skipBits(13) at bit 5 moves forward 1 byte and then carries one more,
        // ending at bit 2.
        bytePosition += numBits / 8;
        this.bitPosition += numBits - (numBits / 8) * 8;

        if (this.bitPosition > 7) {
            bytePosition++;
            this.bitPosition -= 8;
        }

        // Every escape byte found in the bytes passed moves the end one byte further. Because the
        // loop bound reads the updated bytePosition, the scan extends with it.
        for (int i = oldBytePosition + 1; i <= this.bytePosition; i++) {
            if (isEmulationPrevention(i)) {
                bytePosition++;
                i += 2;
            }
        }

        checkInvariants();
    }

    /**
     * Returns whether there are enough bits left to read {@code numBits}. This considers emulation
     * prevention bytes.
     */
    public boolean canReadBits(int numBits) {
        // Same arithmetic as skipBits, applied to copies so the reader does not move.
        int tempBytePosition = bytePosition + numBits / 8;
        int tempBitPosition = bitPosition + numBits - (numBits / 8) * 8;

        if (tempBitPosition > 7) {
            tempBytePosition++;
            tempBitPosition -= 8;
        }

        for (int i = bytePosition + 1; i <= tempBytePosition && tempBytePosition < limit; i++) {
            if (isEmulationPrevention(i)) {
                tempBytePosition++;
                i += 2;
            }
        }

        // Reading fits if the end lands before limit, or exactly on limit at bit 0.
        return tempBytePosition < limit || (tempBytePosition == limit && tempBitPosition == 0);
    }

    public int readUnsignedExpGolomb() {
        return readExpGolombCode();
    }

    public int readSignedExpGolomb() {
        int codeNum = readExpGolombCode();
        // Maps the code number to alternating signs: 0→0, 1→1, 2→-1, 3→2, 4→-2.
        return (codeNum % 2 == 0 ? -1 : 1) * ((codeNum + 1) / 2);
    }

    public boolean hasMoreRbspData() {
        // Counts the zero bits up to the next set bit, then restores the position.
        int tailBitCount = 0;
        int tempBytePosition = bytePosition;
        int tempBitPosition = bitPosition;
        // readBit moves the real position, which is why both parts are saved beforehand and
        // restored below.
        while (bytePosition < limit && !readBit()) {
            tailBitCount++;
        }

        // Reaching limit without a set bit means only zero bits remain.
        boolean morePayload = !(bytePosition == limit);

        bytePosition = tempBytePosition;
        bitPosition = tempBitPosition;

        return morePayload && canReadBits(tailBitCount * 2 + 1);//tailBitCount bit '0' + one bit '1' + tailBitCount bit '0'
    }

    /**
     * Sets the {@link BitReader} to the given array and offsets.
     *
     * @param data The array to wrap.
     * @param offset The offset of the first byte to read.
     * @param limit The limit of the data (i.e. the offset one byte beyond the end of the data to
     *     read).
     */
    public void reset(byte[] data, int offset, int limit) {
        this.data = data;
        this.bytePosition = offset;
        this.limit = limit;
        this.bitPosition = 0;
        checkInvariants();
    }

    /**
     * Advances the position by one bit, skipping emulation prevention bytes.
     */
    public void advanceBit() {
        if (++bitPosition == 8) {
            bitPosition = 0;
            // Crossing into a new byte checks whether that byte is an escape and, if so, steps
            // over it.
            bytePosition += isEmulationPrevention(bytePosition + 1) ? 2 : 1;
        }
        checkInvariants();
    }

    public final boolean isEmulationPrevention(int offset) {
        // The offset ≥ 2 test keeps the two look-back indexes in range. The limit test stops
        // checks past the data.
        return offset >= 2 && offset < limit && data[offset] == 3 &&
                data[offset - 2] == 0 && data[offset - 1] == 0;
    }

    public final int readExpGolombCode() {
        int leadingZeros = 0;
        // Counts the zero bits before the first set bit, then reads that many more bits. For
        // example, the bits 00111 give leadingZeros 2 and then read 11 = 3, so the result is
        // (1<<2)-1+3 = 6.
        while (!readBit()) {
            leadingZeros++;
        }
        return (1 << leadingZeros) - 1 + (leadingZeros > 0 ? readBits(leadingZeros) : 0);
    }

    public final void checkInvariants() {
        Preconditions.checkState(
                bytePosition >= 0
                        && (bytePosition < limit || (bytePosition == limit && bitPosition == 0)));
    }
}
