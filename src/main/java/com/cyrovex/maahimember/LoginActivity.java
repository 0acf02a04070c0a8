/*
 * Signs a member in by chaining web-service calls and then checking a one-time code. A tap on
 * login runs submitForm, which checks the username and phone fields, makes sure READ_PHONE_STATE
 * is granted and starts getVersionInfo. Each SoapRequester answer comes back to onTaskCompleted,
 * which picks the next call by its service code: version check, number check, login details, then
 * the OTP request. The OTP returned by the server is kept in serverOtp and compared with what the
 * user types in a dialog or what the SMS receiver reads. A match sends the device token, and that
 * reply stores the app token and opens HomeActivity, with results saved in PreferenceHelper along
 * the way.
 */
package com.cyrovex.maahimember;

import static android.Manifest.permission.READ_PHONE_STATE;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.ButterKnife;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.auth.api.phone.SmsRetrieverClient;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.FirebaseException;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseAuthInvalidCredentialsException;
import com.google.firebase.auth.PhoneAuthCredential;
import com.google.firebase.auth.PhoneAuthProvider;
import com.cyrovex.maahimember.SMSRetriverApi.AppSignatureHashHelper;
import com.cyrovex.maahimember.SMSRetriverApi.SMSReceiver;
import com.cyrovex.maahimember.constant.Constant;
import com.cyrovex.maahimember.model.MemberDetail;
import com.cyrovex.maahimember.service.AsyncTaskCompleteListener;
import com.cyrovex.maahimember.service.Parsing;
import com.cyrovex.maahimember.service.SoapRequester;
import com.cyrovex.maahimember.utils.PreferenceHelper;
import com.cyrovex.maahimember.utils.Utils;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends BaseActivity implements
		AsyncTaskCompleteListener, SMSReceiver.OTPReceiveListener {

	/**
	 * Shared by requestPermission and onRequestPermissionsResult so the permission result can be
	 * matched to this request.
	 */
	private static final int PERMISSION_REQUEST_CODE = 200;
	public TextInputLayout textInputLayoutUname, textInputLayoutPw,
			textInputLayoutPhn;
	public PreferenceHelper preferenceHelper;

	private Parsing parsing;
	private EditText etUname, etPw, etPhn, etOtp;
	private TextView tvLogin, tvRegister, tvCyrovexLink, tvVersion, tvkey;
	private CheckBox checkSavePass;
	private TextView token;
	private String password, uname, facebookToken, isNoticeReplayShow, isSocialMediaShow;
	private Button btnHelp;
	/**
	 * Mirrors the save-password checkbox. It starts true and changes only when the box is toggled,
	 * so before any toggle its value does not follow the box's initial state.
	 */
	private boolean isSave = true;
	/**
	 * Quota messages that onVerificationFailed compares case-insensitively, alongside a plain "SMS
	 * QUOTA" substring test.
	 */
	private String exceedMsg = "The sms quota for this project has been exceeded.";
	private String exceedMsg1 = "the sms quota for the project has been exceeded.";
	/**
	 * Guards showAlert so that only one update dialog is open at a time; only that dialog's button
	 * clears it.
	 */
	private boolean isShow=false;
	private String appType;
	private String memberName, mpp_name, bmc_name, mVerificationId;
	private MemberDetail memberDetail;

	/**
	 * serverOtp holds the code from the SEND_OTP_DETAILS reply; the dialog button and
	 * onOTPReceived both compare input against it.
	 */
	private String latestVersion, currentVersion, phone_num, serverOtp;
	private FirebaseAuth mAuth;
	private EditText edtotp;
	private Dialog dialog;
	/**
	 * Registered in startSMSListener; onOTPReceived sets it to null after unregistering, so that
	 * path does not unregister it twice.
	 */
	private SMSReceiver smsReceiver;
	private String msgOtp;
	private final String TAG="MemberDetailActivity";



	/**
	 * Creates the Parsing and PreferenceHelper instances that every later step uses, then builds
	 * the screen in initview.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		ButterKnife.bind(this);
		actionBar.hide();
		parsing = new Parsing(LoginActivity.this);
		preferenceHelper = new PreferenceHelper(LoginActivity.this);
		initview();


	}

	/**
	 * Starting the SMS listener here means the retriever is already listening by the time an OTP
	 * is sent, before views are bound and buttons wired.
	 */
	private void initview() {
		startSMSListener();
		hideKeybord();
		actionBar.hide();
		mAuth = FirebaseAuth.getInstance();
		btnHelp = findViewById(R.id.btnHelp);
		btnHelp.setVisibility(View.INVISIBLE);
		etUname = findViewById(R.id.etUsername);
		etPw = findViewById(R.id.etPassword);
		etPhn = findViewById(R.id.etPhn);
		etOtp = findViewById(R.id.etOtp);
		tvLogin = findViewById(R.id.tvLogin);
		tvCyrovexLink = findViewById(R.id.tvMahiLink);
		tvVersion = findViewById(R.id.tvVersion);
		tvkey = findViewById(R.id.tvkey);
		checkSavePass = findViewById(R.id.checkSavePass);
		checkSavePass.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {
					isSave = true;
				} else {
					isSave = false;
				}

			}
		});
		// When saving was chosen at the last accepted login, the three fields are refilled from
		// preferences, empty values included.
		if (preferenceHelper.isSaveLogin()) {
			if (!TextUtils.isEmpty(preferenceHelper.getUserName())
					&& !TextUtils.isEmpty(preferenceHelper.getPassword())
					&& !TextUtils.isEmpty(preferenceHelper.getMobNum())) {
				etUname.setText(preferenceHelper.getUserName());
				etPw.setText(preferenceHelper.getPassword());
				etPhn.setText(preferenceHelper.getMobNum());

			} else {
				etUname.setText(preferenceHelper.getUserName());
				etPw.setText(preferenceHelper.getPassword());
				etPhn.setText(preferenceHelper.getMobNum());
			}
		}

		// The first app-signature hash is shown in tvkey and logged; an SMS Retriever message has
		// to carry this hash to be delivered to the receiver.
		final AppSignatureHashHelper appSignatureHashHelper = new AppSignatureHashHelper(LoginActivity.this);

		Log.i(TAG, "HashKey : " + appSignatureHashHelper.getAppSignatures().get(0));
		Log.e(TAG, "HashKey  : " + appSignatureHashHelper.getAppSignatures().get(0));
		tvkey.setText(appSignatureHashHelper.getAppSignatures().get(0));

		// The installed versionName goes into currentVersion and preferences for the later
		// comparison with the server's number; if the package lookup fails, nothing is set.
		try {
			PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
			String version = getString(R.string.version) + " " + pInfo.versionName;
			tvVersion.setText(version);
			currentVersion = pInfo.versionName;
			preferenceHelper.putCurrentVersion(currentVersion);

		} catch (PackageManager.NameNotFoundException e) {
		}

		tvCyrovexLink.setMovementMethod(LinkMovementMethod.getInstance());
		textInputLayoutUname = findViewById(R.id.input_layout_username);
		textInputLayoutPw = findViewById(R.id.input_layout_password);
		textInputLayoutPhn = findViewById(R.id.input_layout_phn);
		// The login button only starts submitForm; every later step runs from onTaskCompleted.
		tvLogin.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				submitForm();

			}
		});
		btnHelp.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				Intent toHelOnPage=new Intent(getApplicationContext(), WebDemo.class);
				LoginActivity.this.startActivity(toHelOnPage);
			}
		});
	}

	/*-----------Method is Using for Get latest version info----------*/
	private void getVersionInfo() {

		// First step of the chain. It returns with a toast when offline; otherwise it shows a
		// progress dialog and asks the version service, whose answer arrives under
		// GET_VERSION_INFO.
		if (!Utils.isNetworkAvailable(LoginActivity.this)) {
			Utils.showToast(getString(R.string.no_internet), LoginActivity.this);
			return;
		}

		Utils.showSimpleProgressDialog(LoginActivity.this, "",
				getString(R.string.loading), false);

		Map<String, String> map = new HashMap<>();
		map.put(Constant.URL, "https://member.dairy.example/SAHAYAKSERVICE.asmx");
		map.put(Constant.Params.P_APP_NAME, "MAAHIMEMBER");
		map.put(Constant.Params.P_SCREENNAME,
				"Home Screen");
		new SoapRequester(LoginActivity.this, map,
				Constant.SoapAction.GET_VERSION_INFO,
				Constant.MethodName.GET_VERSION_INFO, Constant.ServiceCode.GET_VERSION_INFO, LoginActivity.this);
	}

	/**
	 * Second step, reached only when the installed and latest versions match; the answer arrives
	 * under GET_VARIFY_USER_DETAILS.
	 */
	public void validateMobNum() {
		if (!Utils.isNetworkAvailable(LoginActivity.this)) {
			Utils.showToast(getString(R.string.no_internet), LoginActivity.this);
			return;
		}
		Utils.showSimpleProgressDialog(LoginActivity.this, "",
				getString(R.string.loading), false);

		Map<String, String> map = new HashMap<>();
		map.put(Constant.URL,"https://member.dairy.example/MMDAndroidService.asmx");
		map.put(Constant.Params.P_USERNAME, etUname.getText().toString());
		map.put(Constant.Params.P_PASSWORD, etUname.getText().toString());
		map.put(Constant.Params.P_MOBILE_NUMBER, etPhn.getText().toString());
		new SoapRequester(LoginActivity.this, map,
				Constant.SoapAction.GET_VARIFY_USER_DETAILS,
				Constant.MethodName.GET_VARIFY_USER_DETAILS, Constant.ServiceCode.GET_VARIFY_USER_DETAILS,
				LoginActivity.this);
	}

	/**
	 * Third step, run only after the number check passes. Besides the form fields it sends an
	 * empty device token, the login screen name, and the stored current version under the
	 * P_IMEI_NO key, answered under GET_LOGIN_USER_DETAILS.
	 */
	public void valiateUser() {
		if (!Utils.isNetworkAvailable(LoginActivity.this)) {
			Utils.showToast(getString(R.string.no_internet), LoginActivity.this);
			return;
		}
		Utils.showSimpleProgressDialog(LoginActivity.this, "",
				getString(R.string.loading), false);

		Map<String, String> map = new HashMap<>();
		map.put(Constant.URL,"https://member.dairy.example/MMDAndroidService.asmx");
		map.put(Constant.Params.P_USERNAME, etUname.getText().toString());
		map.put(Constant.Params.P_PASSWORD, etUname.getText().toString());
		map.put(Constant.Params.P_MOBILE_NUMBER, etPhn.getText().toString());
		map.put(Constant.Params.P_DEVICE_TOKEN, "");
		map.put(Constant.Params.P_SCREENNAME, getString(R.string.login_screen));
		map.put(Constant.Params.P_IMEI_NO, preferenceHelper.getCurrentVersion());

		new SoapRequester(LoginActivity.this, map,
				Constant.SoapAction.GET_LOGIN_USER_DETAILS,
				Constant.MethodName.GET_LOGIN_USER_DETAILS, Constant.ServiceCode.GET_LOGIN_USER_DETAILS,
				LoginActivity.this);

	}
	/**
	 * Sent once the OTP matches. It carries the device token from the PreferenceHelper singleton
	 * and the app type "Member", answered under SET_DEVICE_TOKEN.
	 */
	public void SendFcmDeviceToken() {
		if (!Utils.isNetworkAvailable(LoginActivity.this)) {
			Utils.showToast(getString(R.string.no_internet), LoginActivity.this);
			return;
		}

		Utils.showSimpleProgressDialog(LoginActivity.this, "",
				getString(R.string.loading), false);

		Map<String, String> map = new HashMap<>();
		map.put(Constant.URL,"https://member.dairy.example/MMDAndroidService.asmx");
		map.put(Constant.Params.P_USERNAME, etUname.getText().toString());
		map.put(Constant.Params.P_MOBILE_NUMBER, etPhn.getText().toString());
		map.put(Constant.Params.P_DEVICE_TOKEN,
				PreferenceHelper.getInstance(LoginActivity.this)
						.getDeviceToken());
		map.put(Constant.Params.P_APP_TYPE,"Member");
		map.put(Constant.Params.P_SCREENNAME, "Login Screen");
		new SoapRequester(LoginActivity.this, map,
				Constant.SoapAction.SET_DEVICE_TOKEN,
				Constant.MethodName.SET_DEVICE_TOKEN, Constant.ServiceCode.SET_DEVICE_TOKEN, LoginActivity.this);
	}

	/**
	 * Asks the server to issue an OTP, sending the trimmed username both as member code and as
	 * username; the reply carries the code itself.
	 */
	private void sendOTPDetails() {
		if (!Utils.isNetworkAvailable(LoginActivity.this)) {
			Utils.showToast(getString(R.string.no_internet), LoginActivity.this);
			return;
		}

		Utils.showSimpleProgressDialog(LoginActivity.this, "",
				getString(R.string.loading), false);

		Map<String, String> map = new HashMap<>();
		map.put(Constant.URL,"https://member.dairy.example/MMDAndroidService.asmx");
		map.put(Constant.Params.P_MEMBER_CODE, etUname.getText().toString().trim());
		map.put(Constant.Params.P_USERNAME, etUname.getText().toString().trim());
		map.put(Constant.Params.P_MOBILE_NUM, etPhn.getText().toString().trim());
		new SoapRequester(LoginActivity.this, map,
				Constant.SoapAction.SEND_OTP_DETAILS,
				Constant.MethodName.SEND_OTP_DETAILS, Constant.ServiceCode.SEND_OTP_DETAILS, LoginActivity.this);
	}

	/**
	 * Single callback for every SoapRequester call made here: requestCode is the ServiceCode given
	 * when the request was built, so each case moves the chain one step. When isSuccess fails,
	 * nothing in that case starts the next call.
	 */
	@Override
	public void onTaskCompleted(String response, int requestCode) {

		switch (requestCode) {

		case Constant.ServiceCode.GET_VERSION_INFO: {
			Utils.removeSimpleProgressDialog();
			if (parsing.isSuccess(response)) {
				Utils.removeSimpleProgressDialog();
				try {
					JSONObject jsonObject = new JSONObject(response);
					JSONArray GeneralList = jsonObject
							.getJSONArray(Constant.Params.GENRAL_LIST);
					// Only the first GeneralList entry is read.
					JSONObject obj = GeneralList.getJSONObject(0);
					latestVersion = obj.getString(Constant.Params.VERSION_NO);
					facebookToken = obj.getString(Constant.Params.DEVICE_TOKEN);
					isSocialMediaShow = obj.getString(Constant.Params.IS_SOCIAL_SHOW);
					// Social media is switched off when the flag is "NO", "No", "no", "null",
					// "NULL" or empty, or when the token is "null", "NULL" or empty. For example,
					// flag "Yes" with token "abc" saves true and "abc".
					if(isSocialMediaShow.equals("NO") || isSocialMediaShow.equals("No") || isSocialMediaShow.equals("no") || isSocialMediaShow.equals("null")
							||isSocialMediaShow.isEmpty() || isSocialMediaShow.equals("NULL")
							||facebookToken.equals("null")||facebookToken.isEmpty() || facebookToken.equals("NULL")){
						preferenceHelper.putIsShowSocialMedia(false);
						preferenceHelper.putFacebookToken("");

					}else{
						preferenceHelper.putIsShowSocialMedia(true);
						preferenceHelper.putFacebookToken(facebookToken);
					}
					preferenceHelper.putCurrentVersion(currentVersion);
					preferenceHelper.putLatestVersion(latestVersion);


					// Exact string match. An installed "1.2" against a latest "1.3" shows the
					// update alert and stops there; equal strings continue to validateMobNum.
					if (currentVersion.equals(latestVersion)) {
						validateMobNum();
					} else {
						Utils.removeSimpleProgressDialog();
						showAlert(getString(R.string.update_alert));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			break;
		}
		case Constant.ServiceCode.GET_VARIFY_USER_DETAILS: {
			Utils.Log(TAG,"get member data Response :::" + response);
			// parsing.isValidNumber decides; only a pass continues to valiateUser.
			if (parsing.isValidNumber(response)) {

				valiateUser();
			}

			break;
		}
		case Constant.ServiceCode.GET_LOGIN_USER_DETAILS: {
			Utils.Log(TAG,"get member data Response :::" + response);
			if (parsing.isSuccess(response)) {
				memberDetail = parsing.parse_member_data(response);
				// If parse_member_data returns null, the four name fields keep whatever they held
				// before, and those values are still written.
				if (memberDetail != null) {
					memberName = memberDetail.getMemberName();
					appType = memberDetail.getApp_type();
					bmc_name = memberDetail.getBmcName();
					mpp_name = memberDetail.getMppName();
				}
				preferenceHelper.putMppName(mpp_name);
				preferenceHelper.putBmcName(bmc_name);
				preferenceHelper.putMemberName(memberName);
				preferenceHelper.putAppType(appType);
				// Credentials are stored only after the server accepted the login, together with
				// the flag that decides whether initview restores them.
				uname = etUname.getText().toString();
				preferenceHelper.putUserName(uname);
				password = etPw.getText().toString();
				preferenceHelper.putPassword(password);
				phone_num = etPhn.getText().toString();
				preferenceHelper.putMobNum(phone_num);
				preferenceHelper.isSaveLogin(isSave);

				sendOTPDetails();


			}
			break;
		}
		case Constant.ServiceCode.SEND_OTP_DETAILS: {
			Utils.removeSimpleProgressDialog();
			// The OTP sits at the top level of the response, and the dialog is built only after
			// serverOtp has been set.
			if (parsing.isSuccess(response)) {
			try {
				Utils.removeSimpleProgressDialog();
				JSONObject jsonObject = new JSONObject(response);
				serverOtp = jsonObject.getString(Constant.Params.OTP);
				serverotpverifydialog();
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
			break;
		}
		case Constant.ServiceCode.SET_DEVICE_TOKEN :{
			Utils.removeSimpleProgressDialog();
			if (parsing.isSuccess(response)) {

				try {
					JSONObject jsonObject = new JSONObject(response);
					JSONArray GeneralList = jsonObject
							.getJSONArray(Constant.Params.GeneralList);
					// Each entry stores its APP_TOKEN and calls LoginSucess, so one entry means
					// one navigation; an empty list stores nothing and leaves the user on this
					// screen.
					for(int i=0;i<GeneralList.length();i++) {
						JSONObject obj = GeneralList.getJSONObject(i);
						String appToken = obj.getString(Constant.Params.APP_TOKEN);
						preferenceHelper.putAppToken(appToken);
						LoginSucess();

					}
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}
			break;
		}
		}
	}

	/**
	 * Marks the user as logged in before launching HomeActivity. NEW_TASK together with CLEAR_TASK
	 * empties the task beneath the new activity, and finish() ends this instance.
	 */
	private void LoginSucess() {
		preferenceHelper.putislogin(true);
		Intent toHomeOnPage = new Intent(LoginActivity.this, HomeActivity.class);
		toHomeOnPage.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		startActivity(toHomeOnPage);
		
		finish();
	}

	/**
	 * submitForm goes straight to getVersionInfo only when READ_PHONE_STATE is already granted;
	 * otherwise it asks first.
	 */
	private boolean checkPermission() {
		int result = ContextCompat.checkSelfPermission(getApplicationContext(), READ_PHONE_STATE);
		if (result == PackageManager.PERMISSION_GRANTED) {
			return true;
		} else {
			return false;
		}
	}


	private void requestPermission() {
		ActivityCompat.requestPermissions(this, new String[]{READ_PHONE_STATE}, PERMISSION_REQUEST_CODE);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();

		// Closes every activity of this task affinity, not just the login screen.
		finishAffinity();
	}

	/**
	 * Empty grantResults, as when the request is interrupted, does nothing. A grant continues with
	 * getVersionInfo. A denial where a rationale may be shown opens a dialog whose OK asks again;
	 * any other denial just stops the login.
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		switch (requestCode) {
			case PERMISSION_REQUEST_CODE:
				if (grantResults.length > 0) {
					boolean phoneStatePermission = grantResults[0] == PackageManager.PERMISSION_GRANTED;
					if (phoneStatePermission) {
						getVersionInfo();
					} else {
						if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
							if (shouldShowRequestPermissionRationale(READ_PHONE_STATE)) {
								showMessageOKCancel("You need to allow access to this permissions",
										new DialogInterface.OnClickListener() {
											@Override
											public void onClick(DialogInterface dialog, int which) {
												if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
													requestPermissions(new String[]{READ_PHONE_STATE},
															PERMISSION_REQUEST_CODE);
												}
											}
										});
								return;
							}
						}

					}
				}
				break;
		}
	}

	/**
	 * Cancel has no listener, so it only closes the dialog.
	 */
	private void showMessageOKCancel(String message, DialogInterface.OnClickListener okListener) {
		new AlertDialog.Builder(LoginActivity.this)
				.setMessage(message)
				.setPositiveButton("OK", okListener)
				.setNegativeButton("Cancel", null)
				.create()
				.show();
	}

	/**
	 * Phone-auth callbacks. onCodeSent stores the id that verifyVerificationCode needs, an instant
	 * or auto-retrieved code is written into edtotp, and a timeout or a non-quota failure
	 * dismisses the progress dialog.
	 */
	private PhoneAuthProvider.OnVerificationStateChangedCallbacks
			mCallbacks = new PhoneAuthProvider.OnVerificationStateChangedCallbacks() {

		@Override
		public void onVerificationCompleted(PhoneAuthCredential credential) {
			// This callback will be invoked in two situations:
			// 1 - Instant verification. In some cases the phone number can be instantly
			//     verified without needing to send or enter a verification code.
			// 2 - Auto-retrieval. On some devices Google Play services can automatically
			//     detect the incoming verification SMS and perform verification without
			//     user action.

			String code = credential.getSmsCode();
			// Writes into the field of the most recently built OTP dialog.
			edtotp.setText(code);

		}

		@Override
		public void onVerificationFailed(FirebaseException e) {
			// Upper-casing both sides makes the two full-message checks case-insensitive. A quota
			// error leaves the progress dialog as it is; any other failure dismisses it.
			if (e.getMessage().toUpperCase().equals(exceedMsg.toUpperCase()) || e.getMessage().toUpperCase().equals(exceedMsg1.toUpperCase()) || e.getMessage().toUpperCase().contains("SMS QUOTA")){

			} else {
				Utils.removeSimpleProgressDialog();

			}
		}

		@Override
		public void onCodeSent(String verificationId, PhoneAuthProvider.ForceResendingToken token) {
			super.onCodeSent(verificationId, token);
			mVerificationId = verificationId;

		}

		@Override
		public void onCodeAutoRetrievalTimeOut(String s) {
			super.onCodeAutoRetrievalTimeOut(s);
			Utils.removeSimpleProgressDialog();

		}
	};

	/**
	 * Prefixes "+91" to the number and gives auto-retrieval a 10-second timeout, with the
	 * callbacks run on the main thread.
	 */
	private void sendVerificationCode(String number) {

		PhoneAuthProvider.getInstance().verifyPhoneNumber(
				"+91" + number,
				10,
				TimeUnit.SECONDS,
				TaskExecutors.MAIN_THREAD,
				mCallbacks);
	}

	/**
	 * Any exception thrown while building the credential is reported to the user as an OTP
	 * mismatch.
	 */
	private void verifyVerificationCode(String code) {
		Utils.showSimpleProgressDialog(LoginActivity.this, "",
				getString(R.string.loading), false);
		try {
			PhoneAuthCredential credential = PhoneAuthProvider.getCredential(mVerificationId, code);
			signInWithPhoneAuthCredential(credential);
		} catch (Exception e) {
			Utils.removeSimpleProgressDialog();
			parsing.showAlert("OTP does not match, kindly enter proper OTP.");

		}
	}

	/**
	 * Passing this activity ties the listener to its lifecycle. On success HomeActivity opens with
	 * the task cleared; on any failure the progress dialog is dismissed.
	 */
	private void signInWithPhoneAuthCredential(PhoneAuthCredential credential) {
		mAuth.signInWithCredential(credential)
				.addOnCompleteListener(this, new OnCompleteListener<AuthResult>() {
					@Override
					public void onComplete(@NonNull Task<AuthResult> task) {
						if (task.isSuccessful()) {
							Utils.removeSimpleProgressDialog();
							Intent toHomeOnPage = new Intent(getApplicationContext(), HomeActivity.class);
							toHomeOnPage.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
							startActivity(toHomeOnPage);
							finish();
						} else {
							Utils.removeSimpleProgressDialog();
							if (task.getException() instanceof FirebaseAuthInvalidCredentialsException) {
								Utils.removeSimpleProgressDialog();

							}
						}
					}
				});
	}


	/**
	 * Builds the same non-cancelable OTP layout as serverotpverifydialog and points edtotp at it;
	 * its verify button only warns when the field is empty.
	 */
	public void otpverifydialog() {
		dialog = new Dialog(LoginActivity.this, R.style.MyDialogTheme);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setContentView(R.layout.dialog_otpverify);
		edtotp = dialog.findViewById(R.id.edtotp);
		Button btn_verify = dialog.findViewById(R.id.btn_verify);
		btn_verify.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (TextUtils.isEmpty(edtotp.getText().toString())) {
					Toast.makeText(LoginActivity.this, "please enter OTP!", Toast.LENGTH_SHORT).show();
				}
			}
		});

		dialog.show();

	}


	/**
	 * The dialog cannot be cancelled, so the only way out is the update button, which resets
	 * isShow and opens the store page for this package name.
	 */
	public void showAlert(String message) {
		try {
			if (!isShow) {
				isShow = true;
				new AlertDialog.Builder(LoginActivity.this)
						.setTitle(getString(R.string.app_name))
						.setMessage(message)
						.setPositiveButton(getString(R.string.update_app), new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								isShow=false;
								startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
								dialog.dismiss();
							}
						})
						.setIcon(android.R.drawable.ic_dialog_alert)
						.setCancelable(false)
						.show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Shows the stored device token in a toast and copies it into the username field.
	 */
	public void displayToken() {
		Toast.makeText(LoginActivity.this, PreferenceHelper.getInstance(LoginActivity.this).getDeviceToken(), Toast.LENGTH_SHORT).show();
		etUname.setText(PreferenceHelper.getInstance(LoginActivity.this).getDeviceToken());


	}

	/**
	 * Checks the username first, then the phone; the first failing check marks its field and
	 * stops. When both pass, the chain starts now or after the permission is granted.
	 */
	private void submitForm() {
		if (!validateUname()) {
			return;
		}
		if (!validatePhn()) {
			return;
		}
		if (checkPermission()) {
			getVersionInfo();
		} else {
			requestPermission();
		}

	}

	/**
	 * Whitespace-only input gets the empty-field message. The length counts the untrimmed text, so
	 * 15 characters fail with err_uname_length and exactly 16 pass, surrounding spaces included.
	 */
	private boolean validateUname() {
		if (etUname.getText().toString().trim().isEmpty()) {
			textInputLayoutUname.setError(getString(R.string.err_msg_name));
			requestFocus(etUname);
			return false;
		}
		if (etUname.getText().toString().length() != 16) {
			textInputLayoutUname.setError(getString(R.string.err_uname_length));
			requestFocus(etUname);
			return false;
		} else {
			textInputLayoutUname.setErrorEnabled(false);
		}

		return true;
	}

	/**
	 * Same pattern with 10 characters: "12345" fails on length, and any 10-character entry passes,
	 * whether it is digits or not.
	 */
	private boolean validatePhn() {
		if (etPhn.getText().toString().trim().isEmpty()) {
			textInputLayoutPhn.setError(getString(R.string.err_phn_name));
			requestFocus(etPhn);
			return false;
		}
		if (etPhn.getText().toString().length() != 10) {
			textInputLayoutPhn.setError(getString(R.string.err_phn_length));
			requestFocus(etPhn);
			return false;
		} else {
			textInputLayoutPhn.setErrorEnabled(false);
		}

		return true;
	}

	/**
	 * A password counts as valid only when it equals the username text exactly.
	 */
	private boolean validatePw() {
		if (etPw.getText().toString().trim().isEmpty()) {
			textInputLayoutPw.setError(getString(R.string.err_msg_pw));
			requestFocus(etPw);
			return false;
		}
		if (!etPw.getText().toString().equals(etUname.getText().toString())) {
			textInputLayoutPw.setError(getString(R.string.err_invalid_pw));
			requestFocus(etPw);
			return false;
		} else {
			textInputLayoutPw.setErrorEnabled(false);
		}

		return true;
	}

	/**
	 * Forces the keyboard visible only when the view actually took focus.
	 */
	private void requestFocus(View view) {
		if (view.requestFocus()) {
			getWindow().setSoftInputMode(
					WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
		}
	}


	/**
	 * The receiver is registered before startSmsRetriever, so a message arriving right after the
	 * start has a listener. Exceptions are caught and printed, and a typed code still works.
	 */
	private void startSMSListener() {
		try {
			smsReceiver = new SMSReceiver();
			smsReceiver.setOTPListener(this);

			IntentFilter intentFilter = new IntentFilter();
			intentFilter.addAction(SmsRetriever.SMS_RETRIEVED_ACTION);
			this.registerReceiver(smsReceiver, intentFilter);

			SmsRetrieverClient client = SmsRetriever.getClient(this);

			Task<Void> task = client.startSmsRetriever();
			task.addOnSuccessListener(new OnSuccessListener<Void>() {
				@Override
				public void onSuccess(Void aVoid) {
					// API successfully started
				}
			});

			task.addOnFailureListener(new OnFailureListener() {
				@Override
				public void onFailure(Exception e) {
					// Fail to start API
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Unregisters the receiver on first delivery, puts the code into edtotp and checks it like the
	 * dialog button. An empty code raises an alert, a code not equal to serverOtp raises the
	 * mismatch alert, and an equal code sends the device token.
	 */
	@Override
	public void onOTPReceived(String otp) {
		msgOtp = otp;
		if (smsReceiver != null) {
			unregisterReceiver(smsReceiver);
			smsReceiver = null;
		}


		edtotp.setText(otp);


		if (TextUtils.isEmpty(edtotp.getText().toString())) {
			parsing.showAlert("Please enter OTP");

		} else {
			if (!edtotp.getText().toString().equals(serverOtp)) {
				parsing.showAlert("OTP does not match, kindly enter proper OTP.");

			} else {
				SendFcmDeviceToken();
			}
		}
	}

	@Override
	public void onOTPTimeOut() {
		// Dismisses the progress dialog and unregisters the receiver if it is still set.
		Utils.removeSimpleProgressDialog();
		if (smsReceiver != null)
			unregisterReceiver(smsReceiver);

	}

	@Override
	public void onOTPReceivedError(String error) {
		Utils.removeSimpleProgressDialog();
		parsing.showAlert(error);
		if (smsReceiver != null)
			unregisterReceiver(smsReceiver);

	}

	/**
	 * The dialog cannot be cancelled or dismissed by an outside tap. Each build replaces dialog
	 * and edtotp, so SMS codes go to the newest dialog. After a mismatch alert the dialog stays
	 * open for another try.
	 */
	public void serverotpverifydialog() {
		dialog = new Dialog(LoginActivity.this, R.style.MyDialogTheme);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setContentView(R.layout.dialog_otpverify);
		edtotp = dialog.findViewById(R.id.edtotp);
		Button btn_verify = dialog.findViewById(R.id.btn_verify);
		btn_verify.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (TextUtils.isEmpty(edtotp.getText().toString())) {
					parsing.showAlert("please enter OTP!");

				} else {
					if (serverOtp.equals(edtotp.getText().toString())) {
						SendFcmDeviceToken();
					}else {
						Utils.removeSimpleProgressDialog();
						parsing.showAlert("OTP does not match, kindly enter proper OTP.");
					}
				}
			}
		});

		dialog.show();

	}

	private void showToast(String message) {
		Toast.makeText(LoginActivity.this, message, Toast.LENGTH_SHORT).show();
	}
}
