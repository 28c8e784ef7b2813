package com.unity3d.ads.metadata;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Unity Ads' metadata (an ad service, not served here): commit() keeps each value,
 * as text, in the shared preferences "unityads-metadata".
 */
public class MetaData {
    private final SharedPreferences store;
    private final Map<String, Object> values = new HashMap<>();

    public MetaData(Context context) {
        store = context.getSharedPreferences("unityads-metadata", Context.MODE_PRIVATE);
    }

    public void set(String key, Object value) {
        values.put(key, value);
    }

    public void commit() {
        SharedPreferences.Editor editor = store.edit();
        for (Map.Entry<String, Object> value : values.entrySet()) {
            editor.putString(value.getKey(), String.valueOf(value.getValue()));
        }
        editor.commit();
    }
}
