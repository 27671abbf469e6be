/*
 * Password-reset form with one e-mail field. An empty field gets a local toast and sends nothing.
 * Otherwise onResetRequest sends a support message with the e-mail as first argument, "Password
 * reset" as subject and a body naming the account. The server's text is toasted on reply, and
 * failures are resent by CallbackWithRetry before an error toast. Toasts use the Facebook SDK's
 * application context rather than the fragment's, so they do not depend on the fragment still
 * being attached when the reply arrives.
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

import com.facebook.FacebookSdk;
import com.fenvania.bettingtips.R;
import com.fenvania.bettingtips.model.AskModel;
import com.fenvania.bettingtips.restapi.CallbackWithRetry;
import com.fenvania.bettingtips.restapi.ManagerAll;

import retrofit2.Call;
import retrofit2.Response;

/**
 * There is no password endpoint: the reset request goes to support as a message from the e-mail.
 */
public class EmailForgotPasswordFragment extends Fragment {
    private EditText email;

    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_emailforgotpassword, container, false);
        email = view.findViewById(R.id.email);
        Button submit = view.findViewById(R.id.submit);

        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // There is no trimming, so a field of spaces passes this check and is sent.
                if (!email.getText().toString().isEmpty()) {
                    onResetRequest(email.getText().toString());
                } else {
                    Toast.makeText(getContext(), "Some information is missing.", Toast.LENGTH_SHORT).show();
                }
            }
        });
        return view;
    }

    public void onResetRequest(String email) {
        Call<AskModel> m = ManagerAll.getInstance().soruSor(email, "", "Password reset",
                "Please reset the password of the account " + email + ".", "1");
        m.enqueue(new CallbackWithRetry<AskModel>() {
            @Override
            public void onResponse(Call<AskModel> call, Response<AskModel> response) {
                if (response.body() != null) {
                    // Any body is toasted; its text is the only feedback, and the screen stays
                    // open.
                    Toast.makeText(FacebookSdk.getApplicationContext(), response.body().getText(), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<AskModel> call, Throwable t) {
                // Calling super first lets CallbackWithRetry resend the call. The error toast then
                // appears on every failure, including those that are retried.
                super.onFailure(call, t);
                Toast.makeText(FacebookSdk.getApplicationContext(), FacebookSdk.getApplicationContext().getString(R.string.internet_error), Toast.LENGTH_LONG).show();
            }
        });
    }
}
