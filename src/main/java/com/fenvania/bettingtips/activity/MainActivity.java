/*
 * Acts as the app's single host activity. It sets up the navigation graph, one ItemViewModel, and
 * the Google, Facebook and Play Billing clients, then reacts to LiveData in that view model:
 * observers registered in onCreate start a purchase when a SKU arrives and look up the server's
 * subscriptions when an e-mail arrives. Both sign-in paths end in onAccount, which copies the
 * profile into the view model and registers the account with the server before opening the
 * dashboard. Bought or found subscriptions unlock product families through unlock, which only ever
 * sets flags on the view model to true. Fragments reach the public helpers through the static
 * instance.
 */
package com.fenvania.bettingtips.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetailsParams;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.fenvania.bettingtips.R;
import com.fenvania.bettingtips.fragment.ContactUsFragment;
import com.fenvania.bettingtips.model.AddSubModel;
import com.fenvania.bettingtips.model.GetSubModel;
import com.fenvania.bettingtips.model.RegisterModel;
import com.fenvania.bettingtips.restapi.CallbackWithRetry;
import com.fenvania.bettingtips.restapi.ManagerAll;
import com.fenvania.bettingtips.utils.NetworkUtils;
import com.fenvania.bettingtips.utils.Notifications;
import com.fenvania.bettingtips.viewmodel.ItemViewModel;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.material.snackbar.Snackbar;

import org.json.JSONObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Hosts the navigation graph and joins the app's parts: sign-ins, notifications, subscriptions
 * and the shared ItemViewModel.
 */
public class MainActivity extends AppCompatActivity {
    /**
     * Marks the Google sign-in result in onActivityResult; any other request code is handed to the
     * Facebook callback manager.
     */
    private static final int RC_SIGN_IN = 9001;
    /**
     * Holds the most recently created activity. getInstance returns null until the first onCreate
     * has run.
     */
    private static MainActivity instance;
    private NavController navController;
    private ItemViewModel viewModel;
    private GoogleSignInClient googleSignInClient;
    private CallbackManager callbackManager;
    /**
     * Built once in onCreate. buy starts a new connection on it for each purchase request.
     */
    private BillingClient billingClient;

    /**
     * Lets fragments call this activity's public helpers, such as sign-in, navigation and
     * snackbars, without being given a reference.
     */
    public static MainActivity getInstance() {
        return instance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Set before the view model and listeners are wired, so code that runs from their
        // callbacks finds this activity.
        instance = this;
        // The cast holds only while the layout's nav host container is a NavHostFragment.
        NavHostFragment navHostFragment = (NavHostFragment) getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment_activity_main);
        navController = navHostFragment.getNavController();
        // Scoped to this activity. Any fragment that asks for ItemViewModel with this activity as
        // owner gets this same instance, which is how screens share sign-in and subscription
        // state.
        viewModel = new ViewModelProvider(this).get(ItemViewModel.class);

        new Notifications(this).GetNotifications();

        // Play Billing needs enablePendingPurchases before build. Every purchase result, whether
        // from buy or another flow, arrives in onPurchasesUpdated.
        billingClient = BillingClient.newBuilder(this)
                .setListener(this::onPurchasesUpdated)
                .enablePendingPurchases()
                .build();
        // LiveData delivers values only while this activity is at least started, and again for
        // each new value. A new SKU launches a purchase flow, and a new e-mail queries the server
        // for that account's subscriptions.
        viewModel.getSku().observe(this, this::buy);
        viewModel.getEmail().observe(this, this::checkSubscriptions);

        // The e-mail scope is requested because onAccount registers the account by its e-mail.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .build();
        googleSignInClient = GoogleSignIn.getClient(this, gso);

        callbackManager = CallbackManager.Factory.create();
        // Facebook results reach this callback only because onActivityResult forwards every
        // non-Google request code to callbackManager.
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                // The Graph "me" request runs asynchronously. A null object means the request
                // produced no user data, and that is reported as a network error.
                GraphRequest request = GraphRequest.newMeRequest(loginResult.getAccessToken(), (object, response) -> {
                    if (object == null) {
                        snackbarSimple(getString(R.string.internet_error));
                        return;
                    }
                    // Each step uses opt calls, so a missing picture or data object gives a null
                    // photo instead of throwing. For example, a reply containing picture.data.url
                    // gives that URL as the photo.
                    JSONObject picture = object.optJSONObject("picture");
                    JSONObject pictureData = picture == null ? null : picture.optJSONObject("data");
                    Uri photo = pictureData == null ? null : Uri.parse(pictureData.optString("url"));
                    onAccount(object.optString("name"), object.optString("email"), photo, "Facebook");
                });
                Bundle parameters = new Bundle();
                // Requests only the fields read above; picture.type(large) asks for the large
                // profile image.
                parameters.putString("fields", "id,name,email,picture.type(large)");
                request.setParameters(parameters);
                request.executeAsync();
            }

            // Cancelling the Facebook dialog shows nothing and leaves the current screen as it is.
            @Override
            public void onCancel() {
            }

            @Override
            public void onError(FacebookException error) {
                snackbarSimple(error.getMessage());
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == RC_SIGN_IN) {
            try {
                // getResult(ApiException.class) throws when Google reports a failed or cancelled
                // sign-in, so the catch below covers both.
                GoogleSignInAccount account = GoogleSignIn.getSignedInAccountFromIntent(data).getResult(ApiException.class);
                onAccount(account.getDisplayName(), account.getEmail(), account.getPhotoUrl(), "Google");
            } catch (ApiException e) {
                snackbarSimple("Google sign in failed");
            }
        } else {
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Shared end of the Google and Facebook sign-ins. It stores name, e-mail and photo in the view
     * model first, so other screens can read them even if the server call fails. The dashboard
     * opens only when the server's reply has isTf set to true.
     */
    private void onAccount(String name, String email, Uri photo, String accountType) {
        viewModel.setName(name);
        viewModel.setEmail(email);
        viewModel.setUri(photo);
        // Registers the account with an empty password and the provider name as the account type.
        // A null photo is sent as an empty string.
        ManagerAll.getInstance().kayitOl(email, name, "", accountType, photo == null ? "" : photo.toString())
                .enqueue(new CallbackWithRetry<RegisterModel>() {
                    @Override
                    public void onResponse(Call<RegisterModel> call, Response<RegisterModel> response) {
                        // A reply without a body shows nothing and leaves the user on the current
                        // screen.
                        if (response.body() != null) {
                            if (response.body().isTf()) {
                                // Otherwise the server's own text is shown and the user stays
                                // where they are.
                                navController.navigate(R.id.dashboard_fragment_nav);
                            } else {
                                snackbarSimple(response.body().getText());
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<RegisterModel> call, Throwable t) {
                        // Calling super first lets CallbackWithRetry send the call again. The
                        // snackbar still appears on every failure, including those that are then
                        // retried.
                        super.onFailure(call, t);
                        snackbarSimple(getString(R.string.internet_error));
                    }
                });
    }

    /**
     * Opens a billing connection and looks the SKU up as a subscription. It then launches the Play
     * purchase screen for the first match; the result comes back in onPurchasesUpdated.
     */
    private void buy(String sku) {
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                // A failed connection shows the library's debug message, and no SKU lookup is
                // made.
                if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                    snackbarSimple(billingResult.getDebugMessage());
                    return;
                }
                SkuDetailsParams params = SkuDetailsParams.newBuilder()
                        .setSkusList(Collections.singletonList(sku))
                        .setType(BillingClient.SkuType.SUBS)
                        .build();
                billingClient.querySkuDetailsAsync(params, (result, skuDetailsList) -> {
                    // An unknown SKU or a failed query gives a null or empty list. The debug
                    // message is shown, and no purchase screen opens.
                    if (skuDetailsList == null || skuDetailsList.isEmpty()) {
                        snackbarSimple(result.getDebugMessage());
                        return;
                    }
                    billingClient.launchBillingFlow(MainActivity.this, BillingFlowParams.newBuilder()
                            .setSkuDetails(skuDetailsList.get(0))
                            .build());
                });
            }

            @Override
            public void onBillingServiceDisconnected() {
            }
        });
    }

    /**
     * A non-OK code, which includes the user cancelling, or a null list shows one message.
     * Otherwise only purchases in the PURCHASED state are recorded, so pending ones are skipped
     * here.
     */
    private void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK || purchases == null) {
            snackbarSimple("The subscription was not bought: " + billingResult.getDebugMessage());
            return;
        }
        for (Purchase purchase : purchases) {
            if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                recordPurchase(purchase);
            }
        }
    }

    private void recordPurchase(Purchase purchase) {
        // Only the first SKU of the purchase is used, both for unlocking and for the server
        // record.
        String sku = purchase.getSkus().get(0);
        // Unlocking happens before the server call, so the screen opens even if the record cannot
        // be saved.
        unlock(sku);
        // Start and end dates are written as dd.MM.yyyy with US digits.
        SimpleDateFormat format = new SimpleDateFormat("dd.MM.yyyy", Locale.US);
        Calendar calendar = Calendar.getInstance();
        String today = format.format(calendar.getTime());
        // Gets the length in months from the SKU. A name ending in _monthly gives 1. Otherwise the
        // regex keeps the digits before a trailing "months", so lbt_gold_subs_6months gives 6.
        // Calendar.add clamps the day: the 31st plus one month lands on the last day of a 30-day
        // month.
        calendar.add(Calendar.MONTH, sku.endsWith("_monthly") ? 1 : Integer.parseInt(sku.replaceAll(".*_(\\d+)months$", "$1")));
        // The e-mail and name come from the view model as set by the last sign-in. Arguments are
        // positional: SKU, today, the computed end date, today again, order id, purchase token and
        // the status "Aktif".
        ManagerAll.getInstance().AddSubscriptions(viewModel.getEmail().getValue(), viewModel.getName().getValue(), sku,
                today, format.format(calendar.getTime()), today, purchase.getOrderId(), purchase.getPurchaseToken(), "Aktif")
                .enqueue(new CallbackWithRetry<AddSubModel>() {
                    @Override
                    public void onResponse(Call<AddSubModel> call, Response<AddSubModel> response) {
                        // Only a body with isTf false produces a message. Success stays silent
                        // because unlock has already run.
                        if (response.body() != null && !response.body().isTf()) {
                            snackbarSimple(response.body().getText());
                        }
                    }

                    @Override
                    public void onFailure(Call<AddSubModel> call, Throwable t) {
                        super.onFailure(call, t);
                        snackbarSimple(getString(R.string.internet_error));
                    }
                });
    }

    /** Unlocks the screen of a subscription product, lbt_<family>_subs_<period>. */
    private void unlock(String sku) {
        // Keys on the second underscore-separated token, so lbt_premium_subs_3months gives
        // "premium". A token not listed below changes no flag.
        switch (sku.split("_")[1]) {
            case "premium":
                viewModel.setPremiumSub(true);
                break;
            case "gold":
                viewModel.setGoldSub(true);
                break;
            case "draw":
                viewModel.setDrawSub(true);
                break;
            case "htft":
                viewModel.setHtftSub(true);
                break;
            case "overunder":
                viewModel.setOverunderSub(true);
                break;
            case "score":
                viewModel.setScoreSub(true);
                break;
        }
    }

    /** Unlocks each family the server holds an active subscription of: Aktif, and today before its end date. */
    private void checkSubscriptions(String email) {
        // Uses a plain Callback rather than CallbackWithRetry, so a failure is neither retried nor
        // shown.
        ManagerAll.getInstance().getSubs(email).enqueue(new Callback<List<GetSubModel>>() {
            @Override
            public void onResponse(Call<List<GetSubModel>> call, Response<List<GetSubModel>> response) {
                // The first element's isTf gates the whole list. An empty list, or a first entry
                // with isTf false, unlocks nothing.
                if (response.body() == null || response.body().isEmpty() || !response.body().get(0).isTf()) {
                    return;
                }
                SimpleDateFormat format = new SimpleDateFormat("dd.MM.yyyy", Locale.getDefault());
                for (GetSubModel subscription : response.body()) {
                    try {
                        // Today is formatted and parsed back so it carries no time of day, which
                        // makes the comparison by date only. A subscription whose end date is
                        // today compares as 0 and is not unlocked.
                        Date today = format.parse(format.format(Calendar.getInstance().getTime()));
                        if (subscription.getAktifpasif().equalsIgnoreCase("Aktif")
                                && today.compareTo(format.parse(subscription.getEnddate())) < 0) {
                            // The stored package name goes through the same unlock as a fresh
                            // purchase, so it must keep the lbt_<family>_... shape.
                            unlock(subscription.getUyelikpaketi());
                        }
                    } catch (ParseException e) {
                        // An unparseable date skips only this entry; the loop goes on with the
                        // next one.
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<List<GetSubModel>> call, Throwable t) {
            }
        });
    }

    /**
     * The chosen account comes back in onActivityResult under RC_SIGN_IN.
     */
    public void googleSign() {
        startActivityForResult(googleSignInClient.getSignInIntent(), RC_SIGN_IN);
    }

    /**
     * The result comes back through callbackManager to the callback registered in onCreate.
     */
    public void facebookSign() {
        LoginManager.getInstance().logInWithReadPermissions(this, Arrays.asList("public_profile", "email"));
    }

    /**
     * Navigates to the error page only when no network is connected; otherwise it does nothing.
     */
    public void isNetworkActive() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            navController.navigate(R.id.errorNotificationPage);
        }
    }

    public void loginSelect() {
        navController.navigate(R.id.login_fragment_nav);
    }

    /**
     * Anchored to the content view, so it shows over whichever fragment is on screen.
     */
    public void snackbarSimple(String text) {
        Snackbar.make(findViewById(android.R.id.content), text, Snackbar.LENGTH_LONG).show();
    }

    /**
     * Shown as a dialog fragment under the tag "ContactUsFragment".
     */
    public void showContactUsFrag() {
        new ContactUsFragment().show(getSupportFragmentManager(), "ContactUsFragment");
    }
}
