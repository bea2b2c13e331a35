// Stand-in: the read side protobuf-lite generates for FileMetadata and ShelfBuilder; nothing reads it.
package unnamed;

public interface ProtoLiteMessageOrBuilder {
}
