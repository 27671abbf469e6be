/*
 * Shows the privacy policy page bundled in the app's assets in a WebView. The view is inflated and
 * the page loaded only on the first onCreateView; later calls return the cached view. MainActivity
 * is also asked to check the network.
 */
package com.fenvania.bettingtips.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.fenvania.bettingtips.R;
import com.fenvania.bettingtips.activity.MainActivity;

public class PrivacyFragment extends Fragment {


    public View view;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        if (view == null) {
            view = inflater.inflate(R.layout.fragment_privacy, container, false);
            tanimla();
            MainActivity.getInstance().isNetworkActive();
        }


        return view;
    }



    public void tanimla() {
        WebView webViewPrivacy = view.findViewById(R.id.webViewPrivacy);
        webViewPrivacy.loadUrl("file:///android_asset/privacy_policy.html");

    }



}
