// Stand-in: the protobuf-lite message ProtoMessageBuilder builds, an options value and a count.
package unnamed;

public final class z02 extends ProtoLiteMessage<z02, ProtoMessageBuilder> implements er1 {
    private static final z02 DEFAULT_INSTANCE = new z02();
    public q02 options;
    public int count;

    /** The default instance. */
    public static z02 j() {
        return DEFAULT_INSTANCE;
    }

    /** Sets the options. */
    public static void a(z02 message, q02 options) {
        message.options = options;
    }

    /** Sets the count. */
    public static void a(z02 message, int count) {
        message.count = count;
    }

    @Override
    public Object dynamicMethod(int method, Object arg0, Object arg1) {
        switch (method) {
            case 1:
                return (byte) 1;
            case 4:
                return new z02();
            case 5:
                return new ProtoMessageBuilder();
            case 6:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }
}
