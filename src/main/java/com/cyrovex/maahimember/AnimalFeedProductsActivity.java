/*
 * Shows a two-column grid of animal feed products fetched from a SOAP service, opens a details
 * screen for a tapped product, and turns in-app push messages into alert dialogs. onCreate calls
 * initView, which applies the language preference and starts getAnimalProduct. The service reply
 * comes back through onTaskCompleted, which parses it into animalProductList and hands that list
 * to setAdapter. A local broadcast receiver, registered in onCreate and onResume and unregistered
 * in onPause, routes each message by its click_action to one of the BaseActivity alert helpers. A
 * banner ad loads at start, and an interstitial is requested when the user goes back.
 */
package com.cyrovex.maahimember;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.Log;
import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.cyrovex.maahimember.adapter.AnimalProductAdapter;
import com.cyrovex.maahimember.constant.Constant;
import com.cyrovex.maahimember.model.AnimalProductModel;
import com.cyrovex.maahimember.service.AsyncTaskCompleteListener;
import com.cyrovex.maahimember.service.Parsing;
import com.cyrovex.maahimember.service.SoapRequester;
import com.cyrovex.maahimember.utils.PreferenceHelper;
import com.cyrovex.maahimember.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AnimalFeedProductsActivity extends BaseActivity implements AsyncTaskCompleteListener {

    /**
     * Holds whatever list the parser returns; setAdapter binds the grid to this reference, so it
     * must be assigned before setAdapter runs.
     */
    private List<AnimalProductModel> animalProductList;
    private RecyclerView rvAnimalProduct;

    private AdView mAdView;

    private PreferenceHelper preferenceHelper;
    private Parsing parsing;
    /**
     * Filled by showNotifiaction from the extras of the intent that launched this screen.
     */
    String title;
    String message;
    String click_action;

    private InterstitialAd mInterstitialAd;

    /**
     * Checks click_action against fixed action strings. Six of them (Notification, CyrovexMitra,
     * PaymentRegister, SocialMedia, AnimalFeedProducts, CompanyNews) open a dialog whose OK button
     * goes to the matching screen. The other seven use AlertNotification, which only closes. An
     * action that matches none of them shows nothing.
     */
    private BroadcastReceiver mBroadcast = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // fetching the extra values
            String title = intent.getStringExtra("title");
            // These locals shadow the fields with the same names, so a broadcast never changes the
            // fields.
            String message = intent.getStringExtra("body");
            String click_action = intent.getStringExtra("click_action");

            // Only the first match runs. Every helper it can reach is gated by BaseActivity's
            // isShow flag, so a message that arrives while such a dialog is open is dropped.
            if (click_action.equals("com.maahimember.Notification")) {
                showNotificationAlert(message, title, AnimalFeedProductsActivity.this);

            } else if (click_action.equals("com.maahimember.CyrovexMitraActivity")) {
                showCyrovexMitraAlert(message, title, AnimalFeedProductsActivity.this);

            } else if (click_action.equals("com.maahimember.PaymentRegisterActivity")) {
                showPaymentRegisterAlert(message, title, AnimalFeedProductsActivity.this);

            } else if (click_action.equals("com.maahimember.SocialMediaActivity")) {
                showSocialMediaAlert(message, title, AnimalFeedProductsActivity.this);

            } else if (click_action.equals("com.maahimember.AnimalFeedProductsActivity")) {
                showAnimalFeedAlert(message, title, AnimalFeedProductsActivity.this);

            } else if (click_action.equals("com.maahimember.CompanyNewsActivity")) {
                showCompanyNewsAlert(message, title, AnimalFeedProductsActivity.this);

            } else if (click_action.equals("com.maahimember.EVMActivity")) {
                AlertNotification(message, title, AnimalFeedProductsActivity.this);

            } else if (click_action.equals("com.maahimember.DailyQuotesActivity")) {
                AlertNotification(message, title, AnimalFeedProductsActivity.this);

            } else if (click_action.equals("com.maahimember.MemberDetails")) {
                AlertNotification(message, title, AnimalFeedProductsActivity.this);

            } else if (click_action.equals("com.maahimember.MemberPouringActivity")) {
                AlertNotification(message, title, AnimalFeedProductsActivity.this);

            } else if (click_action.equals("com.maahimember.YearWiseDetails")) {
                AlertNotification(message, title, AnimalFeedProductsActivity.this);

            } else if (click_action.equals("com.maahimember.DeductionActivity")) {
                AlertNotification(message, title, AnimalFeedProductsActivity.this);

            } else if (click_action.equals("com.maahimember.EGopalaAppActivity")) {
                AlertNotification(message, title, AnimalFeedProductsActivity.this);
            }
        }
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Listens only for broadcasts sent through LocalBroadcastManager with this exact action
        // string, which means messages from inside this app's process.
        LocalBroadcastManager.getInstance(this).registerReceiver(mBroadcast, new IntentFilter("com.cyrovex.maahimember_FCM-MESSAGE"));
        // This works before setContentView because BaseActivity.onCreate has already inflated the
        // custom action bar that holds tvActionbarTitle; initView may replace the title
        // afterwards.
        setActionbarTitle(getString(R.string.cyrovex_dan));
        setContentView(R.layout.activity_animal_feed_products);
        // Turns off StrictMode detection for the main thread, so work that StrictMode would
        // otherwise flag on this thread goes unreported.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        // Must follow setContentView, because initView looks up rvAnimalProduct in the inflated
        // layout.
        initView();
        showNotifiaction();
        setAd();
    }

    //Set Google Advertise SDK
    private void setAd() {

        // Every listener callback below is empty, so a load or failure has no effect beyond the
        // banner view itself.
        mAdView = findViewById(R.id.adView);

        AdRequest adRequest = new AdRequest.Builder()
                .build();

        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // Code to be executed when an ad finishes loading.
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                // Code to be executed when an ad request fails.
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
                // code to be executed when the ad is displayed.
            }


            @Override
            public void onAdClosed() {
                // Code to be executed when the user is about to return
                // to the app after tapping on an ad.
            }

            @Override
            public void onAdLeftApplication() {
                // Code to be executed when the user has left the app.
            }
        });
        mAdView.loadAd(adRequest);

    }

    private void loadInterstitialAd() {
        // Each call creates a new interstitial. The ad is shown from onAdLoaded, so it appears
        // whenever loading finishes, not when this method is called.
        mInterstitialAd = new InterstitialAd(this);

        // set the ad unit ID
        mInterstitialAd.setAdUnitId(getString(R.string.maahidaanactivity_interstitial_ad));

        AdRequest adRequest = new AdRequest.Builder()
                .build();


        mInterstitialAd.setAdListener(new AdListener() {

            @Override
            public void onAdLoaded() {
                // Show the interstitial as soon as it is ready
                if (mInterstitialAd.isLoaded()) {
                    Log.e("TAG", "--- : ---");
                    mInterstitialAd.show();
                }
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                // Code to be executed when the ad request fails.
                super.onAdFailedToLoad(errorCode);
            }

            @Override
            public void onAdOpened() {
                // Code to be executed when the ad is displayed.
            }

            @Override
            public void onAdClicked() {
                // Code to be executed when the user clicks on an ad.
            }

            @Override
            public void onAdLeftApplication() {
                // Code to be executed when the user has left the app.
            }

            @Override
            public void onAdClosed() {
                // Code to be executed when the interstitial ad is closed.
            }
        });

        // Now load the ad by calling this line
        mInterstitialAd.loadAd(adRequest);

    }

    /**
     * Goes through every key of the launch extras and copies only title, body and click_action.
     * Any other key is ignored, and a missing key leaves its field unchanged (null on a fresh
     * instance).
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

    private void initView() {
        preferenceHelper = new PreferenceHelper(this);
        // When the Gujarati preference is set, this replaces the English title that onCreate set.
        if(preferenceHelper.checkLangGuj()){
            setActionbarTitle(getString(R.string.guj_cyrovex_dan));
        }
        parsing = new Parsing(this);
        animalProductList = new ArrayList<>();
        rvAnimalProduct = findViewById(R.id.rvAnimalProduct);
        // Runs last because the response path in onTaskCompleted uses parsing, the list and the
        // RecyclerView, all created just above.
        getAnimalProduct();
    }

    private void getAnimalProduct() {
        // With no network the screen shows a toast only: no progress dialog, no request, and the
        // grid stays empty.
        if (!Utils.isNetworkAvailable(this)) {
            Utils.showToast(getString(R.string.no_internet), this);

        } else {
            // The dialog is not cancelable. It is removed only when the product list response
            // arrives.
            Utils.showSimpleProgressDialog(this, "", getString(R.string.loading), false);

            // Member code and username both come from getUserName. The screen name is a fixed
            // label, and the P_IMEI_NO entry carries the current version stored in preferences.
            Map<String, String> params = new HashMap<>();
            params.put(Constant.URL, "https://member.example/MemberAndroidService.asmx");
            params.put(Constant.Params.P_MEMBER_CODE,  preferenceHelper.getUserName());
            params.put(Constant.Params.P_USERNAME, preferenceHelper.getUserName());
            params.put(Constant.Params.P_SCREENNAME, "Animal Product Screen");
            params.put(Constant.Params.P_IMEI_NO, preferenceHelper.getCurrentVersion());


            // The service code ties this call to the branch in onTaskCompleted. Both must change
            // together.
            new SoapRequester(this, params, Constant.SoapAction.GET_CYROVEX_DAN_PRODUCT_LIST,
                    Constant.MethodName.GET_CYROVEX_DAN_PRODUCT_LIST,
                    Constant.ServiceCode.GET_CYROVEX_DAN_PRODUCT_LIST, this);
        }
    }

    @Override
    public void onTaskCompleted(String response, int reqCode) {

        // Replies with any other request code are ignored.
        if (reqCode == Constant.ServiceCode.GET_CYROVEX_DAN_PRODUCT_LIST) {
            // The dialog is removed before the success check, so a failed reply still clears the
            // spinner but leaves the grid as it was.
            Utils.removeSimpleProgressDialog();
            if (parsing.isSuccess(response)) {
                // The list is emptied first and the parser's return value becomes the new list, so
                // a repeat request replaces the products instead of appending to them.
                animalProductList.clear();
                animalProductList = parsing.parseAnimalProducts(response, animalProductList);
                setAdapter();
            }
        }
    }

    private void setAdapter() {
        // Stops any scroll or fling in progress before a new adapter and layout manager are
        // attached.
        rvAnimalProduct.stopScroll();
        AnimalProductAdapter animalProductAdapter = new AnimalProductAdapter(
                this, animalProductList, new AnimalProductAdapter.ShareClickListner() {
            // Both click callbacks send the same six extras to CyrovexDanDetailsActivity. Keep the
            // two blocks in step.
            @Override
            public void onViewMoreClick(int position, AnimalProductModel model) {

                Intent intent = new Intent(getApplicationContext(),
                        CyrovexDanDetailsActivity.class);

                intent.putExtra("product_name", model.getProductName());
                intent.putExtra("description", model.getProductDescription());
                intent.putExtra("characteristic", model.getProductCharacteristic());
                intent.putExtra("benefit", model.getProductBenefit());
                intent.putExtra("packing_size", model.getProductPackingSize());
                intent.putExtra("photo_path", model.getProductImageUrl());
                startActivity(intent);

            }

            @Override
            public void onProductClick(int position, AnimalProductModel model) {

                Intent intent = new Intent(getApplicationContext(),
                        CyrovexDanDetailsActivity.class);

                intent.putExtra("product_name", model.getProductName());
                intent.putExtra("description", model.getProductDescription());
                intent.putExtra("characteristic", model.getProductCharacteristic());
                intent.putExtra("benefit", model.getProductBenefit());
                intent.putExtra("packing_size", model.getProductPackingSize());
                intent.putExtra("photo_path", model.getProductImageUrl());
                startActivity(intent);
            }
        });

        // Span count 2 puts items 0 and 1 in the first row, items 2 and 3 in the second row, and
        // so on.
        GridLayoutManager mLayoutManager = new GridLayoutManager(getApplicationContext(), 2);
        rvAnimalProduct.setLayoutManager(mLayoutManager);

        rvAnimalProduct.setAdapter(animalProductAdapter);
        rvAnimalProduct.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // From here until onResume no broadcast reaches this screen, so push alerts appear only
        // while it is in the foreground.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mBroadcast);
        if (mAdView != null) {
            mAdView.pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        LocalBroadcastManager.getInstance(this).registerReceiver(mBroadcast, new IntentFilter("com.cyrovex.maahimember_FCM-MESSAGE"));
        // Resume the AdView.
        if (mAdView != null) {
            mAdView.resume();
        }
    }

    @Override
    public void onDestroy() {
        // Destroy the AdView.
        if (mAdView != null) {
            // The banner is released before the activity's own teardown in super.onDestroy.
            mAdView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed finishes this activity. The interstitial is then requested with this
        // activity as its context, and HomeActivity is started explicitly instead of relying on
        // the back stack.
        super.onBackPressed();
        loadInterstitialAd();
        startActivity(new Intent(this, HomeActivity.class));
    }
}
