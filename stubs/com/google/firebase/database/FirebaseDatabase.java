// Stands in for Firebase Realtime Database: one tree of maps, lists and values kept in memory.
package com.google.firebase.database;

import java.util.HashMap;
import java.util.Map;

public class FirebaseDatabase {

    static final Map<String, Object> root = new HashMap<>();
    static long pushes;

    public static FirebaseDatabase getInstance() {
        return new FirebaseDatabase();
    }

    public DatabaseReference getReference() {
        return new DatabaseReference("");
    }
}
