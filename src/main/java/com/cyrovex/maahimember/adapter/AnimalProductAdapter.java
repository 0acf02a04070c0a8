/*
 * Binds a list of animal product entries into RecyclerView rows showing a name, characteristic
 * text and a remote image. Clicks on a row's view-more button and on the row's container go to a
 * listener supplied by the caller, together with the position and model. Picasso loads each image
 * from a fixed server folder joined with the model's relative image path. Each Holder reads the
 * language preference when it is created and relabels the button in Gujarati, so a language change
 * only shows on rows inflated afterwards.
 */
package com.cyrovex.maahimember.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cyrovex.maahimember.R;
import com.cyrovex.maahimember.model.AnimalProductModel;
import com.cyrovex.maahimember.utils.PreferenceHelper;
import com.squareup.picasso.Picasso;

import java.util.List;

public class AnimalProductAdapter extends RecyclerView.Adapter<AnimalProductAdapter.Holder> {

    /**
     * Held by reference and read on every bind and count, so the caller must notify the adapter
     * after changing the list.
     */
    private List<AnimalProductModel> animalProductList;
    private Context context;
    /**
     * Assigned inside each Holder constructor, not here, so it is only set once the first row has
     * been created.
     */
    private PreferenceHelper preferenceHelper;
    private ShareClickListner listner;

    public AnimalProductAdapter(Context context, List<AnimalProductModel> animalProductList,
                                ShareClickListner listner) {
        this.context = context;
        this.animalProductList = animalProductList;
        this.listner = listner;
    }

    /**
     * Both callbacks receive the position and model captured when the row was last bound.
     */
    public interface ShareClickListner{
        void onViewMoreClick(int position, AnimalProductModel model);
        void onProductClick(int position,AnimalProductModel model);
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.inflater_animal_products, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, final int position) {
        final AnimalProductModel animalProductModel = animalProductList.get(position);

        holder.tvProductName.setText(animalProductModel.getProductName());
        holder.tvProductDescription.setText(animalProductModel.getProductCharacteristic());

        // The stored image value is a relative path, appended to a fixed server folder to form the
        // full address that Picasso loads.
        String ProductImagePath = "http://member.milkcoop.example/CyrovexDan/"+ animalProductModel.getProductImageUrl();
        Picasso.get()
                .load(ProductImagePath)
                .into(holder.ivProductImage);

        // With a null listener no click handlers are attached, so the button and the row do
        // nothing.
        if (listner != null){
            holder.btnViewMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listner.onViewMoreClick(position,animalProductModel);
                }
            });
            holder.llCyrovexDan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listner.onProductClick(position,animalProductModel);
                }
            });

        }

    }

    @Override
    public int getItemCount() {
        return animalProductList.size();
    }

    public class Holder extends RecyclerView.ViewHolder {

        private ImageView ivProductImage;
        private TextView tvProductName, tvProductDescription;
        private Button btnViewMore;
        private LinearLayout llCyrovexDan;

        public Holder(@NonNull View itemView) {
            super(itemView);

            tvProductName = itemView.findViewById(R.id.tvProductName);
            tvProductDescription = itemView.findViewById(R.id.tvProductDescription);
            ivProductImage = itemView.findViewById(R.id.ivProductImage);
            btnViewMore = itemView.findViewById(R.id.btnViewMore);
            llCyrovexDan = itemView.findViewById(R.id.llCyrovexDan);

            // Runs once per inflated row and reads the language preference through the outer
            // adapter's context.
            preferenceHelper=new PreferenceHelper(context);
            if (preferenceHelper.checkLangGuj()) {
                btnViewMore.setText(context.getString(R.string.guj_view_more_dan));
            }
        }
    }

}
