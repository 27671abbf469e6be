/*
 * Fetches the matches in the "Success" category for the current day and shows them in a list, or
 * shows a no-match text instead. The inflated view is cached, so setup and the first request run
 * only once per fragment instance. tanimla binds the views and sets the date, then
 * getSuccessMatches sends an asynchronous request whose callback swaps in a new adapter. A swipe
 * to refresh sends the request again with the date worked out anew. The refresh spinner is cleared
 * at once, not when the response arrives.
 */
package com.fenvania.bettingtips.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.fenvania.bettingtips.R;
import com.fenvania.bettingtips.activity.MainActivity;
import com.fenvania.bettingtips.adapter.MatchProofAdapter;
import com.fenvania.bettingtips.model.GetMacModel;
import com.fenvania.bettingtips.restapi.ManagerAll;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ProofFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Kept across onCreateView calls, so a re-created view hierarchy reuses this same inflated
     * layout instead of building it and fetching again.
     */
    public View view;

    private RecyclerView matchRecylerview;

    private TextView nomatchtxt;

    private SwipeRefreshLayout mSwipeRefreshLayout;

    private List<GetMacModel> maclist;

    private MatchProofAdapter matchProofAdapter;

    private String getCurrentDate;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        if (view == null) {
            view = inflater.inflate(R.layout.fragment_proof, container, false);
            // Must run before the request, because it sets getCurrentDate and binds the list and
            // text views that the response callback touches.
            tanimla();
            getSuccessMatches(getCurrentDate);
            MainActivity.getInstance().isNetworkActive();

            mSwipeRefreshLayout = view.findViewById(R.id.MacScreen);
            mSwipeRefreshLayout.setOnRefreshListener(this);
            mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary,
                    android.R.color.holo_green_dark,
                    android.R.color.holo_orange_dark,
                    android.R.color.holo_blue_dark);

            // Posted so it runs after the layout pass; the spinner is switched on and then
            // straight off again, because loadRecyclerViewData only stops it.
            mSwipeRefreshLayout.post(() -> {
                mSwipeRefreshLayout.setRefreshing(true);

                loadRecyclerViewData();
            });
        }
        return view;
    }


    @Override
    public void onRefresh() {
        // Refresh works out the current date again, not the one from when the view was built.
        getCurrentDate = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Calendar.getInstance().getTime());
        getSuccessMatches(getCurrentDate);
        loadRecyclerViewData();
    }

    private void loadRecyclerViewData(){

        // Stops the spinner at once, whether or not a request is still pending.
        mSwipeRefreshLayout.setRefreshing(false);
    }

    public void tanimla(){

        nomatchtxt = view.findViewById(R.id.nomatchtxt);

        Calendar c = Calendar.getInstance();
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        // Formatted as a four-digit year, month and day joined by hyphens, with the US locale so
        // the digits stay ASCII on any device language.
        getCurrentDate =  df.format(c.getTime());

        maclist = new ArrayList<>();
        matchRecylerview = view.findViewById(R.id.recylerview);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        matchRecylerview.setLayoutManager(manager);

    }

    private void getSuccessMatches(String getCurrentDate) {
        // The call is queued, and Retrofit runs the callback later on the Android main thread, so
        // the views can be updated directly.
        ManagerAll.getInstance().getMaclarim("Success",getCurrentDate).enqueue(new Callback<List<GetMacModel>>() {
            @Override
            public void onResponse(Call<List<GetMacModel>> call, Response<List<GetMacModel>> response) {
                // A null body leaves the views as they were. A failed request only toasts the
                // connection error.
                if (response.body() != null) {

                    // Only the first element's flag decides whether the whole list is shown or the
                    // no-match text is.
                    if(response.body().get(0).isTf()){

                        maclist = response.body();
                        // A new adapter is built for each response and replaces the old one,
                        // rather than the old list being updated.
                        matchProofAdapter = new MatchProofAdapter(maclist,getContext());
                        matchRecylerview.setAdapter(matchProofAdapter);
                        matchRecylerview.setVisibility(View.VISIBLE);

                        // INVISIBLE still keeps the text's space in the layout, while the list is
                        // hidden with GONE in the other branch.
                        nomatchtxt.setVisibility(View.INVISIBLE);

                    }else{

                        matchRecylerview.setVisibility(View.GONE);

                        nomatchtxt.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onFailure(Call<List<GetMacModel>> call, Throwable t) {
                // Uses the cached view's context for the toast and the error string.
                Toast.makeText(view.getContext(), view.getContext().getString(R.string.internet_error), Toast.LENGTH_LONG).show();
            }
        });

    }
}
