/*
 * Protobuf-lite message with a string value and an optional Struct payload. A single shared
 * default instance is created and registered with ProtoLiteMessage when the class loads. parseFrom
 * and dynamicMethod both rely on that instance.
 */
package unnamed;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.Struct;

public final class ProtoMessageWrapper extends ProtoLiteMessage<ProtoMessageWrapper, ProtoMessageBuilder> implements MessageOrBuilder {
    public static final ProtoMessageWrapper DEFAULT_INSTANCE;

    static {
        DEFAULT_INSTANCE = new ProtoMessageWrapper();
        // Registration must happen in the static block, before parseFrom can pass DEFAULT_INSTANCE
        // along.
        ProtoLiteMessage.registerDefaultInstance(ProtoMessageWrapper.class, DEFAULT_INSTANCE);
    }

    public String value = "";
    public Struct payload;

    public static ProtoMessageWrapper parseFrom(CodedInputStream input, ExtensionRegistryLite registry) {
        return ProtoLiteMessage.parseFrom(DEFAULT_INSTANCE, input, registry);
    }

    public final boolean hasPayload() {
        return payload != null;
    }

    /**
     * Returns the shared empty Struct when no payload is set, so callers never get null; use
     * hasPayload to tell unset from empty.
     */
    public final Struct getPayload() {
        return payload == null ? Struct.getDefaultInstance() : payload;
    }

    @Override
    public final Object dynamicMethod(int method, Object arg0, Object arg1) {
        // The switch is keyed on method minus one. It returns a byte 1, null, message info, a new
        // empty message, a new builder, or the shared default instance; any other code yields
        // null.
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 1:
                return null;
            case 2:
                return ProtoLiteMessage.newMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"", ""});
            case 3:
                return new ProtoMessageWrapper();
            case 4:
                return new ProtoMessageBuilder();
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }

    public static ProtoMessageWrapper getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static ProtoMessageWrapper getDefaultValue() {
        return DEFAULT_INSTANCE;
    }

    public final String getValue() {
        return value;
    }
}
