/*
 * Binds a list of CyrovexMitraModel entries to rows of the inflater_cyrovex_mitra layout, each
 * showing year, month and file name. Holder finds its four text views once, and relabels the show
 * link when the stored language setting is Gujarati. onBindViewHolder then fills the texts and
 * either hides that link or wires it to open the entry's file path through a view intent started
 * from the adapter's context.
 */
package com.cyrovex.maahimember.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyrovex.maahimember.R;
import com.cyrovex.maahimember.model.CyrovexMitraModel;
import com.cyrovex.maahimember.utils.PreferenceHelper;

import java.util.List;

/**
 * Lists CyrovexMitra entries as year, month and file name. Each row gets a show link that opens the
 * entry's file path in an outside viewer.
 */
public class CyrovexMitraAdapter extends RecyclerView.Adapter<CyrovexMitraAdapter.Holder> {
    private List<CyrovexMitraModel> cyrovexMitraModelList;
    private Context context;

    public CyrovexMitraAdapter(Context context, List<CyrovexMitraModel> cyrovexMitraModelList) {
        this.cyrovexMitraModelList = cyrovexMitraModelList;
        this.context = context;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, final int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        final View view = inflater.inflate(R.layout.inflater_cyrovex_mitra, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(Holder holder, final int position) {
        final CyrovexMitraModel cyrovexMitraModel = cyrovexMitraModelList.get(position);

        holder.tvYear.setText(cyrovexMitraModel.getYear());
        holder.tvMonth.setText(cyrovexMitraModel.getMonth());
        holder.tvVolume.setText(cyrovexMitraModel.getFileName());

        // A path whose text is exactly "null" hides the show link, so that row offers nothing to
        // open.
        if (cyrovexMitraModel.getFilePath().equals("null"))
            holder.tvShow.setVisibility(View.GONE);
        else {
            // a recycled holder may have been hidden for an earlier item
            holder.tvShow.setVisibility(View.VISIBLE);
            holder.tvShow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // The path is read at tap time from the model captured when this holder was
                    // last bound, so a recycled holder opens the file of its current item.
                    String url = cyrovexMitraModel.getFilePath();
                    Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    // The stored context need not be an Activity, and starting an activity from a
                    // non-Activity context requires the new-task flag.
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(i);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return cyrovexMitraModelList.size();
    }

    public class Holder extends RecyclerView.ViewHolder {
        /**
         * Built for each holder from the outer adapter's context, which Holder can reach because
         * it is an inner class. The language check below runs once when the holder is created, not
         * on every bind.
         */
        private PreferenceHelper preferenceHelper = new PreferenceHelper(context);
        private TextView tvYear, tvMonth, tvVolume, tvShow;

        public Holder(View view) {
            super(view);

            tvYear = view.findViewById(R.id.tvYear);
            tvMonth = view.findViewById(R.id.tvMonth);
            tvVolume = view.findViewById(R.id.tvVolume);
            tvShow = view.findViewById(R.id.tvShow);

            if (preferenceHelper.checkLangGuj())
                tvShow.setText(R.string.guj_show);

        }
    }
}
