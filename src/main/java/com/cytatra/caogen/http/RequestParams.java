package com.cytatra.caogen.http;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Form fields of an Http.post, sent as written; a null value is left out.
 */
public class RequestParams {

    final Map<String, String> params = new LinkedHashMap<>();

    public void put(String key, String value) {
        if (key != null && value != null) {
            params.put(key, value);
        }
    }
}
