// Stands in for Firebase Realtime Database: a path in the in-memory tree that can be read once.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

public class Query {

    final String path;

    Query(String path) {
        this.path = path;
    }

    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            DataSnapshot root = new DataSnapshot(null, FirebaseDatabase.root);
            listener.onDataChange(path.isEmpty() ? root : root.child(path));
        });
    }
}
