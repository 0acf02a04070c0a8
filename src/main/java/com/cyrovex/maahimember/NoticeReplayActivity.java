/*
 * Lets a member answer a notice by picking a reason, adding remarks and choosing one of two
 * membership options, then sends the reply to a SOAP web service. Each request passes this
 * activity as its listener, and every response returns to onTaskCompleted, which branches on the
 * service code. The earlier-reply handler is what requests the reason list, so the earlier reply
 * is always applied before the reason spinner is built. Form state is kept in string fields that
 * the listeners and response handlers write and the submit handler reads. A local broadcast
 * receiver, registered in onResume and removed in onPause, turns incoming push messages into
 * alerts.
 */
package com.cyrovex.maahimember;

import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.cyrovex.maahimember.constant.Constant;
import com.cyrovex.maahimember.model.CyrovexEVMModel;
import com.cyrovex.maahimember.model.ReasionResponce;
import com.cyrovex.maahimember.service.AsyncTaskCompleteListener;
import com.cyrovex.maahimember.service.Parsing;
import com.cyrovex.maahimember.service.SoapRequester;
import com.cyrovex.maahimember.utils.PreferenceHelper;
import com.cyrovex.maahimember.utils.Utils;
import com.toptoche.searchablespinnerlibrary.SearchableSpinner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Passing this as the listener to each SoapRequester is what routes the three service results back
 * into onTaskCompleted.
 */
public class NoticeReplayActivity extends BaseActivity implements AsyncTaskCompleteListener {
    private Parsing parsing;
    private PreferenceHelper preferenceHelper;
    private LinearLayoutManager linearLayoutManager;
    private List<CyrovexEVMModel> maahievmlist;
    private List<ReasionResponce> reasionlist;
    /**
     * reasionid, reasionname and IsRequired are copied from the spinner selection; reasionidtwo
     * holds the reason ID from the earlier reply and is read only to preselect the spinner.
     */
    private String reasionid = "",reasionidtwo="", reasionname = "", IsRequired = "";
    /**
     * Memberopation holds the full option text sent as p_Vikalp and Memberopationid holds "1" or
     * "2"; both stay empty until an option is chosen or restored, and submit is refused while the
     * text is empty.
     */
    private String  Memberopation = "", Memberopationid = "";
    @BindView(R.id.spreason)
    SearchableSpinner spreasion;
    @BindView(R.id.radiogroup)
    RadioGroup radiogroup;
    @BindView(R.id.rb_one)
    RadioButton rbone;
    @BindView(R.id.rb_two)
    RadioButton rbtwo;
    @BindView(R.id.txtopationtwo)
    TextView txtopationtwo;
    @BindView(R.id.edtremarks)
    EditText edtremarks;
    @BindView(R.id.buttonsubmit)
    Button btnsubmit;
    @BindView(R.id.linviewnotice)
    LinearLayout linviewnotice;

    @BindView(R.id.tvNote)
    TextView txtnote;
    @BindView(R.id.tvnotedislatration)
    TextView txtdislaration;
    private AdView mAdView;
    private InterstitialAd mInterstitialAd;
    /**
     * Filled by showNotifiaction from the launching intent's extras.
     */
    String title;
    String message;
    String click_action;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActionbarTitle(getString(R.string.notice_menu_eng));
        setContentView(R.layout.activity_noticereplay);
        // Binding must come before initView, which sets listeners and animators on the bound
        // views.
        ButterKnife.bind(this);
        // Listens for push messages relayed locally under this action name; the same receiver is
        // registered again in onResume and removed in onPause.
        LocalBroadcastManager.getInstance(this).registerReceiver(broadcastReceiver, new IntentFilter("com.cyrovex.maahimember_FCM-MESSAGE"));
        initView();
        showNotifiaction();
    }
    /**
     * Copies the title, body and click_action extras into fields; other keys are ignored, and a
     * key that is absent leaves its field null.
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
    /**
     * Builds a new interstitial on every call and shows it as soon as it reports loaded; a load
     * failure only goes to the superclass, with no retry.
     */
    private void loadInterstitialAd() {
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.evmactivity_interstitial_ad));
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                if (mInterstitialAd.isLoaded()) {
                    Log.e("TAG", "--- : ---");
                    mInterstitialAd.show();
                }
            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
            }

            @Override
            public void onAdClosed() {

            }

            @Override
            public void onAdClicked() {

            }

            @Override
            public void onAdLeftApplication() {

            }

            @Override
            public void onAdOpened() {

            }
        });
        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);
    }
    private void initView() {
        parsing = new Parsing(this);
        preferenceHelper = new PreferenceHelper(this);
        maahievmlist = new ArrayList<>();
        reasionlist = new ArrayList<>();
        // Starts the chain that restores the earlier reply and then loads the reasons.
        GetNoticeAns();
        // The Gujarati title replaces the English one set in onCreate.
        if (preferenceHelper.checkLangGuj()) {
            setActionbarTitle(getString(R.string.notice_menu_guj));
        }

        // Blink the note texts between red and blue
        ValueAnimator colorAnimatornote = ObjectAnimator.ofInt(txtnote, "textColor", Color.RED, Color.BLUE);
        ValueAnimator colorAnimatorlation = ObjectAnimator.ofInt(txtdislaration, "textColor", Color.RED, Color.BLUE);
        // With REVERSE mode and INFINITE repeats, each text goes red to blue in 500 ms and back in
        // another 500 ms, so one full blink takes a second.
        colorAnimatornote.setDuration(500);
        colorAnimatorlation.setDuration(500);

        // ArgbEvaluator blends each color channel separately; plain int interpolation between the
        // two packed values would pass through unrelated colors.
        colorAnimatornote.setEvaluator(new ArgbEvaluator());
        colorAnimatorlation.setEvaluator(new ArgbEvaluator());
        colorAnimatornote.setRepeatCount(ValueAnimator.INFINITE);
        colorAnimatorlation.setRepeatCount(ValueAnimator.INFINITE);
        colorAnimatornote.setRepeatMode(ValueAnimator.REVERSE);
        colorAnimatorlation.setRepeatMode(ValueAnimator.REVERSE);
        colorAnimatornote.start();
        colorAnimatorlation.start();
        spreasion.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position indexes reasionlist directly, which holds because setMppSpin fills the
                // adapter from reasionlist in the same order.
                reasionid = reasionlist.get(position).getReasonID();
                reasionname = reasionlist.get(position).getReason();
                IsRequired  = reasionlist.get(position).getIsRequired();
                edtremarks.clearFocus();
                // Clears any "remarks required" error left over from a previously chosen reason.
                edtremarks.setError(null);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
       radiogroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Option 2 shows the extra txtopationtwo text and option 1 hides it; the text and
                // ID set here must match those restored in the earlier-reply handler.
                if (checkedId == R.id.rb_one) {
                    txtopationtwo.setVisibility(View.GONE);
                    Memberopation = "હવેથી મારૂ દૂધ કંપનીના નીતિ નિયમ મુજબ આપવામાં આવે તો સભ્યપદ ચાલુ રાખવાં વિનંતી";
                    Memberopationid = "1";
                } else if (checkedId == R.id.rb_two) {
                    txtopationtwo.setVisibility(View.VISIBLE);
                    Memberopation = "મારે મારૂ સભ્યપદ સ્વૈચ્છિક રીતે પરત કરવું છે તો સભ્યપદ રદ કરવાં વિનંતી.";
                    Memberopationid = "2";
                }
            }
        });
        linviewnotice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the member's notice PDF, named after the stored user name, in whichever
                // app handles ACTION_VIEW.
                String url = "https://portal.dairy.example/notice/"+preferenceHelper.getUserName()+".pdf";
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(url));
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(i);
            }
        });
        btnsubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order and stop at the first failure: a reason must be chosen,
                // remarks must be filled when that reason's IsRequired is "true", and an option
                // must be chosen; only then is the reply sent. For example, a required-remarks
                // reason with a blank remarks box marks the field and focuses it without sending
                // anything.
                if (TextUtils.isEmpty(reasionname)) {
                    Utils.showAlert("નીચે દર્શાવેલ કોઈપણ એક જવાબ પસંદ કરો.", NoticeReplayActivity.this);
                }else if (IsRequired.equals("true") && TextUtils.isEmpty(edtremarks.getText().toString())) {
                    edtremarks.setError("અન્ય કારણ માટે ની વિગત અહી દર્શાવો");
                    edtremarks.requestFocus();
                } else if (TextUtils.isEmpty(Memberopation)) {
                    Utils.showAlert("નીચે દર્શાવેલ વિકલ્પમાંથી કોઈપણ એક વિકલ્પ પસંદ કરો.", NoticeReplayActivity.this);
                } else {
                    AddNotice();
                }
            }
        });
    }
    private void GetNoticeAns() {
        // Without a network the reply lookup is skipped, and since it is what calls getReason, the
        // reason spinner stays empty.
        if (!Utils.isNetworkAvailable(this)) {
            Utils.showToast(getString(R.string.no_internet), this);
            return;
        }
        Utils.showSimpleProgressDialog(this, "", getString(R.string.loading), false);
        Map<String, String> params = new HashMap<>();
        params.put(Constant.URL, "https://portal.dairy.example/MMDAndroidService.asmx");
        params.put(Constant.Params.p_MemberCode, preferenceHelper.getUserName());
        params.put(Constant.Params.p_MobileNo, preferenceHelper.getMobNum());
        // Requests the member's earlier reply. Its handler pre-fills the
        // form and only then calls getReason, so reasionidtwo is already set when the reason list
        // arrives and setMppSpin can preselect it.
        new SoapRequester(this, params, Constant.SoapAction.GET_NOTICEREPLAY_API, Constant.MethodName.GET_NOTICEREPLAY_API, Constant.ServiceCode.GET_NOTICEREPLAY_API, this);
    }
    /**
     * Asks for the reasons configured for this screen; the result is handled in the
     * GET_REASON_LIST case.
     */
    private void getReason() {
        if (!Utils.isNetworkAvailable(this)) {
            Utils.showToast(getString(R.string.no_internet), this);
            return;
        }
        Utils.showSimpleProgressDialog(this, "", getString(R.string.loading), false);
        Map<String, String> params = new HashMap<>();
        params.put(Constant.URL, "https://portal.dairy.example/MMDAndroidService.asmx");
        params.put(Constant.Params.P_SCREENNAME, "NoticeReplayActivity");
        new SoapRequester(this, params, Constant.SoapAction.GET_REASON_LIST, Constant.MethodName.GET_REASON_LIST, Constant.ServiceCode.GET_REASON_LIST, this);
    }
    /**
     * Sends whatever the fields hold at this moment, with the remarks read straight from the text
     * box.
     */
    private void AddNotice() {
        if (!Utils.isNetworkAvailable(this)) {
            Utils.showToast(getString(R.string.no_internet), this);
            return;
        }
        Utils.showSimpleProgressDialog(this, "", getString(R.string.loading), false);
        Map<String, String> params = new HashMap<>();
        params.put(Constant.URL, "https://portal.dairy.example/MMDAndroidService.asmx");
        params.put(Constant.Params.p_MemberCode, preferenceHelper.getUserName());
        params.put(Constant.Params.p_MobileNo, preferenceHelper.getMobNum());
        params.put(Constant.Params.p_Reason, reasionname);
        params.put(Constant.Params.p_Remark, edtremarks.getText().toString());
        params.put(Constant.Params.p_Vikalp, Memberopation);
        params.put(Constant.Params.p_ReasonID, reasionid);
        params.put(Constant.Params.p_VikalpID, Memberopationid);
        new SoapRequester(this, params, Constant.SoapAction.INSERTNOTICEREPLAY_API, Constant.MethodName.INSERTNOTICEREPLAY_API, Constant.ServiceCode.INSERTNOTICEREPLAY_API, this);
    }

    @Override
    public void onTaskCompleted(String result, int serviceCode) {
        switch (serviceCode) {
            case Constant.ServiceCode.GET_REASON_LIST:
                Utils.removeSimpleProgressDialog();
                // A failed result still rebuilds the spinner, but with an empty list.
                if (parsing.isSuccess(result)) {
                    reasionlist.clear();
                    parsing.parsereasionlist(result, reasionlist);
                    setMppSpin();
                } else {
                    reasionlist.clear();
                    setMppSpin();
                }
                break;
            case Constant.ServiceCode.INSERTNOTICEREPLAY_API:
                // TextUtils.isEmpty already treats null as empty, so a null or empty result just
                // closes the dialog. The dialog is removed before parsing, so a JSON error is only
                // logged and leaves nothing on screen.
                if (!TextUtils.isEmpty(result) && null!=result){
                    try {
                        Utils.removeSimpleProgressDialog();
                        JSONObject jsonObject = new JSONObject(result);
                        // The server's Message is shown either way, as a success dialog or as an
                        // alert.
                        if (jsonObject.getString(Constant.Params.Status).equals(Constant.Params.True)) {
                            Utils.showsucess(jsonObject.getString(Constant.Params.Message), this);
                        } else {
                            Utils.showAlert(jsonObject.getString(Constant.Params.Message), this);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }else{
                    Utils.removeSimpleProgressDialog();
                }
                break;
            case Constant.ServiceCode.GET_NOTICEREPLAY_API:
                if (!TextUtils.isEmpty(result) && null!=result){
                    try {
                        Utils.removeSimpleProgressDialog();
                        JSONObject jobj = new JSONObject(result);
                        // Each row in GENRAL_LIST overwrites the form and requests the reasons
                        // once more, so with several rows the last row's values remain. An empty
                        // list leads to no getReason call at all. A VikalpID other than "1" or "2"
                        // leaves the radio buttons and option fields as they were.
                        if (jobj.getString(Constant.Params.Status).equals(Constant.Params.True)) {
                            JSONArray datajson = jobj.getJSONArray(Constant.Params.GENRAL_LIST);
                            for (int i = 0; i < datajson.length(); i++) {
                                JSONObject jsonObject = datajson.getJSONObject(i);
                                reasionidtwo =  jsonObject.getString(Constant.Params.ReasonID);
                                edtremarks.setText(jsonObject.getString(Constant.Params.Remark));
                                if (jsonObject.getString(Constant.Params.VikalpID).equals("1")){
                                    rbone.setChecked(true);
                                    Memberopationid = "1";
                                    Memberopation = "હવેથી મારૂ દૂધ કંપનીના નીતિ નિયમ મુજબ આપવામાં આવે તો સભ્યપદ ચાલુ રાખવાં વિનંતી";
                                }else if (jsonObject.getString(Constant.Params.VikalpID).equals("2")){
                                    rbtwo.setChecked(true);
                                    Memberopationid = "2";
                                    Memberopation = "મારે મારૂ સભ્યપદ સ્વૈચ્છિક રીતે પરત કરવું છે તો સભ્યપદ રદ કરવાં વિનંતી.";
                                }
                                getReason();
                            }
                        } else {
                            // With no earlier reply the form is reset, and the reasons are still
                            // loaded.
                            rbone.setChecked(false);
                            rbtwo.setChecked(false);
                            Memberopationid = "";
                            Memberopation = "";
                            edtremarks.setText("");
                            reasionidtwo = "";
                            getReason();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }else{
                    Utils.removeSimpleProgressDialog();
                }
                break;

        }
    }

    /**
     * Rebuilds the spinner from reason names in list order, so spinner position equals list index.
     * It then selects the entry whose ID equals the restored reasionidtwo; if several match, the
     * last one wins, and if none match, nothing is preselected.
     */
    private void setMppSpin() {
        ArrayList<String> arrayList = new ArrayList<String>();
        arrayList.clear();
        for (int i = 0; i < reasionlist.size(); i++) {
            arrayList.add(reasionlist.get(i).getReason());
        }
        spreasion.setTitle("Select Reason");
        spreasion.setPositiveButton("OK");
        ArrayAdapter<String> aa = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, arrayList);
        aa.setDropDownViewResource(android.R.layout.simple_spinner_item);
        spreasion.setAdapter(aa);
        for (int j = 0; j < reasionlist.size(); j++) {
            if (reasionlist.get(j).getReasonID().equals(reasionidtwo)) {
                // Moving the selection lets the item listener copy that reason's ID, name and
                // required flag into the form fields.
                spreasion.setSelection(j);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-registers the receiver that onPause removed, so push alerts appear only while this
        // screen is in front.
        LocalBroadcastManager.getInstance(this).registerReceiver(broadcastReceiver, new IntentFilter("com.cyrovex.maahimember_FCM-MESSAGE"));
        if (mAdView != null) {
            mAdView.resume();
        }

    }

    @Override
    public void onDestroy() {
        if (mAdView != null) {
            mAdView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // Unregistering here pairs with the registration in onResume.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(broadcastReceiver);
        if (mAdView != null) {
            mAdView.pause();
        }
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        // super finishes this activity; afterwards an interstitial is requested and HomeActivity
        // is started.
        super.onBackPressed();
        loadInterstitialAd();
        startActivity(new Intent(this, HomeActivity.class));
    }
    /**
     * Matches click_action against a fixed set of target names. Six of them each have their own
     * alert helper, seven others share AlertNotification, and any other value shows nothing.
     */
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String title = intent.getStringExtra("title");
            String body = intent.getStringExtra("body");
            String navigationplace = intent.getStringExtra("click_action");
            if (navigationplace.equals("com.maahimember.Notification")) {
                showNotificationAlert(body, title, NoticeReplayActivity.this);
            } else if (navigationplace.equals("com.maahimember.CyrovexMitraActivity")) {
                showCyrovexMitraAlert(body, title, NoticeReplayActivity.this);
            } else if (navigationplace.equals("com.maahimember.PaymentRegisterActivity")) {
                showPaymentRegisterAlert(body, title, NoticeReplayActivity.this);
            } else if (navigationplace.equals("com.maahimember.SocialMediaActivity")) {
                showSocialMediaAlert(body, title, NoticeReplayActivity.this);
            } else if (navigationplace.equals("com.maahimember.AnimalFeedProductsActivity")) {
                showAnimalFeedAlert(body, title, NoticeReplayActivity.this);
            } else if (navigationplace.equals("com.maahimember.CompanyNewsActivity")) {
                showCompanyNewsAlert(body, title, NoticeReplayActivity.this);
            } else if (navigationplace.equals("com.maahimember.EVMActivity")) {
                AlertNotification(body,title,NoticeReplayActivity.this);
            }
            else if (navigationplace.equals("com.maahimember.DailyQuotesActivity")) {
                AlertNotification(body,title,NoticeReplayActivity.this);
            }
            else if (navigationplace.equals("com.maahimember.MemberDetails")) {
                AlertNotification(body,title,NoticeReplayActivity.this);
            }
            else if (navigationplace.equals("com.maahimember.MemberPouringActivity")) {
                AlertNotification(body,title,NoticeReplayActivity.this);
            }
            else if (navigationplace.equals("com.maahimember.YearWiseDetails")) {
                AlertNotification(body,title,NoticeReplayActivity.this);
            }
            else if (navigationplace.equals("com.maahimember.DeductionActivity")) {
                AlertNotification(body,title,NoticeReplayActivity.this);
            }
            else if (navigationplace.equals("com.maahimember.EGopalaAppActivity")) {
                AlertNotification(body,title,NoticeReplayActivity.this);
            }
        }
    };
}
