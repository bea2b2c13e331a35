// Stand-in for protobuf-lite's GeneratedMessageLite.Builder as the builder pieces call it.
package unnamed;

import com.google.protobuf.GeneratedMessageLite.MethodToInvoke;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

public abstract class GeneratedBuilder<M extends ProtoLiteMessage<M, ?>, B> {
    public M instance;
    public boolean isBuilt;

    public GeneratedBuilder(M defaultInstance) {
        instance = newInstance(defaultInstance);
    }

    @SuppressWarnings("unchecked")
    private static <T extends ProtoLiteMessage<T, ?>> T newInstance(T message) {
        return (T) ProtoLiteMessage.invoke(message, MethodToInvoke.NEW_MUTABLE_INSTANCE);
    }

    /** Replaces instance with a copy of it, so a message already built stays as it was. */
    public final void copyOnWriteInternal() {
        // This is a shallow reflective copy, so lists stay shared with the old instance, while
        // protobuf-lite merges the old message into the new one through its schema.
        M copy = newInstance(instance);
        try {
            for (Field field : instance.getClass().getDeclaredFields()) {
                if (!Modifier.isStatic(field.getModifiers())) {
                    field.setAccessible(true);
                    field.set(copy, field.get(instance));
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        instance = copy;
    }
}
