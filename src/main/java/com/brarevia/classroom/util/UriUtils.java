/*
 * Splits a link's query string into a map of URL-decoded keys and values.
 */
package com.brarevia.classroom.util;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;

public class UriUtils {
    /** The decoded parameters of a link's query ("a=1&b=2"); an empty map for no query. */
    public static HashMap<String, String> getParamMap(String query) {
        HashMap<String, String> params = new HashMap<>();
        if (query == null || query.isEmpty()) return params;
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            // A pair without '=' counts as a key with an empty value, so "flag" gives flag mapped
            // to "". A pair such as "=5" has an empty key and is dropped. Decoding happens only
            // after splitting, so an encoded %26 stays inside its value. A repeated key keeps its
            // last value.
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            if (!key.isEmpty()) {
                params.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
            }
        }
        return params;
    }
}
