/*
 * Shows the "Gold" match list for the current day alongside a subscription panel, plus a second
 * list of items from the same response whose status text contains "Basarili". tanimla finds the
 * views, sets the date, wires four purchase buttons that pass a product id to the activity-scoped
 * ItemViewModel, and observes its gold flag to swap the subscription panel for the match list.
 * manageEffect must follow tanimla because it animates the mesajRate view found there. Each
 * accepted response replaces maclist, rebuilds the main adapter and then calls showProofGames,
 * which filters from maclist.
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

public class GoldFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener{
    /**
     * Cached root view, inflated on the first onCreateView and returned as-is afterwards.
     */
    public View view;

    private MatchAdapter matchAdapter;
    private List<GetMacModel> maclist;
    /**
     * Subset of maclist backing the proof list; it is cleared and refilled on each showProofGames
     * call.
     */
    private List<GetMacModel> filteredProofGames;
    private RecyclerView matchRecylerview;
    private RecyclerView matchRecylerviewProof;
    private TextView nomatchtxt;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private TextView mesajRate;
    /**
     * Obtained through ViewModelProvider(requireActivity()), so the host activity and its other
     * fragments get the same instance.
     */
    private ItemViewModel viewModel;

    private String getCurrentDate=null;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Setup runs once per fragment instance; a later onCreateView hands back the cached view
        // with its listeners, observer and adapters already in place.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_gold, container, false);
            tanimla();
            // Must follow tanimla, which assigns mesajRate; if it ran first, the animator would
            // target null.
            manageEffect();

            // tanimla has just set getCurrentDate, so the first request asks for today's matches.
            getMatches(getCurrentDate);
            MainActivity.getInstance().isNetworkActive();

            mSwipeRefreshLayout = view.findViewById(R.id.MacScreen);
            mSwipeRefreshLayout.setOnRefreshListener(this);
            mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary,
                    android.R.color.holo_green_dark,
                    android.R.color.holo_orange_dark,
                    android.R.color.holo_blue_dark);

            // Runs after onCreateView returns: it shows the spinner, and loadRecyclerViewData
            // hides it again at once.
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

        // Uses the current day, not the date captured when the view was built.
        getCurrentDate = new SimpleDateFormat("yyyy.MM.dd", Locale.US).format(Calendar.getInstance().getTime());
        getMatches(getCurrentDate);
        loadRecyclerViewData();
    }

    private void manageEffect(){
        // Animates the backgroundColor property by calling setBackgroundColor on each frame.
        ObjectAnimator colorAnim = ObjectAnimator.ofInt(mesajRate, "backgroundColor",
                Color.parseColor("#ff8000"),Color.parseColor("#0000ff"));
        colorAnim.setDuration(1500);
        // ArgbEvaluator blends each colour channel separately; without it the int values would be
        // interpolated as plain integers, giving unrelated colours in between.
        colorAnim.setEvaluator(new ArgbEvaluator());
        // REVERSE together with INFINITE makes the colour pulse back and forth, 1500 ms each way,
        // with no end set.
        colorAnim.setRepeatMode(ValueAnimator.REVERSE);
        colorAnim.setRepeatCount(ValueAnimator.INFINITE);
        colorAnim.start();
    }
    /**
     * Only clears the spinner; it is not tied to the completion of the request in getMatches.
     */
    private void loadRecyclerViewData() {

        mSwipeRefreshLayout.setRefreshing(false);
    }

    public void tanimla() {
        // Must run before the button listeners and observer below, all of which use viewModel.
        viewModel= new ViewModelProvider(requireActivity()).get(ItemViewModel.class);
        nomatchtxt=this.view.findViewById(R.id.nomatchtxt);
        final Calendar c = Calendar.getInstance();

        final SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd", Locale.US);
        getCurrentDate = sdf.format(c.getTime());

        maclist = new ArrayList<>();
        matchRecylerview=this.view.findViewById(R.id.gold_recylerview);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        matchRecylerview.setLayoutManager(linearLayoutManager);

        mesajRate = view.findViewById(R.id.MesajRates);
        Button monthlyButton = view.findViewById(R.id.MonthlyBuyBtn);
        Button threeMonthsButton = view.findViewById(R.id.ThreemonthsBuyBtn);
        Button sixMonthsButton = view.findViewById(R.id.SixmonthsBuyBtn);
        Button twelveMonthsButton = view.findViewById(R.id.TwelvemonthsBuyBtn);

        // Each label is a format string filled with the matching Gold price from Constants.
        monthlyButton.setText(view.getContext().getString(R.string.subscription_button_text_monthly, Constants.gold_monthly_price));
        threeMonthsButton.setText(view.getContext().getString(R.string.subscription_button_text_3months, Constants.gold_3months_price));
        sixMonthsButton.setText(view.getContext().getString(R.string.subscription_button_text_6months, Constants.gold_6months_price));
        twelveMonthsButton.setText(view.getContext().getString(R.string.subscription_button_text_yearly, Constants.gold_12months_price));
        
        TextView mesajExplain = view.findViewById(R.id.MesajExplain);
        // LinkMovementMethod makes links inside these texts respond to taps.
        mesajExplain.setMovementMethod(LinkMovementMethod.getInstance());
        TextView mesajExplain2 = view.findViewById(R.id.MesajExplain2);
        mesajExplain2.setMovementMethod(LinkMovementMethod.getInstance());

        // Each button only records its product id with setSku; nothing else happens here on click.
        monthlyButton.setOnClickListener(view -> {
            viewModel.setSku("lbt_gold_subs_monthly");
        });

        threeMonthsButton.setOnClickListener(view -> {
            viewModel.setSku("lbt_gold_subs_3months");
        });

        sixMonthsButton.setOnClickListener(view -> {
            viewModel.setSku("lbt_gold_subs_6months");
        });

        twelveMonthsButton.setOnClickListener(view -> {
            viewModel.setSku("lbt_gold_subs_12months");
        });

        LinearLayout ReclinearLayout = view.findViewById(R.id.LinearRecview);
        LinearLayout SublinearLayout = view.findViewById(R.id.SubsFrag);

        // Tied to the fragment, which keeps the cached view across view lifecycles.
        viewModel.getGoldSub().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isGoldSub) {
                // Only true switches the panels; false leaves them as they are, so once the match
                // list is shown it stays shown for this view.
                if (isGoldSub) {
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
     * Rebuilds the proof list from maclist. For example, if a response has three items and only
     * the second one's macdurum contains "Basarili", the proof list shows that single item.
     */
    private void showProofGames() {
        filteredProofGames.clear();
        if(maclist != null){
            for (GetMacModel item : maclist) {
                // getMacdurum() is turned into text and matched by substring, so the check is
                // case-sensitive and matches the literal anywhere in the text.
                if (item.getMacdurum().toString().contains("Basarili")) {
                    filteredProofGames.add(item);
                }
            }
        }
        // A fresh adapter is built over the refilled list for each call.
        MatchAdapter proofAdapter = new MatchAdapter(filteredProofGames, getContext());
        matchRecylerviewProof.setAdapter(proofAdapter);
        proofAdapter.notifyDataSetChanged();
        // When nothing matched, the empty list gets the colorPrimary background; nothing here sets
        // it back after a later non-empty result.
        if (filteredProofGames.isEmpty()){
            matchRecylerviewProof.setBackgroundColor(view.getResources().getColor(R.color.colorPrimary));
        }
    }


    private void getMatches(String date) {
        ManagerAll.getInstance().getMaclarim("Gold",date).enqueue(new Callback<List<GetMacModel>>() {
            @Override
            public void onResponse(@NonNull Call<List<GetMacModel>> call, @NonNull Response<List<GetMacModel>> response) {

                // A null body, as Retrofit gives for an unsuccessful status, leaves both lists
                // unchanged.
                if (response.body()!=null){
                    // The first item's isTf flag decides between showing the whole list and
                    // showing the no-match text.
                    if (response.body().get(0).isTf()){
                        maclist=response.body();

                        matchAdapter = new MatchAdapter(maclist,getContext());
                        matchRecylerview.setAdapter(matchAdapter);
                        nomatchtxt.setVisibility(View.INVISIBLE);
                        matchRecylerview.setVisibility(View.VISIBLE);
                        // Called after maclist is replaced, so the proof list filters the new
                        // response.
                        showProofGames();
                    }
                    else{
                        matchRecylerview.setVisibility(View.GONE);
                        nomatchtxt.setVisibility(View.VISIBLE);

                    }

                }
            }

            // A failure toasts the connection error, and the previous lists stay on screen.
            @Override
            public void onFailure(@NonNull Call<List<GetMacModel>> call, @NonNull Throwable t) {
                Toast.makeText(view.getContext(), view.getContext().getString(R.string.internet_error), Toast.LENGTH_LONG).show();
            }
        });
    }
}
