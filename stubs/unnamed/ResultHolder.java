// Stand-in: holds where a chained auth request reports its completion.
package unnamed;

public final class ResultHolder {
    public final ResultSource listener;

    public ResultHolder(ResultSource listener) {
        this.listener = listener;
    }
}
