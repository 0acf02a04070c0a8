/*
 * Displays daily quote images in RecyclerView rows, each with its date and a share button. Share
 * clicks go to the caller's listener with the position and model. Only the first row shows the
 * section header block, so it works as a single heading above the list. Picasso loads each image
 * from a fixed server folder plus the model's relative file name.
 */
package com.cyrovex.maahimember.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cyrovex.maahimember.R;
import com.cyrovex.maahimember.model.DailyQuotesModel;
import com.cyrovex.maahimember.utils.PreferenceHelper;
import com.squareup.picasso.Picasso;

import java.util.List;

public class DailyQuotesAdapter extends RecyclerView.Adapter<DailyQuotesAdapter.Holder> {

    private List<DailyQuotesModel> dailyquoteslist;
    private Context context;
    /**
     * Assigned by each Holder constructor when a row is inflated.
     */
    private PreferenceHelper preferenceHelper;
    private ViewPostClickListner listner;

    public interface ViewPostClickListner{
        void onSharePostClick(int position,DailyQuotesModel model);
    }

    public DailyQuotesAdapter(Context context, List<DailyQuotesModel> dailyquoteslist, ViewPostClickListner listner) {
        this.dailyquoteslist = dailyquoteslist;
        this.context = context;
        this.listner = listner;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.inflater_daily_quotes, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, final int position) {
        // Visibility is set in both branches because rows are recycled: a holder that showed the
        // header at position 0 must hide it when it is rebound at position 3.
        if(position==0) {
            holder.lindailyquotes.setVisibility(View.VISIBLE);
        } else {
            holder.lindailyquotes.setVisibility(View.GONE);
        }
        final DailyQuotesModel dailyquotesmodel = dailyquoteslist.get(position);
        holder.tvDate.setText(dailyquotesmodel.getTodayDate());
        // The model holds only a relative image name, which is joined here to the quote folder.
        String dailyquotesimage = "http://member.milkcoop.example/DailyQuote/"+ dailyquotesmodel.getImageUrl();


        Picasso.get()
                .load(dailyquotesimage)
                .into(holder.ivImage);


        // The handler captures this bind's position and model and is replaced each time the row is
        // rebound.
        holder.btnShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listner.onSharePostClick(position,dailyquotesmodel);
            }
        });

    }

    @Override
    public int getItemCount() {
        return dailyquoteslist.size();
    }

    public class Holder extends RecyclerView.ViewHolder {

        private Button btnShare;
        private ImageView ivImage;
        private TextView tvDate;
        private ProgressBar pbImage;
        private LinearLayout lindailyquotes;

        public Holder(@NonNull View itemView) {
            super(itemView);
            ivImage = itemView.findViewById(R.id.ivImage);
            tvDate = itemView.findViewById(R.id.tvDate);
            pbImage = itemView.findViewById(R.id.pbImage);
            btnShare = itemView.findViewById(R.id.btnShare);
            lindailyquotes = itemView.findViewById(R.id.lin_dailyquotes);

            preferenceHelper=new PreferenceHelper(context);
            // Checked once per inflated row; rows created before a language change keep their old
            // label.
            if (preferenceHelper.checkLangGuj()) {
                btnShare.setText(context.getString(R.string.guj_share));
            }
        }
    }

}
