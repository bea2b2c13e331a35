/*
 * A map for Retrofit's QueryMap, where each entry becomes one query parameter. The nullable
 * arguments are left out when null, while districtId is a primitive int and is always sent.
 */
package unnamed;

import java.util.HashMap;

/**
 * Query parameters of the schools API; null ones are left out.
 */
public class SchoolQuery extends HashMap<String, Object> {

    public SchoolQuery(String name, Integer limit, Integer stateId, int districtId, Integer page) {
        putIfNotNull("name", name);
        putIfNotNull("limit", limit);
        putIfNotNull("stateId", stateId);
        put("districtId", districtId);
        putIfNotNull("page", page);
    }

    /**
     * Retrofit's QueryMap rejects null values, which is why absent parameters are skipped rather
     * than stored.
     */
    private void putIfNotNull(String key, Object value) {
        if (value != null) {
            put(key, value);
        }
    }
}
