/*
 * Base activity for forms: setupMenuItem titles the screen from a gridMenuItem extra, and
 * checkForLogin closes the screen with a toast when no Firebase user is signed in.
 */
package com.galrodor.resortnavigator.user;

import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.galrodor.resortnavigator.model.GridMenuItem;
import com.google.firebase.auth.FirebaseAuth;

public class LoginRequiredActivity extends AppCompatActivity {

    protected void setupMenuItem() {
        if (getIntent().hasExtra("gridMenuItem")) {
            GridMenuItem menuItem = getIntent().getParcelableExtra("gridMenuItem");
            setTitle(menuItem.getTitle());
        }
    }

    protected void checkForLogin() {
        if (FirebaseAuth.getInstance().getUid() == null) {
            Toast.makeText(this, "Please log in to use this form.", Toast.LENGTH_LONG).show();
            // finish() only schedules the close, so code after the caller's call still runs.
            finish();
        }
    }
}
