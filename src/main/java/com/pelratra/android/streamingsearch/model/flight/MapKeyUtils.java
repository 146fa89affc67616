/*
 * Checks whether a string map holds a key, treating a null map as holding none.
 */
package com.pelratra.android.streamingsearch.model.flight;

import java.util.Map;

class MapKeyUtils {

    static boolean containsKey(Map<String, String> map, String key) {
        return map != null && map.containsKey(key);
    }
}
