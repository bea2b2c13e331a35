/*
 * Fills a table that maps each ordinal of GeneratedMessageLite.MethodToInvoke to an int code. The
 * table is filled once when the class loads. Each entry is set in its own try block, so an error
 * on one entry does not stop the others, and any slot that is not set keeps the default of zero.
 */
package unnamed;

import com.google.protobuf.GeneratedMessageLite;

public final class ProtoOrdinalMap {
    /** Lookup table indexed by ordinal. */
    public static final int[] ordinalToCode;

    static {
        // Calls values() so that the enum is loaded before the table is filled.
        GeneratedMessageLite.MethodToInvoke.values();
        ordinalToCode = new int[7];
        try {
            ordinalToCode[3] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            ordinalToCode[4] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            ordinalToCode[2] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            ordinalToCode[5] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            ordinalToCode[6] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            ordinalToCode[0] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            ordinalToCode[1] = 7;
        } catch (NoSuchFieldError e) {}
    }
}
