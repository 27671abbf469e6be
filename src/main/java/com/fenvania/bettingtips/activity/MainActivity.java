package com.fenvania.bettingtips.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.fenvania.bettingtips.R;
import com.fenvania.bettingtips.fragment.ContactUsFragment;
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

import java.util.Arrays;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Hosts the navigation graph and joins the app's parts: sign-ins, notifications and the shared
 * ItemViewModel.
 */
public class MainActivity extends AppCompatActivity {
    private static final int RC_SIGN_IN = 9001;
    private static MainActivity instance;
    private NavController navController;
    private ItemViewModel viewModel;
    private GoogleSignInClient googleSignInClient;
    private CallbackManager callbackManager;

    public static MainActivity getInstance() {
        return instance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        instance = this;
        NavHostFragment navHostFragment = (NavHostFragment) getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment_activity_main);
        navController = navHostFragment.getNavController();
        viewModel = new ViewModelProvider(this).get(ItemViewModel.class);

        new Notifications(this).GetNotifications();

        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .build();
        googleSignInClient = GoogleSignIn.getClient(this, gso);

        callbackManager = CallbackManager.Factory.create();
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                GraphRequest request = GraphRequest.newMeRequest(loginResult.getAccessToken(), (object, response) -> {
                    if (object == null) {
                        snackbarSimple(getString(R.string.internet_error));
                        return;
                    }
                    JSONObject picture = object.optJSONObject("picture");
                    JSONObject pictureData = picture == null ? null : picture.optJSONObject("data");
                    Uri photo = pictureData == null ? null : Uri.parse(pictureData.optString("url"));
                    onAccount(object.optString("name"), object.optString("email"), photo, "Facebook");
                });
                Bundle parameters = new Bundle();
                parameters.putString("fields", "id,name,email,picture.type(large)");
                request.setParameters(parameters);
                request.executeAsync();
            }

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
                GoogleSignInAccount account = GoogleSignIn.getSignedInAccountFromIntent(data).getResult(ApiException.class);
                onAccount(account.getDisplayName(), account.getEmail(), account.getPhotoUrl(), "Google");
            } catch (ApiException e) {
                snackbarSimple("Google sign in failed");
            }
        } else {
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    private void onAccount(String name, String email, Uri photo, String accountType) {
        viewModel.setName(name);
        viewModel.setEmail(email);
        viewModel.setUri(photo);
        ManagerAll.getInstance().kayitOl(email, name, "", accountType, photo == null ? "" : photo.toString())
                .enqueue(new CallbackWithRetry<RegisterModel>() {
                    @Override
                    public void onResponse(Call<RegisterModel> call, Response<RegisterModel> response) {
                        if (response.body() != null) {
                            if (response.body().isTf()) {
                                navController.navigate(R.id.dashboard_fragment_nav);
                            } else {
                                snackbarSimple(response.body().getText());
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<RegisterModel> call, Throwable t) {
                        super.onFailure(call, t);
                        snackbarSimple(getString(R.string.internet_error));
                    }
                });
    }

    public void googleSign() {
        startActivityForResult(googleSignInClient.getSignInIntent(), RC_SIGN_IN);
    }

    public void facebookSign() {
        LoginManager.getInstance().logInWithReadPermissions(this, Arrays.asList("public_profile", "email"));
    }

    public void isNetworkActive() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            navController.navigate(R.id.errorNotificationPage);
        }
    }

    public void loginSelect() {
        navController.navigate(R.id.login_fragment_nav);
    }

    public void snackbarSimple(String text) {
        Snackbar.make(findViewById(android.R.id.content), text, Snackbar.LENGTH_LONG).show();
    }

    public void showContactUsFrag() {
        new ContactUsFragment().show(getSupportFragmentManager(), "ContactUsFragment");
    }
}
