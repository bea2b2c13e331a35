/*
 * Holds the same seven entries as ActionOrdinalMap, filled once at class initialization: index 2
 * reads 3, index 6 reads 5, and indices 0 to 6 cover the values 1 to 7 with no repeats.
 */
package unnamed;

import com.google.protobuf.GeneratedMessageLite;

public final class ActionOrdinalMap2 {
   public static final int[] ordinalMap;

   static {
      // MethodToInvoke.values() runs before the table is filled.
      GeneratedMessageLite.MethodToInvoke.values();
      // Every entry sits in its own try block, so a swallowed NoSuchFieldError zeroes only that
      // slot.
      ordinalMap = new int[7];

      try {
         ordinalMap[3] = 1;
      } catch (NoSuchFieldError e) {
         ;
      }

      try {
         ordinalMap[4] = 2;
      } catch (NoSuchFieldError e) {
         ;
      }

      try {
         ordinalMap[2] = 3;
      } catch (NoSuchFieldError e) {
         ;
      }

      try {
         ordinalMap[5] = 4;
      } catch (NoSuchFieldError e) {
         ;
      }

      try {
         ordinalMap[6] = 5;
      } catch (NoSuchFieldError e) {
         ;
      }

      try {
         ordinalMap[0] = 6;
      } catch (NoSuchFieldError e) {
         ;
      }

      try {
         ordinalMap[1] = 7;
      } catch (NoSuchFieldError e) {
         ;
      }
   }
}
