// Stand-in: a transform of a document field (Firestore's TransformOperation interface).
package unnamed;

import com.google.firebase.Timestamp;
import com.google.protobuf.Value;

public interface FieldTransform {
    Value applyLocal(Value previousValue, Timestamp localWriteTime);

    Value applyRemote(Value previousValue, Value transformResult);

    Value baseValueOf(Value currentValue);
}
