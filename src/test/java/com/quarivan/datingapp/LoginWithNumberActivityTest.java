package com.quarivan.datingapp;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import com.google.firebase.auth.PhoneAuthProvider;
import com.google.gson.JsonObject;
import com.quarivan.datingapp.preference.PreferenceConnector;
import com.quarivan.datingapp.view.activities.MainActivity;
import com.quarivan.stubserver.Store;

import in.aabhasjindal.otptextview.OtpTextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;

/** Phone sign-in: number, code from the auth stand-in, /users/authenticate, then main or the onboarding steps. */
@RunWith(RobolectricTestRunner.class)
public class LoginWithNumberActivityTest {
    private Store store;
    private LoginWithNumberActivity activity;

    @Before
    public void setUp() {
        // A new server and a new activity per test mean each test begins at the number step.
        store = TestSupport.freshServer();
        TestSupport.deviceOnline(true);
        activity = Robolectric.buildActivity(LoginWithNumberActivity.class).setup().get();
    }

    @Test
    public void newNumberWalksOnboardingAndCreatesProfile() {
        enterNumber("1", "5550199999");
        enterCode(PhoneAuthProvider.getLastCode());
        TestSupport.waitFor(() -> shown(R.id.layoutFirstName), "first-name step");

        type(R.id.etFirstName, "Sam");
        click(R.id.btnContinueFirstName);
        type(R.id.etEmail, "sam@example.com");
        click(R.id.btnContinueEmail);
        // a birthday five days ago: 36 years old
        LocalDate birth = LocalDate.now().minusYears(36).minusDays(5);
        ((DatePicker) activity.findViewById(R.id.datePicker)).updateDate(birth.getYear(), birth.getMonthValue() - 1, birth.getDayOfMonth());
        // The picker took a zero-based month above; the stored birth checked below uses the
        // one-based month.
        click(R.id.btnContinueBrithday);
        click(R.id.btnWoman);
        click(R.id.btnContinueGender);

        TestSupport.waitForIntent(activity, MainActivity.class);
        // The stored phone number joins a plus sign, the country code and the number: "1" and
        // "5550199999" become "+15550199999".
        JsonObject user = store.user(store.findUser("phone_number", "+15550199999"));
        assertEquals("Sam", user.get("name").getAsString());
        assertEquals("sam@example.com", user.get("email").getAsString());
        assertEquals("female", user.get("gender").getAsString());
        // With woman picked, the stored interested_in is male.
        assertEquals("male", user.get("interested_in").getAsString());
        // Birth is stored as year-month-day without zero padding, so March 5 gives "-3-5", not
        // "-03-05".
        assertEquals(birth.getYear() + "-" + birth.getMonthValue() + "-" + birth.getDayOfMonth(), user.get("birth").getAsString());
        // For a 36-year-old the stored range is 28 to 48, eight years below the age and twelve
        // above.
        assertEquals(28, user.get("min_age").getAsInt());
        assertEquals(48, user.get("max_age").getAsInt());
        assertEquals(true, PreferenceConnector.readBoolean(activity, "IS_LOGIN", false));
    }

    @Test
    public void returningNumberSkipsOnboarding() {
        // This number belongs to the existing user 1, so sign-in goes straight to main and stores
        // that id.
        enterNumber("1", "5550100001");
        enterCode(PhoneAuthProvider.getLastCode());
        TestSupport.waitForIntent(activity, MainActivity.class);
        assertEquals("1", PreferenceConnector.readString(activity, "USER_ID", ""));
        // The first-name step stays hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.layoutFirstName).getVisibility());
    }

    @Test
    public void wrongCodeStaysOnCodeStep() {
        enterNumber("1", "5550100001");
        String code = PhoneAuthProvider.getLastCode();
        // Picks a six-digit code that is sure to differ from the issued one.
        enterCode(code.equals("000000") ? "111111" : "000000");
        TestSupport.waitFor(() -> ShadowToast.getLatestToast() != null, "toast");
        assertEquals("Invalid verification code. Please try again.", ShadowToast.getTextOfLatestToast());
        assertEquals(true, shown(R.id.layoutInputOtp));
        // No token is stored after a wrong code.
        assertEquals("", PreferenceConnector.readString(activity, "TOKEN", ""));
    }

    @Test
    public void badNumbersShowTheirMessages() {
        // The first two checks run on the click itself, so their toasts are read without waiting.
        enterNumber("1", "55501");
        assertEquals("Enter number.", ShadowToast.getTextOfLatestToast());
        enterNumber("", "5550100001");
        assertEquals("Enter country code.", ShadowToast.getTextOfLatestToast());
        // Country code 0 passes the checks on the click and fails later, so the test waits until a
        // third toast has been shown.
        enterNumber("0", "5550100001");
        TestSupport.waitFor(() -> ShadowToast.shownToastCount() == 3, "toast");
        assertEquals("Invalid number. Please make sure you've typed your number correctly.", ShadowToast.getTextOfLatestToast());
        // The number step stays shown.
        assertEquals(true, shown(R.id.layoutInputNumber));
    }

    private void enterNumber(String country, String number) {
        type(R.id.et_country, country);
        type(R.id.etNumber, number);
        click(R.id.btnContinue);
    }

    private void enterCode(String code) {
        // The code is set on the OTP view's first child EditText, not on the OTP view itself.
        TestSupport.waitFor(() -> shown(R.id.layoutInputOtp), "code step");
        ((EditText) ((OtpTextView) activity.findViewById(R.id.etInputOtp)).getChildAt(0)).setText(code);
    }

    private boolean shown(int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private void type(int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
    }
}
