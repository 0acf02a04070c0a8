/*
 * Supplies the cells of a grid menu, each with a label and a local drawable taken from a Home
 * entry. getView reuses a recycled cell through the Holder stored as its tag, so only newly
 * inflated cells do the view lookups.
 */
package com.cyrovex.maahimember.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyrovex.maahimember.R;
import com.cyrovex.maahimember.model.Home;

import java.util.List;

public class GridAdapter extends BaseAdapter {
    private Activity activity;
    private LayoutInflater inflater;
    private List<Home> homeList;

    public GridAdapter(Activity activity, List<Home> homeList) {
        this.activity = activity;
        // The inflater is fetched once from the activity and reused for every cell.
        inflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.homeList = homeList;
    }

    @Override
    public int getCount() {
        return homeList.size();
    }

    @Override
    public Object getItem(int location) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Holder holder = new Holder();
        // A null convertView means there is no recycled cell; the new cell stores its Holder as a
        // tag for later reuse.
        if (convertView == null) {
            // With a null parent, the layout parameters on the cell layout's root element are not
            // applied.
            convertView = inflater.inflate(R.layout.inflater_grid, null);
            holder.tvNameGrid = convertView.findViewById(R.id.tvNameGrid);
            holder.ivGridImage = convertView.findViewById(R.id.ivGridImage);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }

        Home homeData = homeList.get(position);

        holder.tvNameGrid.setText(homeData.getMenuName());
        // getImage must return a drawable resource id, because setImageResource expects one.
        holder.ivGridImage.setImageResource(homeData.getImage());

        return convertView;
    }

    class Holder {
        TextView tvNameGrid;
        private ImageView ivGridImage;
    }
}
