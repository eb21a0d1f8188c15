// Stand-in for Firebase Realtime Database (not served): part of the in-memory database of FirebaseDatabase.java.
package com.google.firebase.database;

public interface ValueEventListener {

    void onDataChange(DataSnapshot snapshot);

    void onCancelled(DatabaseError error);
}
