package net.tsz.afinal.http;

import java.util.LinkedHashMap;
import java.util.Map;

/** Replacement for afinal's AjaxParams: the form fields of a post. */
public class AjaxParams {
    final Map<String, String> params = new LinkedHashMap<>();

    public void put(String key, String value) {
        params.put(key, value);
    }

    public Map<String, String> getParams() {
        return params;
    }
}
