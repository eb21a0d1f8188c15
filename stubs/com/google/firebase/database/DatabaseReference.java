// Stand-in for Firebase Realtime Database (not served): part of the in-memory database of FirebaseDatabase.java.
package com.google.firebase.database;

import java.util.Locale;

public class DatabaseReference extends Query {

    private static long lastPushTime;

    DatabaseReference(FirebaseDatabase database, String path) {
        super(database, path, -1);
    }

    public DatabaseReference child(String path) {
        return new DatabaseReference(database, this.path + "/" + path);
    }

    // A key made from the time, so it sorts after the keys pushed before it and after keys of letters and digits.
    public DatabaseReference push() {
        lastPushTime = Math.max(lastPushTime + 1, System.currentTimeMillis());
        return child(String.format(Locale.ROOT, "~%015d", lastPushTime));
    }

    public void setValue(Object value) {
        database.write(path, value);
    }

    public String getKey() {
        return path.isEmpty() ? null : path.substring(path.lastIndexOf('/') + 1);
    }
}
