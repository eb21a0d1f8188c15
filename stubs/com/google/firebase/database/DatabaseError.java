// Stand-in for Firebase Realtime Database (not served): part of the in-memory database of FirebaseDatabase.java.
// The in-memory database never cancels a listener, so it makes no DatabaseError.
package com.google.firebase.database;

public class DatabaseError {

    public String getMessage() {
        return "The database cancelled the listener";
    }

    public DatabaseException toException() {
        return new DatabaseException(getMessage());
    }
}
