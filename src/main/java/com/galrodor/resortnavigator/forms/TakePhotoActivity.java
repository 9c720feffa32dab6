/*
 * Captures a camera photo, saves it as a JPEG in app storage, hands the bytes to UploadFileService
 * for upload and returns the local path to the caller. The caller supplies the extras fileName,
 * folder and tag. onCreate launches the camera at once, and onActivityResult does the rest before
 * finishing.
 */
package com.galrodor.resortnavigator.forms;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;

import com.galrodor.resortnavigator.utils.UploadFileService;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class TakePhotoActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no output extra, the camera returns only a small bitmap in the result's data extra,
        // and that bitmap is what onActivityResult reads.
        startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            Bitmap photo = (Bitmap) data.getExtras().get("data");
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            // Quality is 90 out of 100, and the same bytes are both written locally and sent for
            // upload.
            photo.compress(Bitmap.CompressFormat.JPEG, 90, byteArrayOutputStream);
            byte[] imageBytes = byteArrayOutputStream.toByteArray();
            String fileName = getIntent().getStringExtra("fileName");
            File file = new File(getFilesDir(), fileName);
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(imageBytes);
            } catch (IOException e) {
                // A failed local write ends the activity without setting a result, so the caller
                // gets RESULT_CANCELED and no upload starts.
                finish();
                return;
            }
            startService(new Intent(this, UploadFileService.class)
                    .putExtra("imageBytes", imageBytes)
                    .putExtra("storagePath", getIntent().getStringExtra("folder") + fileName));
            // The tag falls back to -1 when the caller sent none; the caller uses it to match the
            // result to its image element.
            setResult(RESULT_OK, new Intent()
                    .putExtra("tag", getIntent().getIntExtra("tag", -1))
                    .putExtra("imagePath", file.getPath()));
        }
        // Also reached on cancel, which closes the activity with no result set.
        finish();
    }
}
