/*
 * Builds Firebase database references and resolves the current campground id from JSON stored in
 * shared preferences. For example, {"id":"loc"} makes getDatabaseLocationRef point at
 * campground-locations/loc.
 */
package com.galrodor.resortnavigator.utils;

import android.content.Context;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

public class FirebaseUtils {

    public static DatabaseReference getDatabaseRef(Context context) {
        return FirebaseDatabase.getInstance().getReference();
    }

    public static DatabaseReference getDatabaseLocationRef(Context context) {
        return getDatabaseRef(context).child("campground-locations").child(getCampgroundLocation(context));
    }

    public static String getCampgroundLocation(Context context) {
        String currentLocationJson = context.getSharedPreferences("resort_navigator", Context.MODE_PRIVATE)
                .getString("currentLocationJson", null);
        // Only the id member is read; any other members of the stored JSON are ignored.
        return new Gson().fromJson(currentLocationJson, JsonObject.class).get("id").getAsString();
    }
}
