/*
 * Connection-error screen. The try-again button checks the network through NetworkUtils. If a
 * network is available it asks the MainActivity instance to run loginSelect; if not, it shows a
 * snackbar. The go-back link navigates to the login destination. The view is inflated once and
 * cached, and swipe-to-refresh only stops its own spinner.
 */
package com.fenvania.bettingtips.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.fenvania.bettingtips.R;
import com.fenvania.bettingtips.activity.MainActivity;
import com.fenvania.bettingtips.utils.NetworkUtils;

public class ErrorNotificationPage extends Fragment implements SwipeRefreshLayout.OnRefreshListener {
    public View view;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private NavController navController;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Setup runs only when no cached view exists, so listeners are attached once per fragment
        // instance.
        if(view==null) {
            view = inflater.inflate(R.layout.fragment_errornotificationpage, container, false);
            tanimla();

            mSwipeRefreshLayout = view.findViewById(R.id.swipeLayout);
            mSwipeRefreshLayout.setOnRefreshListener(this);

            mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary,
                    android.R.color.holo_green_dark,
                    android.R.color.holo_orange_dark,
                    android.R.color.holo_blue_dark);

            // Posted so it runs after layout; the spinner is turned on and then off at once, so it
            // only flashes.
            mSwipeRefreshLayout.post(
                    () -> {
                        mSwipeRefreshLayout.setRefreshing(true);
                        loadRecyclerViewData();
                    }
            );
        }
        return view;
    }

    public void tanimla(){
        navController = NavHostFragment.findNavController(ErrorNotificationPage.this);
        TextView goback = view.findViewById(R.id.gobackTextv);
        Button tryagain = view.findViewById(R.id.tryAgainButton);
        tryagain.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // The view here is the tapped button, and its context is used for the network
                // check.
                if(NetworkUtils.isNetworkAvailable(view.getContext())){
                    // Reaches the activity through the static MainActivity.getInstance instead of
                    // this fragment's host.
                    MainActivity.getInstance().loginSelect();
                }else{
                    MainActivity.getInstance().snackbarSimple("Please check your internet connection");
                }
            }
        });
        goback.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                navController.navigate(R.id.login_fragment_nav);
            }
        });

    }

    @Override
    public void onRefresh() {
        // A swipe does not retry the connection; only the try-again button does.
        loadRecyclerViewData();
    }

    private void loadRecyclerViewData() {
        mSwipeRefreshLayout.setRefreshing(false);
    }
}
