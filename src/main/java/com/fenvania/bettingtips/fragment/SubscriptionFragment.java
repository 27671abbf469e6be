/*
 * Shows the subscriptions linked to the email held in the activity-scoped ItemViewModel, or shows
 * a no-subscription text. The view and the request are created only once per fragment instance,
 * because the view is cached. defination reads the email and binds the views, and then getSubsinfo
 * sends an asynchronous request whose callback picks what to show. No refresh path exists here.
 */
package com.fenvania.bettingtips.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvania.bettingtips.R;
import com.fenvania.bettingtips.activity.MainActivity;
import com.fenvania.bettingtips.adapter.SubsAdapter;
import com.fenvania.bettingtips.model.GetSubModel;
import com.fenvania.bettingtips.restapi.ManagerAll;
import com.fenvania.bettingtips.viewmodel.ItemViewModel;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SubscriptionFragment extends Fragment {

    private View view;

    private RecyclerView SubsRecylerview;

    private SubsAdapter subsAdapter;

    private List<GetSubModel> SubsList;

    private String profileEmail;

    private TextView nosubstxt;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        if (view == null) {
            view = inflater.inflate(R.layout.fragment_subscription, container, false);
            // Must run before the request, since it sets profileEmail and binds the views used by
            // the callback.
            defination();
            getSubsinfo(profileEmail);
            MainActivity.getInstance().isNetworkActive();
        }
        return view;
    }

    private void defination() {

        // initialized viewModel
        ItemViewModel viewModel = new ViewModelProvider(requireActivity()).get(ItemViewModel.class);

        // Reads the email once, as it stands when the view is built; later changes are not
        // observed. If no value was ever set, LiveData returns null here.
        profileEmail = viewModel.getEmail().getValue();

        // Replaced by the response list whenever the response is shown.
        SubsList = new ArrayList<>();
        SubsRecylerview = view.findViewById(R.id.SubsRecylerviewLayout);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        SubsRecylerview.setLayoutManager(manager);

        nosubstxt = view.findViewById(R.id.nosubstxt);


    }


    private void getSubsinfo(String profileEmail) {

        ManagerAll.getInstance().getSubs(profileEmail).enqueue(new Callback<List<GetSubModel>>() {
            @Override
            public void onResponse(Call<List<GetSubModel>> call, Response<List<GetSubModel>> response) {

               if (response.body() != null) {
                   // As on the match screens, only the first element's flag decides between the
                   // list and the empty text.
                   if (response.body().get(0).isTf()) {
                       SubsList = response.body();
                       subsAdapter = new SubsAdapter(SubsList, getContext());
                       SubsRecylerview.setAdapter(subsAdapter);
                       SubsRecylerview.setVisibility(View.VISIBLE);
                       nosubstxt.setVisibility(View.INVISIBLE);
                   } else {

                       // INVISIBLE keeps the list's space in the layout, unlike the GONE used on
                       // the match screens.
                       SubsRecylerview.setVisibility(View.INVISIBLE);
                       nosubstxt.setVisibility(View.VISIBLE);

                   }
               }
            }
            @Override
            public void onFailure(Call<List<GetSubModel>> call, Throwable t) {

                // Toast for failure
                Toast.makeText(view.getContext(), view.getContext().getString(R.string.internet_error), Toast.LENGTH_LONG).show();

            }
        });
    }
}
