// Stands in for Firebase Realtime Database's error; the in-memory tree raises none.
package com.google.firebase.database;

public class DatabaseError {
}
