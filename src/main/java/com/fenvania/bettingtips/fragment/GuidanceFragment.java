/*
 * Shows a fixed web page in a WebView with swipe-to-refresh. The first load is posted after the
 * view is created, and each refresh clears the cache and loads the same address again. The view is
 * inflated once and reused, so tanimla configures the WebView only once per fragment instance.
 */
package com.fenvania.bettingtips.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.fenvania.bettingtips.R;
import com.fenvania.bettingtips.activity.MainActivity;

public class GuidanceFragment extends Fragment  implements SwipeRefreshLayout.OnRefreshListener{
    public View view;

    private SwipeRefreshLayout mSwipeRefreshLayout;
    private WebView web;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_guidance, container, false);
            tanimla();
            MainActivity.getInstance().isNetworkActive();

            mSwipeRefreshLayout = view.findViewById(R.id.swipeLayout);
            mSwipeRefreshLayout.setOnRefreshListener(this);
            mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary,
                    android.R.color.holo_green_dark,
                    android.R.color.holo_orange_dark,
                    android.R.color.holo_blue_dark);

            // Posted so loading starts after onCreateView returns.
            mSwipeRefreshLayout.post(
                    () -> {
                        web.loadUrl("https://www.guide.example/guidance/index.html");
                    });

        }

        return view;
    }


    public void tanimla() {
        web=view.findViewById(R.id.webView);
        // Passing true clears disk-cached files as well as memory, so the first load goes to the
        // network.
        web.clearCache(true);
        // A plain WebViewClient keeps navigation inside this WebView instead of handing links to
        // another app.
        web.setWebViewClient(new WebViewClient());
    }

    @Override
    public void onRefresh() {
        web.clearCache(true);
        web.loadUrl("https://www.guide.example/guidance/index.html");

        // The spinner is cleared right after loading starts, not when the page finishes.
        mSwipeRefreshLayout.setRefreshing(false);
    }
}
