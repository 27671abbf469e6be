/*
 * Home screen showing the user's name and picture from the shared ItemViewModel, an image slider,
 * and a grid of cards that each open a category screen. The view is inflated once and cached. On
 * that first pass the preferences singleton is touched, the header and cards are wired, and then
 * the slider is filled, in that order. The name and Uri are observed, so the header follows later
 * changes made by other screens. Every card calls NavController with an action that starts at the
 * dashboard destination.
 */
package com.fenvania.bettingtips.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import com.fenvania.bettingtips.R;
import com.fenvania.bettingtips.slider.SetupSlider;
import com.fenvania.bettingtips.utils.Mypreferences;
import com.fenvania.bettingtips.viewmodel.ItemViewModel;
import com.smarteist.autoimageslider.SliderView;
import com.squareup.picasso.Picasso;

public class DashboardFragment extends Fragment {
    private View view;
    private NavController navController;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        // Setup runs only when no cached view exists, so observers and click listeners are
        // attached once per fragment instance.
        if(view==null) {
            view = inflater.inflate(R.layout.fragment_dashboard, container, false);
            setupSharedPreferences();
            defination();
            startSlider();
        }
        return view;
    }
    private void startSlider() {
        SliderView sliderView = view.findViewById(R.id.imageSlider);
        SetupSlider setupSlider = new SetupSlider(getContext());
        // The "Active" key and the target SliderView are passed to SetupSlider, which fills the
        // slider itself.
        setupSlider.getSlides("Active",sliderView);
    }
    private void setupSharedPreferences() {
        // The returned instance is discarded; the call only ensures the singleton is created with
        // this context before the other setup steps.
        Mypreferences.getInstance(getContext());
    }

    private void defination() {
        TextView userFullName = view.findViewById(R.id.userFullName);
        userFullName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The selected state is set, not toggled, so taps after the first change nothing.
                userFullName.setSelected(true);
            }
        });
        ImageView userpic=view.findViewById(R.id.userPic);
        ItemViewModel viewModel=new ViewModelProvider(requireActivity()).get(ItemViewModel.class);
        // Tied to the fragment, which keeps the cached view across view lifecycles. The current
        // value is delivered on subscribing.
        viewModel.getName().observe(this,new Observer<String>() {
            @Override
            public void onChanged(String s) {
                userFullName.setText(s);
            }
        });
        viewModel.getUri().observe(this,new Observer<Uri>() {
            @Override
            public void onChanged(Uri s) {
                // A null Uri falls back to the bundled logo. centerCrop with fit makes Picasso
                // wait for the ImageView's measured size, then scale and crop to it.
                if(s!=null){
                    Picasso.get()
                            .load(s)
                            .centerCrop()
                            .fit()
                            .into(userpic);
                }
                else{
                            Picasso.get()
                                    .load(R.drawable.londonbetlogo)
                                    .centerCrop()
                                    .fit()
                                    .into(userpic);
                            }
            }
        });
        // Looked up once and captured by all nine card listeners below.
        navController = NavHostFragment.findNavController(DashboardFragment.this);

        // Each card follows the same pattern: a tap navigates by an action id defined from the
        // dashboard, so the dashboard must be the current destination when the card is tapped.
        CardView premium_cardview = view.findViewById(R.id.premium_cardview_id);
        premium_cardview.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                navController.navigate(R.id.action_dashboard_fragment_nav_to_premiumFragment);
            }
        });

        CardView htft_cardview = view.findViewById(R.id.htft_cardview_id);
        htft_cardview.setOnClickListener(new View.OnClickListener() {

            public void onClick(View view) {
                navController.navigate(R.id.action_dashboard_fragment_nav_to_htftFragment);
            }

        });
        CardView gold_cardview = view.findViewById(R.id.gold_cardview_id);
        gold_cardview.setOnClickListener(new View.OnClickListener() {

            public void onClick(View view) {
                navController.navigate(R.id.action_dashboard_fragment_nav_to_goldFragment);
            }

        });
        CardView score_cardview = view.findViewById(R.id.score_cardview_id);
        score_cardview.setOnClickListener(new View.OnClickListener() {

            public void onClick(View view) {
                navController.navigate(R.id.action_dashboard_fragment_nav_to_scoreFragment);
            }

        });

        CardView proof_cardview = view.findViewById(R.id.proof_cardview_id);
        proof_cardview.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                navController.navigate(R.id.action_dashboard_fragment_nav_to_proofFragment);
            }
        });
        CardView free_cardview = view.findViewById(R.id.free_cardview_id);
        free_cardview.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                navController.navigate(R.id.action_dashboard_fragment_nav_to_freeFragment);
            }
        });
        CardView guidance_cardview = view.findViewById(R.id.guidance_cardview_id);
        guidance_cardview.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                navController.navigate(R.id.action_dashboard_fragment_nav_to_guidanceFragment);
            }
        });
        CardView draw_cardview = view.findViewById(R.id.draw_cardview_id);
        draw_cardview.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                navController.navigate(R.id.action_dashboard_fragment_nav_to_draw_fragment);
            }
        });
        CardView overunder_cardview = view.findViewById(R.id.overunder_cardview_id);
        overunder_cardview.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                navController.navigate(R.id.action_dashboard_fragment_nav_to_overunderFragment);
            }
        });

    }

}
