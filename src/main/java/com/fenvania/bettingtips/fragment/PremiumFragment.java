/*
 * Fetches the Premium matches for a date from the REST manager, then shows them or a no-match text
 * and fills the proof list from the loaded matches whose status holds "Basarili". onCreateView
 * runs tanimla before everything else, since it finds the views, sets the first date and registers
 * the subscription observer. The buy buttons send product ids to the ItemViewModel shared with the
 * activity. A swipe calls onRefresh, which loads again with today's date.
 */
package com.fenvania.bettingtips.fragment;

import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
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

/**
 * Shows the "Premium" matches for today's date, plus a proof list of matches
 * counted as proof. A subscription panel covers them until getPremiumSub() emits true.
 */
public class PremiumFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {
    private RecyclerView matchRecylerview,matchRecylerviewProof;
    /**
     * Kept across onCreateView calls. While it is non-null, nothing is inflated, fetched or wired
     * again.
     */
    public View view;
    private TextView nomatchtxt, mesajRate;
    private List<GetMacModel> maclist, filteredProofGames;
    private MatchAdapter matchAdapter;
    /**
     * The date in yyyy.MM.dd form with Locale.US, passed as the date argument of each request.
     */
    private String getCurrentDate;
    private ItemViewModel viewModel;
    private SwipeRefreshLayout mSwipeRefreshLayout;

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_premium, container, false);
            tanimla();
            // Must follow tanimla, which looks up the mesajRate view this animation targets.
            manageEffect();


            // Depends on getCurrentDate, which tanimla has just set.
            getMatches(getCurrentDate);
            MainActivity.getInstance().isNetworkActive();


            mSwipeRefreshLayout = view.findViewById(R.id.MacScreen);
            mSwipeRefreshLayout.setOnRefreshListener(this);
            mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary, android.R.color.holo_green_dark, android.R.color.holo_orange_dark, android.R.color.holo_blue_dark);

            // The posted task turns the spinner on and loadRecyclerViewData turns it off in the
            // same run, so it is not tied to the request's completion.
            mSwipeRefreshLayout.post(new Runnable() {
                @Override
                public void run() {
                    mSwipeRefreshLayout.setRefreshing(true);
                    loadRecyclerViewData();
                }
            });

        }
        return view;
    }

    @Override
    public void onRefresh() {
        // Uses the date at refresh time, not the one captured when the view was created.
        getCurrentDate = new SimpleDateFormat("yyyy.MM.dd", Locale.US).format(Calendar.getInstance().getTime());
        getMatches(getCurrentDate);
        // The spinner stops right away. The new matches arrive later through the callback in
        // getMatches.
        loadRecyclerViewData();
    }


    private void manageEffect() {
        //Yukaridaki mesajlarda renk degisim effecti
        final int from = Color.parseColor("#ff8000");
        final int to = Color.parseColor("#0000ff");
        ObjectAnimator anim = ObjectAnimator.ofInt(mesajRate, "backgroundColor", from, to);
        // 1500 ms per direction, reversed and repeated without end, so a full orange to blue to
        // orange cycle takes 3000 ms.
        anim.setDuration(1500);
        // Interpolates alpha, red, green and blue separately. Plain integer steps on the packed
        // color would flash unrelated colors.
        anim.setEvaluator(new ArgbEvaluator());
        anim.setRepeatMode(ValueAnimator.REVERSE);
        anim.setRepeatCount(ValueAnimator.INFINITE);
        anim.start();
    }


    private void loadRecyclerViewData() {
        mSwipeRefreshLayout.setRefreshing(false);
    }

    public void tanimla() {
        // Bound to the activity's ViewModelStore, so the same ItemViewModel is seen by
        // OverunderFragment as well.
        viewModel = new ViewModelProvider(requireActivity()).get(ItemViewModel.class);

        nomatchtxt = view.findViewById(R.id.nomatchtxt);
        Calendar sCalender = Calendar.getInstance();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy.MM.dd", Locale.US);
        // Captured once per view for the first load; each refresh takes the date again.
        getCurrentDate = simpleDateFormat.format(sCalender.getTime());

        maclist = new ArrayList<>();
        matchRecylerview = view.findViewById(R.id.recylerview);
        LinearLayoutManager matchRecylerviewManager = new LinearLayoutManager(getContext());
        matchRecylerview.setLayoutManager(matchRecylerviewManager);



        mesajRate = view.findViewById(R.id.MesajRates);
        Button buy_monthly = view.findViewById(R.id.MonthlyBuyBtn);
        Button buy_3months = view.findViewById(R.id.ThreemonthsBuyBtn);
        Button buy_6months = view.findViewById(R.id.SixmonthsBuyBtn);
        Button buy_12months = view.findViewById(R.id.TwelvemonthsBuyBtn);
        // The labels take the Premium prices from Constants, in the same string resources the
        // Over-Under screen uses.
        buy_monthly.setText(view.getContext().getString(R.string.subscription_button_text_monthly, Constants.premium_monthly_price));
        buy_3months.setText(view.getContext().getString(R.string.subscription_button_text_3months, Constants.premium_3months_price));
        buy_6months.setText(view.getContext().getString(R.string.subscription_button_text_6months, Constants.premium_6months_price));
        buy_12months.setText(view.getContext().getString(R.string.subscription_button_text_yearly, Constants.premium_12months_price));

        // aciklama göstermek için tıklanabilir link
        TextView tvExp = view.findViewById(R.id.MesajExplain);
        // Makes the links inside these texts respond to taps.
        tvExp.setMovementMethod(LinkMovementMethod.getInstance());
        TextView tvExp2 = view.findViewById(R.id.MesajExplain2);
        tvExp2.setMovementMethod(LinkMovementMethod.getInstance());
        buy_monthly.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The buttons pass only a product id to the view model; this fragment does nothing
                // further on a tap.
                viewModel.setSku("lbt_premium_subs_monthly");
            }
        });
        buy_3months.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewModel.setSku("lbt_premium_subs_3months");
            }
        });
        buy_6months.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewModel.setSku("lbt_premium_subs_6months");

            }
        });
        buy_12months.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewModel.setSku("lbt_premium_subs_12months");
            }
        });



        // final so that the observer's anonymous class can use them.
        final LinearLayout ReclinearLayout = view.findViewById(R.id.LinearRecview);
        final LinearLayout SublinearLayout = view.findViewById(R.id.SubsFrag);

        // Observed with the fragment, which outlives each view lifecycle of the cached view. Only
        // true swaps the panel for the list, and false changes nothing.
        viewModel.getPremiumSub().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean item) {
                if(item) {

                    ReclinearLayout.setVisibility(View.VISIBLE);
                    SublinearLayout.setVisibility(View.GONE);
                }
            }
        });

        matchRecylerviewProof = view.findViewById(R.id.recylerviewProof);
        matchRecylerviewProof.setLayoutManager(new LinearLayoutManager(getContext()));
        filteredProofGames = new ArrayList<>();
    }

    private void showProofGames() {
        // Emptied before filtering, so matches from an earlier load do not stay in the proof list.
        filteredProofGames.clear();
        if (maclist != null) {
            for (GetMacModel game : maclist) {
                // Contains, not equals: any status text that includes "Basarili" puts the match in
                // the proof list.
                if (game.getMacdurum().toString().contains("Basarili")) {

                    filteredProofGames.add(game);
                }
            }
        }
        // A fresh adapter over the filtered list replaces any earlier one on each load.
        MatchAdapter proofAdapter = new MatchAdapter(filteredProofGames, getContext());
        matchRecylerviewProof.setAdapter(proofAdapter);
        proofAdapter.notifyDataSetChanged();

        if (filteredProofGames.isEmpty()) {
            // When no match qualifies, the proof list gets the primary color as its background.
            matchRecylerviewProof.setBackgroundColor(view.getResources().getColor(R.color.colorPrimary));

        }
    }

    private void getMatches(String date) {
        // Asks for the "Premium" category on the given date. Retrofit delivers both callbacks on
        // the main thread, so they can touch views directly.
        Call<List<GetMacModel>> getSpecificMac = ManagerAll.getInstance().getMaclarim("Premium", date);
        getSpecificMac.enqueue(new Callback<List<GetMacModel>>() {
            @Override
            public void onResponse(Call<List<GetMacModel>> call, Response<List<GetMacModel>> response) {
                // With no body, for example on an error status, neither list nor message changes.
                if (response.body() != null) {
                    // Only the first element's isTf() is read, and it decides for the whole
                    // response between showing matches and showing the no-match text.
                    if (response.body().get(0).isTf()) {
                        // Stored in the field so that showProofGames works on this response.
                        maclist = response.body();
                        matchAdapter = new MatchAdapter(maclist, getContext());
                        matchRecylerview.setAdapter(matchAdapter);
                        // The message goes INVISIBLE and keeps its space, while the list in the
                        // else branch goes GONE and gives its space up.
                        nomatchtxt.setVisibility(View.INVISIBLE);
                        matchRecylerview.setVisibility(View.VISIBLE);


                        showProofGames();
                    } else {
                        matchRecylerview.setVisibility(View.GONE);
                        nomatchtxt.setVisibility(View.VISIBLE);

                    }
                }
            }

            // A failure toasts the connection error, and the previous content stays on screen.
            @Override
            public void onFailure(Call<List<GetMacModel>> call, Throwable t) {
                Toast.makeText(view.getContext(), view.getContext().getString(R.string.internet_error), Toast.LENGTH_LONG).show();
            }
        });
    }
}
