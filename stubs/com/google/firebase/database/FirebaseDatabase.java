// Stand-in for Firebase Realtime Database (com.google.firebase:firebase-database is not served): an in-memory
// database in the app's process. Listeners hear on the main looper, as from the real one; nothing is contacted.
package com.google.firebase.database;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class FirebaseDatabase {

    private static FirebaseDatabase instance;

    // Nodes are never changed once stored: a write copies the maps on its path, so a snapshot keeps what it read.
    private Object root;
    final List<Query.Registration> registrations = new ArrayList<>();

    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) {
            instance = new FirebaseDatabase();
        }
        return instance;
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(this, path);
    }

    public DatabaseReference getReferenceFromUrl(String url) {
        return getReference(Uri.parse(url).getPath());
    }

    private static String[] keys(String path) {
        return path.isEmpty() ? new String[0] : path.split("/");
    }

    Object read(String path) {
        Object node = root;
        for (String key : keys(path)) {
            node = node instanceof Map ? ((Map<?, ?>) node).get(key) : null;
        }
        return node;
    }

    void write(String path, Object value) {
        root = put(root, keys(path), 0, stored(value));
        for (Query.Registration registration : registrations) {
            post(registration);
        }
    }

    void post(Runnable delivery) {
        new Handler(Looper.getMainLooper()).post(delivery);
    }

    private static Object put(Object node, String[] keys, int index, Object value) {
        if (index == keys.length) {
            return value;
        }
        TreeMap<String, Object> map = node instanceof Map ? new TreeMap<>((Map<String, Object>) node) : new TreeMap<>();
        Object child = put(map.get(keys[index]), keys, index + 1, value);
        if (child == null) {
            map.remove(keys[index]);
        } else {
            map.put(keys[index], child);
        }
        return map.isEmpty() ? null : map;
    }

    // Strings and booleans as given, whole numbers as Long, others as Double, maps and objects (by their fields) as maps.
    private static Object stored(Object value) {
        if (value == null || value instanceof String || value instanceof Boolean) {
            return value;
        }
        if (value instanceof Number) {
            return value instanceof Double || value instanceof Float
                    ? (Object) ((Number) value).doubleValue() : (Object) ((Number) value).longValue();
        }
        TreeMap<String, Object> map = new TreeMap<>();
        if (value instanceof Map) {
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                map.put(entry.getKey().toString(), stored(entry.getValue()));
            }
        } else {
            for (Field field : value.getClass().getDeclaredFields()) {
                if (!Modifier.isStatic(field.getModifiers()) && !field.isSynthetic()) {
                    field.setAccessible(true);
                    try {
                        map.put(field.getName(), stored(field.get(value)));
                    } catch (IllegalAccessException e) {
                        throw new DatabaseException(e.toString());
                    }
                }
            }
        }
        map.values().removeIf(child -> child == null);
        return map.isEmpty() ? null : map;
    }
}
