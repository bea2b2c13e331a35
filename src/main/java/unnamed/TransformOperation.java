/*
 * Implements array transforms on protobuf Values: ArrayUnion appends missing elements and
 * ArrayRemove deletes matching ones. Local and remote application both run applyToValue on the
 * previous value, ignoring the write time and the server result, and baseValueOf returns null.
 * Equality and hashing combine the concrete class with the element list.
 */
package unnamed;

import com.google.firebase.Timestamp;

import com.google.protobuf.ListValue;
import com.google.protobuf.Value;
import java.util.Collections;
import java.util.List;

/**
 * Base for transforms that add elements to or remove elements from an array value.
 */
public abstract class TransformOperation implements FieldTransform {
    public final List<Value> elements;

    public TransformOperation(List<Value> elements) {
        // Wrapped read-only, so callers of getElements cannot alter it.
        this.elements = Collections.unmodifiableList(elements);
    }

    public List<Value> getElements() {
        return elements;
    }

    public static ListValue.Builder getArrayBuilder(Value value) {
        // A previous value that is not an array starts an empty list, so applying a transform to a
        // non-array field produces an array.
        return ArrayValues.isArray(value) ? value.getListValue().toBuilder() : ListValue.newBuilder();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Comparing classes keeps an ArrayUnion and an ArrayRemove with equal elements unequal.
        if (o == null || getClass() != o.getClass()) return false;

        TransformOperation that = (TransformOperation) o;
        return elements.equals(that.elements);
    }

    @Override
    public int hashCode() {
        return getClass().hashCode() * 31 + elements.hashCode();
    }

    @Override
    public Value applyLocal(Value previousValue, Timestamp localWriteTime) {
        return applyToValue(previousValue);
    }

    @Override
    public Value applyRemote(Value previousValue, Value transformResult) {
        return applyToValue(previousValue);
    }

    @Override
    public Value baseValueOf(Value transform) {
        return null;
    }

    public abstract Value applyToValue(Value previousValue);

    public static class ArrayUnion extends TransformOperation {
        public ArrayUnion(List<Value> elements) {
            super(elements);
        }

        @Override
        public Value applyToValue(Value previousValue) {
            ListValue.Builder result = getArrayBuilder(previousValue);

            // Membership is checked against the growing result, so duplicates in elements are
            // added once: [1,2] with elements [2,3,3] gives [1,2,3].
            for (Value element : getElements()) {
                if (!ArrayValues.contains(result, element)) {
                    result.addValues(element);
                }
            }
            Value.Builder valueBuilder = Value.newBuilder();
            valueBuilder.setListValue(result);
            return valueBuilder.build();
        }
    }

    public static class ArrayRemove extends TransformOperation {
        public ArrayRemove(List<Value> elements) {
            super(elements);
        }

        @Override
        public Value applyToValue(Value previousValue) {
            ListValue.Builder result = getArrayBuilder(previousValue);
            for (Value element : getElements()) {
                int i = 0;
                // Every equal occurrence is removed, not just the first: [1,2,1,3] minus [1] gives
                // [2,3].
                while (i < result.getValuesCount()) {
                    if (ArrayValues.valuesEqual(result.getValues(i), element)) {
                        // the next value moves into this index, so check it again
                        result.removeValues(i);
                        continue;
                    }
                    i++;
                }
            }
            Value.Builder valueBuilder = Value.newBuilder();
            valueBuilder.setListValue(result);
            return valueBuilder.build();
        }
    }
}
