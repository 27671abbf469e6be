package com.fenvania.bettingtips;

import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.os.Looper;

import com.fenvania.bettingtips.activity.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.nio.file.Path;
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

    public static ActivityController<MainActivity> launch() throws Exception {
        server();
        android.content.Context context = RuntimeEnvironment.getApplication();
        ProviderInfo[] providers = context.getPackageManager()
                .getPackageInfo(context.getPackageName(), PackageManager.GET_PROVIDERS).providers;
        for (ProviderInfo provider : providers) {
            Robolectric.setupContentProvider(Class.forName(provider.name).asSubclass(android.content.ContentProvider.class), provider.authority);
        }
        return Robolectric.buildActivity(MainActivity.class).setup();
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
}
