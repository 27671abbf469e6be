/*
 * Binds match records to cards built from item_mac_card_proof, showing a membership label next to
 * the usual match fields, a result icon and a country flag. onCreateViewHolder inflates the
 * layout, and its ViewHolder caches the child views once. onBindViewHolder copies the record at
 * the position into those views. It maps the membership and status strings to a label and an icon,
 * and sets the flag with a fallback. The caller's list is held by reference and read directly by
 * every bind and by getItemCount.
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

public class MatchProofAdapter extends RecyclerView.Adapter<MatchProofAdapter.ViewHolder>{

    private final List<GetMacModel> list;
    private final Context context;

    public MatchProofAdapter(List<GetMacModel> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @NonNull
    @Override
    public MatchProofAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(this.context).inflate(R.layout.item_mac_card_proof, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MatchProofAdapter.ViewHolder holder, int position) {
        // Every field goes through toString, so any null value in the record throws
        // NullPointerException while binding.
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

        // The prediction text gets the same click-to-select handling as the teams text.
        holder.matchPredict.setOnClickListener(v -> {
            holder.matchPredict.setSelected(true);
        });

        String macuyelik = list.get(position).getMacuyelik().toString();
        // The membership match ignores case and maps each value to an upper-case label. Most
        // labels are the value upper-cased, so "gold" gives "GOLD", but "Correct Score" gives
        // "SCORE". Any value not listed reaches the fixed label in the final branch.
        if(macuyelik.equalsIgnoreCase("Gold")){
            holder.matchUyelik.setText("GOLD");
        }else if(macuyelik.equalsIgnoreCase("Premium")){
            holder.matchUyelik.setText("PREMIUM");
        }else if(macuyelik.equalsIgnoreCase("Draw")){
            holder.matchUyelik.setText("DRAW");
        }else if(macuyelik.equalsIgnoreCase("Overunder")){
            holder.matchUyelik.setText("OVERUNDER");
        }else if(macuyelik.equalsIgnoreCase("Correct Score")){
            holder.matchUyelik.setText("SCORE");
        }else if(macuyelik.equalsIgnoreCase("HT-FT")){
            holder.matchUyelik.setText("HT-FT");
        }else if(macuyelik.equalsIgnoreCase("Free")){
            holder.matchUyelik.setText("FREE");
        }else{
            holder.matchUyelik.setText("LONDONBET");
        }

        // Ignoring case, "Basarili" selects the approval icon and "Basarisiz" selects the refusal
        // icon. Every other value shows the clock icon.
        String macdurum = list.get(position).getMacdurum().toString();
        if(macdurum.equalsIgnoreCase("Basarili")){
            holder.emojiStatus.setImageResource(R.drawable.onay_128);
        }else if(macdurum.equalsIgnoreCase("Basarisiz")){
            holder.emojiStatus.setImageResource(R.drawable.refuse_128);
        }else{
            holder.emojiStatus.setImageResource(R.drawable.iconfinder_saat_128);
        }

        // The code is lowercased with a fixed English locale so the result does not vary with the
        // device locale.
        String country_code = list.get(position).getMaculke().toString().toLowerCase(new Locale("en", "US"));
        holder.flagImageView.setCountryCode(country_code);
        // An unknown country code leaves the flag view with no drawable, and the "ww" flag is used
        // instead.
        if(holder.flagImageView.getDrawable()==null){
            holder.flagImageView.setCountryCode("ww");
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public long getItemId(int position) {
        // The id is the item's current index, so it changes when items are inserted or reordered.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // A distinct view type per position means each position index gets its own holder from
        // onCreateViewHolder.
        return position;
    }

    class ViewHolder extends RecyclerView.ViewHolder{

        /**
         * This is a TextView because the membership is shown as a text label, not an image.
         */
        TextView matchUyelik;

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
            matchUyelik = itemView.findViewById(R.id.matchUyelik);
            flagImageView = itemView.findViewById(R.id.countryImage);
        }
    }
}
