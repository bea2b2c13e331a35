// Stand-in: the read side protobuf-lite generates for z02 and ProtoMessageBuilder; nothing reads it.
package unnamed;

public interface er1 {
}
