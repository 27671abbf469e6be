/*
 * Email login screen. Submit checks that both fields hold text, then sends them through
 * ManagerAll's emailLogin. On success the email is stored in the activity-scoped ItemViewModel and
 * the app navigates to the dashboard; otherwise a message is toasted. Two text links lead to the
 * forgot-password and sign-up screens. Unlike the other screens here, the view is inflated afresh
 * on every onCreateView call.
 */
package com.fenvania.bettingtips.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import com.facebook.FacebookSdk;
import com.google.android.material.textfield.TextInputLayout;
import com.fenvania.bettingtips.R;
import com.fenvania.bettingtips.model.EmailLoginModel;
import com.fenvania.bettingtips.restapi.CallbackWithRetry;
import com.fenvania.bettingtips.restapi.ManagerAll;
import com.fenvania.bettingtips.viewmodel.ItemViewModel;

import retrofit2.Call;
import retrofit2.Response;

public class EmailSigninFragment extends Fragment {
    private NavController navController;
    private EditText email,password;
    private TextInputLayout emailWrapper,passwordWrapper;
    private TextView signup, forgotPassword;
    private Button submit;

    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_emailsignin, container, false);
        // Found once per view creation and used by both links and by the login callback.
        navController = NavHostFragment.findNavController(EmailSigninFragment.this);

        signup = view.findViewById(R.id.signup);
        forgotPassword = view.findViewById(R.id.forgotPassword);

        email = view.findViewById(R.id.email);
        password = view.findViewById(R.id.password);
        emailWrapper = view.findViewById(R.id.wrapper_email);
        passwordWrapper = view.findViewById(R.id.wrapper_password);
        submit = view.findViewById(R.id.submit);

        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The check does not trim, so fields that hold only spaces count as filled and are
                // sent as typed.
                if(EmailSigninFragment.this.fieldsFilled()){
                    onEmailLogin(EmailSigninFragment.this.email.getText().toString(), EmailSigninFragment.this.password.getText().toString());
                }else{
                    Toast.makeText(getContext(), "Some information is missing.", Toast.LENGTH_SHORT).show();
                }
            }
        });
        forgotPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                navController.navigate(R.id.action_emailSigninFragment_to_emailForgotPasswordFragment);
            }
        });
        signup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                navController.navigate(R.id.action_emailSigninFragment_to_emailSignupFragment);
            }
        });
        return view;
    }

    private boolean fieldsFilled(){
        // Both fields must be non-empty; the test is on the raw text, without trimming.
        return (!email.getText().toString().isEmpty() && !password.getText().toString().isEmpty());
    }
    /**
     * Runs asynchronously through enqueue. A null body, such as an error status, gives no feedback
     * to the user.
     */
    public void onEmailLogin(String email, String password) {
        Call<EmailLoginModel> m = ManagerAll.getInstance().emailLogin(email ,password);
        m.enqueue(new CallbackWithRetry<EmailLoginModel>() {
            @Override
            public void onResponse(Call<EmailLoginModel> call, Response<EmailLoginModel> response) {
                if (response.body() != null) {
                    if (response.body().isTf()) {
                        // The email stored is the method parameter, the exact text that was
                        // submitted.
                        new ViewModelProvider(requireActivity()).get(ItemViewModel.class).setEmail(email);
                        navController.navigate(R.id.dashboard_fragment_nav);
                    } else {
                        // The toast uses the Facebook SDK's application context, and its text is
                        // hard-coded here rather than read from resources.
                        Toast.makeText(FacebookSdk.getApplicationContext(), "Kullanıcı adı veya parolanız hatalı olabilir", Toast.LENGTH_LONG).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<EmailLoginModel> call, Throwable t) {
                // The superclass handling runs before the failure message is toasted.
                super.onFailure(call, t);
                Toast.makeText(FacebookSdk.getApplicationContext(), "Şu anda kullanıcı girişi yapılamıyor", Toast.LENGTH_LONG).show();
            }
        });
    }
}
