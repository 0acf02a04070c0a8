/*
 * Shows one feed product's name, description, characteristic, benefit and packing size, all read
 * from the starting intent's extras, and loads its photo into the image view with Picasso.
 * onCreate sets the English title and the layout, then initView finds the views, swaps the
 * headings and title for Gujarati ones when the saved language says so, and finally calls
 * setDetails to fill the value views.
 */
package com.cyrovex.maahimember;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyrovex.maahimember.utils.PreferenceHelper;
import com.squareup.picasso.Picasso;

/**
 * Details of one feed product. Everything shown comes from the extras AnimalFeedProductsActivity
 * puts on the intent; nothing is requested from the server.
 */
public class CyrovexDanDetailsActivity extends BaseActivity {
    private PreferenceHelper preferenceHelper;
    private ImageView ivProductImage;
    /**
     * Value views that setDetails fills from the intent extras.
     */
    private TextView tvProductName, tvDescription, tvCharacteristic, tvBenefit, tvPackingSize;
    /**
     * Heading views that keep the layout's labels unless Gujarati is chosen.
     */
    private TextView gProductName, gDescription, gCharacteristic, gBenefit, gPackingSize;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This title is only the default; initView replaces it when Gujarati is chosen.
        setActionbarTitle(getString(R.string.cyrovex_dan));
        setContentView(R.layout.activity_cyrovex_dan_details);

        // Must run after setContentView, because every findViewById in initView searches this
        // layout.
        initView();
    }

    private void initView() {
        preferenceHelper = new PreferenceHelper(this);

        ivProductImage = findViewById(R.id.ivProductImage);
        gProductName = findViewById(R.id.gProductName);
        gDescription = findViewById(R.id.gDescription);
        gCharacteristic = findViewById(R.id.gCharacteristic);
        gBenefit = findViewById(R.id.gBenefit);
        gPackingSize = findViewById(R.id.gPackingSize);
        tvProductName = findViewById(R.id.tvProductName);
        tvDescription = findViewById(R.id.tvDescription);
        tvCharacteristic = findViewById(R.id.tvCharacteristic);
        tvBenefit = findViewById(R.id.tvBenefit);
        tvPackingSize = findViewById(R.id.tvPackingSize);

        // Only the headings and title change; the product values stay whatever text the extras
        // carry.
        if (preferenceHelper.checkLangGuj()) {
            gProductName.setText(getString(R.string.guj_product_name));
            gDescription.setText(getString(R.string.guj_description));
            gCharacteristic.setText(getString(R.string.guj_characteristic));
            gBenefit.setText(getString(R.string.guj_benefit));
            gPackingSize.setText(getString(R.string.guj_packing_size));
            setActionbarTitle(getString(R.string.guj_cyrovex_dan));
        }

        // Runs last, so the value views are already found when it sets their text.
        setDetails();
    }

    private void setDetails() {
        tvProductName.setText(getIntent().getStringExtra("product_name"));
        tvDescription.setText(getIntent().getStringExtra("description"));
        tvCharacteristic.setText(getIntent().getStringExtra("characteristic"));
        tvBenefit.setText(getIntent().getStringExtra("benefit"));
        tvPackingSize.setText(getIntent().getStringExtra("packing_size"));

        // Same server folder the product grid loads its images from.
        String productImagePath = "http://member.milkcoop.example/CyrovexDan/" + getIntent().getStringExtra("photo_path");
        // Picasso loads the image in the background and sets it on the view when it arrives; a
        // missing photo_path extra is joined into the link as the text "null".
        Picasso.get()
                .load(productImagePath)
                .into(ivProductImage);
    }
}
