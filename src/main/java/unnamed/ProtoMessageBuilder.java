package unnamed;

/* Builder for z02 */
public final class ProtoMessageBuilder
        extends GeneratedBuilder<z02, ProtoMessageBuilder>
        implements er1 {
    public ProtoMessageBuilder(ActionOrdinalMap2 marker) {
        super(z02.j());
    }

    public ProtoMessageBuilder() {
        super(z02.j());
    }

    public final ProtoMessageBuilder setOptions(q02 options) {
        // isBuilt is cleared as soon as copyOnWriteInternal() has run, so it runs once before later
        // setter calls, until isBuilt is set again.
        if (isBuilt) {
            copyOnWriteInternal();
            isBuilt = false;
        }
        z02.a((z02) instance, options);
        return this;
    }

    public final ProtoMessageBuilder setCount(int count) {
        if (isBuilt) {
            copyOnWriteInternal();
            isBuilt = false;
        }
        z02.a((z02) instance, count);
        return this;
    }
}
