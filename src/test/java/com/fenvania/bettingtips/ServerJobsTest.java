/*
 * Robolectric tests of the app against the stub ApiServer, which is reached through
 * AppTestSupport.server(). The same handle(path, form) call seeds server data before a test and
 * reads back what the app stored, so both sides can be checked. The tests cover sign-in and
 * registration rules, the dashboard greeting, slides, the free and proof match lists, the user's
 * subscriptions, the contact form and the banner settings saved in preferences. Server answers
 * arrive asynchronously, so results are awaited with waitUntil or waitForScreen instead of being
 * asserted right after a click.
 */
package com.fenvania.bettingtips;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.FacebookActivity;
import com.fenvania.bettingtips.activity.InappBrowser;
import com.fenvania.bettingtips.activity.MainActivity;
import com.fenvania.bettingtips.viewmodel.ItemViewModel;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import stub.ApiServer;

import static com.fenvania.bettingtips.AppTestSupport.drawableRes;
import static com.fenvania.bettingtips.AppTestSupport.nav;
import static com.fenvania.bettingtips.AppTestSupport.row;
import static com.fenvania.bettingtips.AppTestSupport.text;
import static com.fenvania.bettingtips.AppTestSupport.waitForScreen;
import static com.fenvania.bettingtips.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ServerJobsTest {

    /**
     * Returns the date offset days from today, in the string form produced by
     * AppTestSupport.dateFromToday, so seeded dates and expected row dates use the same format.
     */
    private static String day(int offset) {
        return AppTestSupport.dateFromToday(Calendar.DAY_OF_MONTH, offset);
    }

    /**
     * Seeds one subscription row on the stub server. Start and creation dates are fixed at 30 days
     * back, so each test varies only the package, end date, order id and active flag. The method
     * is package-private so SubscriptionPurchaseTest can reuse it.
     */
    static void addSubscription(String email, String sku, String endDate, String orderId, String state) throws Exception {
        Map<String, String> form = new HashMap<>(Map.of("email", email, "kadi", "Test", "uyelikpaketi", sku,
                "startdate", day(-30), "enddate", endDate, "createddate", day(-30), "orderid", orderId));
        // The token is built from the order id, so each seeded order gets its own token.
        form.put("tokenid", "token-" + orderId);
        form.put("aktifpasif", state);
        AppTestSupport.server().handle("/ws/subscriptionekle.php", form);
    }

    @Test
    public void emailSignInChecksTheServersUsers() throws Exception {
        // Registers Ann as an email account directly on the server, which gives the login screen a
        // real user to check against.
        AppTestSupport.server().handle("/ws/emailsignup.php",
                Map.of("email", "ann@example.com", "user_name", "Ann", "password", "secret", "account_type", "Email"));
        MainActivity activity = AppTestSupport.launch();
        AppTestSupport.acceptConsents(activity);
        activity.findViewById(R.id.btnEmail).performClick();
        waitForScreen(activity, R.id.emailSigninFragment);
        EditText email = activity.findViewById(R.id.email);
        EditText password = activity.findViewById(R.id.password);

        // The toast is asserted without waiting, so the missing-password check happens on the
        // click itself.
        email.setText("ann@example.com");
        activity.findViewById(R.id.submit).performClick();
        assertEquals("Some information is missing.", ShadowToast.getTextOfLatestToast());

        password.setText("wrong");
        activity.findViewById(R.id.submit).performClick();
        // A wrong password needs the server's answer, so the test waits for the error toast and
        // then checks that the user is still on the sign-in form.
        waitUntil(() -> "Kullanıcı adı veya parolanız hatalı olabilir".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(R.id.emailSigninFragment, nav(activity).getCurrentDestination().getId());

        password.setText("secret");
        activity.findViewById(R.id.submit).performClick();
        // With the correct password, sign-in reaches the dashboard.
        waitForScreen(activity, R.id.dashboard_fragment_nav);
    }

    @Test
    public void googleAccountIsRegisteredAndGreetedOnTheDashboard() throws Exception {
        MainActivity activity = AppTestSupport.signedIn("gina@example.com", "Gina Google");
        // signedIn leaves the user on the dashboard, which shows the account's display name.
        assertEquals("Gina Google", text(activity, R.id.userFullName));
        AppTestSupport.open(activity, R.id.free_cardview_id, R.id.free_fragment_nav);
        // After a round trip to the free screen, the greeting follows the name held in the
        // activity-scoped ItemViewModel, so renaming it there changes the text shown.
        activity.getOnBackPressedDispatcher().onBackPressed();
        waitForScreen(activity, R.id.dashboard_fragment_nav);
        new ViewModelProvider(activity).get(ItemViewModel.class).setName("Gina Renamed");
        assertEquals("Gina Renamed", text(activity, R.id.userFullName));
        // Registering the same address as an email account is refused. This shows that the Google
        // sign-in stored the address on the server as a Google account.
        JsonObject asEmail = AppTestSupport.server().handle("/ws/kayitol.php",
                Map.of("mailAdres", "gina@example.com", "kadi", "Gina", "hesap_tipi", "Email")).getAsJsonObject();
        assertEquals("This e-mail is registered for Google sign-in.", asEmail.get("text").getAsString());
    }

    @Test
    public void accountRefusedByTheServerStaysOnTheLoginScreen() throws Exception {
        // Eve exists on the server only as an email account.
        AppTestSupport.server().handle("/ws/emailsignup.php",
                Map.of("email", "eve@example.com", "user_name", "Eve", "password", "pw", "account_type", "Email"));
        MainActivity activity = AppTestSupport.launch();
        AppTestSupport.returnGoogleAccount(activity, "eve@example.com", "Eve");
        // Google sign-in with Eve's address is refused with a snackbar naming the other sign-in
        // type, and the app stays on the login screen.
        waitUntil(() -> "This e-mail is registered for Email sign-in.".equals(AppTestSupport.snackbarText(activity)));
        assertEquals(R.id.login_fragment_nav, nav(activity).getCurrentDestination().getId());
    }

    @Test
    public void facebookButtonStartsFacebooksLogin() throws Exception {
        MainActivity activity = AppTestSupport.launch();
        AppTestSupport.acceptConsents(activity);
        activity.findViewById(R.id.btnFacebook).performClick();
        // Facebook login is started for a result, and the component started is the Facebook SDK's
        // own activity.
        Intent started = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(FacebookActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void slidesFromTheServerOpenTheirLinks() throws Exception {
        MainActivity activity = AppTestSupport.signedIn("sam@example.com", "Sam Slide");
        // Each slide is found by its title and clicked. The three slides cover the three kinds of
        // link: an in-app screen, the contact form fragment, and an external address opened in
        // InappBrowser.
        AppTestSupport.showSlide(activity, "Today's free tips").performClick();
        waitForScreen(activity, R.id.free_fragment_nav);
        // Goes back to the dashboard so the next slide is on screen again.
        nav(activity).popBackStack();
        waitForScreen(activity, R.id.dashboard_fragment_nav);

        AppTestSupport.showSlide(activity, "Ask us anything").performClick();
        // The contact form is not a navigation destination, so its arrival is detected by its
        // fragment tag.
        waitUntil(() -> activity.getSupportFragmentManager().findFragmentByTag("ContactUsFragment") != null);

        AppTestSupport.showSlide(activity, "Read our guide").performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(InappBrowser.class.getName(), started.getComponent().getClassName());
        // The slide's address reaches the browser in the openURL extra.
        assertEquals("https://www.example.com/promo", started.getStringExtra("openURL"));
    }

    @Test
    public void freeListShowsTodaysFreeMatches() throws Exception {
        MainActivity activity = AppTestSupport.signedIn("fred@example.com", "Fred Free");
        AppTestSupport.open(activity, R.id.free_cardview_id, R.id.free_fragment_nav);
        RecyclerView list = activity.findViewById(R.id.recylerview);
        // The test treats a set adapter as the sign that the server's list has loaded.
        waitUntil(() -> list.getAdapter() != null);
        assertEquals(4, list.getAdapter().getItemCount());

        // The first row carries every field shown, and its date is today's in the day(0) format.
        View first = row(list, 0);
        assertEquals("Premier League", ((TextView) first.findViewById(R.id.leagueText)).getText().toString());
        assertEquals("Arsenal - Chelsea", ((TextView) first.findViewById(R.id.teamsText)).getText().toString());
        assertEquals("Over 2.5", ((TextView) first.findViewById(R.id.matchPredict)).getText().toString());
        assertEquals("1.85", ((TextView) first.findViewById(R.id.matchOdds)).getText().toString());
        assertEquals("3-1", ((TextView) first.findViewById(R.id.matchScore)).getText().toString());
        assertEquals(day(0), ((TextView) first.findViewById(R.id.matchDate)).getText().toString());
        assertEquals("16:00", ((TextView) first.findViewById(R.id.matchTime)).getText().toString());
        // The result icons follow the row order: win, lose, then wait.
        assertEquals(R.drawable.win128x128, drawableRes(first.findViewById(R.id.emojiStatus)));
        assertEquals(R.drawable.flag_gb, drawableRes(first.findViewById(R.id.countryImage)));
        assertEquals(R.drawable.lose28x128, drawableRes(row(list, 1).findViewById(R.id.emojiStatus)));
        assertEquals(R.drawable.wait128x128, drawableRes(row(list, 2).findViewById(R.id.emojiStatus)));
        // The fourth row is expected to be dimmed to 70 percent opacity and to show the flag_ww
        // image.
        View cancelled = row(list, 3);
        assertEquals(R.drawable.flag_ww, drawableRes(cancelled.findViewById(R.id.countryImage)));
        assertEquals(0.7f, cancelled.getAlpha(), 0.001f);
        // When there are matches, the no-match text stays hidden.
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.nomatchtxt).getVisibility());
    }

    @Test
    public void proofListShowsTodaysWinsWithTheirMembership() throws Exception {
        MainActivity activity = AppTestSupport.signedIn("pia@example.com", "Pia Proof");
        AppTestSupport.open(activity, R.id.proof_cardview_id, R.id.proof_fragment_nav);
        RecyclerView list = activity.findViewById(R.id.recylerview);
        waitUntil(() -> list.getAdapter() != null);
        // Six rows are expected, one for each membership label in the fixed order below, and each
        // carries the same approval icon.
        assertEquals(6, list.getAdapter().getItemCount());
        String[] labels = {"FREE", "PREMIUM", "GOLD", "HT-FT", "LONDONBET", "SCORE"};
        for (int i = 0; i < labels.length; i++) {
            View match = row(list, i);
            assertEquals(labels[i], ((TextView) match.findViewById(R.id.matchUyelik)).getText().toString());
            assertEquals(R.drawable.onay_128, drawableRes(match.findViewById(R.id.emojiStatus)));
        }
    }

    @Test
    public void mySubscriptionsListsTheUsersSubscriptions() throws Exception {
        // Two seeded subscriptions are both flagged Aktif: one ends in 20 days, and the other
        // ended yesterday.
        addSubscription("sue@example.com", "lbt_premium_subs_monthly", day(20), "GPA.1", "Aktif");
        addSubscription("sue@example.com", "lbt_gold_subs_3months", day(-1), "External", "Aktif");
        MainActivity activity = AppTestSupport.signedIn("sue@example.com", "Sue Subs");
        AppTestSupport.showSlide(activity, "My subscriptions").performClick();
        waitForScreen(activity, R.id.subscription_fragment_nav);
        RecyclerView list = activity.findViewById(R.id.SubsRecylerviewLayout);
        waitUntil(() -> list.getAdapter() != null);
        // Both subscriptions appear, in the order they were seeded.
        assertEquals(2, list.getAdapter().getItemCount());
        View active = row(list, 0);
        // The package code is shown as a readable name, and the order id is shown with a prefix.
        assertEquals("Subscription: Premium Monthly", ((TextView) active.findViewById(R.id.SubsUyelik)).getText().toString());
        assertEquals("Order id: GPA.1", ((TextView) active.findViewById(R.id.SubOrderId)).getText().toString());
        assertEquals(R.drawable.iconfinder_aktif_128, drawableRes(active.findViewById(R.id.SubsStatus)));
        View expired = row(list, 1);
        assertEquals("Subscription: Gold 3 Months", ((TextView) expired.findViewById(R.id.SubsUyelik)).getText().toString());
        // The expired row shows the inactive icon even though it is flagged Aktif, so the status
        // also depends on the end date. Its order id External is shown as Not available.
        assertEquals("Order id: Not available", ((TextView) expired.findViewById(R.id.SubOrderId)).getText().toString());
        assertEquals(R.drawable.iconfinder_pasif_128, drawableRes(expired.findViewById(R.id.SubsStatus)));
    }

    @Test
    public void noSubscriptionsShowsItsText() throws Exception {
        MainActivity activity = AppTestSupport.signedIn("nora@example.com", "Nora None");
        AppTestSupport.showSlide(activity, "My subscriptions").performClick();
        // The no-subscription view is looked up again on every poll, because it exists only once
        // the subscriptions screen is showing.
        waitUntil(() -> activity.findViewById(R.id.nosubstxt) != null && activity.findViewById(R.id.nosubstxt).getVisibility() == View.VISIBLE);
    }

    @Test
    public void contactUsSendsTheMessageToTheServer() throws Exception {
        ApiServer server = AppTestSupport.server();
        MainActivity activity = AppTestSupport.signedIn("carl@example.com", "Carl Contact");
        AppTestSupport.showSlide(activity, "Ask us anything").performClick();
        waitUntil(() -> activity.getSupportFragmentManager().findFragmentByTag("ContactUsFragment") != null);
        View form = activity.getSupportFragmentManager().findFragmentByTag("ContactUsFragment").getView();
        EditText subject = form.findViewById(R.id.txtSubject);
        // The message count is recorded before any attempt, so the test can show that an invalid
        // send adds nothing.
        int sent = server.messages().size();

        ((EditText) form.findViewById(R.id.txtMessage)).setText("When are today's tips out?");
        // With an empty subject, the field gets an error and the server's message count does not
        // change.
        form.findViewById(R.id.btnOK).performClick();
        assertEquals("Subject can't be empty", subject.getError().toString());
        assertEquals(sent, server.messages().size());

        subject.setText("Tips");
        ((EditText) form.findViewById(R.id.txtMessage)).setText("When are today's tips out?");
        form.findViewById(R.id.btnOK).performClick();
        // A valid send ends with an AlertDialog on screen. The newest stored message must carry
        // the signed-in address as sender, plus the subject and text.
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        List<JsonObject> messages = server.messages();
        JsonObject message = messages.get(messages.size() - 1);
        assertEquals("carl@example.com", message.get("gonderen").getAsString());
        assertEquals("Tips", message.get("konu").getAsString());
        assertEquals("When are today's tips out?", message.get("mesaj").getAsString());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> activity.getSupportFragmentManager().findFragmentByTag("ContactUsFragment") == null);
    }

    @Test
    public void activeBannersAreKeptInPreferences() throws Exception {
        MainActivity activity = AppTestSupport.launch();
        SharedPreferences preferences = activity.getSharedPreferences("Mypreferences", Context.MODE_PRIVATE);
        // Launching alone fills the preferences, and the test waits for the overunder text key
        // before reading the other keys.
        waitUntil(() -> preferences.contains("OverunderText"));
        assertEquals("Free tips are updated every morning", preferences.getString("FreeText", null));
        // Colours are stored as int values parsed from hex strings, and sizes are stored as plain
        // ints.
        assertEquals(Color.parseColor("#2E7D32"), preferences.getInt("FreeRenk", 0));
        assertEquals(14, preferences.getInt("FreeSize", 0));
        assertEquals("Welcome to the tips of the day", preferences.getString("DashboardText", null));
        assertEquals(13, preferences.getInt("OverunderSize", 0));
        // No Gold entry is expected, so not every banner type gets written.
        assertFalse(preferences.contains("GoldText"));
    }
}
