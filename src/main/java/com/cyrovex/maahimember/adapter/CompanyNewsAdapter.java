/*
 * Shows company news items in RecyclerView rows with a title, a message that can be expanded and
 * collapsed, and an optional link that opens in an external viewer. The language flag passed to
 * the constructor chooses between a Gujarati row layout and a default one for every row the
 * adapter inflates. Expansion state lives only in the row views. Each bind resets a row to
 * collapsed, so the toggle does not survive scrolling or recycling.
 */
package com.cyrovex.maahimember.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cyrovex.maahimember.CompanyNewsActivity;
import com.cyrovex.maahimember.R;
import com.cyrovex.maahimember.model.CompanyNewsModel;

import java.util.List;

public class CompanyNewsAdapter extends RecyclerView.Adapter<CompanyNewsAdapter.Holder> {

    private List<CompanyNewsModel> companyNewsModelList;
    private CompanyNewsActivity companyNewsActivity;

    /**
     * Fixed for the adapter's lifetime and read in onCreateViewHolder, so both layouts must
     * contain the view ids that Holder looks up.
     */
    private boolean isGujLang;
    /**
     * Used to start the link viewer; FLAG_ACTIVITY_NEW_TASK is added because this context may not
     * be an activity.
     */
    public Context context;

    public CompanyNewsAdapter(CompanyNewsActivity companyNewsActivity, List<CompanyNewsModel> companyNewsModelList, Boolean isgujlang,Context context) {
        this.companyNewsModelList = companyNewsModelList;
        this.companyNewsActivity = companyNewsActivity;
        this.isGujLang = isgujlang;
        this.context=context;
    }


    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        if (isGujLang)
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.inflater_guj_company_news, parent, false);
        else
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.inflater_company_news, parent, false);

        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final Holder holder, int position) {

        final CompanyNewsModel companyNewsModel = companyNewsModelList.get(position);

        holder.title.setText(companyNewsModel.getCnTitle());
        holder.msg.setText(companyNewsModel.getCnMessage());

        // Each bind starts collapsed: four lines, "read more" shown and "read less" hidden.
        holder.msg.setMaxLines(4);
        holder.read_more.setVisibility(View.VISIBLE);
        holder.read_less.setVisibility(View.GONE);

        // The literal text "null" marks a missing link, and getCnLink must not return Java null,
        // since equals is called on it. INVISIBLE keeps the link's space in the row, so row height
        // stays the same.
        if(companyNewsModel.getCnLink().equals("null")){
            holder.link.setVisibility(View.INVISIBLE);
        }else{
            holder.link.setVisibility(View.VISIBLE);
            holder.link.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The URL is read at click time from the model bound to this row.
                    String url=companyNewsModel.getCnLink();
                    Intent intent = new Intent(Intent.ACTION_VIEW,Uri.parse(url));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
            });
        }

        holder.read_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 500 lines works as an effectively unlimited height for the expanded message.
                holder.msg.setMaxLines(500);
                holder.read_less.setVisibility(View.VISIBLE);
                holder.read_more.setVisibility(View.GONE);
            }
        });

        holder.read_less.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                holder.msg.setMaxLines(4);
                holder.read_more.setVisibility(View.VISIBLE);
                holder.read_less.setVisibility(View.GONE);
            }
        });

    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can exist before the data arrives.
        if (companyNewsModelList != null) {
            return companyNewsModelList.size();
        }
        return 0;
    }

    /***********************LAYOUT INITIALISATION*******************************/
    public class Holder extends RecyclerView.ViewHolder {
        private TextView title;
        private TextView msg;
        private TextView link;
        private TextView read_more,read_less;

        public Holder(@NonNull View itemView) {
            super(itemView);

            title = itemView.findViewById(R.id.tvTitle);
            msg = itemView.findViewById(R.id.tvMessage);
            link = itemView.findViewById(R.id.tvLink);
            read_more = itemView.findViewById(R.id.tvReadMore);
            read_less = itemView.findViewById(R.id.tvReadLess);

        }
    }

}
