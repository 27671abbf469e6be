/*
 * Draw-tips screen that asks ManagerAll for the "Draw" matches of today's date and lists them.
 * Matches whose status text contains "Basarili" are copied into a second, proof list. Subscription
 * buttons only record an SKU in the shared ItemViewModel, and when getDrawSub emits true the match
 * section is shown in place of the subscription section. The view is built once and cached.
 * tanimla must run before manageEffect and getMatches because it sets mesajRate, the date string
 * and the recycler views they use. A swipe refetches the matches.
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
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.fenvania.bettingtips.R;
import com.fenvania.bettingtips.adapter.MatchAdapter;
import com.fenvania.bettingtips.model.GetMacModel;
import com.fenvania.bettingtips.restapi.ManagerAll;
import com.fenvania.bettingtips.utils.Constants;
import com.fenvania.bettingtips.utils.Mypreferences;
import com.fenvania.bettingtips.viewmodel.ItemViewModel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DrawFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {
    public View view;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private RecyclerView matchRecylerview,matchRecylerviewProof;
    private List<GetMacModel> maclist;
    private List <GetMacModel> filteredProofGames;
    private MatchAdapter matchAdapter;
    private String getCurrentDate;
    private TextView nomatchtxt,mesajRate;
    private ItemViewModel viewModel;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        // Cached view: the match request and the setup run only on first creation, not each time
        // the fragment's view is recreated.
        if(view==null) {
            view = inflater.inflate(R.layout.fragment_draw, container, false);
            tanimla();
            manageEffect();
            // The date string was set by tanimla as a four-digit year, two-digit month and
            // two-digit day joined by dots.
            getMatches(getCurrentDate);

            mSwipeRefreshLayout = view.findViewById(R.id.MacScreen);
            mSwipeRefreshLayout.setOnRefreshListener(this);

            mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary,
                    android.R.color.holo_green_dark,
                    android.R.color.holo_orange_dark,
                    android.R.color.holo_blue_dark);

            // Posted so it runs once the layout is attached. The spinner is switched on and
            // straight off by loadRecyclerViewData, so it only flashes and does not track the
            // request.
            mSwipeRefreshLayout.post(
                    () -> {
                        mSwipeRefreshLayout.setRefreshing(true);
                        loadRecyclerViewData();
                    }
            );
        }
        return view;
    }

    /**
     * Takes today's date again, so a screen left open past midnight asks for the new day. The
     * spinner is stopped without waiting for the response.
     */
    @Override
    public void onRefresh() {
        // Locale.US keeps the digits ASCII whatever the device locale, so the server gets the same
        // date format everywhere.
        getCurrentDate = new SimpleDateFormat("yyyy.MM.dd", Locale.US).format(Calendar.getInstance().getTime());
        getMatches(getCurrentDate);
        loadRecyclerViewData();
    }
    /**
     * Fades the background of mesajRate between two colours; mesajRate has to be found first, so
     * this follows tanimla.
     */
    private void manageEffect(){
        ObjectAnimator objectAnimator = ObjectAnimator.ofInt(mesajRate, "backgroundColor",
                Color.parseColor("#ff8000"),
                Color.parseColor("#0000ff"));
        objectAnimator.setDuration(1500);
        objectAnimator.setEvaluator(new ArgbEvaluator());
        // Each 1500 ms pass reverses, without end.
        objectAnimator.setRepeatMode(ValueAnimator.REVERSE);
        objectAnimator.setRepeatCount(ValueAnimator.INFINITE);
        objectAnimator.start();
    }
    /**
     * Only stops the spinner; no data is loaded here.
     */
    private void loadRecyclerViewData() {
        mSwipeRefreshLayout.setRefreshing(false);
    }

    public void tanimla(){
        viewModel=new ViewModelProvider(requireActivity()).get(ItemViewModel.class);
        nomatchtxt=view.findViewById(R.id.nomatchtxt);
        // The returned instance is discarded; the call only ensures the preferences singleton
        // exists with this context.
        Mypreferences.getInstance(getContext());
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat mdformat = new SimpleDateFormat("yyyy.MM.dd", Locale.US);
        getCurrentDate =mdformat.format(calendar.getTime());
        maclist = new ArrayList<>();
        matchRecylerview = view.findViewById(R.id.recylerview);
        /** add layoutmanager to recylerview */
        LinearLayoutManager linearLayoutManager= new LinearLayoutManager(getContext());
        matchRecylerview.setLayoutManager(linearLayoutManager);
        mesajRate=view.findViewById(R.id.MesajRates);
        Button monthly = view.findViewById(R.id.MonthlyBuyBtn);
        Button threemonth = view.findViewById(R.id.ThreemonthsBuyBtn);
        Button sixmonth = view.findViewById(R.id.SixmonthsBuyBtn);
        Button twelvemonth = view.findViewById(R.id.TwelvemonthsBuyBtn);
        // Each label is formatted from a string resource with the matching price constant from
        // Constants.
        monthly.setText(view.getContext().getString(R.string.subscription_button_text_monthly,Constants.draw_monthly_price));
        threemonth.setText(view.getContext().getString(R.string.subscription_button_text_3months,Constants.draw_3months_price));
        sixmonth.setText(view.getContext().getString(R.string.subscription_button_text_6months,Constants.draw_6months_price));
        twelvemonth.setText(view.getContext().getString(R.string.subscription_button_text_yearly,Constants.draw_12months_price));
        TextView description = view.findViewById(R.id.MesajExplain);

        // LinkMovementMethod makes links inside these texts respond to taps.
        description.setMovementMethod(LinkMovementMethod.getInstance());
        TextView description2 = view.findViewById(R.id.MesajExplain2);
        description2.setMovementMethod(LinkMovementMethod.getInstance());

        // These buttons only store the chosen SKU in the shared view model; nothing in this class
        // starts a purchase.
        monthly.setOnClickListener(v -> {
            viewModel.setSku("lbt_draw_subs_monthly");
        });

        threemonth.setOnClickListener(v -> {
            viewModel.setSku("lbt_draw_subs_3months");
        });

        sixmonth.setOnClickListener(v -> {
            viewModel.setSku("lbt_draw_subs_6months");
        });

        twelvemonth.setOnClickListener(v -> {
            viewModel.setSku("lbt_draw_subs_12months");
        });
        LinearLayout ReclinearLayout= view.findViewById(R.id.LinearRecview);
        LinearLayout SublinearLayout=view.findViewById(R.id.SubsFrag);

        // Only a true value changes the layout; false leaves the current visibility as it is, so
        // this observer never hides the match list again.
        viewModel.getDrawSub().observe(this,new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean s) {
                if(s){
                    ReclinearLayout.setVisibility(View.VISIBLE);
                    SublinearLayout.setVisibility(View.GONE);
                }
            }
        });
        /** Proof Reclyerview **/
        matchRecylerviewProof= view.findViewById(R.id.recylerviewProof);
        matchRecylerviewProof.setLayoutManager(new LinearLayoutManager(getContext()));
        filteredProofGames =new ArrayList<>();
    }

    /**
     * Rebuilds the proof list from maclist on every call, using a substring test, so any status
     * text that contains "Basarili" qualifies. A new adapter is created each time. An empty result
     * paints the proof list with the primary colour.
     */
    private void showProofGames(){
        filteredProofGames.clear();
        if(maclist!=null){
            for (GetMacModel getMacModel :  maclist){
                // getMacdurum is converted with toString before the substring test.
                if (getMacModel.getMacdurum().toString().contains("Basarili")){
                    filteredProofGames.add(getMacModel);
                }
            }
        }
        MatchAdapter proofAdapter=new MatchAdapter(filteredProofGames,getContext());
        matchRecylerviewProof.setAdapter(proofAdapter);
        proofAdapter.notifyDataSetChanged();
        if(filteredProofGames.isEmpty()){
            matchRecylerviewProof.setBackgroundColor(view.getResources().getColor(R.color.colorPrimary));
        }
    }

    /**
     * The parameter hides the field of the same name; the value passed in is what is sent.
     */
    private void getMatches(String getCurrentDate){
        Call<List<GetMacModel>> m= ManagerAll.getInstance().getMaclarim("Draw",getCurrentDate);
        m.enqueue(new Callback<List<GetMacModel>>() {
            @Override
            public void onResponse(Call<List<GetMacModel>> call, Response<List<GetMacModel>> response) {
                if(response.body()!=null){
                    // The server's success flag is read from the first element only. An empty
                    // list, or a first element whose flag is false, shows the no-match text. A
                    // null body changes nothing.
                    if(!response.body().isEmpty() && response.body().get(0).isTf()){
                        // The proof list is rebuilt only on this branch, so on the no-match branch
                        // it keeps its earlier contents.
                        maclist=response.body();
                        matchAdapter=new MatchAdapter(maclist,getContext());
                        matchRecylerview.setAdapter(matchAdapter);
                        nomatchtxt.setVisibility(View.INVISIBLE);
                        matchRecylerview.setVisibility(View.VISIBLE);
                        showProofGames();
                    }
                    else{
                        matchRecylerview.setVisibility(View.GONE);
                        nomatchtxt.setVisibility(View.VISIBLE);
                    }
                }
            }

            // A failure toasts the connection error, and whatever list was shown stays.
            @Override
            public void onFailure(Call<List<GetMacModel>> call, Throwable t) {
                Toast.makeText(view.getContext(), view.getContext().getString(R.string.internet_error), Toast.LENGTH_LONG).show();
            }
        });
    }
}
