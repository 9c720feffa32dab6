/*
 * Shows a form whose schema is read from the Firebase Realtime Database, optionally behind a
 * disclaimer dialog, and saves the user's answers as a new entry. onCreate resolves the form id
 * from intent extras and reads the form node once; buildForm then turns each labelled schema item
 * into a form element tagged with its position. On submit, submitForm walks the same schema with
 * the same counter to collect values and starts any signature uploads. Every path ends in
 * updateFireBase, whose shared counter delays the write until the last pending upload succeeds.
 * The entry is then stored, an email request is queued when the form has a recipient, and the
 * activity finishes with the entry key as its result.
 */
package com.galrodor.resortnavigator.forms;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.galrodor.resortnavigator.R;
import com.galrodor.resortnavigator.model.GridMenuItem;
import com.galrodor.resortnavigator.user.LoginRequiredActivity;
import com.galrodor.resortnavigator.utils.FirebaseUtils;
import com.galrodor.resortnavigator.utils.StyleUtils;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.UploadTask;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.ixnevia.formmaster.FormBuilder;
import me.ixnevia.formmaster.listener.OnFormSubmitListener;
import me.ixnevia.formmaster.model.BaseFormElement;
import me.ixnevia.formmaster.model.FormElementImage;
import me.ixnevia.formmaster.model.FormElementPaymentStripe;
import me.ixnevia.formmaster.model.FormElementPickerDate;
import me.ixnevia.formmaster.model.FormElementPickerSingle;
import me.ixnevia.formmaster.model.FormElementPickerTime;
import me.ixnevia.formmaster.model.FormElementSignature;
import me.ixnevia.formmaster.model.FormElementStarRating;
import me.ixnevia.formmaster.model.FormElementSubmit;
import me.ixnevia.formmaster.model.FormElementSwitch;
import me.ixnevia.formmaster.model.FormElementTextMultiLine;
import me.ixnevia.formmaster.model.FormElementTextSingleLine;
import me.ixnevia.formmaster.model.FormHeader;
import me.ixnevia.formmaster.model.FormLabel;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class CustomFormActivity extends LoginRequiredActivity {


    /**
     * Kept so anonymous listeners and callbacks can reach the activity, where `this` would mean
     * the listener.
     */
    private Context mContext;
    /**
     * Null until buildForm runs; submitForm and onActivityResult both use it, so they depend on
     * the form having been built.
     */
    private FormBuilder mFormBuilder = null;
    private FirebaseAuth mAuth;
    /**
     * The formSchema array. It is walked twice, by buildForm and by submitForm, and both walks
     * must count items identically so tags line up.
     */
    private JsonArray formData;
    /**
     * True only when the activity was opened with a "formId" extra; it controls the toolbar title
     * and the home-button handling.
     */
    Boolean comingFromButton = false;
    /**
     * Switches the form read, the recipient lookup and the email queue to system-data locations.
     */
    boolean isSystem;
    /**
     * Push key for the entry, generated before the form is built so image element paths and the
     * saved entry share it.
     */
    String formKey;
    private String formId;
    private String additionalEmail;


    /**
     * Pending steps before the entry may be written. It starts at 1 for submitForm's own call;
     * each signature upload adds one and each updateFireBase call subtracts one. With two
     * signatures: 1 + 2 = 3, submitForm's call leaves 2, each upload success takes one off, and
     * the write happens at 0.
     */
    private int asyncs = 1;


    /**
     * Points at user-written/<location>; set in the load callback, so it is null until the form
     * node arrives.
     */
    DatabaseReference userWrittenDBRef;
    /**
     * Entries for this form live under custom-forms/<form key> beneath userWrittenDBRef, one child
     * per entry key.
     */
    DatabaseReference formDB;
    String location;
    /**
     * The loaded form node; title, disclaimer, email and key are all read from it, so every later
     * method must run after the load.
     */
    private DataSnapshot formSnapshot;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.form);
        super.onCreate(savedInstanceState);
        setupMenuItem();
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // When both extras are present, the "formId" extra wins because it is read second;
        // isSystem is only taken from that extra.
        if (getIntent().getExtras() != null && getIntent().hasExtra("gridMenuItem")){
            GridMenuItem menuItem = getIntent().getExtras().getParcelable("gridMenuItem");
            formId = menuItem.getUniqueId();
        }
        if (getIntent().getExtras() != null && getIntent().hasExtra("formId")){
            formId = getIntent().getExtras().getString("formId");
            comingFromButton = true;
            isSystem = getIntent().getExtras().getBoolean("isSystem",false);
        }
        if (getIntent().getExtras() != null && getIntent().hasExtra("additionalEmail")){
            additionalEmail = getIntent().getExtras().getString("additionalEmail");
        }
        mAuth = FirebaseAuth.getInstance();
        // One of the two extras must have supplied formId before this path is built.
        Query query = FirebaseUtils.getDatabaseLocationRef(this)
                .child("custom-forms").child(formId);

        if(isSystem){
            query = FirebaseUtils.getDatabaseRef(this)
                    .child("location-data/system-data")
                    .child("custom-forms").child(formId);
        }

        mContext = this;


        // A single read; every later step of the screen starts inside this callback.
        query.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                formSnapshot = dataSnapshot;
                location = FirebaseUtils.getCampgroundLocation(mContext);

                userWrittenDBRef = FirebaseUtils.getDatabaseRef(mContext)
                        .child("user-written").child(location);
                formDB = userWrittenDBRef.child("custom-forms").child(formSnapshot.getKey());
                // push() creates a unique key on the client without writing anything; fixing it
                // now lets buildForm's image paths and the final entry use the same key.
                formKey = formDB.push().getKey();

                // The schema is read as a plain object and converted through Gson, so formSchema
                // must be stored as a list for getAsJsonArray to succeed.
                Object formSchema = dataSnapshot.child("formSchema").getValue(Object.class);
                Gson gson = new Gson();
                formData = gson.toJsonTree(formSchema).getAsJsonArray();

                // The inherited login check runs alongside building the form, not instead of it.
                if(formSnapshot.hasChild("requiresLogin") && formSnapshot.child("requiresLogin").getValue(Boolean.class)) {
                    checkForLogin();
                }
                if (comingFromButton && getSupportActionBar() != null){
                    getSupportActionBar().setTitle(formSnapshot.child("title").getValue(String.class));
                }
                // A non-empty disclaimer puts the dialog in front of buildForm; otherwise the form
                // is built at once.
                if(dataSnapshot.hasChild("disclaimer") && !formSnapshot.child("disclaimer").getValue(String.class).equals("")) {
                    displayDisclaimer();
                }
                else{
                    buildForm();
                }
            }

            // If the read fails, nothing is built and the screen stays empty.
            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });


    }

    /**
     * Offers two modes: when disclaimerRequired is true, Agree builds the form and Cancel closes
     * the activity; otherwise a single OK builds it.
     */
    private void displayDisclaimer() {
        final AlertDialog.Builder builder =
                new AlertDialog.Builder(this, R.style.CustomDialog)
                .setTitle(formSnapshot.child("title").getValue(String.class))
                .setMessage(formSnapshot.child("disclaimer").getValue(String.class));
        if(formSnapshot.hasChild("disclaimerRequired") && formSnapshot.child("disclaimerRequired").getValue(Boolean.class)){
            builder.setPositiveButton("Agree", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();
                    buildForm();
                }
            })
            .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();
                    finish();
                }
            });
        }
        else{
            builder.setNeutralButton("OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();
                    buildForm();
                }
            });
        }
        builder.create().show();

    }

    /**
     * Builds the element list from formData. Items without "label" are skipped and do not advance
     * tag, while every labelled item advances it, including labels and unknown types that get no
     * tag. Example: [header "A", text "Name", label "Note", date "When"] gives Name tag 2 and When
     * tag 4. submitForm relies on this same numbering.
     */
    private void buildForm() {
        RecyclerView recyclerView = findViewById(R.id.recyclerView);


        mFormBuilder = new FormBuilder(this, recyclerView, new OnFormSubmitListener() {
            @Override
            public void onSubmit(FormElementSubmit formElementSubmit) {
                submitForm();
            }
        });

        List<BaseFormElement> formItems = new ArrayList<>();
        int tag = 1;
        for (JsonElement item :
                formData) {
            JsonObject jsonObject = item.getAsJsonObject();
            if(jsonObject.get("label") != null){
                // Starts as a header with the label text; each known type replaces it, and the
                // default case keeps it.
                BaseFormElement formItem = FormHeader.createInstance(jsonObject.get("label").getAsString());
                String type = jsonObject.get("type").getAsString();
                boolean updateItemData = false;
                switch (type){
                    case "checkbox-group":
                        formItem = FormElementSwitch.createInstance();
                        updateItemData = true;
                        break;
                    case "text":
                        formItem = FormElementTextSingleLine.createInstance();
                        updateItemData = true;
                        break;
                    case "select":
                        formItem = FormElementPickerSingle.createInstance();
                        // Picker options are the "label" fields of the "values" entries, in schema
                        // order.
                        JsonArray values = jsonObject.get("values").getAsJsonArray();
                        List<String> options = new ArrayList<>();
                        for (JsonElement value:
                                values) {
                            options.add(value.getAsJsonObject().get("label").getAsString());
                        }
                        ((FormElementPickerSingle)formItem).setOptions(options);
                        updateItemData = true;
                        break;
                    case "textarea":
                        formItem = FormElementTextMultiLine.createInstance();
                        updateItemData = true;
                        break;
                    case "label":
                        // Labels are added directly, so they get no tag, title or required marker.
                        formItem = FormLabel.createInstance(jsonObject.get("label").getAsString());
                        formItems.add(formItem);
                        break;
                    case "date":
                        formItem = FormElementPickerDate.createInstance().setDateFormat(getString(R.string.form_date_format));
                        updateItemData = true;
                        break;
                    case "image":
                        // Images go to user-written/<location>/forms/<formId>/<formKey>/, named
                        // from the schema "name" plus ".jpg".
                        formItem = FormElementImage.createInstance(String.format("user-written/%s/forms/%s/%s/",location,formId, formKey), jsonObject.get("name").getAsString() + ".jpg");
                        updateItemData = true;
                        break;
                    case "signature":
                        formItem = FormElementSignature.createInstance().setSwitchTexts("Type", "Sign");
                        updateItemData = true;
                        break;
                    case "timePicker":
                        formItem = FormElementPickerTime.createInstance().setTimeFormat(getString(R.string.default_time_format));
                        formItem.setHint("Select Time");
                        updateItemData = true;
                        break;
                    case "paymentStripe":
                        formItem = FormElementPaymentStripe.createInstance();
                        updateItemData = true;
                        break;
                    case "starRating":
                        formItem = FormElementStarRating.createInstance();
                        updateItemData = true;
                        break;
                    default:
                        // unknown types are shown as a header
                        formItems.add(formItem);
                        break;

                }
                if (updateItemData){
                    updateItemData(formItem, formItems, jsonObject, tag);
                }
                tag++;
            }
        }


        // add a submit button at the end of the form
        formItems.add(FormElementSubmit.createInstance().setTag(100).setTitle(getString(R.string.form_notification_submit)));

        mFormBuilder.addFormElements(formItems);
    }

    /**
     * Applies the shared schema fields and appends the element. A required item gets the required
     * flag plus " *" on its title; hint and value are set only when the schema gives non-empty
     * strings.
     */
    private void updateItemData(BaseFormElement formItem, List<BaseFormElement> formItems, JsonObject jsonObject, int tag) {
        formItem.setTag(tag);
        formItem.setTitle(jsonObject.get("label").getAsString());
        if(jsonObject.has("required") && jsonObject.get("required").getAsBoolean()) {
            formItem.setRequired(true);
            formItem.setTitle(formItem.getTitle() + " *");
        }
        if(jsonObject.has("placeholder") && !jsonObject.get("placeholder").getAsString().equals(""))
            formItem.setHint(jsonObject.get("placeholder").getAsString());// optional
        if(jsonObject.has("value") && !jsonObject.get("value").getAsString().equals(""))
            formItem.setValue(jsonObject.get("value").getAsString());  // optional
        formItems.add(formItem);
    }


    /**
     * Builds the entry from current element values, matching schema items to elements by the
     * position counter i. Nothing is saved unless the form validates and a current location is
     * stored in preferences.
     */
    public void submitForm() {
        if(mFormBuilder.isValidForm()) {
            JsonObject newItem = new JsonObject();

            if(additionalEmail != null && !additionalEmail.equals("")){
                newItem.addProperty("additionalEmail",additionalEmail);
            }
            // One timestamp serves both the entry's createDate and the per-form value saved in
            // preferences.
            long created = System.currentTimeMillis();
            newItem.addProperty("createDate", created);


            newItem.addProperty("createdBy", mAuth.getUid());

            SharedPreferences prefs = getSharedPreferences("resort_navigator", Context.MODE_PRIVATE);
            String currentLocationJson = prefs.getString("currentLocationJson", null);

            SharedPreferences.Editor editor = prefs.edit();
            // Stores the last submission time for this form under "form" plus the form key.
            editor.putLong("form"+formSnapshot.getKey(), created);
            editor.apply();


            // Without a stored location or form key, nothing is saved and the activity stays open.
            if(currentLocationJson != null && formSnapshot.getKey() != null) {
                // i mirrors buildForm's tag counter and must advance exactly as tag does.
                int i = 1;
                DateTimeFormatter formatter = DateTimeFormat.forPattern(getString(R.string.form_date_format));
                for (JsonElement element :
                        formData) {
                    JsonObject json = element.getAsJsonObject();
                    // Skipping before i++ matches buildForm, where unlabeled items do not consume
                    // a tag.
                    if (json.get("label") == null) continue;
                    String type = json.get("type").getAsString();
                    // Headers and labels are left out of the entry but still counted.
                    if (!type.equals("header") && !type.equals("label") && mFormBuilder.getFormElement(i) != null) {
                        JsonObject item = new JsonObject();
                        item.addProperty("label", json.get("label").getAsString());
                        item.addProperty("type", type);
                        // Non-empty values are recorded; checkbox groups are always recorded,
                        // since an unset switch still means "Not Checked".
                        if (!mFormBuilder.getFormElement(i).getValue().equals("") || type.equals("checkbox-group")) {
                            switch (type) {
                                case "date": {
                                    String date = mFormBuilder.getFormElement(i).getValue();
                                    if (date != null && !date.equals("")) {
                                        // Parsed with the same format string buildForm gives the
                                        // date picker, and stored as epoch milliseconds.
                                        DateTime jodaDate = formatter.parseDateTime(date);

                                        item.addProperty("value", jodaDate.getMillis());
                                    }
                                    break;
                                }
                                case "checkbox-group": {
                                    item.addProperty("value", ((FormElementSwitch) mFormBuilder.getFormElement(i)).getIsTrue() ? "Checked" : "Not Checked");
                                    break;
                                }
                                case "starRating": {
                                    int rating = 0;
                                    if (mFormBuilder.getFormElement(i).getValue() != null && !mFormBuilder.getFormElement(i).getValue().equals(""))
                                        rating = (int) Double.parseDouble(mFormBuilder.getFormElement(i).getValue());
                                    if (rating > 0)
                                        item.addProperty("value", rating);
                                    break;
                                }
                                default: {
                                    item.addProperty("value", mFormBuilder.getFormElement(i).getValue());
                                    break;
                                }

                            }
                        }
                        else if (type.equals("signature")) {
                            // Reached only when the element's value is empty; a drawn signature is
                            // uploaded and its item keeps just label and type.
                            FormElementSignature signature = (FormElementSignature) mFormBuilder.getFormElement(i);
                            if(signature.getSigned()){

                                Bitmap bitmap = signature.getSignatureImage();
                                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                                // JPEG at quality 70 keeps the uploaded file small.
                                bitmap.compress(Bitmap.CompressFormat.JPEG, 70, byteArrayOutputStream);
                                byte[] imageBytes = byteArrayOutputStream.toByteArray();

                                // Storage path: user-written/<location>/forms/signature/<form
                                // key>/<entry key>/<name>.jpg.
                                uploadSignature(imageBytes, "user-written/" + FirebaseUtils.getCampgroundLocation(this) + "/forms/"+ "signature" + "/" + formSnapshot.getKey() + "/" + formKey + "/"+json.get("name").getAsString() + ".jpg",
                                        newItem, userWrittenDBRef, formDB, formKey);
                            }
                        }
                        // Items are keyed by the schema "name"; a repeated name keeps only the
                        // last item.
                        newItem.add(json.get("name").getAsString(), item);
                    }
                    i++;
                }

                // The final decrement of asyncs; with no signatures it reaches zero here and the
                // entry is written at once.
                updateFireBase(newItem, userWrittenDBRef, formDB, formKey);
            }
        }
        else{
            Toast.makeText(this, "Please enter all required fields.", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Converts the entry through Gson into a map and stores it at formRef/formKey once no uploads
     * remain, then resolves the recipient and hands off to sendEmail.
     */
    private void updateFireBase(final JsonObject newItem, DatabaseReference userWrittenRef, DatabaseReference formRef, String formKey){
        asyncs -=1;

        if (asyncs==0) {
            Map<String,Object> entryValues;
            Gson gson = new Gson();
            Type type = new TypeToken<HashMap<String, Object>>(){}.getType();
            // Gson's generic mapping turns JSON numbers into Doubles, so createDate and ratings
            // are stored as numbers.
            entryValues = gson.fromJson(newItem, type);

            formRef.child(formKey).setValue(entryValues);

            // For ordinary forms the recipient is the loaded form node's "email" field.
            String email = formSnapshot.child("email").getValue(String.class);
            // System forms take the recipient from the current location's copy of the form. When
            // that copy has no email, nothing is queued.
            if(isSystem){
                FirebaseUtils.getDatabaseRef(this)
                        .child("campground-locations").child(location)
                        .child("custom-forms").child(formId)
                        .child("email")
                        .addListenerForSingleValueEvent(new ValueEventListener() {
                            @Override
                            public void onDataChange(DataSnapshot dataSnapshot) {
                                String email = dataSnapshot.getValue(String.class);
                                if (!TextUtils.isEmpty(email)) {
                                    // The entry was already written above, so this address reaches
                                    // only the queued email request; it replaces any
                                    // additionalEmail from the intent.
                                    newItem.addProperty("additionalEmail", email);
                                }
                                sendEmail(email, newItem);
                            }

                            @Override
                            public void onCancelled(DatabaseError databaseError) {

                            }
                        });
            }
            else{
                sendEmail(email, newItem);
            }
        }

    }

    /**
     * Queues an email request when email is non-empty, under the location's user-written node or,
     * for system forms, under user-written/system-data.
     */
    private void sendEmail(String email, JsonObject newItem) {
        if (email != null && !email.equals("")) {
            DatabaseReference rootDB = userWrittenDBRef;
            if(isSystem){
                rootDB = FirebaseUtils.getDatabaseRef(mContext).child("user-written").child("system-data");
            }

            // Adds the form's key to the queued copy only; the stored entry does not carry it.
            newItem.addProperty("formKey", formSnapshot.getKey());

            Gson gson = new Gson();
            Type type = new TypeToken<HashMap<String, Object>>() {
            }.getType();
            Map<String, Object> postValues = gson.fromJson(newItem, type);

            rootDB.child("email-queue").push().setValue(postValues);

        }

        // Runs whether or not an email was queued.
        completeForm();
    }

    /**
     * Returns the entry key, and the caller's cartItemKey when one was passed in, then closes the
     * activity.
     */
    private void completeForm(){

        Toast.makeText(this,"Thank you for submitting.",Toast.LENGTH_LONG).show();

        Intent resultIntent = new Intent();
        resultIntent.putExtra("formEntryKey", formKey);
        if(getIntent().getExtras() != null && getIntent().hasExtra("cartItemKey")) {
            resultIntent.putExtra("cartItemKey", getIntent().getExtras().getString("cartItemKey"));
        }
        setResult(RESULT_OK, resultIntent);
        finish();
    }


    /**
     * Uploads one signature image and feeds back into updateFireBase on success. asyncs is raised
     * here, before completion, so submitForm's own call cannot reach zero while the upload is
     * pending.
     */
    private void uploadSignature(byte[] imageBytes, String firebaseStoragePath, final JsonObject newItem, final DatabaseReference userWrittenRef, final DatabaseReference formRef, final String formKey) {

        final StorageReference fbRef = FirebaseStorage.getInstance().getReference(firebaseStoragePath);

        UploadTask uploadTask = fbRef.putBytes(imageBytes);
        // Callbacks arrive after submitForm has returned, so this increment is always counted
        // before any decrement from this upload.
        asyncs += 1;

        final ProgressDialog progress = StyleUtils.createProgressDialog(this,"Uploading","Uploading Signature. Please Wait...");

        // Chains the upload into a download-URL request; the URL is not used, only whether both
        // steps succeeded.
        Task<Uri> urlTask = uploadTask.continueWithTask(new Continuation<UploadTask.TaskSnapshot, Task<Uri>>() {
            @Override
            public Task<Uri> then(@NonNull Task<UploadTask.TaskSnapshot> task) throws Exception {

                if (!task.isSuccessful()) {
                    if(task.getException() != null) {
                        // Rethrowing fails the chained task, so the URL is not requested and the
                        // complete listener sees a failure.
                        throw task.getException();
                    }
                }

                // Continue with the task to get the download URL
                return fbRef.getDownloadUrl();
            }
        });
        urlTask.addOnCompleteListener(new OnCompleteListener<Uri>() {
            @Override
            public void onComplete(@NonNull Task<Uri> task) {
                // The dialog is dismissed whether the upload succeeded or failed.
                progress.dismiss();
                if(task.isSuccessful()){
                    updateFireBase(newItem, userWrittenRef, formRef, formKey);
                }
                else{
                    // A failed upload never calls updateFireBase, so asyncs stays above zero and
                    // the entry is not written.
                    Toast.makeText(mContext, "Signature upload failed. Please try again.", Toast.LENGTH_LONG).show();
                }
            }
        });


    }

    /**
     * Handles the result of taking a picture for an image element, identified by request code
     * 5012.
     */
    @Override
    protected void onActivityResult(final int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if(resultCode != RESULT_CANCELED) {
            // result of taking a picture for an image element
            if (requestCode == 5012) {

                if (resultCode == RESULT_OK) {
                    // The "tag" extra names which image element the picture belongs to; -1 means
                    // it was missing.
                    int tag = data.getIntExtra("tag",-1);
                    if(tag >= 0) {

                        FormElementImage image = (FormElementImage) mFormBuilder.getFormElement(tag);
                        // Setting the value to "true" marks the element as filled, so its required
                        // check can pass on submit.
                        image.setValue("true");
                        image.setImagePath(data.getStringExtra("imagePath"));
                        // Refreshes the list so the new image path is shown.
                        mFormBuilder.updateForm();
                    }
                }
            }
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The home button acts as Back only when the form was opened with a "formId" extra; other
        // cases go to the superclass.
        if (id == android.R.id.home && comingFromButton){
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

}
