/*
 * Parses an HEVC decoder configuration record in two passes. The first pass sums each NAL unit's
 * length plus a 4-byte start code, so one buffer can be allocated. The second pass rewinds and
 * copies each unit behind NalStartCode.BYTES, parsing the codecs string from the first unit of the
 * type-33 array with a BitReader limited to that unit. The result holds the buffer as a
 * single-element list, the NAL length size and the codecs string. Reads past the data become
 * ParserException.
 */
package unnamed;

import java.util.Collections;
import java.util.List;

/**
 * H.265 decoder configuration.
 */
public final class HevcConfigParser {

    /**
     * Parses HEVC decoder configuration.
     */
    public static HevcConfigParser parseHevcConfig(ByteReader2 data) throws ParserException {
        try {
            // Skips the 21 bytes of fields before the length-size byte.
            data.skipBytes(21);
            // The low two bits store the length size minus one. For example, 0xFF gives 3, so
            // nalLengthSize is 4.
            int lengthSize = data.readUnsignedByte() & 0x03;

            int numberOfArrays = data.readUnsignedByte();
            int csdStartPosition = data.getPosition();
            int csdLength = 0;
            for (int i = 0; i < numberOfArrays; i++) {
                data.skipBytes(1); // completeness (1 bit), reserved(1 bit), naluType(6 bits),
                int numberOfNalUnits = data.readUnsignedShort();
                for (int j = 0; j < numberOfNalUnits; j++) {
                    int nalUnitLength = data.readUnsignedShort();
                    csdLength += 4; // 4 is start code length.
                    csdLength += nalUnitLength;
                    data.skipBytes(nalUnitLength);
                }
            }
            // Rewinds to the first array so the second pass reads the same units.
            data.setPosition(csdStartPosition);

            byte[] buffer = new byte[csdLength];
            String codecs = null;
            int bufferPosition = 0;
            for (int i = 0; i < numberOfArrays; i++) {
                // Masking with 0x7F clears only the top bit of the array header byte before the
                // comparison with 33.
                int nalUnitType = data.readUnsignedByte() & 0x7F;
                int numberOfNalUnits = data.readUnsignedShort();

                for (int j = 0; j < numberOfNalUnits; j++) {
                    int nalUnitLength = data.readUnsignedShort();
                    System.arraycopy(
                            NalStartCode.BYTES, 0, buffer, bufferPosition, NalStartCode.BYTES.length);
                    bufferPosition += NalStartCode.BYTES.length;
                    System.arraycopy(data.getData(), data.getPosition(), buffer, bufferPosition,
                            nalUnitLength);
                    // 33 is the SPS NAL unit type.
                    if (nalUnitType == 33 && j == 0) {
                        // The BitReader covers only this unit's bytes, after the start code, so
                        // escape-byte checks cannot cross into other units.
                        codecs = ByteStringParser.parseCodecs(
                                new BitReader(buffer, bufferPosition, bufferPosition + nalUnitLength));
                    }
                    bufferPosition += nalUnitLength;
                    data.skipBytes(nalUnitLength);
                }
            }
            List<byte[]> initializationData =
                    csdLength == 0 ? null : Collections.singletonList(buffer);
            return new HevcConfigParser(initializationData, lengthSize + 1, codecs);
        } catch (ArrayIndexOutOfBoundsException e) {
            throw new ParserException("Error parsing HEVC config", e);
        }
    }

    public final List<byte[]> nalUnits;
    public final int nalLengthSize;
    public final String codecs;

    public HevcConfigParser(List<byte[]> nalUnits, int nalLengthSize, String codecs) {
        this.nalUnits = nalUnits;
        this.nalLengthSize = nalLengthSize;
        this.codecs = codecs;
    }
}
