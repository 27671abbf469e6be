/*
 * Gates sign-in behind two consent checkboxes. The Google, Facebook and email buttons each go
 * ahead only when both the terms and the privacy boxes are ticked, and otherwise show a warning
 * dialog. Google and Facebook sign-in are handed to the MainActivity singleton, while email
 * sign-in and the two policy pages are reached through the NavController. The layout is inflated
 * once and kept in a field, so defination wires the listeners a single time and later onCreateView
 * calls return the same view.
 */
package com.fenvania.bettingtips.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import com.facebook.login.widget.LoginButton;
import com.fenvania.bettingtips.R;
import com.fenvania.bettingtips.activity.MainActivity;
import com.fenvania.bettingtips.utils.DialogHelper;

public class LoginFragment extends Fragment {
    /**
     * Cached root view. It is non-null after the first onCreateView, and the guard there relies on
     * that to skip inflating and wiring again.
     */
    private View view;
    private NavController navController;
    CheckBox checkBoxTerms, checkBoxPrivacy;
    TextView privacyPolicyTexView,termsAndConditionTexView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_login, container, false);
            // Must run after inflation, since every lookup in defination reads from view.
            defination();
        }
        return view;
    }

    private void defination(){
        // Looked up once here, so the span and button listeners below reuse this controller
        // instead of finding it per click.
        navController = NavHostFragment.findNavController(this);
        checkBoxTerms = view.findViewById(R.id.checkBoxTerms);
        checkBoxPrivacy = view.findViewById(R.id.checkBoxPrivacy);
        privacyPolicyTexView = view.findViewById(R.id.tvPrivacy);
        termsAndConditionTexView = view.findViewById(R.id.tvTerms);
        // Both lines share the same prefix, and the span created for each tells them apart later
        // by the TextView it was given.
        setClickableString("Privacy Policy", "I have read and accepted", privacyPolicyTexView);
        setClickableString("Terms & Conditions", "I have read and accepted", termsAndConditionTexView);

        CardView btnGoogle = view.findViewById(R.id.btnGoogle);
        btnGoogle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both boxes are read at click time, so ticking them after a refusal lets the next
                // tap through.
                if(controlCheckboxes()){
                    MainActivity.getInstance().googleSign();
                }else{
                        showMyCustomAlertDialog();
                    
                }

            }
        });

        CardView emailbutonLogin = view.findViewById(R.id.btnEmail);
        emailbutonLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(controlCheckboxes()){
                    navController.navigate(R.id.action_login_fragment_nav_to_emailSigninFragment);
                }else{
                    showMyCustomAlertDialog();
                }
            }
        });

        LoginButton facebookLoginButton = view.findViewById(R.id.login_button);
        // Hands this fragment to the Facebook SDK login button as the host it starts its login
        // from.
        facebookLoginButton.setFragment(this);

        CardView buttonFacebookLogin = view.findViewById(R.id.btnFacebook);
        buttonFacebookLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(controlCheckboxes()){
                    MainActivity.getInstance().facebookSign();
                }else{
                    showMyCustomAlertDialog();
                }

            }
        });

    }


    /**
     * The dialog is not cancelable, so back or an outside tap leaves it open and only OK dismisses
     * it.
     */
    private void showMyCustomAlertDialog() {

        AlertDialog.Builder alertDialog = DialogHelper.alertBuilder(getContext());
        alertDialog.setMessage("Please first accept terms and privacy policies");
        alertDialog.setTitle("Warning");
        alertDialog.setCancelable(false);
        alertDialog.setPositiveButton("OK",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        alertDialog.show();
    }


    /**
     * True only when both consent boxes are ticked. Either one alone returns false.
     */
    private boolean controlCheckboxes(){
        return checkBoxTerms.isChecked() && checkBoxPrivacy.isChecked();
    }



    private void setClickableString(String linkText, String prefix, final TextView yourTextView){

        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                // A reference comparison against the two fields picks the destination, so a
                // TextView other than these two gets a span that does nothing on click.
                if(yourTextView == termsAndConditionTexView){
                    navController.navigate(R.id.action_login_fragment_nav_to_termsFragment);
                }else if(yourTextView == privacyPolicyTexView){
                    navController.navigate(R.id.action_login_fragment_nav_to_privacyFragment);
                }

            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // Draws the link red and underlined in place of the default link style.
                ds.setColor(view.getResources().getColor(R.color.red));
                ds.setUnderlineText(true);
            }


        };

        SpannableString linkSpannable = new SpannableString(linkText);
        linkSpannable.setSpan(clickableSpan, 0, linkSpannable.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        yourTextView.setText(TextUtils.expandTemplate(prefix + " ^1", linkSpannable));
        // Without LinkMovementMethod the TextView does not pass taps to the ClickableSpan, so the
        // link would not respond.
        yourTextView.setMovementMethod(LinkMovementMethod.getInstance());

    }

}
