package unnamed;

import com.google.protobuf.GeneratedMessageLite;

// Lookup table indexed by ordinal, filled once at class load.
public final class EnumOrdinalMap {
  /**
   * Slots 0–6 are all filled with 1–7, so none is left at the default 0.
   */
  public static final int[] ordinalMap;

  static {
    // Called first so that MethodToInvoke is initialised before the table is built.
    GeneratedMessageLite.MethodToInvoke.values();
    ordinalMap = new int[7];

    try {
      ordinalMap[3] = 1;
    } catch (NoSuchFieldError e) {
    }

    try {
      ordinalMap[4] = 2;
    } catch (NoSuchFieldError e) {
    }

    try {
      ordinalMap[2] = 3;
    } catch (NoSuchFieldError e) {
    }

    try {
      ordinalMap[5] = 4;
    } catch (NoSuchFieldError e) {
    }

    try {
      ordinalMap[6] = 5;
    } catch (NoSuchFieldError e) {
    }

    try {
      ordinalMap[0] = 6;
    } catch (NoSuchFieldError e) {
    }

    try {
      ordinalMap[1] = 7;
    } catch (NoSuchFieldError e) {
    }
  }
}
