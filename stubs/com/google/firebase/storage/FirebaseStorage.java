// Stands in for Firebase Storage: files under the folder that the system property
// firebase.storage.dir names (target/storage by default).
package com.google.firebase.storage;

import java.io.File;

public class FirebaseStorage {

    public static FirebaseStorage getInstance() {
        return new FirebaseStorage();
    }

    public StorageReference getReference(String path) {
        return new StorageReference(new File(System.getProperty("firebase.storage.dir", "target/storage"), path));
    }
}
