/*
 * Lists EVM entries by name in RecyclerView rows. When an entry has a file path, the row shows a
 * control that opens that path as a URL in an external viewer. The Holder relabels that control in
 * Gujarati when the stored language preference selects it.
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

import com.cyrovex.maahimember.R;
import com.cyrovex.maahimember.model.CyrovexEVMModel;
import com.cyrovex.maahimember.utils.PreferenceHelper;

import java.util.List;

public class CyrovexEVMAdapter extends RecyclerView.Adapter<CyrovexEVMAdapter.Holder> {

    /**
     * Read directly on every bind and count; size() is called on it without a check, so it must
     * not be null.
     */
    private List<CyrovexEVMModel> maahievmlist;
    private Context context;

    public CyrovexEVMAdapter(Context context, List<CyrovexEVMModel> maahievmlist) {
        this.maahievmlist = maahievmlist;
        this.context = context;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.inflater_maahievm_list, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, final int position) {

        final CyrovexEVMModel maahievmModel = maahievmlist.get(position);

        holder.txtevmname.setText(maahievmModel.getEvmname());

        // The literal text "null" means no file, and the show control is then GONE, which removes
        // its space. getFilepath must not return Java null, since equals is called on it.
        if(maahievmModel.getFilepath().equals("null")){
            holder.txtshow.setVisibility(View.GONE);
        }else{
            holder.txtshow.setVisibility(View.VISIBLE);
            holder.txtshow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String url=maahievmModel.getFilepath();
                    Intent intent = new Intent(Intent.ACTION_VIEW,Uri.parse(url));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // The new-task flag is needed because the stored context may not be an
                    // activity.
                    context.startActivity(intent);
                }
            });
        }


    }

    @Override
    public int getItemCount() {
        return maahievmlist.size();
    }

    public class Holder extends RecyclerView.ViewHolder {

        private TextView txtevmname,txtshow;
        /**
         * Created when the Holder is built, using the outer adapter's context field, which the
         * adapter constructor has already set by then.
         */
        private PreferenceHelper preferenceHelper=new PreferenceHelper(context);

        public Holder(@NonNull View itemView) {
            super(itemView);

            txtevmname = itemView.findViewById(R.id.txtevmname);
            txtshow = itemView.findViewById(R.id.txtview);

            if (preferenceHelper.checkLangGuj()) {
                txtshow.setText(R.string.guj_show);
            }


        }
    }

}
