/*
 * Fetches the daily quotes over a SOAP request and lists them in a RecyclerView, where each row's
 * share action sends the quote's image link. initView reads the language and starts
 * getDailyQuotes, which checks the network, shows a non-cancelable progress dialog and sends the
 * request with this activity as the listener. onTaskCompleted closes that dialog and, on a
 * successful response, refills dailyQuotesList and hands it to setAdapter. Going back finishes the
 * screen and starts HomeActivity.
 */
package com.cyrovex.maahimember;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyrovex.maahimember.adapter.DailyQuotesAdapter;
import com.cyrovex.maahimember.constant.Constant;
import com.cyrovex.maahimember.model.DailyQuotesModel;
import com.cyrovex.maahimember.service.AsyncTaskCompleteListener;
import com.cyrovex.maahimember.service.Parsing;
import com.cyrovex.maahimember.service.SoapRequester;
import com.cyrovex.maahimember.utils.PreferenceHelper;
import com.cyrovex.maahimember.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Daily quote images with their dates. Each quote's image link can be shared.
 */
public class DailyQuotesActivity extends BaseActivity implements AsyncTaskCompleteListener {
    /**
     * Tag under which the raw service response is logged.
     */
    private final String TAG = "DailyQuotesActivity";
    private PreferenceHelper preferenceHelper;
    private Parsing parsing;
    private RecyclerView rvDailyQuotes;
    private LinearLayoutManager linearLayoutManager;
    /**
     * Replaced by the parser's returned list on each successful response, and the adapter is built
     * from whichever list this field holds then.
     */
    private List<DailyQuotesModel> dailyQuotesList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActionbarTitle(getString(R.string.daily_quotes));
        setContentView(R.layout.activity_daily_quotes);

        initView();
    }

    private void initView() {
        preferenceHelper = new PreferenceHelper(this);
        parsing = new Parsing(this);
        if (preferenceHelper.checkLangGuj()) {
            setActionbarTitle(getString(R.string.daily_quotes_guj));
        }
        dailyQuotesList = new ArrayList<>();
        rvDailyQuotes = findViewById(R.id.rvDailyQuotes);
        getDailyQuotes();
    }

    private void getDailyQuotes() {
        // With no network nothing is sent and no dialog is shown, so the list never gets an
        // adapter.
        if (!Utils.isNetworkAvailable(this)) {
            Utils.showToast(getString(R.string.no_internet), this);
            return;
        }
        // Not cancelable, so it stays until onTaskCompleted removes it.
        Utils.showSimpleProgressDialog(this, "", getString(R.string.loading), false);

        // The map carries the service address under Constant.URL next to the request parameters.
        Map<String, String> params = new HashMap<>();
        params.put(Constant.URL, Constant.BASE_URL);
        // Member code and user name both take the saved user name, and the IMEI parameter takes
        // the saved app version.
        params.put(Constant.Params.P_MEMBER_CODE, preferenceHelper.getUserName());
        params.put(Constant.Params.P_USERNAME, preferenceHelper.getUserName());
        params.put(Constant.Params.P_SCREENNAME, "Daily Quotes");
        params.put(Constant.Params.P_IMEI_NO, preferenceHelper.getCurrentVersion());
        // This activity is passed as the listener, and the response comes back tagged with the
        // GET_DAILY_QUOTES service code.
        new SoapRequester(this, params, Constant.SoapAction.GET_DAILY_QUOTES,
                Constant.MethodName.GET_DAILY_QUOTES,
                Constant.ServiceCode.GET_DAILY_QUOTES, this);
    }

    @Override
    public void onTaskCompleted(String response, int serviceCode) {
        // Responses with any other service code are ignored.
        switch (serviceCode) {
            case Constant.ServiceCode.GET_DAILY_QUOTES:
                Utils.Log(TAG, "daily quotes Response :::" + response);
                // Removed before the success check, so a failed response also closes the dialog
                // and leaves the list as it was.
                Utils.removeSimpleProgressDialog();
                if (parsing.isSuccess(response)) {
                    // Cleared first so that a repeated response replaces the rows instead of
                    // adding to them.
                    dailyQuotesList.clear();
                    dailyQuotesList = parsing.dailyquotes(response, dailyQuotesList);
                    setAdapter();
                }
                break;
        }
    }

    private void setAdapter() {
        // Halts any scroll in progress before the old adapter is replaced.
        rvDailyQuotes.stopScroll();
        DailyQuotesAdapter dailyQuotesAdapter = new DailyQuotesAdapter(this, dailyQuotesList,
                new DailyQuotesAdapter.ViewPostClickListner() {
            @Override
            public void onSharePostClick(int position, DailyQuotesModel model) {
                // The quote's image link goes out as plain text.
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                // The shared text is the quotes path followed by the model's image link.
                intent.putExtra(Intent.EXTRA_TEXT, Constant.DAILYQUOTES_PATH + model.getImageUrl());
                startActivity(intent);
            }
        });
        // A new layout manager is made on each call along with the new adapter.
        linearLayoutManager = new LinearLayoutManager(getApplicationContext());
        rvDailyQuotes.setLayoutManager(linearLayoutManager);
        rvDailyQuotes.setAdapter(dailyQuotesAdapter);
        // The list becomes visible only once data has been set.
        rvDailyQuotes.setVisibility(View.VISIBLE);
    }

    @Override
    public void onBackPressed() {
        // The base call finishes this screen, and the dashboard is then started as a new screen.
        super.onBackPressed();
        startActivity(new Intent(this, HomeActivity.class));
    }
}
