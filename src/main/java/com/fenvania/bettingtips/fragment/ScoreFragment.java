/*
 * Shows the matches in the "Correct Score" category for the current day, plus a second list
 * holding only those whose status contains "Basarili". It also offers four subscription buttons,
 * and each one only sets a product id on an ItemViewModel scoped to the host activity. When that
 * view model reports a true score subscription flag, the list panel is shown and the subscription
 * panel is hidden. On first creation tanimla binds everything, manageEffect starts a banner
 * animation and getMatches sends the request. Its callback fills the main list and then calls
 * showProofGames to filter the second list.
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

public class ScoreFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Cached so that repeated onCreateView calls return the same layout without setting it up or
     * fetching again.
     */
    public View view;

    private TextView mesajRate;

    private RecyclerView matchRecylerview;

    private RecyclerView matchRecylerviewProof;

    private TextView nomatchtxt;

    private List<GetMacModel> maclist;

    private MatchAdapter matchAdapter;

    private SwipeRefreshLayout mSwipeRefreshLayout;

    private String getCurrentDate;

    /**
     * Taken from the activity's ViewModelProvider, so any other fragment of the same activity that
     * asks for ItemViewModel gets this same instance.
     */
    private ItemViewModel viewModel;

    /**
     * One list object that is reused; showProofGames clears it and refills it on each pass.
     */
    private List<GetMacModel> filteredProofGames;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        if (view == null) {
            view = inflater.inflate(R.layout.fragment_score, container, false);
            // tanimla must come first, since manageEffect animates mesajRate and the response
            // callback uses views that only tanimla looks up.
            tanimla();
            manageEffect();
            getMatches(getCurrentDate);
            MainActivity.getInstance().isNetworkActive();

            mSwipeRefreshLayout = view.findViewById(R.id.MacScreen);
            mSwipeRefreshLayout.setOnRefreshListener(this);
            mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary,
                    android.R.color.holo_green_dark,
                    android.R.color.holo_orange_dark,
                    android.R.color.holo_blue_dark);

            mSwipeRefreshLayout.post(() -> {
                mSwipeRefreshLayout.setRefreshing(true);

                loadRecyclerViewData();
            });

        }
        return view;
    }


    @Override
    public void onRefresh() {
        // Uses dots here, in the form year.month.day, which differs from the hyphen format on the
        // proof screen; the request gets this exact string.
        getCurrentDate = new SimpleDateFormat("yyyy.MM.dd", Locale.US).format(Calendar.getInstance().getTime());
        getMatches(getCurrentDate);
        loadRecyclerViewData();
    }

    private void manageEffect() {

        // The animator calls setBackgroundColor on mesajRate for each frame, moving between the
        // two given colours.
        ObjectAnimator backgroundColorAnimator = ObjectAnimator.ofInt(mesajRate, "backgroundColor",
                Color.parseColor("#ff8000"),    // Canlı Turuncu
                Color.parseColor("#0000ff"));   // Canlı Mavi

        backgroundColorAnimator.setDuration(1500);
        // Without ArgbEvaluator the colours would be blended as plain integers, which gives wrong
        // in-between colours; this blends each channel on its own.
        backgroundColorAnimator.setEvaluator(new ArgbEvaluator());
        // Together with INFINITE, the colour goes from orange to blue in 1500 ms, then back to
        // orange in 1500 ms, and repeats for as long as the animator runs.
        backgroundColorAnimator.setRepeatMode(ValueAnimator.REVERSE); // Sürekli geriye-ileri döngü için
        backgroundColorAnimator.setRepeatCount(ValueAnimator.INFINITE); // Sonsuz tekrar

        backgroundColorAnimator.start();
    }

    private void loadRecyclerViewData(){

        mSwipeRefreshLayout.setRefreshing(false);
    }

    public void tanimla(){

        viewModel = new ViewModelProvider(requireActivity()).get(ItemViewModel.class);

        nomatchtxt = view.findViewById(R.id.nomatchtxt);

        Calendar c = Calendar.getInstance();
        SimpleDateFormat df = new SimpleDateFormat("yyyy.MM.dd", Locale.US);
        getCurrentDate =  df.format(c.getTime());

        maclist = new ArrayList<>();
        matchRecylerview = view.findViewById(R.id.score_recylerview);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        matchRecylerview.setLayoutManager(manager);

        mesajRate = view.findViewById(R.id.MesajRates);

        Button MonthlyBuyBtn = view.findViewById(R.id.MonthlyBuyBtn);
        Button ThreemonthsBuyBtn = view.findViewById(R.id.ThreemonthsBuyBtn);
        Button SixmonthsBuyBtn = view.findViewById(R.id.SixmonthsBuyBtn);
        Button TwelvemonthsBuyBtn = view.findViewById(R.id.TwelvemonthsBuyBtn);

        // Each price constant is put into the placeholder of its string resource to form the
        // button label.
        MonthlyBuyBtn.setText(view.getContext().getString(R.string.subscription_button_text_monthly ,Constants.score_monthly_price));

        ThreemonthsBuyBtn.setText(view.getContext().getString(R.string.subscription_button_text_3months, Constants.score_3months_price));

        SixmonthsBuyBtn.setText(view.getContext().getString(R.string.subscription_button_text_6months, Constants.score_6months_price));

        TwelvemonthsBuyBtn.setText(view.getContext().getString(R.string.subscription_button_text_yearly, Constants.score_12months_price));

        TextView MesajExplain = view.findViewById(R.id.MesajExplain);
        // Without a movement method, links inside this text would be shown but could not be
        // tapped.
        MesajExplain.setMovementMethod(LinkMovementMethod.getInstance());

        TextView MesajExplain2 = view.findViewById(R.id.MesajExplain2);
        MesajExplain2.setMovementMethod(LinkMovementMethod.getInstance());

        // Clicks only publish a product id on the shared view model; nothing in this fragment
        // starts a purchase itself.
        MonthlyBuyBtn.setOnClickListener(view -> viewModel.setSku("lbt_score_subs_monthly"));

        ThreemonthsBuyBtn.setOnClickListener(view -> viewModel.setSku("lbt_score_subs_3months"));

        SixmonthsBuyBtn.setOnClickListener(view -> viewModel.setSku("lbt_score_subs_6months"));

        TwelvemonthsBuyBtn.setOnClickListener(view -> viewModel.setSku("lbt_score_subs_12months"));

        final LinearLayout ReclinearLayout = view.findViewById(R.id.LinearRecview);

        final LinearLayout SublinearLayout = view.findViewById(R.id.SubsFrag);

        // The panel switches only on true. False leaves the visibility as it is.
        viewModel.getScoreSub().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                if(aBoolean){
                    // aBoolean is unboxed here, and a true value shows the match lists and hides
                    // the purchase panel.
                    ReclinearLayout.setVisibility(View.VISIBLE);
                    SublinearLayout.setVisibility(View.GONE);
                }
            }
        });

        // Kanıt maç listesi için setup
        matchRecylerviewProof = view.findViewById(R.id.recylerviewProof);
        // A second list, separate from the main one, that holds only the filtered proof matches.
        matchRecylerviewProof.setLayoutManager(new LinearLayoutManager(getContext()));

        filteredProofGames = new ArrayList<>();
    }

    private void showProofGames() {
        // Cleared first so that a repeated response does not add the same matches twice.
        filteredProofGames.clear();

        // Mevcut maç listesinden 'Basarili' olanları filtrele
        if (maclist != null) {
            for (GetMacModel match : maclist) {
                // "Basarili" ile eşleştir
                if (match.getMacdurum().toString().contains("Basarili")) {
                    filteredProofGames.add(match);
                }
            }

        }

        // RecyclerView'u güncelle
        MatchAdapter adapter = new MatchAdapter(filteredProofGames, getContext());
        matchRecylerviewProof.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        // Eğer liste boşsa arka plan rengini değiştir
        if (filteredProofGames.isEmpty()) {
            // Marks an empty proof list by colouring its background with the primary colour.
            matchRecylerviewProof.setBackgroundColor(view.getResources().getColor(R.color.colorPrimary));
        }
    }

    private void getMatches(String getCurrentDate) {
        // Same endpoint as the proof screen, but asked for the "Correct Score" category.
        ManagerAll.getInstance().getMaclarim("Correct Score",getCurrentDate).enqueue(new Callback<List<GetMacModel>>() {
            @Override
            public void onResponse(Call<List<GetMacModel>> call, Response<List<GetMacModel>> response) {
                if (response.body() != null) {

                    // Only the first element's flag decides between showing the list and showing
                    // the no-match text.
                    if(response.body().get(0).isTf()){

                        maclist = response.body();
                        matchAdapter = new MatchAdapter(maclist,getContext());
                        matchRecylerview.setAdapter(matchAdapter);
                        nomatchtxt.setVisibility(View.INVISIBLE);
                        matchRecylerview.setVisibility(View.VISIBLE);
                        // Filtering runs only after maclist has been replaced, so the proof list
                        // always comes from this same response; in the else branch it keeps its
                        // earlier contents.
                        showProofGames();
                    }else{

                        matchRecylerview.setVisibility(View.GONE);

                        nomatchtxt.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onFailure(Call<List<GetMacModel>> call, Throwable t) {
                // Any transport failure shows the same connection error toast, and no retry is
                // made.
                Toast.makeText(view.getContext(), view.getContext().getString(R.string.internet_error), Toast.LENGTH_LONG).show();
            }
        });

    }
}
