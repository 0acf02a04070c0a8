/*
 * Shows one row per MemberPouringModel in the inflater_member_deatil layout, with date, shift,
 * ctype, quantity, fat, snf and amount. onCreateViewHolder inflates a row and Holder caches its
 * seven text views, so onBindViewHolder only copies the model's strings into them. getItemCount
 * reports a null list as empty.
 */
package com.cyrovex.maahimember.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyrovex.maahimember.MemberPouringActivity;
import com.cyrovex.maahimember.R;
import com.cyrovex.maahimember.model.MemberPouringModel;

import java.util.List;

public class MemberPouringAdapter extends RecyclerView.Adapter<MemberPouringAdapter.Holder> {
    private List<MemberPouringModel> memberPouringModelList;
    private MemberPouringActivity memberPouringActivity;

    public MemberPouringAdapter(MemberPouringActivity memberPouringActivity, List<MemberPouringModel> memberPouringModelList) {
        this.memberPouringModelList = memberPouringModelList;
        this.memberPouringActivity = memberPouringActivity;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, final int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        final View view = inflater.inflate(R.layout.inflater_member_deatil, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(Holder holder, final int position) {
        // RecyclerView binds only positions below getItemCount, so this index falls within the
        // list passed to the constructor.
        final MemberPouringModel memberPouringModel = memberPouringModelList.get(position);
        holder.tvDate.setText(memberPouringModel.getDate());
        holder.tvShift.setText(memberPouringModel.getShift());
        holder.tvCtype.setText(memberPouringModel.getCtype());
        // The tvQty cell takes its text from getMilkQuality.
        holder.tvQty.setText(memberPouringModel.getMilkQuality());
        holder.tvFat.setText(memberPouringModel.getFat());
        holder.tvSnf.setText(memberPouringModel.getSnf());
        holder.tvAmount.setText(memberPouringModel.getAmount());
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows, so onBindViewHolder, which indexes the list with no null
        // check, is never reached with it.
        if (memberPouringModelList != null) {
            return memberPouringModelList.size();
        } else {
            return 0;
        }
    }

    public class Holder extends RecyclerView.ViewHolder {
        private TextView tvDate, tvShift, tvQty, tvFat, tvSnf, tvCtype, tvAmount;

        /**
         * These lookups run once per inflated row. Recycled holders reuse the same references on
         * every later bind.
         */
        public Holder(View view) {
            super(view);

            tvDate = view.findViewById(R.id.tvDate);
            tvShift = view.findViewById(R.id.tvShift);
            tvQty = view.findViewById(R.id.tvQty);
            tvFat = view.findViewById(R.id.tvFat);
            tvSnf = view.findViewById(R.id.tvSnf);
            tvCtype = view.findViewById(R.id.tvCtype);
            tvAmount = view.findViewById(R.id.tvAmount);
        }
    }
}
