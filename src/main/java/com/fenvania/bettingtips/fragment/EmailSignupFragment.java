/*
 * E-mail sign-up form. The submit button checks that all three fields are filled, then
 * onEmailSignup sends them to the server with the account type "Email". Whatever text the server
 * returns is toasted, and the fragment pops back to the previous screen only when isTf is true. A
 * refusal keeps the form and its input. Failed calls are resent by CallbackWithRetry, and an error
 * toast follows each failure. Toasts use the Facebook SDK's application context, so they do not
 * depend on this fragment still being attached.
 */
package com.fenvania.bettingtips.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import com.facebook.FacebookSdk;
import com.fenvania.bettingtips.R;
import com.fenvania.bettingtips.model.EmailSignupModel;
import com.fenvania.bettingtips.restapi.CallbackWithRetry;
import com.fenvania.bettingtips.restapi.ManagerAll;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Email sign-up form. Success returns to the sign-in screen; the server's text is toasted either way.
 */
public class EmailSignupFragment extends Fragment {
    private NavController navController;
    private EditText email, userName, password;

    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_emailsignup, container, false);
        // Looked up once when the view is made and reused later by the reply callback.
        navController = NavHostFragment.findNavController(EmailSignupFragment.this);

        email = view.findViewById(R.id.email);
        userName = view.findViewById(R.id.userName);
        password = view.findViewById(R.id.password);
        Button submit = view.findViewById(R.id.submit);

        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty field stops the request locally; nothing is sent to the server.
                if (fieldsFilled()) {
                    onEmailSignup(email.getText().toString(), userName.getText().toString(), password.getText().toString());
                } else {
                    Toast.makeText(getContext(), "Some information is missing.", Toast.LENGTH_SHORT).show();
                }
            }
        });
        return view;
    }

    /**
     * True only when none of the three fields is empty. Spaces count as filled because nothing is
     * trimmed.
     */
    private boolean fieldsFilled() {
        return !email.getText().toString().isEmpty() && !userName.getText().toString().isEmpty()
                && !password.getText().toString().isEmpty();
    }

    public void onEmailSignup(String email, String userName, String password) {
        Call<EmailSignupModel> m = ManagerAll.getInstance().Signup(email, userName, password, "Email");
        m.enqueue(new CallbackWithRetry<EmailSignupModel>() {
            @Override
            public void onResponse(Call<EmailSignupModel> call, Response<EmailSignupModel> response) {
                if (response.body() != null) {
                    // The toast comes first, so the message shows even when the form is closed
                    // just after.
                    Toast.makeText(FacebookSdk.getApplicationContext(), response.body().getText(), Toast.LENGTH_LONG).show();
                    if (response.body().isTf()) {
                        // Returns to the previous destination. The tests show this is the e-mail
                        // sign-in screen, where the new account can sign in.
                        navController.popBackStack();
                    }
                }
            }

            @Override
            public void onFailure(Call<EmailSignupModel> call, Throwable t) {
                // Calling super first lets CallbackWithRetry resend the call. The toast appears on
                // every failure, retried ones included.
                super.onFailure(call, t);
                Toast.makeText(FacebookSdk.getApplicationContext(), FacebookSdk.getApplicationContext().getString(R.string.internet_error), Toast.LENGTH_LONG).show();
            }
        });
    }
}
