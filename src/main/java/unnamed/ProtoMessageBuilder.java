package unnamed;

/* Builder for z02 */
public final class ProtoMessageBuilder
        extends gf2<z02, ProtoMessageBuilder>
        implements er1 {
    public ProtoMessageBuilder(x02 marker) {
        super(z02.j());
    };

    public ProtoMessageBuilder() {
        super(z02.j());
    };

    public final ProtoMessageBuilder setOptions(q02 options) {
        // u is cleared as soon as i() has run, so i() runs once before later setter calls, until u
        // is set again.
        if (u) {
            i();
            u = false;
        }
        z02.a((z02) t, options);
        return this;
    };

    public final ProtoMessageBuilder setCount(int count) {
        if (u) {
            i();
            u = false;
        }
        z02.a((z02) t, count);
        return this;
    };
}
