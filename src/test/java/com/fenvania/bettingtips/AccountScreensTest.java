/*
 * Robolectric tests of the e-mail account screens, driven through MainActivity against the API
 * server that AppTestSupport starts. They cover sign-up followed by sign-in, a refused sign-up,
 * and a password reset. Each test ticks both consent boxes, opens the e-mail sign-in screen, and
 * then taps through the navigation graph. It runs the main looper while server replies arrive,
 * then checks the latest toast, the current destination, or what the server recorded.
 */
package com.fenvania.bettingtips;

import android.widget.EditText;

import com.fenvania.bettingtips.activity.MainActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import stub.ApiServer;

import static com.fenvania.bettingtips.AppTestSupport.nav;
import static com.fenvania.bettingtips.AppTestSupport.waitForScreen;
import static com.fenvania.bettingtips.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class AccountScreensTest {

    /**
     * Returns the activity already showing the e-mail sign-in screen, with both consent boxes
     * ticked.
     */
    private static MainActivity openSignIn() throws Exception {
        MainActivity activity = AppTestSupport.launch();
        AppTestSupport.acceptConsents(activity);
        activity.findViewById(R.id.btnEmail).performClick();
        waitForScreen(activity, R.id.emailSigninFragment);
        return activity;
    }

    private static void fill(MainActivity activity, int id, String value) {
        ((EditText) activity.findViewById(id)).setText(value);
    }

    @Test
    public void aNewUserSignsUpThenSignsIn() throws Exception {
        MainActivity activity = openSignIn();
        activity.findViewById(R.id.signup).performClick();
        waitForScreen(activity, R.id.emailSignupFragment);
        fill(activity, R.id.email, "nina@example.com");
        fill(activity, R.id.userName, "Nina");
        // The password is still empty, so the form refuses locally and no request reaches the
        // server.
        activity.findViewById(R.id.submit).performClick();
        assertEquals("Some information is missing.", ShadowToast.getTextOfLatestToast());

        fill(activity, R.id.password, "n1na");
        activity.findViewById(R.id.submit).performClick();
        // Only a successful sign-up pops back to this screen, so reaching it shows the server
        // accepted the account.
        waitForScreen(activity, R.id.emailSigninFragment);
        assertEquals("Your account has been created.", ShadowToast.getTextOfLatestToast());

        // The same ids now find the sign-in form's fields, since the sign-up screen has been
        // popped.
        fill(activity, R.id.email, "nina@example.com");
        fill(activity, R.id.password, "n1na");
        activity.findViewById(R.id.submit).performClick();
        // Signing in with the new credentials reaching the dashboard shows the account was stored
        // by the server.
        waitForScreen(activity, R.id.dashboard_fragment_nav);
    }

    @Test
    public void signingUpWithATakenEmailShowsTheRefusal() throws Exception {
        // Sets the server up so this e-mail already has an account. The sign-up below, with
        // another name and password, is then refused.
        AppTestSupport.server().handle("/ws/emailsignup.php",
                Map.of("email", "tom@example.com", "user_name", "Tom", "password", "pw", "account_type", "Email"));
        MainActivity activity = openSignIn();
        activity.findViewById(R.id.signup).performClick();
        waitForScreen(activity, R.id.emailSignupFragment);
        fill(activity, R.id.email, "tom@example.com");
        fill(activity, R.id.userName, "Tommy");
        fill(activity, R.id.password, "other");
        activity.findViewById(R.id.submit).performClick();
        waitUntil(() -> "This e-mail is already registered.".equals(ShadowToast.getTextOfLatestToast()));
        // A refusal keeps the user on the sign-up screen, with the form still open.
        assertEquals(R.id.emailSignupFragment, nav(activity).getCurrentDestination().getId());
    }

    @Test
    public void forgottenPasswordSendsAResetRequest() throws Exception {
        ApiServer server = AppTestSupport.server();
        MainActivity activity = openSignIn();
        activity.findViewById(R.id.forgotPassword).performClick();
        waitForScreen(activity, R.id.emailForgotPasswordFragment);
        // With the e-mail field empty, the click only gives the local toast.
        activity.findViewById(R.id.submit).performClick();
        assertEquals("Some information is missing.", ShadowToast.getTextOfLatestToast());

        fill(activity, R.id.email, "lost@example.com");
        activity.findViewById(R.id.submit).performClick();
        waitUntil(() -> "Thank you, your message has been sent.".equals(ShadowToast.getTextOfLatestToast()));
        // The newest message the server recorded is this reset request. Its fields are checked
        // against the e-mail typed and the fixed subject.
        List<JsonObject> messages = server.messages();
        JsonObject request = messages.get(messages.size() - 1);
        assertEquals("lost@example.com", request.get("gonderen").getAsString());
        assertEquals("Password reset", request.get("konu").getAsString());
    }
}
