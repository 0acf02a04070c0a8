/*
 * Renders deduction records as RecyclerView rows of date, item name, quantity and amount, each
 * copied straight from its model into four text views. The adapter has no click handling, and the
 * activity reference is only stored.
 */
package com.cyrovex.maahimember.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cyrovex.maahimember.DeductionActivity;
import com.cyrovex.maahimember.R;
import com.cyrovex.maahimember.model.DeductionModel;

import java.util.List;

public class DeductionAdapter extends RecyclerView.Adapter<DeductionAdapter.Holder> {

    private List<DeductionModel> deductionModelList;
    /**
     * Stored by the constructor and not read by any method here.
     */
    private DeductionActivity deductionActivity;

    public DeductionAdapter(DeductionActivity deductionActivity, List<DeductionModel> deductionModelList) {
        this.deductionModelList = deductionModelList;
        this.deductionActivity = deductionActivity;

    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.inflater_deduction_details, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final Holder holder, int position) {
        final DeductionModel deductionModel = deductionModelList.get(position);

        // Values are shown as returned, with no formatting of quantity or amount.
        holder.tvDate.setText(deductionModel.getDate());
        holder.tvItemName.setText(deductionModel.getItem_name());
        holder.tvQty.setText(deductionModel.getQuantity());
        holder.tvAmount.setText(deductionModel.getAmount());

    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the RecyclerView shows no rows instead of failing.
        if (deductionModelList != null) {
            return deductionModelList.size();
        }
        return 0;
    }

    /***********************LAYOUT INITIALISATION*******************************/
    public class Holder extends RecyclerView.ViewHolder {
        private TextView tvDate;
        private TextView tvItemName;
        private TextView tvQty;
        private TextView tvAmount;

        /**
         * The four ids must exist in the deduction row layout, or the setText calls in
         * onBindViewHolder fail on a null view.
         */
        public Holder(@NonNull View itemView) {
            super(itemView);

            tvDate = itemView.findViewById(R.id.tvDate);
            tvItemName = itemView.findViewById(R.id.tvItemName);
            tvQty = itemView.findViewById(R.id.tvQty);
            tvAmount = itemView.findViewById(R.id.tvAmount);

        }
    }

}
