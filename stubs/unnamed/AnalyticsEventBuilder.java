// Stand-in for Google Analytics' HitBuilder (not served): collects a hit's parameters.
package unnamed;

import java.util.HashMap;
import java.util.Map;

public class AnalyticsEventBuilder<T extends AnalyticsEventBuilder<T>> {
    protected final Map<String, String> params = new HashMap<>();

    @SuppressWarnings("unchecked")
    public T set(String name, String value) {
        params.put(name, value);
        return (T) this;
    }

    public T setCustomDimension(int index, String value) {
        return set("cd" + index, value);
    }

    public Map<String, String> build() {
        return new HashMap<>(params);
    }
}
