// Stand-in: the protobuf-lite message SettingsBuilder builds, an int value and a list of SettingsItem.
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class Settings2 extends ProtoLiteMessage<Settings2, SettingsBuilder> implements SettingsOrBuilder {
    private static final Settings2 DEFAULT_INSTANCE = new Settings2();
    public int value;
    public List<SettingsItem> items = new ArrayList<>();

    public static Settings2 getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static void setValueOf(Settings2 message, int value) {
        message.value = value;
    }

    /** Appends to a new list, so a copy made before still sees the old one. */
    public static void appendItem(Settings2 message, SettingsItem item) {
        List<SettingsItem> items = new ArrayList<>(message.items);
        items.add(item);
        message.items = items;
    }

    @Override
    public Object dynamicMethod(int method, Object arg0, Object arg1) {
        switch (method) {
            case 1:
                return (byte) 1;
            case 4:
                return new Settings2();
            case 5:
                return new SettingsBuilder();
            case 6:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }
}
