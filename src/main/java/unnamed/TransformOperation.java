package unnamed;

import com.google.firebase.Timestamp;

import java.util.Collections;
import java.util.List;

/**
 * Base for transforms that add elements to or remove elements from an array value.
 */
public abstract class TransformOperation implements FieldTransform {
    public final List<FieldValue> elements;

    public TransformOperation(List<FieldValue> elements) {
        // The caller's list is wrapped as a read-only view, not copied, so later changes to that
        // list still show through here.
        this.elements = Collections.unmodifiableList(elements);
    }

    public List<FieldValue> getElements() {
        return elements;
    }

    /**
     * A previous value that is not an array is treated as an empty array.
     */
    public static ArrayValue.Builder getArrayBuilder(FieldValue value) {
        return ArrayValues.isArray(value) ? value.getArrayValue().toBuilder() : ArrayValue.newBuilder();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Requires the exact same class, so an ArrayUnion never equals an ArrayRemove with the
        // same elements. hashCode mixes in the class for the same reason.
        if (o == null || getClass() != o.getClass()) return false;

        TransformOperation that = (TransformOperation) o;
        return elements.equals(that.elements);
    }

    @Override
    public int hashCode() {
        return getClass().hashCode() * 31 + elements.hashCode();
    }

    @Override
    public FieldValue applyLocal(FieldValue previousValue, Timestamp localWriteTime) {
        return applyToValue(previousValue);
    }

    @Override
    public FieldValue applyRemote(FieldValue previousValue, FieldValue transformResult) {
        // The server's transform result is ignored and the array is recomputed from previousValue,
        // so local and remote results match.
        return applyToValue(previousValue);
    }

    @Override
    public FieldValue baseValueOf(FieldValue transform) {
        return null;
    }

    public abstract FieldValue applyToValue(FieldValue previousValue);

    public static class ArrayUnion extends TransformOperation {
        public ArrayUnion(List<FieldValue> elements) {
            super(elements);
        }

        @Override
        public FieldValue applyToValue(FieldValue previousValue) {
            // Appends each element not already present and keeps the existing order. For example,
            // [1,2] with [2,3,3] gives [1,2,3], because the second 3 is found once the first has
            // been added.
            ArrayValue.Builder result = getArrayBuilder(previousValue);

            for (FieldValue element : getElements()) {
                if (!ArrayValues.contains(result, element)) {
                    result.addValues(element);
                }
            }
            FieldValue.Builder valueBuilder = FieldValue.newBuilder();
            valueBuilder.setArrayValue(result);
            return (FieldValue) valueBuilder.build();
        }
    }

    public static class ArrayRemove extends TransformOperation {
        public ArrayRemove(List<FieldValue> elements) {
            super(elements);
        }

        @Override
        public FieldValue applyToValue(FieldValue previousValue) {
            // Removes every occurrence of each element. For example, [1,2,1,3] with [1] gives
            // [2,3].
            ArrayValue.Builder result = getArrayBuilder(previousValue);
            for (FieldValue element : getElements()) {
                int i = 0;
                while (i < result.getValuesCount()) {
                    if (ArrayValues.valuesEqual(result.getValues(i), element)) {
                        // the next value moves into this index, so check it again
                        result.removeValues(i);
                        continue;
                    }
                    i++;
                }
            }
            FieldValue.Builder valueBuilder = FieldValue.newBuilder();
            valueBuilder.setArrayValue(result);
            return (FieldValue) valueBuilder.build();
        }
    }
}
