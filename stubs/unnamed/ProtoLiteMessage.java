// Stand-in for protobuf-lite's GeneratedMessageLite; dynamicMethod takes MethodToInvoke ordinal + 1.
package unnamed;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite.MethodToInvoke;
import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public abstract class ProtoLiteMessage<M extends ProtoLiteMessage<M, B>, B> {
    private static final Map<Class<?>, Object> DEFAULT_INSTANCES = new ConcurrentHashMap<>();

    public static <T> void registerDefaultInstance(Class<T> type, T defaultInstance) {
        DEFAULT_INSTANCES.put(type, defaultInstance);
    }

    public abstract Object dynamicMethod(int method, Object arg0, Object arg1);

    static Object invoke(ProtoLiteMessage<?, ?> message, MethodToInvoke method) {
        return message.dynamicMethod(method.ordinal() + 1, null, null);
    }

    @SuppressWarnings("unchecked")
    public final B createBuilder() {
        return (B) invoke(this, MethodToInvoke.NEW_BUILDER);
    }

    /** The field layout of a message type: its info string and the objects it names. */
    public static Object newMessageInfo(Object defaultInstance, String info, Object[] objects) {
        return new Object[] {defaultInstance, info, objects};
    }

    /** Reads one message from input; fields that the message info does not describe are skipped. */
    @SuppressWarnings("unchecked")
    public static <T extends ProtoLiteMessage<T, ?>> T parseFrom(T defaultInstance, CodedInputStream input,
                                                                ExtensionRegistryLite registry) {
        // Fields are skipped, never stored, and the registry is ignored, so the result keeps its
        // defaults; GeneratedMessageLite merges known fields through the message's schema.
        T message = (T) invoke(defaultInstance, MethodToInvoke.NEW_MUTABLE_INSTANCE);
        try {
            for (int tag = input.readTag(); tag != 0 && input.skipField(tag); tag = input.readTag()) {
            }
        } catch (IOException e) {
            // GeneratedMessageLite's parseFrom throws InvalidProtocolBufferException in this case
            // instead.
            throw new IllegalArgumentException(e);
        }
        return message;
    }

    public static <T extends ProtoLiteMessage<T, ?>> T parseFrom(T defaultInstance, ByteString bytes,
                                                                ExtensionRegistryLite registry) {
        return parseFrom(defaultInstance, bytes.newCodedInput(), registry);
    }
}
