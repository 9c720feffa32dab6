/*
 * Robolectric tests that open CustomFormActivity on a form seeded into the Firebase database and
 * check what it shows and writes. setUp seeds the form under the loc location, clears user-written
 * and signs in as user1 before each test. Helpers force a RecyclerView layout to reach rows by
 * adapter position, fill the required fields, click the submit row and read the saved entry back
 * through the formEntryKey in the result intent. Row positions follow the seeded form: 2 is the
 * name, 10 and 14 are signatures and 16 is submit.
 */
package com.galrodor.resortnavigator.forms;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.*;
import android.widget.*;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.galrodor.resortnavigator.R;
import com.galrodor.resortnavigator.model.GridMenuItem;
import com.galrodor.resortnavigator.utils.UploadFileService;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.*;
import com.google.gson.Gson;

import org.joda.time.DateTime;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.*;

import java.io.*;
import java.util.Map;

import me.ixnevia.formmaster.FormBuilder;

@RunWith(RobolectricTestRunner.class)
public class CustomFormActivityTest {

    /**
     * The location id loc matches the currentLocationJson written by seed, so
     * FirebaseUtils.getDatabaseLocationRef resolves to this location.
     */
    private static final String FORM = "campground-locations/loc/custom-forms/f1";
    /**
     * Adapter position of the submit button row in the seeded form.
     */
    private static final int SUBMIT = 16;
    private final DatabaseReference db = FirebaseDatabase.getInstance().getReference();

    @Before
    public void setUp() throws IOException {
        seed(FORM);
        // Clears earlier entries and email queues, so each test reads only what it wrote itself.
        db.child("user-written").setValue(null);
        // Signing in as user1 sets the id that is later saved as createdBy.
        FirebaseAuth.getInstance().signIn("user1");
    }

    private void seed(String path) throws IOException {
        // commit writes synchronously, so the location id is in place before the activity reads
        // it.
        RuntimeEnvironment.getApplication().getSharedPreferences("resort_navigator", 0).edit()
                .putString("currentLocationJson", "{\"id\":\"loc\"}").commit();
        // The form JSON comes from the form system property and defaults to
        // stubs/sample-form.json; the row positions used below follow its element order.
        db.child(path).setValue(new Gson().fromJson(new FileReader(System.getProperty("form", "stubs/sample-form.json")), Map.class));
    }

    private static CustomFormActivity start(Intent intent) {
        CustomFormActivity activity = Robolectric.buildActivity(CustomFormActivity.class, intent).setup().get();
        // Runs main-looper work queued during setup, so the form is built before any assertion.
        shadowOf(getMainLooper()).idle();
        return activity;
    }

    private static CustomFormActivity start() {
        return start(new Intent().putExtra("formId", "f1"));
    }

    private static View row(CustomFormActivity activity, int position) {
        RecyclerView recyclerView = activity.findViewById(R.id.recyclerView);
        // findViewByPosition only sees rows that have been laid out, so each lookup forces a
        // layout pass at a fixed 1000 by 4000 size.
        recyclerView.measure(0, 0);
        recyclerView.layout(0, 0, 1000, 4000);
        return recyclerView.getLayoutManager().findViewByPosition(position);
    }

    private static <T extends View> T view(CustomFormActivity activity, int position) {
        // Returns the value view in that row, or null when the row has none.
        return row(activity, position).findViewById(R.id.formElementValue);
    }

    /**
     * Fills the name at position 2 and the typed signature at 10, which is enough for the required
     * check to pass. setText runs each row's watcher, so the values reach the form model.
     */
    private static CustomFormActivity named(CustomFormActivity activity) {
        ((TextView) view(activity, 2)).setText("Ann");
        ((TextView) view(activity, 10)).setText("Ann Lee");
        return activity;
    }

    private Map<?, ?> read(String path) {
        // A one-element array lets the anonymous listener hand back the snapshot; idling the
        // looper below delivers it before the method returns.
        Map<?, ?>[] value = new Map<?, ?>[1];
        db.child(path).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                value[0] = dataSnapshot.getValue(Map.class);
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });
        shadowOf(getMainLooper()).idle();
        return value[0];
    }

    private Map<?, ?> submit(CustomFormActivity activity) {
        row(activity, SUBMIT).performClick();
        shadowOf(getMainLooper()).idle();
        Intent result = shadowOf(activity).getResultIntent();
        // Entries live at the form path with campground-locations swapped for user-written and are
        // keyed by the formEntryKey from the result, e.g. user-written/loc/custom-forms/f1/<key>.
        // A null result means nothing was written.
        return result == null ? null : read(FORM.replace("campground-locations", "user-written") + "/" + result.getStringExtra("formEntryKey"));
    }

    private static Object value(Map<?, ?> entry, String name) {
        // Each saved field is a map with label, type and value, as the name entry assertion shows.
        return ((Map<?, ?>) entry.get(name)).get("value");
    }

    private static String entryKey(CustomFormActivity activity) {
        return shadowOf(activity).getResultIntent().getStringExtra("formEntryKey");
    }

    @Test
    public void printSampleForm() {
        CustomFormActivity activity = start();
        System.out.println(activity.getSupportActionBar().getTitle());
        for (int i = 0; i < ((RecyclerView) activity.findViewById(R.id.recyclerView)).getAdapter().getItemCount(); i++) {
            View title = row(activity, i).findViewById(R.id.formElementTitle);
            TextView value = view(activity, i);
            System.out.println("  " + ((TextView) (title == null ? row(activity, i) : title)).getText() + (value == null ? "" : ": " + value.getText()));
        }
    }

    @Test
    public void gridMenuItemOpensTheLocationFormUnderItsTitle() {
        // A gridMenuItem extra supplies both the form id and the action bar title.
        CustomFormActivity activity = start(new Intent().putExtra("gridMenuItem", new GridMenuItem("f1", "Pool")));
        assertEquals("Pool", activity.getSupportActionBar().getTitle());
        // The header row's view is the title text itself, and the submit row is the button showing
        // the element's title.
        assertEquals("Welcome", ((TextView) row(activity, 0)).getText());
        assertEquals("Submit", ((TextView) row(activity, SUBMIT)).getText());
    }

    @Test
    public void formIdOpensTheSystemFormUnderItsTitleAndUpGoesBack() throws IOException {
        // Seeds the system form and deletes the location form, so with isSystem set the form can
        // only come from the system path.
        seed("location-data/system-data/custom-forms/s1");
        db.child(FORM).setValue(null);
        CustomFormActivity activity = start(new Intent().putExtra("formId", "s1").putExtra("isSystem", true));
        assertEquals("Guest Check-In", activity.getSupportActionBar().getTitle());
        // The home (up) item finishes the activity.
        activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(activity.isFinishing());
    }

    /**
     * Adds a disclaimer to the form, opens the form, answers the dialog with the given button and
     * returns the activity.
     */
    private CustomFormActivity disclaimer(boolean required, int button) {
        db.child(FORM + "/disclaimer").setValue("Be safe");
        db.child(FORM + "/disclaimerRequired").setValue(required);
        CustomFormActivity activity = start();
        // There is no adapter yet because the form waits for the disclaimer dialog.
        assertNull(((RecyclerView) activity.findViewById(R.id.recyclerView)).getAdapter());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        shadowOf(getMainLooper()).idle();
        return activity;
    }

    @Test
    public void disclaimerComesBeforeTheForm() {
        // With a required disclaimer, accepting shows the form and declining closes it; an
        // optional disclaimer also opens the form through its neutral button.
        assertNotNull(row(disclaimer(true, AlertDialog.BUTTON_POSITIVE), 0));
        assertTrue(disclaimer(true, AlertDialog.BUTTON_NEGATIVE).isFinishing());
        assertNotNull(row(disclaimer(false, AlertDialog.BUTTON_NEUTRAL), 0));
    }

    @Test
    public void loginRequiredFormClosesWhileSignedOut() {
        db.child(FORM + "/requiresLogin").setValue(true);
        assertFalse(start().isFinishing());
        // Signing in with null signs out, so the activity finishes and shows
        // LoginRequiredActivity's toast.
        FirebaseAuth.getInstance().signIn(null);
        assertTrue(start().isFinishing());
        assertEquals("Please log in to use this form.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void submitChecksRequiredFieldsThenWritesTheEntry() {
        CustomFormActivity activity = start(new Intent().putExtra("formId", "f1").putExtra("additionalEmail", "a@b.c").putExtra("cartItemKey", "c1"));
        // With the required fields empty no result is set, so submit returns null.
        assertNull(submit(activity));
        assertEquals("Please enter all required fields.", ShadowToast.getTextOfLatestToast());
        Map<?, ?> entry = submit(named(activity));
        assertEquals("Thank you for submitting.", ShadowToast.getTextOfLatestToast());
        assertEquals("c1", shadowOf(activity).getResultIntent().getStringExtra("cartItemKey"));
        assertEquals("{label=Name, type=text, value=Ann}", entry.get("name").toString());
        // The car field was left blank and is saved as None; createdBy and additionalEmail come
        // from the sign-in and the intent extra.
        assertEquals("None user1 a@b.c", value(entry, "car") + " " + entry.get("createdBy") + " " + entry.get("additionalEmail"));
        // The creation time is also saved in preferences under "form" followed by the form id; the
        // database returns it as a Double.
        assertEquals(activity.getSharedPreferences("resort_navigator", 0).getLong("formf1", 0), ((Double) entry.get("createDate")).longValue());
    }

    @Test
    public void formWithEmailQueuesANotice() throws IOException {
        // Submitting a location form queues a notice under user-written/loc/email-queue that
        // carries the form key.
        submit(named(start()));
        assertEquals("f1", ((Map<?, ?>) read("user-written/loc/email-queue").values().iterator().next()).get("formKey"));
        seed("location-data/system-data/custom-forms/s1");
        Intent system = new Intent().putExtra("formId", "s1").putExtra("isSystem", true);
        CustomFormActivity activity = named(start(system));
        // With no email set, the system form still submits and closes.
        submit(activity);
        assertTrue(activity.isFinishing());
        // An email set on the location's copy of s1 ends up as the notice's additionalEmail.
        db.child(FORM.replace("f1", "s1") + "/email").setValue("loc@y.z");
        submit(named(start(system)));
        // Notices for system forms go to the system-data email queue rather than to a location's
        // queue.
        Map<?, ?> notice = (Map<?, ?>) read("user-written/system-data/email-queue").values().iterator().next();
        assertEquals("loc@y.z s1", notice.get("additionalEmail") + " " + notice.get("formKey"));
    }

    @Test
    public void signatureIsTypedOrDrawnAndUploadedBeforeTheEntry() {
        // A typed signature is saved as the signature field's value.
        assertEquals("Ann Lee", value(submit(named(start())), "signature"));
        CustomFormActivity activity = named(start());
        // Positions 10 and 14 are the two signature rows. Each switch click hides the typed field,
        // which clears the name set by named, and a down-up pair draws one stroke.
        for (int position : new int[] {10, 14}) {
            row(activity, position).findViewById(R.id.formElementSwitch).performClick();
            View pad = row(activity, position).findViewById(R.id.formElementSignaturePad);
            pad.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
            pad.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 90, 40, 0));
        }
        row(activity, SUBMIT).performClick();
        // Right after the click a progress dialog shows and the activity is still open; after
        // idling, the dialog is gone.
        assertTrue(ShadowDialog.getLatestDialog().isShowing() && !activity.isFinishing());
        shadowOf(getMainLooper()).idle();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // Drawn signatures are saved under forms/signature/f1/<entry key>, as one JPEG per
        // signature row.
        String folder = "target/storage/user-written/loc/forms/signature/f1/" + entryKey(activity);
        assertTrue(new File(folder, "signature.jpg").exists() && new File(folder, "witness.jpg").exists());
    }

    @Test
    public void photoIsTakenUploadedAndShown() {
        CustomFormActivity activity = named(start());
        // Position 11 is the photo row; its button asks for a TakePhotoActivity result.
        row(activity, 11).findViewById(R.id.formElementButton).performClick();
        Intent photoIntent = shadowOf(activity).getNextStartedActivityForResult().intent;
        // setup runs onCreate, which queues the camera intent that is read just below.
        TakePhotoActivity photo = Robolectric.buildActivity(TakePhotoActivity.class, photoIntent).setup().get();
        // Feeds the camera result back with an 8x8 bitmap in the data extra.
        shadowOf(photo).receiveResult(shadowOf(photo).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)));
        // Runs the upload service for the intent TakePhotoActivity started, so the file reaches
        // storage.
        Robolectric.buildService(UploadFileService.class, shadowOf(photo).getNextStartedService()).create().startCommand(0, 1);
        // Hands TakePhotoActivity's result, with tag and imagePath, to the form activity as the
        // answer to the intent it started.
        shadowOf(activity).receiveResult(photoIntent, Activity.RESULT_OK, shadowOf(photo).getResultIntent());
        assertNotNull(((ImageView) row(activity, 11).findViewById(R.id.formElementImage)).getDrawable());
        // A saved photo submits as the value true, and the file lands under forms/f1/<entry
        // key>/photo.jpg.
        assertEquals("true", value(submit(activity), "photo"));
        assertTrue(new File("target/storage/user-written/loc/forms/f1/" + entryKey(activity) + "/photo.jpg").exists());
    }

    @Test
    public void starRatingIsSavedAsAWholeNumber() {
        CustomFormActivity activity = named(start());
        // Position 9 is the rating row, which opens at 4 stars from the seed.
        RatingBar bar = row(activity, 9).findViewById(R.id.formElementStarRating);
        assertEquals(4, bar.getRating(), 0);
        bar.setRating(3.5f);
        FormBuilder form = (FormBuilder) ((RecyclerView) activity.findViewById(R.id.recyclerView)).getAdapter();
        // The element with tag 10 is found by tag, not by position; once updateForm rebinds, the
        // rating bar at position 9 is disabled.
        form.getFormElement(10).setDisabled(true);
        form.updateForm();
        assertFalse(row(activity, 9).findViewById(R.id.formElementStarRating).isEnabled());
        // 3.5 stars are saved as 3.0, so the half star is dropped rather than rounded up.
        assertEquals(3.0, value(submit(activity), "rating"));
    }

    @Test
    public void pickersShowAndSaveTheChoice() {
        CustomFormActivity activity = named(start());
        // Position 4 is the single-choice list, and list item 1 is Forest.
        view(activity, 4).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        // Month 11 in the platform dialog is December, so the field shows 12/17/2026.
        view(activity, 5).performClick();
        ((DatePickerDialog) ShadowDialog.getLatestDialog()).updateDate(2026, 11, 17);
        ((DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
        // 14:30 appears in 12-hour form as 02:30 PM.
        view(activity, 6).performClick();
        ((TimePickerDialog) ShadowDialog.getLatestDialog()).updateTime(14, 30);
        ((TimePickerDialog) ShadowDialog.getLatestDialog()).getButton(TimePickerDialog.BUTTON_POSITIVE).performClick();
        // Runs queued work so the dialog callbacks have set the texts.
        shadowOf(getMainLooper()).idle();
        assertEquals("Forest 12/17/2026 02:30 PM", ((TextView) view(activity, 4)).getText() + " "
                + ((TextView) view(activity, 5)).getText() + " " + ((TextView) view(activity, 6)).getText());
        Map<?, ?> entry = submit(activity);
        assertEquals("Forest 02:30 PM", value(entry, "site") + " " + value(entry, "time"));
        // The date is saved as the epoch milliseconds of local midnight rather than the shown
        // text, while the time stays a string.
        assertEquals((double) new DateTime(2026, 12, 17, 0, 0).getMillis(), value(entry, "arrival"));
    }

    @Test
    public void checkboxIsSavedAsCheckedOrNotChecked() {
        CustomFormActivity activity = named(start());
        // Only pets is switched on; quiet is left off.
        row(activity, 7).findViewById(R.id.formElementSwitch).performClick();
        Map<?, ?> entry = submit(activity);
        // Switch state is saved as Checked or Not Checked, not as true or empty.
        assertEquals("Checked Not Checked", value(entry, "pets") + " " + value(entry, "quiet"));
    }

    @Test
    public void unpaidPaymentLeavesTheValueEmpty() {
        CustomFormActivity activity = named(start());
        // Here pay returns false, so the row shows the failure text and the element's value stays
        // unset.
        row(activity, 12).findViewById(R.id.formElementButton).performClick();
        assertEquals("Payment was not completed.", ((TextView) view(activity, 12)).getText());
        // The deposit field has no value in the entry, so it reads back as null.
        assertNull(value(submit(activity), "deposit"));
    }
}
