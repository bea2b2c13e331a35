// Stand-in: builds the RFC 6381 codecs string of an H.265 stream from its sequence parameter set.
package unnamed;

import java.util.Locale;

public final class ByteStringParser {
    /**
     * Reads profile_tier_level from an SPS NAL unit: "hvc1." profile space and idc, the 32
     * compatibility flags as hex (flag j is bit j), tier and level, then the constraint bytes up to
     * the last non-zero one.
     */
    public static String parseCodecs(BitReader sps) {
        sps.skipBits(16 + 4 + 3 + 1);
        int profileSpace = sps.readBits(2);
        boolean highTier = sps.readBit();
        int profileIdc = sps.readBits(5);
        long compatibility = 0;
        for (int j = 0; j < 32; j++) {
            if (sps.readBit()) {
                compatibility |= 1L << j;
            }
        }
        int[] constraints = new int[6];
        int used = 0;
        for (int i = 0; i < constraints.length; i++) {
            constraints[i] = sps.readBits(8);
            if (constraints[i] != 0) {
                used = i + 1;
            }
        }
        int levelIdc = sps.readBits(8);
        StringBuilder codecs = new StringBuilder(String.format(Locale.US, "hvc1.%s%d.%X.%c%d",
                profileSpace == 0 ? "" : String.valueOf((char) ('A' + profileSpace - 1)), profileIdc, compatibility,
                highTier ? 'H' : 'L', levelIdc));
        for (int i = 0; i < used; i++) {
            codecs.append(String.format(Locale.US, ".%02X", constraints[i]));
        }
        return codecs.toString();
    }
}
