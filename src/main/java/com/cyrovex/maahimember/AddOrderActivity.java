/*
 * Lets a member pick a category and an item from lists loaded from a SOAP service, type a quantity
 * and see price times quantity as a total. Loading is chained: startup requests categories,
 * filling the category spinner leads to a selection that requests that category's items, and
 * selecting an item sets the price that the quantity watcher multiplies. Both requests return
 * through onTaskCompleted, told apart by service code, and each closes the progress dialog its
 * request opened. A local broadcast receiver, registered while the screen is resumed, turns
 * incoming push messages into alerts chosen by their click action.
 */
package com.cyrovex.maahimember;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.cyrovex.maahimember.constant.Constant;
import com.cyrovex.maahimember.model.CategoryModel;
import com.cyrovex.maahimember.model.ItemModel;
import com.cyrovex.maahimember.service.AsyncTaskCompleteListener;
import com.cyrovex.maahimember.service.Parsing;
import com.cyrovex.maahimember.service.SoapRequester;
import com.cyrovex.maahimember.utils.PreferenceHelper;
import com.cyrovex.maahimember.utils.Utils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as its own SOAP result listener and as the selection listener for both spinners, so the two
 * callbacks switch on service code and on view id.
 */
public class AddOrderActivity extends BaseActivity implements AsyncTaskCompleteListener, AdapterView.OnItemSelectedListener {

    private PreferenceHelper preferenceHelper;
    private Parsing parsing;
    private TextView tvSelectCategory, tvSelectItem,tvPrice,tvQty,tvSaveOrder;
    private TextView tvItemPrice, tvTotalAmount,tvTotalPrice;
    private Spinner speenCategory, speenItem;
    private ArrayList<CategoryModel> categoryList;
    private ArrayList<ItemModel> itemList;
    /**
     * Set from the current spinner selections; categoryId is sent with each item request, and
     * itemPrice is the text copied into tvItemPrice.
     */
    private String categoryId, itemId, itemPrice;
    /**
     * Positions of the last selections, which match indexes into categoryList and itemList because
     * both adapters are built in list order.
     */
    private int categorySelected, itemSelected;
    private EditText etQty;
    /**
     * Filled by showNotifiaction from the launching intent's extras; each stays null if its key is
     * absent.
     */
    String title,message,click_action;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LocalBroadcastManager.getInstance(this).registerReceiver(broadcastReceiver,
                new IntentFilter("com.cyrovex.maahimember_FCM-MESSAGE"));
        setActionbarTitle(getString(R.string.add_order));
        // setContentView must come before initView, whose findViewById calls look up views in this
        // layout.
        setContentView(R.layout.activity_add_order);
        initView();
        showNotifiaction();
    }

    /**
     * Maps the click_action extra of a broadcast to one of the alert methods; any value other than
     * the five listed falls through to the company news alert.
     */
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String messages = intent.getStringExtra("title");
            String title = intent.getStringExtra("body");
            String click_action_value = intent.getStringExtra("click_action");
            if (click_action_value.equals("com.maahimember.Notification")) {
                showNotificationAlert(title, messages, AddOrderActivity.this);
            } else if (click_action_value.equals("com.maahimember.CyrovexMitraActivity")) {
                showCyrovexMitraAlert(title, messages, AddOrderActivity.this);
            } else if (click_action_value.equals("com.maahimember.PaymentRegisterActivity")) {
                showPaymentRegisterAlert(title, messages, AddOrderActivity.this);
            } else if (click_action_value.equals("com.maahimember.SocialMediaActivity")) {
                showSocialMediaAlert(title, messages, AddOrderActivity.this);
            } else if (click_action_value.equals("com.maahimember.AnimalFeedProductsActivity")) {
                showAnimalFeedAlert(title, messages, AddOrderActivity.this);
            } else {
                showCompanyNewsAlert(title, messages, AddOrderActivity.this);
            }
        }
    };


    /**
     * Walks every key of the launching intent's extras and keeps only the three notification keys;
     * with no extras the fields keep their current values.
     */
    public void showNotifiaction() {
        if (getIntent().getExtras() != null) {
            for (String key : getIntent().getExtras().keySet()) {
                if (key.equals("title")) {
                    title = getIntent().getExtras().getString(key);
                } else if (key.equals("body")) {
                    message = getIntent().getExtras().getString(key);
                } else if (key.equals("click_action")) {
                    click_action = getIntent().getExtras().getString(key);
                }
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Unregistering here means alerts are raised only while this screen is in the foreground;
        // onResume registers the receiver again.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(broadcastReceiver);
    }

    @Override
    protected void onResume() {
        super.onResume();
        LocalBroadcastManager.getInstance(this).registerReceiver(broadcastReceiver,
                new IntentFilter("com.cyrovex.maahimember_FCM-MESSAGE"));
    }

    private void initView() {
        preferenceHelper = new PreferenceHelper(this);
        parsing = new Parsing(this);
        tvSelectCategory = findViewById(R.id.tvSelectCategory);
        tvSelectItem = findViewById(R.id.tvSelectItem);
        tvPrice = findViewById(R.id.tvPrice);
        tvQty = findViewById(R.id.tvQty);
        tvSaveOrder = findViewById(R.id.tvSaveOrder);
        tvItemPrice = findViewById(R.id.tvItemPrice);
        speenCategory = findViewById(R.id.speenCategory);
        speenItem = findViewById(R.id.speenItem);
        tvTotalAmount = findViewById(R.id.tvTotalAmount);
        tvTotalPrice = findViewById(R.id.tvTotalPrice);
        etQty = findViewById(R.id.etQty);
        categoryList = new ArrayList<>();
        itemList = new ArrayList<>();
        // Only the Gujarati preference changes the texts; otherwise the layout's default strings
        // stay.
        if (preferenceHelper.checkLangGuj()) {
            tvSelectCategory.setText(R.string.guj_select_category);
            tvSelectItem.setText(R.string.guj_select_item);
            tvPrice.setText(R.string.guj_price);
            tvQty.setText(R.string.guj_quantity);
            tvSaveOrder.setText(R.string.guj_save_order);
            etQty.setHint(R.string.guj_enter_quantity);
            tvTotalAmount.setText(getString(R.string.title_guj_total_amount));
            setActionbarTitle(getString(R.string.guj_add_order));
        }

        etQty.addTextChangedListener(new TextWatcher() {
            // tvItemPrice holds the item's rate, whole or with decimals ("0" until an item is
            // chosen).
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                //Update the total amount when the quantity changes.
                BigDecimal totalAmount = new BigDecimal(tvItemPrice.getText().toString()).multiply(BigDecimal.valueOf(
                        etQty.getText().toString().trim().equals("") ? 0 : Integer.parseInt(etQty.getText().toString().trim())));
                // An empty quantity counts as 0, so clearing the field shows 0 instead of failing;
                // e.g. price 25 and quantity 4 show 100, price 120.50 and quantity 2 show 241.00.
                tvTotalPrice.setText(totalAmount.toPlainString());

            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        // Saving only validates the quantity and shows a toast; this listener sends no request.
        tvSaveOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isValidate()) {
                    Toast.makeText(AddOrderActivity.this, "Success...", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Starts the load chain; both spinners stay empty until the category response arrives.
        getCategory();
    }

    /**
     * Checks only that the quantity text is non-empty, so "0" passes. The error text follows the
     * language preference, and focus moves to the field so the message is visible.
     */
    private boolean isValidate() {
        if (TextUtils.isEmpty(etQty.getText().toString())) {
            if (preferenceHelper.checkLangGuj()) {
                etQty.setError(getString(R.string.guj_enter_quantity));
                etQty.requestFocus();
            } else {
                etQty.setError(getString(R.string.enter_quantity));
                etQty.requestFocus();
            }
            return false;
        }
        return true;
    }

    private void getCategory() {
        // Without a network the method returns before the progress dialog is shown, so there is no
        // dialog to remove and the spinners keep their contents.
        if (!Utils.isNetworkAvailable(this)) {
            Utils.showToast(getString(R.string.no_internet), this);
            return;
        }
        Utils.showSimpleProgressDialog(this, "", getString(R.string.loading), false);
        Map<String, String> map = new HashMap<>();
        map.put(Constant.Params.P_USERNAME, preferenceHelper.getUserName());
        map.put(Constant.Params.P_IMEI_NO, preferenceHelper.getCurrentVersion());
        map.put(Constant.URL, Constant.BASE_URL);
        // The service code routes this response to the category branch of onTaskCompleted.
        new SoapRequester(AddOrderActivity.this, map,
                Constant.SoapAction.GET_CATEGORY, Constant.MethodName.GET_CATEGORY, Constant.ServiceCode.GET_CATEGORY, this);
    }

    private void getItem() {
        if (!Utils.isNetworkAvailable(AddOrderActivity.this)) {
            Utils.showToast(getString(R.string.no_internet), AddOrderActivity.this);
            return;
        }
        Utils.showSimpleProgressDialog(AddOrderActivity.this, "", getString(R.string.loading), false);
        Map<String, String> map = new HashMap<>();
        map.put(Constant.Params.P_USERNAME, preferenceHelper.getUserName());
        map.put(Constant.Params.P_IMEI_NO, preferenceHelper.getCurrentVersion());
        // categoryId is the value onItemSelected stored just before calling this method.
        map.put(Constant.Params.P_CATEGORY_ID, categoryId);
        map.put(Constant.URL, Constant.BASE_URL);
        // The service code routes this response to the item branch of onTaskCompleted.
        new SoapRequester(AddOrderActivity.this, map, Constant.SoapAction.GET_ITEM,
                Constant.MethodName.GET_ITEM, Constant.ServiceCode.GET_ITEM, AddOrderActivity.this);
    }

    /**
     * Both branches remove the progress dialog before checking success, so it goes away even on a
     * failed response. A failed response leaves the list and spinner unchanged; a successful one
     * that parses to nothing empties the list but leaves the spinner's old entries, which is why
     * onItemSelected checks the list size.
     */
    @Override
    public void onTaskCompleted(String response, int serviceCode) {
        switch (serviceCode) {
            case Constant.ServiceCode.GET_CATEGORY:
                Utils.removeSimpleProgressDialog();
                if (parsing.isSuccess(response)) {
                    // Cleared before parsing so the list holds only this response's categories.
                    categoryList.clear();
                    parsing.parseCategory(response, categoryList);
                    if (categoryList.size() > 0) {
                        setCategorySpeen();
                    }
                }
                break;
            case Constant.ServiceCode.GET_ITEM:
                Utils.removeSimpleProgressDialog();
                if (parsing.isSuccess(response)) {
                    // Cleared before parsing so the list holds only the items of the category just
                    // requested.
                    itemList.clear();
                    parsing.parseItem(response, itemList);
                    if (itemList.size() > 0) {
                        setItemSpeen();
                    }
                }
                break;
        }
    }

    /**
     * Builds the display names in list order, so a spinner position indexes straight into
     * categoryList. The listener is set before the adapter; once the adapter is set, the spinner
     * reports its first entry as selected, which calls getItem for the first category without any
     * user action.
     */
    private void setCategorySpeen() {
        List<String> spinnerArray = new ArrayList<>();
        for (int i = 0; i < categoryList.size(); i++) {
            spinnerArray.add(categoryList.get(i).getCategoryName());
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, spinnerArray);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_item);
        speenCategory.setOnItemSelectedListener(this);
        speenCategory.setAdapter(adapter);
    }

    /**
     * Works like setCategorySpeen for items. The automatic first selection sets the first item's
     * price, so if a quantity is already typed, a total appears as soon as the items load.
     */
    private void setItemSpeen() {
        List<String> spinnerArray = new ArrayList<>();
        for (int i = 0; i < itemList.size(); i++) {
            spinnerArray.add(itemList.get(i).getItemName());
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, spinnerArray);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_item);
        speenItem.setOnItemSelectedListener(this);
        speenItem.setAdapter(adapter);
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        // Both spinners share this listener, so the view id tells which selection changed.
        switch (adapterView.getId()) {
            case R.id.speenCategory:
                categorySelected = i;
                if (categoryList.size() > 0) {
                    categoryId = categoryList.get(i).getCategoryId();
                }
                // Each category change requests a new item list, which replaces itemList and the
                // item spinner's entries when it arrives.
                getItem();
                break;
            case R.id.speenItem:
                itemSelected = i;
                // A spinner whose list was emptied by a later response can still report a
                // position, so the size check keeps the lookup from indexing an empty list.
                if (itemList.size() > 0) {
                    itemId = itemList.get(i).getItemId();
                    itemPrice = itemList.get(i).getItemPrice();
                    // Setting the price here is what gives the quantity watcher a number to
                    // multiply; the quantity is set again so that the watcher shows the new total.
                    tvItemPrice.setText(itemPrice);
                    etQty.setText(etQty.getText());
                }
                break;
        }

    }

    /**
     * Nothing is reset here: the last selected ids and price remain in the fields.
     */
    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }
}
