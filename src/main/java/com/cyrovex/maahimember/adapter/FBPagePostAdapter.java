/*
 * Shows posts from a Facebook page in RecyclerView rows with creation time, share count, message
 * and image. View-post and share clicks go to a listener supplied by the caller, with the position
 * and model. Picasso uses the post image value as a complete URL. Button labels switch to Gujarati
 * once per inflated row when the stored preference selects that language.
 */
package com.cyrovex.maahimember.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cyrovex.maahimember.R;
import com.cyrovex.maahimember.model.FBPagePostModel;
import com.cyrovex.maahimember.utils.PreferenceHelper;
import com.squareup.picasso.Picasso;

import java.util.List;

public class FBPagePostAdapter extends RecyclerView.Adapter<FBPagePostAdapter.Holder> {

    private List<FBPagePostModel> fbPagePostList;
    private Context context;
    private PreferenceHelper preferenceHelper;
    private ViewPostClickListner listner;

    public FBPagePostAdapter(Context context, List<FBPagePostModel> fbPagePostList,
                             ViewPostClickListner listner) {
        this.fbPagePostList = fbPagePostList;
        this.context = context;
        this.listner = listner;
    }

    /**
     * Both methods receive the position and model captured when the row was last bound.
     */
    public interface ViewPostClickListner{
        void onSharePostClick(int position,FBPagePostModel model);
        void onViewPostClick(int position,FBPagePostModel model);
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.inflater_fb_page_post, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, final int position) {
        final FBPagePostModel fbPagePostModel = fbPagePostList.get(position);

        holder.tvDate.setText(fbPagePostModel.getCreatedTime());
        holder.tvShareCount.setText(fbPagePostModel.getShareCount());
        holder.tvMessage.setText(fbPagePostModel.getPostMessage());

        // Loaded as given, with no base address added, unlike the product and quote images.
        String postImage = fbPagePostModel.getPostImage();
        Picasso.get()
                .load(postImage)
                .into(holder.ivImage);

        // With no listener, both buttons are left without handlers.
        if (listner != null){

            holder.btnViewPost.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listner.onViewPostClick(position,fbPagePostModel);
                }
            });

            holder.btnShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listner.onSharePostClick(position,fbPagePostModel);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return fbPagePostList.size();
    }

    public class Holder extends RecyclerView.ViewHolder {

        private Button btnViewPost,btnShare;
        private ImageView ivImage;
        private TextView tvShareCount, tvMessage, tvDate;
        private ProgressBar pbImage;

        public Holder(@NonNull View itemView) {
            super(itemView);
            ivImage = itemView.findViewById(R.id.ivImage);
            tvShareCount = itemView.findViewById(R.id.tvShareCount);
            tvMessage = itemView.findViewById(R.id.tvMessage);
            tvDate = itemView.findViewById(R.id.tvDate);
            btnViewPost = itemView.findViewById(R.id.btnViewPost);
            pbImage = itemView.findViewById(R.id.pbImage);
            btnShare = itemView.findViewById(R.id.btnShare);

            // Reads the preference through the adapter's context, so the labels are fixed when the
            // row is inflated and are not updated on rebind.
            preferenceHelper=new PreferenceHelper(context);
            if (preferenceHelper.checkLangGuj()) {
                btnViewPost.setText(context.getString(R.string.guj_view_post));
                btnShare.setText(context.getString(R.string.guj_share));
            }
        }
    }

}
