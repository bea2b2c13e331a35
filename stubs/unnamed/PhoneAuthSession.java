// Stand-in: a phone verification in progress, the client it runs on and where its result goes.
package unnamed;

public final class PhoneAuthSession {
    public final AuthContext context;
    public final ResultSource listener;

    public PhoneAuthSession(AuthContext context, ResultSource listener) {
        this.context = context;
        this.listener = listener;
    }
}
