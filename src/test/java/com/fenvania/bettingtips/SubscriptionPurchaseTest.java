/*
 * Robolectric tests of the paid screens, each of which stays locked behind a price panel until a
 * subscription is known. A subscription becomes known either by buying it through BillingClient or
 * by the server returning it at sign-in. BillingClient.completeNextPurchaseForTest makes the next
 * purchase of a given product succeed; when it is not called, the purchase ends unpaid. Purchases
 * are checked on screen, in the ItemViewModel flags and product code, and in the record the stub
 * server keeps, which is read back through subscriptionkontrol.php.
 */
package com.fenvania.bettingtips;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.BillingClient;
import com.fenvania.bettingtips.activity.MainActivity;
import com.fenvania.bettingtips.viewmodel.ItemViewModel;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;
import java.util.Map;

import stub.ApiServer;

import static com.fenvania.bettingtips.AppTestSupport.drawableRes;
import static com.fenvania.bettingtips.AppTestSupport.nav;
import static com.fenvania.bettingtips.AppTestSupport.open;
import static com.fenvania.bettingtips.AppTestSupport.row;
import static com.fenvania.bettingtips.AppTestSupport.text;
import static com.fenvania.bettingtips.AppTestSupport.waitForScreen;
import static com.fenvania.bettingtips.AppTestSupport.waitUntil;
import static com.fenvania.bettingtips.ServerJobsTest.addSubscription;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SubscriptionPurchaseTest {

    /**
     * Returns the date a number of months from today, in the same string format that the server
     * records use.
     */
    private static String inMonths(int months) {
        return AppTestSupport.dateFromToday(Calendar.MONTH, months);
    }

    /**
     * A screen counts as locked when its subscription panel is visible and its match list is
     * removed from the layout.
     */
    private static boolean locked(MainActivity activity) {
        return activity.findViewById(R.id.SubsFrag).getVisibility() == View.VISIBLE
                && activity.findViewById(R.id.LinearRecview).getVisibility() == View.GONE;
    }

    @Test
    public void lockedScreensShowTheirPricesAndStayLockedUnpaid() throws Exception {
        MainActivity activity = AppTestSupport.signedIn("una@example.com", "Una Paid");
        ItemViewModel viewModel = new ViewModelProvider(activity).get(ItemViewModel.class);
        // Each row holds the card to click, the destination, the product name used in the product
        // code, and the expected monthly price label.
        Object[][] screens = {
                {R.id.premium_cardview_id, R.id.premium_fragment_nav, "premium", "Monthly $9.99"},
                {R.id.gold_cardview_id, R.id.gold_fragment_nav, "gold", "Monthly $14.99"},
                {R.id.draw_cardview_id, R.id.draw_fragment_nav, "draw", "Monthly $7.99"},
                {R.id.htft_cardview_id, R.id.htft_fragment_nav, "htft", "Monthly $7.99"},
                {R.id.overunder_cardview_id, R.id.overunder_fragment_nav, "overunder", "Monthly $6.99"},
                {R.id.score_cardview_id, R.id.score_fragment_nav, "score", "Monthly $12.99"}};
        for (Object[] screen : screens) {
            open(activity, (int) screen[0], (int) screen[1]);
            assertTrue(locked(activity));
            assertEquals(screen[3], text(activity, R.id.MonthlyBuyBtn));
            // Only the monthly price is checked exactly; the longer plans are checked by their
            // label prefix.
            assertTrue(text(activity, R.id.ThreemonthsBuyBtn).startsWith("3 Months $"));
            assertTrue(text(activity, R.id.SixmonthsBuyBtn).startsWith("6 Months $"));
            assertTrue(text(activity, R.id.TwelvemonthsBuyBtn).startsWith("Yearly $"));

            activity.findViewById(R.id.MonthlyBuyBtn).performClick();
            // Pressing buy stores the code lbt_<name>_subs_monthly in the ViewModel. For example,
            // the gold row gives lbt_gold_subs_monthly.
            assertEquals("lbt_" + screen[2] + "_subs_monthly", viewModel.getSku().getValue());
            // No completed purchase was prepared, so billing reports an unfinished payment and the
            // screen stays locked.
            waitUntil(() -> "The subscription was not bought: The payment was not completed.".equals(AppTestSupport.snackbarText(activity)));
            assertTrue(locked(activity));
            nav(activity).popBackStack();
            waitForScreen(activity, R.id.dashboard_fragment_nav);
        }
    }

    @Test
    public void aPaidPurchaseIsRecordedAndUnlocksItsScreen() throws Exception {
        MainActivity activity = AppTestSupport.signedIn("gus@example.com", "Gus Gold");
        // The purchase is prepared before the screen opens, so the three-month buy below
        // completes.
        BillingClient.completeNextPurchaseForTest("lbt_gold_subs_3months");
        open(activity, R.id.gold_cardview_id, R.id.gold_fragment_nav);
        activity.findViewById(R.id.ThreemonthsBuyBtn).performClick();
        waitUntil(() -> !locked(activity));
        RecyclerView matches = activity.findViewById(R.id.gold_recylerview);
        RecyclerView proof = activity.findViewById(R.id.recylerviewProof);
        waitUntil(() -> matches.getAdapter() != null);
        // Once unlocked, the gold screen fills both its match list and its proof list.
        assertEquals(2, matches.getAdapter().getItemCount());
        assertEquals(1, proof.getAdapter().getItemCount());
        assertEquals("Dortmund - Leipzig", ((TextView) row(proof, 0).findViewById(R.id.teamsText)).getText().toString());

        ApiServer server = AppTestSupport.server();
        // The server record can appear after the screen unlocks, so the test polls until the first
        // record's tf field is true.
        waitUntil(() -> server.handle("/ws/subscriptionkontrol.php", Map.of("email", "gus@example.com"))
                .getAsJsonArray().get(0).getAsJsonObject().get("tf").getAsBoolean());
        JsonObject recorded = server.handle("/ws/subscriptionkontrol.php", Map.of("email", "gus@example.com"))
                .getAsJsonArray().get(0).getAsJsonObject();
        assertEquals("lbt_gold_subs_3months", recorded.get("uyelikpaketi").getAsString());
        assertEquals("Gus Gold", recorded.get("kadi").getAsString());
        // The start date is today and the end date is three months later, matching the three-month
        // package.
        assertEquals(inMonths(0), recorded.get("startdate").getAsString());
        assertEquals(inMonths(3), recorded.get("enddate").getAsString());
        assertEquals("Aktif", recorded.get("aktifpasif").getAsString());

        nav(activity).popBackStack();
        waitForScreen(activity, R.id.dashboard_fragment_nav);
        // The new purchase also shows as active in My subscriptions.
        AppTestSupport.showSlide(activity, "My subscriptions").performClick();
        waitForScreen(activity, R.id.subscription_fragment_nav);
        RecyclerView subscriptions = activity.findViewById(R.id.SubsRecylerviewLayout);
        waitUntil(() -> subscriptions.getAdapter() != null);
        View bought = row(subscriptions, 0);
        assertEquals("Subscription: Gold 3 Months", ((TextView) bought.findViewById(R.id.SubsUyelik)).getText().toString());
        assertEquals(R.drawable.iconfinder_aktif_128, drawableRes(bought.findViewById(R.id.SubsStatus)));
    }

    @Test
    public void aScreenBackFromTheErrorPageStillUnlocksWhenBought() throws Exception {
        MainActivity activity = AppTestSupport.signedIn("olga@example.com", "Olga Offline");
        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        Object[][] screens = {{R.id.premium_cardview_id, R.id.premium_fragment_nav, "premium"}, {R.id.gold_cardview_id, R.id.gold_fragment_nav, "gold"},
                {R.id.htft_cardview_id, R.id.htft_fragment_nav, "htft"}, {R.id.overunder_cardview_id, R.id.overunder_fragment_nav, "overunder"},
                {R.id.score_cardview_id, R.id.score_fragment_nav, "score"}};
        for (Object[] screen : screens) {
            // Going offline makes each card open the error page instead of its own screen.
            shadowOf(connectivity).setActiveNetworkInfo(null);
            open(activity, (int) screen[0], R.id.errorNotificationPage);
            shadowOf(connectivity).setActiveNetworkInfo(online);
            // After the network returns, going back from the error page lands on the paid screen
            // itself, which must still unlock when bought.
            activity.getOnBackPressedDispatcher().onBackPressed();
            waitForScreen(activity, (int) screen[1]);
            BillingClient.completeNextPurchaseForTest("lbt_" + screen[2] + "_subs_monthly");
            activity.findViewById(R.id.MonthlyBuyBtn).performClick();
            waitUntil(() -> !locked(activity));
            nav(activity).popBackStack();
            waitForScreen(activity, R.id.dashboard_fragment_nav);
        }
    }

    @Test
    public void signInUnlocksOnlyActiveServerSubscriptions() throws Exception {
        // Three subscriptions are seeded: draw is active until next month, premium ends today, and
        // htft is marked Pasif.
        addSubscription("dora@example.com", "lbt_draw_subs_monthly", inMonths(1), "GPA.7", "Aktif");
        addSubscription("dora@example.com", "lbt_premium_subs_monthly", inMonths(0), "GPA.8", "Aktif");
        addSubscription("dora@example.com", "lbt_htft_subs_monthly", inMonths(1), "GPA.9", "Pasif");
        MainActivity activity = AppTestSupport.signedIn("dora@example.com", "Dora Draw");
        ItemViewModel viewModel = new ViewModelProvider(activity).get(ItemViewModel.class);
        // Only draw is unlocked. Premium, which ends today, and the Pasif htft stay null rather
        // than becoming false.
        waitUntil(() -> Boolean.TRUE.equals(viewModel.getDrawSub().getValue()));
        assertNull(viewModel.getPremiumSub().getValue());
        assertNull(viewModel.getHtftSub().getValue());

        open(activity, R.id.draw_cardview_id, R.id.draw_fragment_nav);
        assertTrue(!locked(activity));
        // The draw screen opens unlocked, and the test waits for its no-match text.
        waitUntil(() -> activity.findViewById(R.id.nomatchtxt).getVisibility() == View.VISIBLE);
        nav(activity).popBackStack();
        waitForScreen(activity, R.id.dashboard_fragment_nav);
        open(activity, R.id.premium_cardview_id, R.id.premium_fragment_nav);
        // Premium is still locked, so a subscription ending today does not count.
        assertTrue(locked(activity));
    }
}
