// Stand-in for Firebase Realtime Database (not served): part of the in-memory database of FirebaseDatabase.java.
package com.google.firebase.database;

public class DatabaseException extends RuntimeException {

    public DatabaseException(String message) {
        super(message);
    }
}
