// Stand-in for com.google.firebase:firebase-database (not served on Maven Central): the app only stores this reference, so it has no members.
package com.google.firebase.database;

/** A reference to a database location; nothing is read or written through it here. */
public class DatabaseReference {

    DatabaseReference() {
    }
}
