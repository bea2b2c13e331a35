/*
 * Produces a ChaCha-style keystream and XORs it with input. A 32-byte key is kept as eight
 * little-endian words. Subclasses supply the nonce size and expandBlock, which builds the 16-word
 * block from nonce and counter. keyStreamBlock permutes a copy of that block and adds the original
 * back in. encryptBuffer takes the nonce from the front of the input and XORs one 64-byte
 * keystream block per chunk, with counters starting at the stored counter.
 */
package unnamed;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.IntBuffer;
import java.security.GeneralSecurityException;
import java.security.InvalidKeyException;

public abstract class ChaCha20Base implements ByteCipher {
    public static final int[] CONSTANTS = toLittleEndianInts(new byte[]{101, 120, 112, 97, 110, 100, 32, 51, 50, 45, 98, 121, 116, 101, 32, 107});

    public int[] state;
    public final int counter;

    public ChaCha20Base(final byte[] key, final int initialCounterValue) throws InvalidKeyException {
        // 4 * 8 is 32 bytes, which toLittleEndianInts turns into eight 32-bit words.
        if (key.length != 4 * 8) {
            throw new InvalidKeyException("The key length in bytes must be 32.");
        }
        this.state = toLittleEndianInts(key);
        this.counter = initialCounterValue;
    }

    public abstract int getNonceSize();

    public abstract int[] expandBlock(int[] nonce, int counter);

    /**
     * Only whole 4-byte groups are read: a 12-byte array gives 3 ints, and any trailing 1 to 3
     * bytes are dropped.
     */
    public static int[] toLittleEndianInts(final byte[] bytes) {
        final IntBuffer intBuffer = ByteBuffer.wrap(bytes)
                .order(ByteOrder.LITTLE_ENDIAN).asIntBuffer();
        final int[] ints = new int[intBuffer.remaining()];
        intBuffer.get(ints);
        return ints;
    }

    @Override
    public final byte[] encrypt(final byte[] plaintext) throws GeneralSecurityException {
        return encryptBuffer(ByteBuffer.wrap(plaintext));
    }

    // one 64-byte keystream block: the permuted state added onto the initial state
    public final ByteBuffer keyStreamBlock(final byte[] nonce, final int counter) {
        final int[] expanded = expandBlock(toLittleEndianInts(nonce), counter);
        // The copy is needed because the untouched expanded block is added back after permuting;
        // permuting in place would lose it.
        final int[] working = expanded.clone();
        permute(working);
        for (int i = 0; i < 16; ++i) {
            expanded[i] += working[i];
        }
        ByteBuffer ret = ByteBuffer.allocate(64).order(ByteOrder.LITTLE_ENDIAN);
        IntBuffer retInts = ret.asIntBuffer();
        // The ints are written little-endian because the order was set before asIntBuffer. The
        // returned buffer's own position stays at 0, so callers read the block from the start.
        retInts.put(expanded, 0, 16);
        return ret;
    }

    /**
     * The additions wrap modulo 2^32 through int overflow, which the round arithmetic relies on.
     */
    public static void quarterRound(final int[] x, final int a, final int b, final int c, final int d) {
        x[a] += x[b];
        x[d] = Integer.rotateLeft(x[d] ^ x[a], 16);
        x[c] += x[d];
        x[b] = Integer.rotateLeft(x[b] ^ x[c], 12);
        x[a] += x[b];
        x[d] = Integer.rotateLeft(x[d] ^ x[a], 8);
        x[c] += x[d];
        x[b] = Integer.rotateLeft(x[b] ^ x[c], 7);
    }

    /**
     * Fills words 0 to 3 with CONSTANTS and words 4 to 11 with the first eight ints of the second
     * argument, so state needs at least 12 slots and the second argument at least 8 ints.
     */
    public static void initState(final int[] state, final int[] nonce) {
        System.arraycopy(CONSTANTS, 0, state, 0, CONSTANTS.length);
        System.arraycopy(nonce, 0, state, CONSTANTS.length, 8);
    }

    // ten double rounds: four column rounds followed by four diagonal rounds
    public static void permute(final int[] state) {
        for (int i = 0; i < 10; ++i) {
            quarterRound(state, 0, 4,  8, 12);
            quarterRound(state, 1, 5,  9, 13);
            quarterRound(state, 2, 6, 10, 14);
            quarterRound(state, 3, 7, 11, 15);
            quarterRound(state, 0, 5, 10, 15);
            quarterRound(state, 1, 6, 11, 12);
            quarterRound(state, 2, 7,  8, 13);
            quarterRound(state, 3, 4,  9, 14);
        }
    }

    public final byte[] encryptBuffer(ByteBuffer input) throws GeneralSecurityException {
        // The input must hold at least a full nonce; anything shorter is rejected before any bytes
        // are read.
        if (input.remaining() < getNonceSize()) {
            throw new GeneralSecurityException("ciphertext too short");
        }

        byte[] nonce = new byte[getNonceSize()];
        input.get(nonce);

        // The output holds exactly the bytes that follow the nonce.
        ByteBuffer output = ByteBuffer.allocate(input.remaining());
        int size = input.remaining();
        // Always one more block than the whole 64-byte chunks. For 130 bytes: 3 blocks, with the
        // last XORing 130 % 64 = 2 bytes. For 128 bytes: 3 blocks, with the last XORing 0 bytes.
        int numBlocks = size / 64 + 1;
        for (int i = 0; i < numBlocks; i++) {
            // Block i uses counter + i, which wraps on int overflow.
            ByteBuffer keyStream = keyStreamBlock(nonce, counter + i);
            if (i == numBlocks - 1) {
                ByteArrays.xorBuffers(output, input, keyStream, size % 64);
            } else {
                ByteArrays.xorBuffers(output, input, keyStream, 64);
            }
        }
        // Returns the whole backing array, whose length is the input length minus the nonce size.
        return output.array();
    }
}
