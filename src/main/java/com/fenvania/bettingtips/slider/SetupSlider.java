/*
 * Fills an auto-cycling image slider with slides fetched from the server. getSlides enqueues the
 * request, and on a usable response it calls initImageSlider to attach a new SliderAdapter to the
 * view, then calls addNewItem once per slide. addNewItem and removeLastItem work on whichever
 * adapter initImageSlider created most recently, so they need it to have run first.
 */
package com.fenvania.bettingtips.slider;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.fenvania.bettingtips.R;
import com.fenvania.bettingtips.model.SliderModel;
import com.fenvania.bettingtips.restapi.ManagerAll;
import com.fenvania.bettingtips.utils.Mypreferences;
import com.smarteist.autoimageslider.SliderAnimations;
import com.smarteist.autoimageslider.SliderView;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SetupSlider {

    final Context context;
    private SliderAdapter adapter;
    private List<SliderModel> slideList;

    public SetupSlider(Context context) {
        this.context = context;
        Mypreferences.getInstance(context);

    }

    /**
     * Each call replaces the adapter field with a new, empty one, so slides already added through
     * the old adapter are no longer shown.
     */
    public void initImageSlider(SliderView sliderView) {
        adapter = new SliderAdapter(context);

        sliderView.setSliderAdapter(adapter);
        sliderView.setIndicatorEnabled(false);
        sliderView.setSliderTransformAnimation(SliderAnimations.SIMPLETRANSFORMATION);
        // Back-and-forth cycling runs to the last slide and then reverses, rather than wrapping
        // back to the first.
        sliderView.setAutoCycleDirection(SliderView.AUTO_CYCLE_DIRECTION_BACK_AND_FORTH);
        sliderView.setScrollTimeInSec(5); //set scroll delay in seconds
        sliderView.setAutoCycle(true);
        sliderView.startAutoCycle();
    }

    /**
     * The guard skips the delete when the adapter is empty, where the index would be -1.
     */
    public void removeLastItem(View view) {
        if (adapter.getCount() - 1 >= 0) {
            adapter.deleteItem(adapter.getCount() - 1);
        }
    }

    /**
     * The link value decides where a click leads, as SliderAdapter's click handler shows.
     */
    public void addNewItem(String url, String link, String description) {
        SliderItem sliderItem = new SliderItem();
        sliderItem.setDescription(description);
        sliderItem.setImageUrl(url);
        sliderItem.setImagelink(link);
        adapter.addItem(sliderItem);

    }

    /**
     * The Call is enqueued, so the callbacks run later on Retrofit's callback thread, which is the
     * main thread on Android.
     */
    public void getSlides(String status, SliderView sliderView) {
        Call<List<SliderModel>> call = ManagerAll.getInstance().getSlides( status);
        call.enqueue(new Callback<List<SliderModel>>() {
            @Override
            public void onResponse(Call<List<SliderModel>> call, Response<List<SliderModel>> response) {
                // A null body, as after a non-success HTTP status, ends the callback with no toast
                // and no change to the slider.
                if (response.body() != null) {
                    // The first element's isTf flag gates the whole list. For example, three
                    // slides with the first flagged true produce a new adapter and three addItem
                    // calls, while an empty list or a false flag shows the "No data exist" toast.
                    if (!response.body().isEmpty() && response.body().get(0).isTf()) {
                        slideList = response.body();
                        initImageSlider(sliderView);

                        for (int i = 0; i < slideList.size(); i++) {
                            addNewItem(slideList.get(i).getSlideimage(), slideList.get(i).getSlidelink(), slideList.get(i).getSlidedescription()
                                    );
                        }
                    } else {
                        Toast.makeText(context,"No data exist",Toast.LENGTH_LONG).show();
                    }

                }
            }

            @Override
            public void onFailure(Call<List<SliderModel>> call, Throwable t) {
                // This runs on network failures or when the response cannot be converted to the
                // list.
                Toast.makeText(context, context.getString(R.string.internet_error), Toast.LENGTH_LONG).show();
            }
        });
    }
}
