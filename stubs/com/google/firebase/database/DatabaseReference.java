// Stands in for Firebase Realtime Database: writes to a path of the in-memory tree.
package com.google.firebase.database;

import java.util.HashMap;
import java.util.Map;

/**
 * Writes go straight into a shared in-memory map with objects left unconverted; push keys count
 * upward, unlike Firebase's timestamp-based IDs.
 */
public class DatabaseReference extends Query {

    DatabaseReference(String path) {
        super(path);
    }

    public DatabaseReference child(String path) {
        return new DatabaseReference(this.path.isEmpty() ? path : this.path + "/" + path);
    }

    public DatabaseReference push() {
        return child(String.format("-%015d", ++FirebaseDatabase.pushes));
    }

    public String getKey() {
        return path.isEmpty() ? null : path.substring(path.lastIndexOf('/') + 1);
    }

    @SuppressWarnings("unchecked")
    public void setValue(Object value) {
        Map<String, Object> node = FirebaseDatabase.root;
        String[] keys = path.split("/");
        for (int i = 0; i < keys.length - 1; i++) {
            if (!(node.get(keys[i]) instanceof Map)) node.put(keys[i], new HashMap<String, Object>());
            node = (Map<String, Object>) node.get(keys[i]);
        }
        if (value == null) node.remove(getKey());
        else node.put(getKey(), value);
    }
}
