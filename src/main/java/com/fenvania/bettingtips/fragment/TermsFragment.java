/*
 * Displays the terms and conditions from an HTML file bundled in the app's assets inside a
 * WebView, loading it only once per fragment instance, because the inflated view is cached.
 */
package com.fenvania.bettingtips.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import com.fenvania.bettingtips.R;
import com.fenvania.bettingtips.activity.MainActivity;

public class TermsFragment extends Fragment {

    public View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        if (view == null) {
            view = inflater.inflate(R.layout.fragment_terms, container, false);
            tanimla();
            MainActivity.getInstance().isNetworkActive();
        }
        return view;
    }

    public void tanimla() {
        WebView mywebView = view.findViewById(R.id.webViewTerms);
        mywebView.loadUrl("file:///android_asset/terms_and_conditions.html");
    }
}
