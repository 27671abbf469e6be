/*
 * Robolectric tests of MainActivity flows that these tests drive without seeding the stub API
 * server: the consent gate before sign-in, the bundled terms and privacy pages, the guidance page,
 * the in-app browser and the offline error page. Each test uses AppTestSupport to launch or sign
 * in, move between screens and wait for a navigation destination. It then checks dialogs,
 * snackbars, and the URL each WebView last loaded, as recorded by Robolectric's shadows.
 */
package com.fenvania.bettingtips;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.fenvania.bettingtips.activity.InappBrowser;
import com.fenvania.bettingtips.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;

import static com.fenvania.bettingtips.AppTestSupport.nav;
import static com.fenvania.bettingtips.AppTestSupport.waitForScreen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NoServerJobsTest {

    @Test
    public void everySignInWaitsForBothConsents() throws Exception {
        MainActivity activity = AppTestSupport.launch();
        // Only the terms box is toggled and the privacy box is never ticked in this loop, so every
        // pass is missing at least one consent: first both, then privacy alone.
        for (boolean terms : new boolean[]{false, true}) {
            ((CheckBox) activity.findViewById(R.id.checkBoxTerms)).setChecked(terms);
            for (int button : new int[]{R.id.btnGoogle, R.id.btnEmail, R.id.btnFacebook}) {
                activity.findViewById(button).performClick();
                // The refusal is shown in a dialog, and its text is read from the platform's
                // message view.
                Dialog dialog = ShadowDialog.getLatestDialog();
                assertEquals("Please first accept terms and privacy policies",
                        ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
                dialog.dismiss();
                // After the dialog is dismissed the app must still be on the login destination,
                // and no activity may have been started, so no sign-in was attempted.
                waitForScreen(activity, R.id.login_fragment_nav);
                assertNull(shadowOf(activity).getNextStartedActivity());
            }
        }
        // Once both consents are accepted the email button navigates, which shows the consent gate
        // was the only thing blocking it.
        AppTestSupport.acceptConsents(activity);
        activity.findViewById(R.id.btnEmail).performClick();
        waitForScreen(activity, R.id.emailSigninFragment);
    }

    @Test
    public void consentLinksOpenTheBundledTermsAndPrivacy() throws Exception {
        MainActivity activity = AppTestSupport.launch();
        int[][] links = {{R.id.tvTerms, R.id.termsFragment, R.id.webViewTerms}, {R.id.tvPrivacy, R.id.privacyFragment, R.id.webViewPrivacy}};
        String[] assets = {"terms_and_conditions.html", "privacy_policy.html"};
        for (int i = 0; i < links.length; i++) {
            TextView line = activity.findViewById(links[i][0]);
            ((Spanned) line.getText()).getSpans(0, line.length(), ClickableSpan.class)[0].onClick(line);
            waitForScreen(activity, links[i][1]);
            WebView webView = activity.findViewById(links[i][2]);
            // The WebView loads the packaged asset rather than a remote page.
            assertEquals("file:///android_asset/" + assets[i], shadowOf(webView).getLastLoadedUrl());
            try (InputStream page = activity.getAssets().open(assets[i])) {
                // read() returns -1 at the end of a stream, so a positive first byte shows the
                // asset is bundled and not empty.
                assertTrue(page.read() > 0);
            }
            // Goes back to login so the next link starts from the same screen.
            nav(activity).popBackStack();
            waitForScreen(activity, R.id.login_fragment_nav);
        }
    }

    @Test
    public void guidanceLoadsItsPageAndReloadsOnPull() throws Exception {
        MainActivity activity = AppTestSupport.signedIn("guide@example.com", "Guide Reader");
        AppTestSupport.open(activity, R.id.guidance_cardview_id, R.id.guidance_fragment_nav);
        WebView webView = activity.findViewById(R.id.webView);
        String guidance = "https://www.guide.example/guidance/index.html";
        assertEquals(guidance, shadowOf(webView).getLastLoadedUrl());
        // Loading a blank page first means the later assertion can only pass if the refresh really
        // reloads the guidance address.
        webView.loadUrl("about:blank");
        // The nav host's primary navigation fragment is the guidance screen, which also acts as
        // the pull-to-refresh listener. Calling onRefresh directly takes the place of the swipe
        // gesture.
        SwipeRefreshLayout.OnRefreshListener page = (SwipeRefreshLayout.OnRefreshListener) activity.getSupportFragmentManager()
                .findFragmentById(R.id.nav_host_fragment_activity_main).getChildFragmentManager().getPrimaryNavigationFragment();
        page.onRefresh();
        assertEquals(guidance, shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void inAppBrowserLoadsTheGivenAddress() {
        Intent intent = new Intent().putExtra("openURL", "https://www.example.com/promo");
        InappBrowser browser = Robolectric.buildActivity(InappBrowser.class, intent).setup().get();
        // The browser's WebView is the first child of the content view.
        WebView webView = (WebView) ((ViewGroup) browser.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("https://www.example.com/promo", shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void offlineScreensShowTheErrorPageUntilTheNetworkIsBack() throws Exception {
        MainActivity activity = AppTestSupport.signedIn("offline@example.com", "Off Line");
        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network is saved so it can be restored later. Setting a null active network
        // makes the app see no connection.
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);

        AppTestSupport.open(activity, R.id.free_cardview_id, R.id.errorNotificationPage);
        // Trying again while still offline shows a snackbar and keeps the error page on screen.
        activity.findViewById(R.id.tryAgainButton).performClick();
        assertEquals("Please check your internet connection", AppTestSupport.snackbarText(activity));
        assertEquals(R.id.errorNotificationPage, nav(activity).getCurrentDestination().getId());
        // The go-back link leaves the error page for the login screen, so the user has to sign in
        // again below.
        activity.findViewById(R.id.gobackTextv).performClick();
        waitForScreen(activity, R.id.login_fragment_nav);

        AppTestSupport.returnGoogleAccount(activity, "offline@example.com", "Off Line");
        waitForScreen(activity, R.id.dashboard_fragment_nav);
        // The device is still offline, so the proof card also leads to the error page.
        AppTestSupport.open(activity, R.id.proof_cardview_id, R.id.errorNotificationPage);
        // With the network restored, trying again is expected to land on the login screen, not on
        // the proof list.
        shadowOf(connectivity).setActiveNetworkInfo(online);
        activity.findViewById(R.id.tryAgainButton).performClick();
        waitForScreen(activity, R.id.login_fragment_nav);
    }
}
