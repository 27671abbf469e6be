/*
 * Shows subscription records as cards built from item_subscription_card. onCreateViewHolder
 * inflates the card, and its ViewHolder caches seven text fields and a status image.
 * onBindViewHolder first fills each field by joining a label from string resources with the
 * record's value. It then picks an active or passive icon from the record's active flag and end
 * date, and finally replaces the raw package id with a readable name. The order matters, because
 * later steps overwrite text written by earlier ones.
 */
package com.fenvania.bettingtips.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvania.bettingtips.R;
import com.fenvania.bettingtips.model.GetSubModel;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

public class SubsAdapter extends RecyclerView.Adapter<SubsAdapter.ViewHolder> {

    private final List<GetSubModel> list;
    private final Context context;

    public SubsAdapter(List<GetSubModel> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public SubsAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(this.context).inflate(R.layout.item_subscription_card, parent, false);
        return new ViewHolder(view);
    }
    @Override
    public void onBindViewHolder(SubsAdapter.ViewHolder holder, int position) {
        // Label and value are joined with no separator, so any spacing or punctuation must be part
        // of the string resource.
        holder.SubsEmail.setText(context.getString(R.string.e_mail)+list.get(position).getEmail());
        holder.SubsKadi.setText(context.getString(R.string.user_name)+list.get(position).getKadi());
        holder.SubsUyelik.setText(context.getString(R.string.subscription)+list.get(position).getUyelikpaketi());
        holder.SubsStartDate.setText(context.getString(R.string.start_date)+list.get(position).getStartdate());
        holder.SubsEndDate.setText(context.getString(R.string.end_date)+list.get(position).getEnddate());
        holder.SubsCreatedDate.setText(context.getString(R.string.created_Date_time)+list.get(position).getCreateddate());
        // The raw order id is written first and overwritten below when it equals "External"
        // exactly; that check is case-sensitive, unlike the others. A null order id throws
        // NullPointerException at equals.
        holder.SubOrderId.setText(context.getString(R.string.order_id)+list.get(position).getOrderid());
        if(list.get(position).getOrderid().equals("External")){
            holder.SubOrderId.setText(context.getString(R.string.order_id)+"Not available");
        }
        /**
         * Aktif Pasif Check
         */
        String SubsPassCheck = list.get(position).getAktifpasif();
        // The end date must follow the dd.MM.yyyy pattern used to parse it below.
        String EnDate = list.get(position).getEnddate();

        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd.MM.yyyy", Locale.getDefault());
        // Formatting today and parsing it back drops the time of day, so the comparison below
        // works on whole days, not on the current moment.
        String date = simpleDateFormat.format(calendar.getTime());
        try {
            // A malformed end date throws ParseException here, before the active flag is checked.
            // In that case no icon is set, even for records that are not active.
            Date endDate = new SimpleDateFormat("dd.MM.yyyy",Locale.getDefault()).parse(EnDate);
            Date today = new SimpleDateFormat("dd.MM.yyyy",Locale.getDefault()).parse(date);
            // Only a flag equal to "Aktif", ignoring case, can lead to the active icon; any other
            // flag goes straight to the passive icon.
            if(SubsPassCheck.equalsIgnoreCase("Aktif")){
                // compareTo is negative only while today is strictly before the end date. On the
                // end date itself both parse to the same midnight, compareTo returns 0, and the
                // passive icon is shown.
                if(Objects.requireNonNull(today).compareTo(endDate) < 0){
                    holder.SubsStatus.setImageResource(R.drawable.iconfinder_aktif_128);
                }else{
                    holder.SubsStatus.setImageResource(R.drawable.iconfinder_pasif_128);
                }
            }else{
                holder.SubsStatus.setImageResource(R.drawable.iconfinder_pasif_128);
            }
        } catch (ParseException e) {
            // On a parse failure the error is only printed and the bind goes on, so this bind
            // leaves the status image unchanged.
            e.printStackTrace();
        }

        /*
         * Subscription set Text
         */
        switch (list.get(position).getUyelikpaketi()) {
            // Each known product id replaces the raw id written earlier with a readable name:
            // "lbt_gold_subs_3months" becomes the subscription label followed by "Gold 3 Months".
            // An id with no case keeps the raw text. A null id makes the String switch throw
            // NullPointerException.
            case "lbt_gold_subs_3months":
                holder.SubsUyelik.setText(context.getString(R.string.subscription) + "Gold 3 Months");
                break;
            case "lbt_gold_subs_6months":
                holder.SubsUyelik.setText(context.getString(R.string.subscription) + "Gold 6 Months");
                break;
            case "lbt_gold_subs_12months":
                holder.SubsUyelik.setText(context.getString(R.string.subscription) + "Gold 12 Months");
                break;
            case "lbt_gold_subs_monthly":
                holder.SubsUyelik.setText(context.getString(R.string.subscription) + "Gold Monthly");
                break;
            case "lbt_premium_subs_3months":
                holder.SubsUyelik.setText(context.getString(R.string.subscription) + "Premium 3 Months");
                break;
            case "lbt_premium_subs_6months":
                holder.SubsUyelik.setText(context.getString(R.string.subscription) + "Premium 6 Months");
                break;
            case "lbt_premium_subs_12months":
                holder.SubsUyelik.setText(context.getString(R.string.subscription) + "Premium 12 Months");
                break;
            case "lbt_premium_subs_monthly":
                holder.SubsUyelik.setText(context.getString(R.string.subscription) + "Premium Monthly");
                break;
            case "lbt_score_subs_3months":
                holder.SubsUyelik.setText(context.getString(R.string.subscription) + "Score 3 Months");
                break;
            case "lbt_score_subs_6months":
                holder.SubsUyelik.setText(context.getString(R.string.subscription) + "Score 6 Months");
                break;
            case "lbt_score_subs_12months":
                holder.SubsUyelik.setText(context.getString(R.string.subscription) + "Score 12 Months");
                break;
            case "lbt_score_subs_monthly":
                holder.SubsUyelik.setText(context.getString(R.string.subscription) + "Score Monthly");
                break;
            // All ids follow one pattern: a product family, then 3, 6 or 12 months or monthly. A
            // new package needs its own case, or its raw id stays visible.
            case "lbt_draw_subs_3months":
                holder.SubsUyelik.setText(context.getString(R.string.subscription) + "Draw 3 Months");
                break;
            case "lbt_draw_subs_6months":
                holder.SubsUyelik.setText(context.getString(R.string.subscription) + "Draw 6 Months");
                break;
            case "lbt_draw_subs_12months":
                holder.SubsUyelik.setText(context.getString(R.string.subscription) + "Draw 12 Months");
                break;
            case "lbt_draw_subs_monthly":
                holder.SubsUyelik.setText(context.getString(R.string.subscription) + "Draw Monthly");
                break;
            case "lbt_htft_subs_3months":
                holder.SubsUyelik.setText(context.getString(R.string.subscription) + "HTFT 3 Months");
                break;
            case "lbt_htft_subs_6months":
                holder.SubsUyelik.setText(context.getString(R.string.subscription) + "HTFT 6 Months");
                break;
            case "lbt_htft_subs_12months":
                holder.SubsUyelik.setText(context.getString(R.string.subscription) + "HTFT 12 Months");
                break;
            case "lbt_htft_subs_monthly":
                holder.SubsUyelik.setText(context.getString(R.string.subscription) + "HTFT Monthly");
                break;
            case "lbt_overunder_subs_3months":
                holder.SubsUyelik.setText(context.getString(R.string.subscription) + "Overunder 3 Months");
                break;
            case "lbt_overunder_subs_6months":
                holder.SubsUyelik.setText(context.getString(R.string.subscription) + "Overunder 6 Months");
                break;
            case "lbt_overunder_subs_12months":
                holder.SubsUyelik.setText(context.getString(R.string.subscription) + "Overunder 12 Months");
                break;
            case "lbt_overunder_subs_monthly":
                holder.SubsUyelik.setText(context.getString(R.string.subscription) + "Overunder Monthly");
                break;
        }
    }


    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public long getItemId(int position) {
        // The id is just the index, so it does not follow an item when the list is reordered.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Every position gets its own view type, so a holder is bound only to the position index
        // it was created for.
        return position;
    }

    /**
     * Looks up the card's views once at creation so that each bind writes straight into them.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        TextView SubsEmail;
        TextView SubsKadi;
        TextView SubsUyelik;
        TextView SubsStartDate;
        TextView SubsEndDate;
        TextView SubsCreatedDate;
        TextView SubOrderId;
        ImageView SubsStatus;

        public ViewHolder(View itemView) {
            super(itemView);
            SubsEmail = itemView.findViewById(R.id.SubsEmail);
            SubsKadi = itemView.findViewById(R.id.SubsKadi);
            SubsUyelik = itemView.findViewById(R.id.SubsUyelik);
            SubsStartDate = itemView.findViewById(R.id.SubsStartDate);
            SubsEndDate = itemView.findViewById(R.id.SubsEndDate);
            SubsCreatedDate = itemView.findViewById(R.id.SubsCreatedDate);
            SubOrderId = itemView.findViewById(R.id.SubOrderId);
            SubsStatus = itemView.findViewById(R.id.SubsStatus);
        }
    }
}
