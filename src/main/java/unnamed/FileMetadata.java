/*
 * Protobuf-lite style message with one nested message field, info, and an int bitField. The static
 * block creates and registers DEFAULT_INSTANCE before parseFrom, newBuilder or getDefaultInstance
 * can use it. The lite runtime reaches this class through dynamicMethod, which answers numbered
 * requests with a byte, message info, a new instance, a new ShelfBuilder or the default instance.
 */
package unnamed;

import com.google.protobuf.ByteString;
import com.google.protobuf.ExtensionRegistryLite;

public final class FileMetadata extends
        ProtoLiteMessage<FileMetadata, ShelfBuilder>
        implements ProtoLiteMessageOrBuilder {

    public static final FileMetadata
            DEFAULT_INSTANCE;
    static {
        DEFAULT_INSTANCE = new FileMetadata();
        ProtoLiteMessage.registerDefaultInstance(FileMetadata.class, DEFAULT_INSTANCE);
    }

    public static FileMetadata parseFrom(ByteString bytes, ExtensionRegistryLite registry) {
        return ProtoLiteMessage.parseFrom(DEFAULT_INSTANCE, bytes, registry);
    }

    public static ShelfBuilder newBuilder() {
        return (ShelfBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    /**
     * Never returns null: an unset field yields ProtoMessageWrapper's default value.
     */
    public final ProtoMessageWrapper getInfo() {
        ProtoMessageWrapper protoMessageWrapper = this.info;
        if (protoMessageWrapper == null) {
            protoMessageWrapper = ProtoMessageWrapper.getDefaultValue();
        }
        return protoMessageWrapper;
    }

    public ProtoMessageWrapper info;
    public static void setInfo(FileMetadata message, ProtoMessageWrapper value) {
        // Throws NullPointerException on a null value before the field is touched.
        value.getClass();
        message.info = value;
    }

    public int bitField;

    @Override
    public final Object
    dynamicMethod(int methodToInvoke, Object arg0, Object arg1) {
        // Any number not listed, such as 0 or 2, falls through to return null.
        switch (methodToInvoke) {
            case 1:
                return (byte) 1;
            case 3:
                Object[] objects = new Object[]{
                        "",
                        "",
                };
                // Message info is built from the default instance and the object array above.
                return ProtoLiteMessage.newMessageInfo
                        (DEFAULT_INSTANCE, "", objects);
            case 4:
                return new FileMetadata();
            case 5:
                return new ShelfBuilder();
            case 6:
                return DEFAULT_INSTANCE;
        }
        return null;
    }

    /**
     * Sets bitField to 0 whatever value is passed.
     */
    public static void resetBitField(FileMetadata message, int value) {
        message.bitField = 0;
    }

    public static FileMetadata getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public final int getBitField() {
        return bitField;
    }

}
