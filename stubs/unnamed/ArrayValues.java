// Stand-in: the array checks TransformOperation makes on protobuf values (Firestore's Values helpers).
package unnamed;

import com.google.protobuf.ListValue;
import com.google.protobuf.Value;

public final class ArrayValues {
    public static boolean isArray(Value value) {
        return value != null && value.getKindCase() == Value.KindCase.LIST_VALUE;
    }

    public static boolean valuesEqual(Value left, Value right) {
        return left.equals(right);
    }

    public static boolean contains(ListValue.Builder array, Value value) {
        for (Value element : array.getValuesList()) {
            if (valuesEqual(element, value)) {
                return true;
            }
        }
        return false;
    }
}
