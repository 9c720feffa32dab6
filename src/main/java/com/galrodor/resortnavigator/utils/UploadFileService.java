/*
 * A started service that uploads the imageBytes extra to Firebase Storage at the storagePath
 * extra; it cannot be bound.
 */
package com.galrodor.resortnavigator.utils;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.google.firebase.storage.FirebaseStorage;

public class UploadFileService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        FirebaseStorage.getInstance().getReference(intent.getStringExtra("storagePath"))
                .putBytes(intent.getByteArrayExtra("imageBytes"));
        // Stops for this start id right after calling putBytes, without waiting on the returned
        // task; START_NOT_STICKY keeps the system from restarting it.
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
