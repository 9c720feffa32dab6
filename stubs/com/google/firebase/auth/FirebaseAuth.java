// Stands in for Firebase Auth, a sign-in service that is not rebuilt: nobody is signed in until
// code signs a uid in.
package com.google.firebase.auth;

public class FirebaseAuth {

    private static String uid;

    public static FirebaseAuth getInstance() {
        return new FirebaseAuth();
    }

    public String getUid() {
        return uid;
    }

    public void signIn(String uid) {
        FirebaseAuth.uid = uid;
    }
}
