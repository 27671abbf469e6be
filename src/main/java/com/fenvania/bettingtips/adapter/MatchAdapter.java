/*
 * Binds a list of match records to cards built from item_mac_card, filling text fields, a result
 * icon and a country flag for each row. onCreateViewHolder inflates the card and wraps it in a
 * ViewHolder that caches its child views. onBindViewHolder then reads the record at the given
 * position through the model's getters and writes the values into those cached views. The list is
 * kept by reference, so the caller has to notify the adapter after changing it.
 */
package com.fenvania.bettingtips.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.haipq.android.flagkit.FlagImageView;
import com.fenvania.bettingtips.R;
import com.fenvania.bettingtips.model.GetMacModel;

import java.util.List;
import java.util.Locale;

public class MatchAdapter extends RecyclerView.Adapter<MatchAdapter.ViewHolder>{

    private final List<GetMacModel> list;
    private final Context context;

    public MatchAdapter(List<GetMacModel> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @NonNull
    @Override
    public MatchAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(this.context).inflate(R.layout.item_mac_card, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Each getter result is turned into text with toString, so a null field in the record
        // throws NullPointerException during the bind.
        holder.leagueText.setText(list.get(position).getMaclig().toString());
        holder.teamsText.setText(list.get(position).getMactakimlar().toString());
        holder.matchScore.setText(list.get(position).getMacskor().toString());
        holder.matchOdds.setText(list.get(position).getMacoran().toString());
        holder.matchDate.setText(list.get(position).getMactarih().toString());
        holder.matchTime.setText(list.get(position).getMacsaat().toString());
        holder.matchPredict.setText(list.get(position).getMactahmin().toString());
        /* For Scrolling TextView */
        holder.teamsText.setOnClickListener(v -> {
            holder.teamsText.setSelected(true);
        });

        String macdurum = list.get(position).getMacdurum().toString();
        // The status comparison ignores case: "Basarili" shows the win icon, "Basarisiz" shows the
        // lose icon, and any other value falls to the waiting icon.
        if(macdurum.equalsIgnoreCase("Basarili")){
            holder.emojiStatus.setImageResource(R.drawable.win128x128);
        }else if(macdurum.equalsIgnoreCase("Basarisiz")){
            holder.emojiStatus.setImageResource(R.drawable.lose28x128);
        }else{
            holder.emojiStatus.setImageResource(R.drawable.wait128x128);
        }

        // A fixed English locale makes the lowercasing independent of the device locale, so "IT"
        // always becomes "it" and never gets a dotless i.
        String country_code = list.get(position).getMaculke().toString().toLowerCase(new Locale("en", "US"));
        holder.flagImageView.setCountryCode(country_code);
        // A code with no matching flag leaves the view without a drawable, so this check swaps in
        // the "ww" flag instead.
        if(holder.flagImageView.getDrawable()==null){
            holder.flagImageView.setCountryCode("ww");
        }
        // Cancelled rows are drawn at 70% opacity with a light blue background and a red score.
        // Nothing resets these styles for other rows; each position has its own view type, so a
        // holder is reused only for the same position index.
        if(list.get(position).getMacbonus().toString().equalsIgnoreCase("Iptal Edildi")) {
            holder.itemView.setAlpha(0.7f);
            holder.itemView.setBackgroundColor(context.getResources().getColor(R.color.LightBlue));
            holder.matchScore.setTextColor(context.getResources().getColor(R.color.red));
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position gives every row its own view type, so holders are never shared
        // between different positions.
        return position;
    }

    class ViewHolder extends RecyclerView.ViewHolder{

        ImageView matchUyelik;

        TextView leagueText;
        TextView teamsText;
        TextView matchPredict;
        TextView matchScore;
        TextView matchOdds;
        TextView matchDate;
        TextView matchTime;

        ImageView emojiStatus;
        FlagImageView flagImageView;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            leagueText = itemView.findViewById(R.id.leagueText);
            teamsText = itemView.findViewById(R.id.teamsText);
            matchPredict = itemView.findViewById(R.id.matchPredict);
            matchScore = itemView.findViewById(R.id.matchScore);
            matchOdds = itemView.findViewById(R.id.matchOdds);
            matchDate = itemView.findViewById(R.id.matchDate);
            matchTime = itemView.findViewById(R.id.matchTime);
            emojiStatus = itemView.findViewById(R.id.emojiStatus);
            flagImageView = itemView.findViewById(R.id.countryImage);
        }
    }
}
