/*
 * Fetches the day's match list for the "Free" category through ManagerAll and shows it in a
 * RecyclerView. If the server's first item says there is nothing to show, a no-match text appears
 * instead. The view is inflated once and cached in a public field, so onCreateView does its setup
 * only on the first call for each fragment instance. tanimla must run first because it finds the
 * views and sets getCurrentDate, which getMatches then sends as the date. Responses arrive
 * asynchronously and replace the adapter, while the swipe spinner is switched off straight away
 * rather than when the response lands.
 */
package com.fenvania.bettingtips.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.fenvania.bettingtips.R;
import com.fenvania.bettingtips.activity.MainActivity;
import com.fenvania.bettingtips.adapter.MatchAdapter;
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

/**
 * Shows the "Free" match list for the date captured when the view is built. Swipe-to-refresh sends
 * the request again for the current date.
 */
public class FreeFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener{
    /**
     * Cached root view. Once it is non-null, later onCreateView calls return it unchanged instead
     * of inflating again.
     */
    public View view;
    private MatchAdapter matchAdapter;
    private List<GetMacModel> maclist;
    private RecyclerView matchRecylerview;
    private TextView nomatchtxt;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Date sent with each request in yyyy.MM.dd form; it stays null until tanimla sets it.
     */
    private String getCurrentDate=null;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_free, container, false);
            tanimla();
            // Relies on tanimla having just filled getCurrentDate; if this call came before
            // tanimla, the request would carry null.
            getMatches(getCurrentDate);
            MainActivity.getInstance().isNetworkActive();

            // The refresh layout is looked up after the first request is queued, which works
            // because the response callback never touches it.
            mSwipeRefreshLayout = view.findViewById(R.id.MacScreen);
            mSwipeRefreshLayout.setOnRefreshListener(this);
            mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary,
                    android.R.color.holo_green_dark,
                    android.R.color.holo_orange_dark,
                    android.R.color.holo_blue_dark);

            // Posted so it runs after onCreateView returns; it turns the spinner on, and
            // loadRecyclerViewData turns it off again at once.
            mSwipeRefreshLayout.post(
                    () -> {
                        mSwipeRefreshLayout.setRefreshing(true);

                        loadRecyclerViewData();
                    });

        }

        return view;
    }
    @Override
    public void onRefresh() {

        // Takes today's date again, so a refresh after midnight asks for the new day.
        getCurrentDate = new SimpleDateFormat("yyyy.MM.dd", Locale.US).format(Calendar.getInstance().getTime());
        getMatches(getCurrentDate);
        loadRecyclerViewData();
    }
    /**
     * Only hides the refresh spinner and does not wait for the request from getMatches, whose
     * result replaces the list whenever it arrives.
     */
    private void loadRecyclerViewData() {

        mSwipeRefreshLayout.setRefreshing(false);

    }

    public void tanimla() {
        nomatchtxt=view.findViewById(R.id.nomatchtxt);



        final Calendar c = Calendar.getInstance();

        // Gives a four-digit year, two-digit month and two-digit day separated by dots, in Latin
        // digits whatever the device's locale.
        final SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd", Locale.US);
        getCurrentDate = sdf.format(c.getTime());

        // Starts as an empty list until the first accepted response replaces it.
        maclist = new ArrayList<>();
        matchRecylerview=view.findViewById(R.id.recylerview);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        matchRecylerview.setLayoutManager(linearLayoutManager);

    }
    private void getMatches(String date) {
        // Queues the request asynchronously; on Android, Retrofit delivers these callbacks on the
        // main thread, so they can touch views directly.
        ManagerAll.getInstance().getMaclarim("Free",date).enqueue(new Callback<List<GetMacModel>>() {
            @Override
            public void onResponse(@NonNull Call<List<GetMacModel>> call, @NonNull Response<List<GetMacModel>> response) {

                // Retrofit leaves the body null for an unsuccessful HTTP status, and in that case
                // the screen is left as it was.
                if (response.body()!=null){
                    // The first element's isTf flag decides the whole response: true shows every
                    // returned item, while false hides the list and shows the no-match text.
                    if (response.body().get(0).isTf()){
                        maclist=response.body();

                        // A new adapter is built for each response, so the list shows exactly this
                        // response's items.
                        matchAdapter = new MatchAdapter(maclist,getContext());
                        matchRecylerview.setAdapter(matchAdapter);
                        matchRecylerview.setVisibility(View.VISIBLE);
                        nomatchtxt.setVisibility(View.INVISIBLE);
                    }
                    else{
                        matchRecylerview.setVisibility(View.GONE);
                        nomatchtxt.setVisibility(View.VISIBLE);

                    }



                }
            }

            // A failure toasts the connection error, and whatever was shown last stays on screen.
            @Override
            public void onFailure(@NonNull Call<List<GetMacModel>> call, @NonNull Throwable t) {
                Toast.makeText(view.getContext(), view.getContext().getString(R.string.internet_error), Toast.LENGTH_LONG).show();
            }
        });
    }

}
