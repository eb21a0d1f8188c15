// Stand-in for Firebase Realtime Database (not served): part of the in-memory database of FirebaseDatabase.java.
package com.google.firebase.database;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DataSnapshot {

    private final DatabaseReference reference;
    private final Object value;

    DataSnapshot(DatabaseReference reference, Object value) {
        this.reference = reference;
        this.value = value;
    }

    public String getKey() {
        return reference.getKey();
    }

    public DatabaseReference getRef() {
        return reference;
    }

    public Object getValue() {
        return value;
    }

    // The stored value, or a new instance of the model class with the node's fields set.
    public <T> T getValue(Class<T> type) {
        if (value == null || type.isInstance(value)) {
            return type.cast(value);
        }
        if (!(value instanceof Map)) {
            throw new DatabaseException("Can't convert " + value + " to " + type.getName());
        }
        try {
            T object = type.getDeclaredConstructor().newInstance();
            for (DataSnapshot child : getChildren()) {
                // Firebase warns and skips a key with no matching field; this stub throws
                // DatabaseException instead.
                Field field = type.getDeclaredField(child.getKey());
                field.setAccessible(true);
                // Numbers are not converted either: a stored Long for an int field throws here,
                // where Firebase narrows it.
                field.set(object, child.getValue(field.getType()));
            }
            return object;
        } catch (ReflectiveOperationException e) {
            throw new DatabaseException("Can't convert " + value + " to " + type.getName() + ": " + e);
        }
    }

    public long getChildrenCount() {
        return Query.children(value).size();
    }

    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        for (Map.Entry<String, Object> child : Query.children(value).entrySet()) {
            children.add(new DataSnapshot(reference.child(child.getKey()), child.getValue()));
        }
        return children;
    }
}
