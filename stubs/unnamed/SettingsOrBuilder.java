// Stand-in: the read side protobuf-lite generates for Settings2 and SettingsBuilder; nothing reads it.
package unnamed;

public interface SettingsOrBuilder {
}
