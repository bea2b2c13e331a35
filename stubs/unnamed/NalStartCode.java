// Stand-in: the Annex B start code written before each NAL unit (H.264/H.265).
package unnamed;

public final class NalStartCode {
    public static final byte[] BYTES = {0, 0, 0, 1};
}
