package com.fenvania.bettingtips;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvania.bettingtips.activity.MainActivity;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.IOException;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Calendar;
import java.util.Locale;
import java.util.function.BooleanSupplier;

import stub.ApiServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as Android would: the manifest's content providers first (Robolectric does not
 * create them), then MainActivity, against the backend stand-in on 127.0.0.1. The JVM is named
 * as Android's, so that Retrofit hands its replies to the main thread as it does on a device.
 */
public final class AppTestSupport {

    static {
        System.setProperty("java.vm.name", "Dalvik");
    }

    private static ApiServer server;

    private AppTestSupport() {
    }

    /** The backend stand-in, started once; the app's base URL setting points at it. */
    public static ApiServer server() throws IOException {
        if (server == null) {
            server = new ApiServer("API_USER_PLACEHOLDER", "API_PASSWORD_PLACEHOLDER", Path.of("stubs/server/data.json"));
            System.setProperty("bettingtips.baseUrl", server.start(0));
        }
        return server;
    }

    public static MainActivity launch() throws Exception {
        server();
        Context context = RuntimeEnvironment.getApplication();
        ProviderInfo[] providers = context.getPackageManager()
                .getPackageInfo(context.getPackageName(), PackageManager.GET_PROVIDERS).providers;
        for (ProviderInfo provider : providers) {
            Robolectric.setupContentProvider(Class.forName(provider.name).asSubclass(ContentProvider.class), provider.authority);
        }
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Runs the main looper until the condition holds, as replies from the server arrive. */
    public static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        }
        assertTrue("timed out waiting", condition.getAsBoolean());
    }

    public static NavController nav(Activity activity) {
        return Navigation.findNavController(activity, R.id.nav_host_fragment_activity_main);
    }

    public static void waitForScreen(Activity activity, int destination) throws InterruptedException {
        waitUntil(() -> nav(activity).getCurrentDestination().getId() == destination);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps a dashboard card and waits for its screen. */
    public static void open(Activity activity, int card, int screen) throws InterruptedException {
        activity.findViewById(card).performClick();
        waitForScreen(activity, screen);
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    public static void acceptConsents(Activity activity) {
        ((CheckBox) activity.findViewById(R.id.checkBoxTerms)).setChecked(true);
        ((CheckBox) activity.findViewById(R.id.checkBoxPrivacy)).setChecked(true);
    }

    /** Taps Google on the login screen and hands the account back as Google's sign-in screen does. */
    public static void returnGoogleAccount(MainActivity activity, String email, String name) throws Exception {
        acceptConsents(activity);
        activity.findViewById(R.id.btnGoogle).performClick();
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        GoogleSignInAccount account = GoogleSignInAccount.zab("{\"id\":\"" + email + "\",\"email\":\"" + email
                + "\",\"displayName\":\"" + name + "\",\"expirationTime\":\"4102444800\",\"grantedScopes\":[],"
                + "\"obfuscatedIdentifier\":\"" + email + "\"}");
        Intent data = new Intent().putExtra("googleSignInAccount", account).putExtra("googleSignInStatus", Status.RESULT_SUCCESS);
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, data);
    }

    public static MainActivity signedIn(String email, String name) throws Exception {
        MainActivity activity = launch();
        returnGoogleAccount(activity, email, name);
        waitForScreen(activity, R.id.dashboard_fragment_nav);
        return activity;
    }

    /** The text of the snackbar on screen, or null. */
    public static String snackbarText(Activity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        View text = activity.getWindow().getDecorView().findViewById(com.google.android.material.R.id.snackbar_text);
        return text == null ? null : ((TextView) text).getText().toString();
    }

    /** Waits in real time for the server's slides, then for the slider to cycle to the one with this description. */
    public static View showSlide(Activity activity, String description) throws InterruptedException {
        waitUntil(() -> activity.findViewById(R.id.tv_auto_image_slider) != null);
        for (int i = 0; i < 12; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            TextView shown = activity.findViewById(R.id.tv_auto_image_slider);
            if (shown != null && shown.getText().toString().equals(description)) {
                return (View) shown.getParent();
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        }
        throw new AssertionError("no slide " + description);
    }

    /** Creates and binds the row at a position as the RecyclerView does. */
    public static View row(RecyclerView list, int position) {
        RecyclerView.Adapter adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    public static int drawableRes(View image) {
        return shadowOf(((ImageView) image).getDrawable()).getCreatedFromResId();
    }

    /** The date, as the app and the server write it, this many calendar units from today. */
    public static String dateFromToday(int field, int amount) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(field, amount);
        return new SimpleDateFormat("dd.MM.yyyy", Locale.getDefault()).format(calendar.getTime());
    }
}
