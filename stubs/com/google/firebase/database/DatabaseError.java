// Stand-in for Firebase Realtime Database (com.google.firebase:firebase-database is not served): an in-memory
// database in the app's process. Listeners hear on the main looper, as from the real one; nothing is contacted.
// The in-memory database never cancels a listener, so it makes no DatabaseError.
package com.google.firebase.database;

public class DatabaseError {

    public DatabaseException toException() {
        return new DatabaseException("The database cancelled the listener");
    }
}
