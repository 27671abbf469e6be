/*
 * Fetches the Over-Under matches for a date from the REST manager and shows either the list or a
 * no-match message. It also builds a second list from the loaded matches whose status holds
 * "Basarili". tanimla must run first, because it finds the views, sets today's date and registers
 * the subscription observer that manageEffect and getMatches rely on. The buy buttons only pass a
 * product id to the activity-scoped ItemViewModel. Pulling down the swipe layout calls onRefresh,
 * which asks the server again.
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
 * Shows the "Over-Under" matches for today's date, plus a second list of
 * matches counted as proof. A subscription panel covers them until the view model reports a
 * subscription.
 */
public class OverunderFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {
    private RecyclerView matchRecylerview,matchRecylerviewProof;
    /**
     * Cached root view. onCreateView inflates and wires everything only while this is null, so
     * returning to the screen keeps the old lists and listeners.
     */
    public View view;
    private TextView nomatchtxt,mesajRate;
    private List<GetMacModel> maclist, filteredProofGames;
    private MatchAdapter matchAdapter;
    /**
     * Date sent to the server, in yyyy.MM.dd form. Locale.US keeps its digits and order the same
     * whatever the device language.
     */
    private String getCurrentDate;
    private ItemViewModel viewModel;
    private SwipeRefreshLayout mSwipeRefreshLayout;

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_overunder, container, false);
            tanimla();
            // Runs after tanimla because the animation targets mesajRate, which stays null until
            // tanimla looks it up.
            manageEffect();

            // getCurrentDate is first set inside tanimla, so this call has to stay after it.
            getMatches(getCurrentDate);
            MainActivity.getInstance().isNetworkActive();



            mSwipeRefreshLayout = view.findViewById(R.id.MacScreen);
            mSwipeRefreshLayout.setOnRefreshListener(this);
            mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary, android.R.color.holo_green_dark, android.R.color.holo_orange_dark, android.R.color.holo_blue_dark);



            // Posted so that it runs after the view is attached. The spinner is switched on, and
            // loadRecyclerViewData turns it straight off again without waiting for getMatches.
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
        // Takes today's date again, so a screen left open past midnight asks for the new day.
        getCurrentDate = new SimpleDateFormat("yyyy.MM.dd", Locale.US).format(Calendar.getInstance().getTime());
        getMatches(getCurrentDate);
        // Stops the spinner at once. The request started above finishes later in its own callback.
        loadRecyclerViewData();
    }






    private void manageEffect(){
        //Yukaridaki mesajlarda renk degisim effecti
        final int from = Color.parseColor("#ff8000");
        final int to = Color.parseColor("#0000ff");
        ObjectAnimator anim = ObjectAnimator.ofInt(mesajRate, "backgroundColor", from, to);
        // Each pass takes 1500 ms, and with REVERSE and INFINITE that gives orange to blue and
        // back every 3000 ms for as long as the animator runs.
        anim.setDuration(1500);
        // ArgbEvaluator blends each color channel on its own. The default integer evaluator would
        // step through the packed int and show unrelated colors between the two ends.
        anim.setEvaluator(new ArgbEvaluator());
        anim.setRepeatMode(ValueAnimator.REVERSE);
        anim.setRepeatCount(ValueAnimator.INFINITE);
        anim.start();
    }


    private void loadRecyclerViewData() {
        mSwipeRefreshLayout.setRefreshing(false);
    }



    public void tanimla() {
        // Scoped to the activity, so this fragment and PremiumFragment read and write the same
        // ItemViewModel instance.
        viewModel = new ViewModelProvider(requireActivity()).get(ItemViewModel.class);

        nomatchtxt = view.findViewById(R.id.nomatchtxt);
        Calendar sCalender = Calendar.getInstance();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy.MM.dd", Locale.US);
        // Captured once per view for the first load. Each refresh takes the date again.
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
        // Each label fills its string resource with the matching Over-Under price from Constants.
        buy_monthly.setText(view.getContext().getString(R.string.subscription_button_text_monthly, Constants.overunder_monthly_price));
        buy_3months.setText(view.getContext().getString(R.string.subscription_button_text_3months, Constants.overunder_3months_price));
        buy_6months.setText(view.getContext().getString(R.string.subscription_button_text_6months, Constants.overunder_6months_price));
        buy_12months.setText(view.getContext().getString(R.string.subscription_button_text_yearly, Constants.overunder_12months_price));

        // aciklama göstermek için tıklanabilir link
        TextView tvExp = view.findViewById(R.id.MesajExplain);
        // Lets links inside the two explanation texts receive taps.
        tvExp.setMovementMethod(LinkMovementMethod.getInstance());
        TextView tvExp2 = view.findViewById(R.id.MesajExplain2);
        tvExp2.setMovementMethod(LinkMovementMethod.getInstance());
        buy_monthly.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each buy button only records its product id in the shared view model; nothing
                // else happens in this fragment.
                viewModel.setSku("lbt_overunder_subs_monthly");

            }
        });
        buy_3months.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewModel.setSku("lbt_overunder_subs_3months");

            }
        });
        buy_6months.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewModel.setSku("lbt_overunder_subs_6months");

            }
        });
        buy_12months.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewModel.setSku("lbt_overunder_subs_12months");

            }
        });




        // Declared final so that the anonymous observer below can capture them.
        final LinearLayout ReclinearLayout = view.findViewById(R.id.LinearRecview);
        final LinearLayout SublinearLayout = view.findViewById(R.id.SubsFrag);

        // Tied to the fragment, which keeps the cached view across view lifecycles. Only true
        // changes visibility. False leaves the panels as they are.
        viewModel.getOverunderSub().observe(this, new Observer<Boolean>() {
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
        // Cleared first so that a repeat load does not keep matches from an earlier response.
        filteredProofGames.clear();
        if (maclist != null) {
            for (GetMacModel game : maclist) {
                // A substring test on the status text: any status containing "Basarili" counts,
                // whatever else it holds.
                if (game.getMacdurum().toString().contains("Basarili")) {

                    filteredProofGames.add(game);
                }
            }
        }

        // A new adapter is built on each call over the rebuilt list.
        MatchAdapter proofAdapter = new MatchAdapter(filteredProofGames, getContext());
        matchRecylerviewProof.setAdapter(proofAdapter);
        proofAdapter.notifyDataSetChanged();

        if (filteredProofGames.isEmpty()) {
            // Only the empty case sets the background, to the primary color.
            matchRecylerviewProof.setBackgroundColor(view.getResources().getColor(R.color.colorPrimary));

        }
    }

    private void getMatches(String date) {
        // Requests the "Over-Under" category for the given date. Retrofit's enqueue runs the call
        // off the main thread and delivers the callbacks on it.
        Call<List<GetMacModel>> getSpecificMac = ManagerAll.getInstance().getMaclarim("Over-Under", date);
        getSpecificMac.enqueue(new Callback<List<GetMacModel>>() {
            @Override
            public void onResponse(Call<List<GetMacModel>> call, Response<List<GetMacModel>> response) {
                // A null body, such as from an error status, leaves the screen unchanged.
                if (response.body() != null) {
                    // The isTf() flag of the first element decides for the whole response whether
                    // the list or only the no-match text is shown.
                    if (response.body().get(0).isTf()) {

                        // Replaces the list so that showProofGames filters the fresh matches.
                        maclist = response.body();
                        matchAdapter = new MatchAdapter(maclist, getContext());
                        matchRecylerview.setAdapter(matchAdapter);
                        // INVISIBLE keeps the message's space in the layout, while the list uses
                        // GONE in the other branch.
                        nomatchtxt.setVisibility(View.INVISIBLE);
                        matchRecylerview.setVisibility(View.VISIBLE);


                        showProofGames();
                    } else {
                        matchRecylerview.setVisibility(View.GONE);
                        nomatchtxt.setVisibility(View.VISIBLE);

                    }
                }




            }

            // A failure toasts the connection error, and the views keep whatever they showed before.
            @Override
            public void onFailure(Call<List<GetMacModel>> call, Throwable t) {
                Toast.makeText(view.getContext(), view.getContext().getString(R.string.internet_error), Toast.LENGTH_LONG).show();
            }
        });
    }
}
