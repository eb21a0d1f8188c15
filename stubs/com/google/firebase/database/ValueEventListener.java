// Stand-in for Firebase Realtime Database (com.google.firebase:firebase-database is not served): an in-memory
// database in the app's process. Listeners hear on the main looper, as from the real one; nothing is contacted.
package com.google.firebase.database;

public interface ValueEventListener {

    void onDataChange(DataSnapshot snapshot);

    void onCancelled(DatabaseError error);
}
