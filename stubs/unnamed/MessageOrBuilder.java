// Stand-in: the read side protobuf-lite generates for ProtoMessageWrapper; nothing reads through it.
package unnamed;

public interface MessageOrBuilder {
}
