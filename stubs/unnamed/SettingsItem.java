// Stand-in: one item of a Settings2 message; no piece reads a field of it.
package unnamed;

public class SettingsItem {
}
