/*
 * Shows the "HT-FT" match list for the current day with a subscription panel, and a proof list of
 * items from the same response whose status text contains "Basarili". tanimla locates the views,
 * sets the date, gives four purchase buttons product ids to pass to the activity-scoped
 * ItemViewModel, and observes its HT-FT flag to replace the subscription panel with the match
 * list. manageEffect depends on mesajRate, so it runs after tanimla. Every accepted response
 * replaces maclist, installs a new main adapter and then calls showProofGames to filter that same
 * list.
 */
package com.fenvania.bettingtips.fragment;

import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.Color;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.fenvania.bettingtips.R;
import com.fenvania.bettingtips.activity.MainActivity;
import com.fenvania.bettingtips.adapter.MatchAdapter;
import com.fenvania.bettingtips.model.GetMacModel;
import com.fenvania.bettingtips.restapi.ManagerAll;
import com.fenvania.bettingtips.utils.Constants;
import com.fenvania.bettingtips.viewmodel.ItemViewModel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HtftFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener{
    /**
     * Cached root view; after the first inflation, onCreateView returns it without rebuilding.
     */
    public View view;

    private MatchAdapter matchAdapter;
    private List<GetMacModel> maclist;
    /**
     * Items of maclist that pass the proof filter; cleared and refilled every time showProofGames
     * runs.
     */
    private List<GetMacModel> filteredProofGames;
    private RecyclerView matchRecylerview;
    private RecyclerView matchRecylerviewProof;
    private TextView nomatchtxt;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private TextView mesajRate;
    /**
     * Shared with the host activity via ViewModelProvider(requireActivity()), so other fragments
     * of that activity reach the same object.
     */
    private ItemViewModel viewModel;

    private String getCurrentDate=null;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Runs once per fragment instance; later calls reuse the cached view with everything
        // already wired.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_htft, container, false);
            tanimla();
            // Needs mesajRate, which tanimla assigns, so the order of these two calls matters.
            manageEffect();

            // Uses the date tanimla just stored, so the first request is for today.
            getMatches(getCurrentDate);
            MainActivity.getInstance().isNetworkActive();

            mSwipeRefreshLayout = view.findViewById(R.id.MacScreen);
            mSwipeRefreshLayout.setOnRefreshListener(this);
            mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary,
                    android.R.color.holo_green_dark,
                    android.R.color.holo_orange_dark,
                    android.R.color.holo_blue_dark);

            // Runs after onCreateView returns, showing the spinner only for loadRecyclerViewData
            // to hide it immediately.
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

        // Takes today's date again, so the day rolls over on refresh.
        getCurrentDate = new SimpleDateFormat("yyyy.MM.dd", Locale.US).format(Calendar.getInstance().getTime());
        getMatches(getCurrentDate);
        loadRecyclerViewData();
    }

    private void manageEffect(){
        // Drives the backgroundColor property, so each animation frame calls setBackgroundColor on
        // mesajRate.
        ObjectAnimator colorAnim = ObjectAnimator.ofInt(mesajRate, "backgroundColor",
                Color.parseColor("#ff8000"),Color.parseColor("#0000ff"));
        colorAnim.setDuration(1500);
        // With ArgbEvaluator the red, green, blue and alpha channels are blended separately
        // instead of interpolating the packed int as one number.
        colorAnim.setEvaluator(new ArgbEvaluator());
        // Reversing on every repeat, with unlimited repeats, makes the colour swing back and
        // forth, 1500 ms per direction.
        colorAnim.setRepeatMode(ValueAnimator.REVERSE);
        colorAnim.setRepeatCount(ValueAnimator.INFINITE);
        colorAnim.start();
    }
    /**
     * Hides the spinner at once, independent of when the response from getMatches arrives.
     */
    private void loadRecyclerViewData() {

        mSwipeRefreshLayout.setRefreshing(false);
    }

    public void tanimla() {
        // Assigned first because the click listeners and the observer below rely on it.
        viewModel= new ViewModelProvider(requireActivity()).get(ItemViewModel.class);
        nomatchtxt=this.view.findViewById(R.id.nomatchtxt);
        final Calendar c = Calendar.getInstance();

        final SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd", Locale.US);
        getCurrentDate = sdf.format(c.getTime());

        maclist = new ArrayList<>();
        matchRecylerview=this.view.findViewById(R.id.htft_recylerview);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        matchRecylerview.setLayoutManager(linearLayoutManager);

        mesajRate = this.view.findViewById(R.id.MesajRates);

        Button monthlyButton = view.findViewById(R.id.MonthlyBuyBtn);
        Button threeMonthsButton = view.findViewById(R.id.ThreemonthsBuyBtn);
        Button sixMonthsButton = view.findViewById(R.id.SixmonthsBuyBtn);
        Button twelveMonthsButton = view.findViewById(R.id.TwelvemonthsBuyBtn);
        TextView mesajExplain = view.findViewById(R.id.MesajExplain);

        // Each label fills a format string with the corresponding HT-FT price from Constants.
        monthlyButton.setText(view.getContext().getString(R.string.subscription_button_text_monthly, Constants.htft_monthly_price));
        threeMonthsButton.setText(view.getContext().getString(R.string.subscription_button_text_3months, Constants.htft_3months_price));
        sixMonthsButton.setText(view.getContext().getString(R.string.subscription_button_text_6months, Constants.htft_6months_price));
        twelveMonthsButton.setText(view.getContext().getString(R.string.subscription_button_text_yearly, Constants.htft_12months_price));

        // Makes links inside the explanation texts tappable.
        mesajExplain.setMovementMethod(LinkMovementMethod.getInstance());
        TextView mesajExplain2 = view.findViewById(R.id.MesajExplain2);
        mesajExplain2.setMovementMethod(LinkMovementMethod.getInstance());

        // Clicking only hands this product id to setSku; the fragment does nothing further.
        monthlyButton.setOnClickListener(view -> {
            viewModel.setSku("lbt_htft_subs_monthly");
        });

        threeMonthsButton.setOnClickListener(view -> {
            viewModel.setSku("lbt_htft_subs_3months");
        });

        sixMonthsButton.setOnClickListener(view -> {
            viewModel.setSku("lbt_htft_subs_6months");
        });

        twelveMonthsButton.setOnClickListener(view -> {
            viewModel.setSku("lbt_htft_subs_12months");
        });

        LinearLayout ReclinearLayout = this.view.findViewById(R.id.LinearRecview);
        LinearLayout SublinearLayout = this.view.findViewById(R.id.SubsFrag);
        // Bound to the fragment, which keeps the cached view across view lifecycles.
        viewModel.getHtftSub().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isHtftSub) {
                // Only a true value swaps the panels; false leaves the current layout, so after
                // the switch the match list remains visible for this view.
                if (isHtftSub) {
                    ReclinearLayout.setVisibility(View.VISIBLE);
                    SublinearLayout.setVisibility(View.GONE);
                }
            }
        });

        matchRecylerviewProof = this.view.findViewById(R.id.recylerviewProof);
        matchRecylerviewProof.setLayoutManager(new LinearLayoutManager(getContext()));
        filteredProofGames = new ArrayList<>();
    }
    /**
     * Refills the proof list from maclist. For example, a response of four items in which two have
     * macdurum text containing "Basarili" gives a proof list of those two, in their original
     * order.
     */
    private void showProofGames() {
        filteredProofGames.clear();
        if(maclist != null){
            for (GetMacModel item : maclist) {
                // Case-sensitive substring test on the toString form of getMacdurum().
                if (item.getMacdurum().toString().contains("Basarili")) {
                    filteredProofGames.add(item);
                }
            }
        }
        // Each call installs a new adapter over the refilled list.
        MatchAdapter proofAdapter = new MatchAdapter(filteredProofGames, getContext());
        matchRecylerviewProof.setAdapter(proofAdapter);
        proofAdapter.notifyDataSetChanged();
        // An empty result paints the proof list with colorPrimary; that background is not reset
        // here when a later result has items.
        if (filteredProofGames.isEmpty()){
            matchRecylerviewProof.setBackgroundColor(view.getResources().getColor(R.color.colorPrimary));
        }
    }

    private void getMatches(String date) {
        ManagerAll.getInstance().getMaclarim("HT-FT",date).enqueue(new Callback<List<GetMacModel>>() {
            @Override
            public void onResponse(@NonNull Call<List<GetMacModel>> call, @NonNull Response<List<GetMacModel>> response) {

                // A null body, which Retrofit returns for a non-success status, leaves the screen
                // untouched.
                if (response.body()!=null){
                    // The first element's isTf value alone picks between showing all items and
                    // showing the no-match text.
                    if (response.body().get(0).isTf()){
                        maclist=response.body();

                        matchAdapter = new MatchAdapter(maclist,getContext());
                        matchRecylerview.setAdapter(matchAdapter);
                        nomatchtxt.setVisibility(View.INVISIBLE);
                        matchRecylerview.setVisibility(View.VISIBLE);
                        // Runs after maclist holds the new response, so the proof list is derived
                        // from the same data.
                        showProofGames();
                    }
                    else{
                        matchRecylerview.setVisibility(View.GONE);
                        nomatchtxt.setVisibility(View.VISIBLE);

                    }



                }
            }

            // A failure toasts the connection error, and the earlier state stays visible.
            @Override
            public void onFailure(@NonNull Call<List<GetMacModel>> call, @NonNull Throwable t) {
                Toast.makeText(view.getContext(), view.getContext().getString(R.string.internet_error), Toast.LENGTH_LONG).show();
            }
        });
    }
}
