/*
 * Adapts a list of SliderItem objects to the slider view, showing each item's image and
 * description. A tap routes on the item's link string: some fixed names navigate to app
 * destinations, while any other value opens InappBrowser with that string. Items change through
 * addItem, deleteItem and renewItems, and each change calls notifyDataSetChanged so the slider
 * redraws.
 */
package com.fenvania.bettingtips.slider;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.fenvania.bettingtips.R;
import com.fenvania.bettingtips.activity.InappBrowser;
import com.fenvania.bettingtips.activity.MainActivity;
import com.smarteist.autoimageslider.SliderViewAdapter;

import java.util.ArrayList;
import java.util.List;

public class SliderAdapter extends SliderViewAdapter<SliderAdapter.SliderAdapterVH> {

    /**
     * The list starts empty. renewItems replaces it with the caller's own list object, and later
     * adds or deletes change that list.
     */
    private List<SliderItem> mSliderItems = new ArrayList<>();
    private final Context context;
    private final NavController navController;

    public SliderAdapter(Context context) {
        this.context = context;
        // The context must be an Activity that hosts nav_host_fragment_activity_main. Otherwise
        // the cast or findNavController throws when the adapter is built.
        navController = Navigation.findNavController((Activity) context, R.id.nav_host_fragment_activity_main);
    }

    public void renewItems(List<SliderItem> sliderItems) {
        mSliderItems = sliderItems;
        notifyDataSetChanged();
    }

    /**
     * The position must be between 0 and getCount() - 1, or List.remove throws
     * IndexOutOfBoundsException.
     */
    public void deleteItem(int position) {
        mSliderItems.remove(position);
        notifyDataSetChanged();
    }

    public void addItem(SliderItem sliderItem) {
        mSliderItems.add(sliderItem);
        notifyDataSetChanged();
    }

    @Override
    public SliderAdapterVH onCreateViewHolder(ViewGroup parent) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.image_slider_layout_item, null);
        return new SliderAdapterVH(inflate);
    }

    @Override
    public void onBindViewHolder(SliderAdapterVH viewHolder, final int position) {

        // Views are reused between positions, so the text style and click listener are set again
        // on every bind.
        final SliderItem sliderItem = mSliderItems.get(position);

        viewHolder.textViewDescription.setText(sliderItem.getDescription());
        viewHolder.textViewDescription.setTextSize(16);
        viewHolder.textViewDescription.setTextColor(Color.WHITE);

        // DiskCacheStrategy.ALL keeps both the downloaded and the resized image on disk, so a
        // slide seen before reloads without another download.
        Glide.with(viewHolder.itemView)
                .load(sliderItem.getImageUrl())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .fitCenter()
                .into(viewHolder.imageViewBackground);

        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A switch on a String throws NullPointerException for a null link. Matching is
                // exact and case-sensitive, so "gold" misses "Gold" and ends in the default
                // branch.
                switch (sliderItem.getImagelink()){
                    case "Score" : navController.navigate(R.id.score_fragment_nav);
                        break;
                    case "Gold" : navController.navigate(R.id.gold_fragment_nav);
                        break;
                    case "Free" : navController.navigate(R.id.free_fragment_nav);
                        break;
                    case "Draw" : navController.navigate(R.id.draw_fragment_nav);
                        break;
                    case "Over-Under" : navController.navigate(R.id.overunder_fragment_nav);
                        break;
                    case "Guidance" : navController.navigate(R.id.guidance_fragment_nav);
                        break;
                    case "HT-FT" : navController.navigate(R.id.htft_fragment_nav);
                        break;
                    case "Premium" : navController.navigate(R.id.premium_fragment_nav);
                        break;
                    case "Subscription" : navController.navigate(R.id.subscription_fragment_nav);
                        break;
                    case "Proof" : navController.navigate(R.id.proof_fragment_nav);
                        break;
                    // This case goes through MainActivity's shared instance instead of the
                    // NavController.
                    case "Contact Us" :
                        MainActivity.getInstance().showContactUsFrag();
                        break;
                    default:
                        // For example, a web address as the link is passed under the extra key
                        // openURL. The context is an Activity, as the constructor's cast requires,
                        // so startActivity needs no new-task flag.
                        Intent i = new Intent(context, InappBrowser.class);
                        i.putExtra("openURL", sliderItem.getImagelink());
                        context.startActivity(i);
                }

            }
        });

    }

    @Override
    public int getCount() {
        //slider view count could be dynamic size
        return mSliderItems.size();
    }

    /**
     * Looks up the item's views once per inflated layout, so binding does not search the view tree
     * again.
     */
    static class SliderAdapterVH extends SliderViewAdapter.ViewHolder {

        View itemView;
        ImageView imageViewBackground;
        ImageView imageGifContainer;
        TextView textViewDescription;

        public SliderAdapterVH(View itemView) {
            super(itemView);
            imageViewBackground = itemView.findViewById(R.id.iv_auto_image_slider);
            imageGifContainer = itemView.findViewById(R.id.iv_gif_container);
            textViewDescription = itemView.findViewById(R.id.tv_auto_image_slider);
            this.itemView = itemView;
        }
    }

}
