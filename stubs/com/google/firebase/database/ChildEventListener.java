// Stand-in for Firebase Realtime Database (com.google.firebase:firebase-database is not served): an in-memory
// database in the app's process. Listeners hear on the main looper, as from the real one; nothing is contacted.
package com.google.firebase.database;

public interface ChildEventListener {

    void onChildAdded(DataSnapshot snapshot, String previousChildName);

    void onChildChanged(DataSnapshot snapshot, String previousChildName);

    void onChildRemoved(DataSnapshot snapshot);

    void onChildMoved(DataSnapshot snapshot, String previousChildName);

    void onCancelled(DatabaseError error);
}
