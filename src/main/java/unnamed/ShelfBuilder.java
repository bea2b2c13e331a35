/*
 * Builds FileMetadata messages. Each setter calls copyOnWriteInternal and clears isBuilt if a
 * build already happened, then writes the field on the instance and returns the builder for
 * chaining.
 */
package unnamed;

public final class ShelfBuilder extends GeneratedBuilder<FileMetadata, ShelfBuilder> implements ProtoLiteMessageOrBuilder {
    public ShelfBuilder() {
        super(FileMetadata.getDefaultInstance());
    }

    public final ShelfBuilder setCount(int i) {
        if (isBuilt) {
            copyOnWriteInternal();
            isBuilt = false;
        }
        ((FileMetadata) instance).bitField = i;
        return this;
    }

    public final ShelfBuilder setEntry(ProtoMessageWrapper protoMessageWrapper) {
        if (isBuilt) {
            copyOnWriteInternal();
            isBuilt = false;
        }
        FileMetadata.setInfo((FileMetadata) instance, protoMessageWrapper);
        return this;
    }
}
