// Stand-in for com.google.firebase:firebase-database (not served on Maven Central): only the members this app calls.
package com.google.firebase.database;

/** The database entry point; it only hands out the root reference. */
public class FirebaseDatabase {

    private static FirebaseDatabase instance;

    private final DatabaseReference root = new DatabaseReference();

    private FirebaseDatabase() {
    }

    public static synchronized FirebaseDatabase getInstance() {
        // No FirebaseApp is needed here, unlike Firebase.
        if (instance == null) {
            instance = new FirebaseDatabase();
        }
        return instance;
    }

    public DatabaseReference getReference() {
        return root;
    }
}
