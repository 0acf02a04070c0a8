/*
 * Shows member pouring records as notification rows, choosing between a Gujarati and a default row
 * layout from the language flag given at construction. Both layouts are read through the same
 * Holder, so each must define all seven tvNoti ids. onBindViewHolder copies date, shift, ctype,
 * quantity, fat, snf and amount into those views, and getItemCount treats a null list as empty.
 */
package com.cyrovex.maahimember.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyrovex.maahimember.NotificationActivity;
import com.cyrovex.maahimember.R;
import com.cyrovex.maahimember.model.MemberPouringModel;

import java.util.List;

public class NotificationAdapter extends RecyclerView.Adapter<NotificationAdapter.Holder> {
    private List<MemberPouringModel> memberPouringModelList;
    private NotificationActivity notificationActivity;
    private boolean isGujLang;

    public NotificationAdapter(NotificationActivity notificationActivity, List<MemberPouringModel> memberPouringModelList, Boolean isGujLang) {
        this.memberPouringModelList = memberPouringModelList;
        this.notificationActivity = notificationActivity;
        // The flag is set only here, so the layout choice is fixed for this adapter's lifetime.
        // Switching language needs a new adapter.
        this.isGujLang = isGujLang;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, final int viewType) {
        final View view;
        // The layout is picked when a holder is created, and viewType is not consulted, so every
        // row of one adapter uses the same layout.
        if (isGujLang) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.inflater_guj_notification, parent, false);
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.inflater_notification, parent, false);
        }
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(Holder holder, final int position) {
        MemberPouringModel model = memberPouringModelList.get(position);
        holder.date.setText(model.getDate());
        holder.shift.setText(model.getShift());
        holder.ctype.setText(model.getCtype());
        // The qty view takes its text from getMilkQuality.
        holder.qty.setText(model.getMilkQuality());
        holder.fat.setText(model.getFat());
        holder.snf.setText(model.getSnf());
        holder.amount.setText(model.getAmount());
    }

    @Override
    public int getItemCount() {
        // Returning zero for a null list means onBindViewHolder is never asked to index it.
        if (memberPouringModelList != null) {
            return memberPouringModelList.size();
        } else {
            return 0;
        }
    }

    public class Holder extends RecyclerView.ViewHolder {
        private TextView date, shift, qty, fat, snf, ctype, amount;

        public Holder(View view) {
            super(view);
            date = view.findViewById(R.id.tvNotiDate);
            shift = view.findViewById(R.id.tvNotiShift);
            qty = view.findViewById(R.id.tvNotiQty);
            fat = view.findViewById(R.id.tvNotiFat);
            snf = view.findViewById(R.id.tvNotiSnf);
            ctype = view.findViewById(R.id.tvNotiCtype);
            amount = view.findViewById(R.id.tvNotiAmount);
        }
    }
}
