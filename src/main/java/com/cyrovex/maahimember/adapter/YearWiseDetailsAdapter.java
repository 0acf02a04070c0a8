/*
 * Displays YearWiseDetailsModel records as rows of the inflater_year_wise layout, one per model,
 * showing year, month, total quantity, amount and days. Holder caches the five text views at
 * creation, and onBindViewHolder copies the model's string values into them. A null list is shown
 * as an empty one.
 */
package com.cyrovex.maahimember.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyrovex.maahimember.R;
import com.cyrovex.maahimember.YearWiseDetails;
import com.cyrovex.maahimember.model.YearWiseDetailsModel;

import java.util.List;

public class YearWiseDetailsAdapter extends RecyclerView.Adapter<YearWiseDetailsAdapter.Holder> {
    private List<YearWiseDetailsModel> yearWiseDetailsModelList;
    private YearWiseDetails yearWiseDetails;

    public YearWiseDetailsAdapter(YearWiseDetails yearWiseDetails, List<YearWiseDetailsModel> yearWiseDetailsModelList) {
        this.yearWiseDetailsModelList = yearWiseDetailsModelList;
        this.yearWiseDetails = yearWiseDetails;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, final int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        final View view = inflater.inflate(R.layout.inflater_year_wise, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(Holder holder, final int position) {
        final YearWiseDetailsModel yearWiseDetailsModel = yearWiseDetailsModelList.get(position);

        holder.tvYear.setText(yearWiseDetailsModel.getYear());
        holder.tvMonth.setText(yearWiseDetailsModel.getMonth());
        // The total-quantity text goes into the view found through the tvQty id.
        holder.tvTotalQty.setText(yearWiseDetailsModel.getTotal_qty());
        holder.tvAmount.setText(yearWiseDetailsModel.getAmount());
        holder.tvDays.setText(yearWiseDetailsModel.getDays());
    }

    @Override
    public int getItemCount() {
        // Zero for a null list keeps RecyclerView from calling onBindViewHolder, which reads the
        // list without a null check.
        if (yearWiseDetailsModelList != null) {
            return yearWiseDetailsModelList.size();
        } else {
            return 0;
        }
    }

    public class Holder extends RecyclerView.ViewHolder {
        private TextView tvYear, tvMonth, tvTotalQty, tvAmount, tvDays;

        public Holder(View view) {
            super(view);

            tvYear = view.findViewById(R.id.tvYear);
            tvMonth = view.findViewById(R.id.tvMonth);
            // The layout id is tvQty although the field is tvTotalQty, so any layout change must
            // keep that id.
            tvTotalQty = view.findViewById(R.id.tvQty);
            tvAmount = view.findViewById(R.id.tvAmount);
            tvDays = view.findViewById(R.id.tvDays);
        }
    }
}
