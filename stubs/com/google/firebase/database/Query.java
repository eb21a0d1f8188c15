// Stand-in for Firebase Realtime Database (not served): part of the in-memory database of FirebaseDatabase.java.
package com.google.firebase.database;

import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;

/**
 * Holds a path and an optional limit. Each add call registers a Registration on the database's
 * shared list and posts it to the main looper. Every write reposts all registrations, and each one
 * compares the new result with what it last heard. Unlike Firebase, nothing here ever calls
 * onCancelled.
 */
public class Query {

    final FirebaseDatabase database;
    final String path;
    private final int limit;

    Query(FirebaseDatabase database, String path, int limit) {
        this.database = database;
        this.path = path.replaceAll("^/+|/+$", "");
        this.limit = limit;
    }

    /**
     * This stub accepts a limit that is not positive: zero gives no children and a negative limit
     * gives the whole node. Firebase throws IllegalArgumentException for such a limit.
     */
    public Query limitToLast(int limit) {
        return new Query(database, path, limit);
    }

    public void keepSynced(boolean keepSynced) {
        // All data is local.
    }

    public ChildEventListener addChildEventListener(ChildEventListener listener) {
        register(listener, null, false);
        return listener;
    }

    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        register(null, listener, false);
        return listener;
    }

    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        register(null, listener, true);
    }

    public void removeEventListener(ChildEventListener listener) {
        database.registrations.removeIf(registration -> registration.childListener == listener);
    }

    public void removeEventListener(ValueEventListener listener) {
        database.registrations.removeIf(registration -> registration.valueListener == listener);
    }

    private void register(ChildEventListener childListener, ValueEventListener valueListener, boolean once) {
        Registration registration = new Registration(childListener, valueListener, once);
        database.registrations.add(registration);
        database.post(registration);
    }

    // The node, or with limitToLast(n) its last n children in key order.
    private Object result() {
        Object node = database.read(path);
        if (limit < 0 || !(node instanceof Map)) {
            return node;
        }
        TreeMap<String, Object> children = (TreeMap<String, Object>) node;
        TreeMap<String, Object> last = new TreeMap<>();
        for (String key : children.descendingKeySet()) {
            if (last.size() == limit) {
                break;
            }
            last.put(key, children.get(key));
        }
        return last;
    }

    final class Registration implements Runnable {

        final ChildEventListener childListener;
        final ValueEventListener valueListener;
        private final boolean once;
        private boolean delivered;
        private Object heard;

        Registration(ChildEventListener childListener, ValueEventListener valueListener, boolean once) {
            this.childListener = childListener;
            this.valueListener = valueListener;
            this.once = once;
        }

        // Tells the listener how the query's result differs from what it last heard.
        @Override
        public void run() {
            Object now = result();
            if (!database.registrations.contains(this) || (delivered && Objects.equals(now, heard))) {
                return;
            }
            Map<String, Object> before = children(heard);
            delivered = true;
            heard = now;
            DatabaseReference reference = new DatabaseReference(database, path);
            if (valueListener != null) {
                if (once) {
                    database.registrations.remove(this);
                }
                valueListener.onDataChange(new DataSnapshot(reference, now));
                return;
            }
            Map<String, Object> after = children(now);
            for (Map.Entry<String, Object> child : before.entrySet()) {
                if (!after.containsKey(child.getKey())) {
                    childListener.onChildRemoved(new DataSnapshot(reference.child(child.getKey()), child.getValue()));
                }
            }
            String previous = null;
            for (Map.Entry<String, Object> child : after.entrySet()) {
                Object old = before.get(child.getKey());
                DataSnapshot snapshot = new DataSnapshot(reference.child(child.getKey()), child.getValue());
                if (old == null) {
                    childListener.onChildAdded(snapshot, previous);
                } else if (!old.equals(child.getValue())) {
                    childListener.onChildChanged(snapshot, previous);
                }
                previous = child.getKey();
            }
        }
    }

    static Map<String, Object> children(Object node) {
        return node instanceof Map ? (Map<String, Object>) node : new TreeMap<>();
    }
}
