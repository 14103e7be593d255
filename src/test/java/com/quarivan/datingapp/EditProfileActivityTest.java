package com.quarivan.datingapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonParser;
import com.quarivan.datingapp.preference.PreferenceConnector;
import com.quarivan.datingapp.view.activities.EditProfileActivity;
import com.quarivan.datingapp.view.custom.DatePickerDialog;
import com.quarivan.stubserver.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** Job 14: the profile editor's fields, selectors and date picker, saved to users/me. */
@RunWith(RobolectricTestRunner.class)
public class EditProfileActivityTest {

    /** Alex with every field the save button asks for and a third photo (a man's profile needs three). */
    static Store completeProfile() {
        Store store = TestSupport.freshServer();
        store.update(1, JsonParser.parseString("{marijuana:'No',children:'Prefer not to say',family_plans:'Not sure yet'}").getAsJsonObject());
        store.setImages(1, JsonParser.parseString("[{url:'https://cdn.example/photos/alex-1.png',place:1},"
                + "{url:'https://cdn.example/photos/alex-2.png',place:2},{url:'https://cdn.example/photos/alex-3.png',place:3}]").getAsJsonArray());
        return store;
    }

    /**
     * Opens the editor for signed-in Alex once the profile and prompt answers have loaded. Its loading pulse animates
     * forever, so frames are paused: they run only as frames() moves the clock on.
     */
    static EditProfileActivity open() {
        ShadowChoreographer.setPaused(true);
        TestSupport.deviceOnline(true);
        TestSupport.signIn(1);
        EditProfileActivity a = Robolectric.buildActivity(EditProfileActivity.class).setup().get();
        TestSupport.waitFor(() -> ((TextView) a.findViewById(R.id.education_text)).length() > 0, "profile");
        return a;
    }

    static void frames() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /** The visible text view showing text, under root. */
    static TextView find(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) return null;
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return (TextView) root;
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            TextView found = find(((ViewGroup) root).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /** Clicks the view showing text (or its nearest clickable parent) once it is on screen. */
    static void click(View root, String text) {
        TestSupport.waitFor(() -> find(root, text) != null, text);
        View v = find(root, text);
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        v.performClick();
        frames();
    }

    /** A view of the open selector. */
    static View selector(EditProfileActivity a, int id) {
        return a.getSupportFragmentManager().findFragmentByTag("EditSelectorFragment").getView().findViewById(id);
    }

    @Test
    public void editedFieldsAreSavedAndShownAgain() {
        Store store = completeProfile();
        EditProfileActivity a = open();
        a.findViewById(R.id.education_lout).performClick();
        click(a.getWindow().getDecorView(), "Doctorate");
        selector(a, R.id.save_button).performClick();
        ((EditText) a.findViewById(R.id.career_edittext)).setText("Pilot");
        a.findViewById(R.id.tvBorn).performClick();
        frames();
        RecyclerView countries = (RecyclerView) selector(a, R.id.recycler_view);
        TestSupport.waitFor(() -> countries.getChildCount() > 4, "countries");
        countries.getChildAt(4).performClick();
        selector(a, R.id.save_button).performClick();
        a.findViewById(R.id.save_button).performClick();
        TestSupport.waitFor(a::isFinishing, "saved");
        assertEquals("Doctorate", store.user(1).get("education").getAsString());
        assertEquals("Pilot", store.user(1).get("career").getAsString());
        assertEquals("CANADA", store.user(1).get("country_born").getAsString());

        EditProfileActivity again = open();
        assertEquals("Doctorate", ((TextView) again.findViewById(R.id.education_text)).getText().toString());
        assertEquals("Pilot", ((TextView) again.findViewById(R.id.career_edittext)).getText().toString());
    }

    /** Selectors that allow several choices drop the oldest one past their limit and show them joined. */
    @Test
    public void multiSelectorKeepsItsLimit() {
        completeProfile();
        EditProfileActivity a = open();
        a.findViewById(R.id.languages_lout).performClick();
        for (String language : new String[]{"Persian", "French", "German"}) click(a.getWindow().getDecorView(), language);
        selector(a, R.id.save_button).performClick();
        assertEquals("Persian, French, German", ((TextView) a.findViewById(R.id.languages_text)).getText().toString());
    }

    /** The birth date is picked once: saved one-based, and after that the age field only explains why it is locked. */
    @Test
    public void birthDateIsSavedOnceOnly() {
        Store store = completeProfile();
        EditProfileActivity a = open();
        a.findViewById(R.id.layoutAge).performClick();
        frames();
        ((DatePicker) a.findViewById(R.id.datePicker)).updateDate(1995, 0, 7);
        a.findViewById(R.id.btnContinueBrithday).performClick();
        // a save the server refuses (the session has lapsed) leaves the date to be sent again
        PreferenceConnector.writeString(a, "TOKEN", "Bearer lapsed");
        a.findViewById(R.id.save_button).performClick();
        frames();
        TestSupport.signIn(1);
        a.findViewById(R.id.save_button).performClick();
        TestSupport.waitFor(a::isFinishing, "saved");
        assertEquals("1995-1-7", store.user(1).get("birth").getAsString());

        EditProfileActivity again = open();
        again.findViewById(R.id.layoutAge).performClick();
        frames();
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.btnOk));
        assertNull(again.findViewById(R.id.datePicker));
    }

    /** The picker as the system rebuilds it for a restarted process gives the editor the date it shows, untouched. */
    @Test
    public void rebuiltDatePickerGivesTheDateShown() {
        Store store = completeProfile();
        EditProfileActivity a = open();
        PreferenceConnector.writeInteger(a, "SELECTED_DAY", 7);
        PreferenceConnector.writeInteger(a, "SELECTED_YEAR", 1995);
        DatePickerDialog.ageCallback = null;
        a.getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, new DatePickerDialog()).commitNow();
        a.findViewById(R.id.btnContinueBrithday).performClick();
        a.findViewById(R.id.save_button).performClick();
        TestSupport.waitFor(a::isFinishing, "saved");
        assertEquals("1995-1-7", store.user(1).get("birth").getAsString());
    }

    /** A man's profile is saved only with three photos, and only with every required field filled. */
    @Test
    public void saveNeedsPhotosAndRequiredFields() {
        Store store = TestSupport.freshServer();
        EditProfileActivity a = open();
        a.findViewById(R.id.save_button).performClick();
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Please add at least 3 photos"));
        a.onBackPressed();
        assertFalse(a.isFinishing());

        store = completeProfile();
        store.update(1, JsonParser.parseString("{children:''}").getAsJsonObject());
        a = open();
        a.findViewById(R.id.save_button).performClick();
        frames();
        assertEquals("Missing field: 'Children", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
    }
}
