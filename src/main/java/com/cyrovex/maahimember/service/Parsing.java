/*
 * Turns the server's JSON answers into the app's model objects and reports failed answers to the
 * user in alert dialogs. A caller first passes a response to isSuccess, isValidate or
 * isValidNumber to check its status field. It then hands the same text to a parse method, most of
 * which read the GENRAL_LIST array row by row, append one model per row to a list the caller
 * supplies, and return that same list. Parse errors are printed and swallowed, so a caller gets
 * whatever was built before the failing key. The two alert methods share the isShow flag, which
 * lets only one of their dialogs be open at a time, and isValidNumber also stores a notice flag
 * through PreferenceHelper.
 */
package com.cyrovex.maahimember.service;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Base64;

import com.facebook.GraphResponse;
import com.cyrovex.maahimember.BaseActivity;
import com.cyrovex.maahimember.R;
import com.cyrovex.maahimember.constant.Constant;
import com.cyrovex.maahimember.model.AnimalProductModel;
import com.cyrovex.maahimember.model.CategoryModel;
import com.cyrovex.maahimember.model.CompanyNewsModel;
import com.cyrovex.maahimember.model.CurrentCycleModel;
import com.cyrovex.maahimember.model.DailyQuotesModel;
import com.cyrovex.maahimember.model.DeductionModel;
import com.cyrovex.maahimember.model.EGopalaAppModel;
import com.cyrovex.maahimember.model.FBPagePostModel;
import com.cyrovex.maahimember.model.ItemModel;
import com.cyrovex.maahimember.model.CyrovexEVMModel;
import com.cyrovex.maahimember.model.CyrovexMitraModel;
import com.cyrovex.maahimember.model.MemberDetail;
import com.cyrovex.maahimember.model.MemberPouringCommonModel;
import com.cyrovex.maahimember.model.MemberPouringModel;
import com.cyrovex.maahimember.model.PaymentCycleModel;
import com.cyrovex.maahimember.model.PaymentRegisterModel;
import com.cyrovex.maahimember.model.ReasionResponce;
import com.cyrovex.maahimember.model.ShareDetailsModel;
import com.cyrovex.maahimember.model.YearWiseDetailsModel;
import com.cyrovex.maahimember.utils.PreferenceHelper;
import com.cyrovex.maahimember.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every dialog and string resource here comes from the Activity given to the constructor, so an
 * instance serves the one screen that created it.
 */
public class Parsing {
    public BaseActivity baseActivity;
    /**
     * Used both as the dialog context and to read string resources such as R.string.some_wrong.
     */
    private Activity activity;
    /**
     * Built from the same activity in the constructor; only isValidNumber writes to it.
     */
    private PreferenceHelper preferenceHelper;
    /**
     * True while a dialog from showAlert or showNotificationAlert is open; only the OK button's
     * listener sets it back to false.
     */
    private boolean isShow = false;
    /**
     * Holds the notice flag that isValidNumber read last; it is set back to null at the start of
     * each "True" answer, before the rows are read.
     */
    private String isNoticeReplayShow;
    public Parsing(Activity activity) {
        this.activity = activity;
        preferenceHelper = new PreferenceHelper(activity);
    }

    /**
     * true means the status is not "False", else an error alert is shown
     *
     * @param response
     * @return
     */
    public boolean isSuccess(String response) {
        // TextUtils.isEmpty treats null as empty too, so a null response takes this branch without
        // any JSON parsing.
        if (TextUtils.isEmpty(response)) {
            showAlert(activity.getString(R.string.some_wrong));
            Utils.removeSimpleProgressDialog();
            return false;
        }

        try {
            JSONObject res = new JSONObject(response);
            // The match is exact and case-sensitive: only the text "False" fails. "True", "false"
            // or any other value counts as success, so a status of "false" returns true.
            if (res.getString(Constant.Params.STATUS_RESPONSE).equals("False")) {
                Utils.removeSimpleProgressDialog();
                // If the MESSAGE key is missing, getString throws before the alert appears, and
                // the catch below shows the generic text instead.
                showAlert(res.getString(Constant.Params.MESSAGE));
                return false;
            } else {
                return true;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Reached only through a JSONException, such as a missing status key or unparseable text:
        // the same generic error as for an empty answer, and the progress dialog is cleared.
        showAlert(activity.getString(R.string.some_wrong));
        Utils.removeSimpleProgressDialog();
        return false;
    }

    /**
     * Checks the response status without showing any message
     *
     * @param response
     * @return true means the status is not "False"
     */

    public boolean isValidate(String response) {
        // Gives the same verdict as isSuccess for every input, but shows no alert and makes no
        // progress-dialog call. An empty answer, a status of "False" or unparseable JSON all give
        // false.
        if (TextUtils.isEmpty(response)) {
            return false;
        }

        try {
            JSONObject res = new JSONObject(response);
            if (res.getString(Constant.Params.STATUS_RESPONSE).equals("False"))
                return false;
            else
                return true;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * return false means mobile number not register
     * return true means mobile number register
     *
     * @param response
     * @return
     */


    public boolean isValidNumber(String response) {
        // Called before any check, so every return path, including the JSON-error path at the end
        // that does not repeat the call, has already made it.
        Utils.removeSimpleProgressDialog();
        if (TextUtils.isEmpty(response) || response == null) {
            showAlert(activity.getString(R.string.some_wrong));
            Utils.removeSimpleProgressDialog();
            return false;
        }

        try {
            Utils.removeSimpleProgressDialog();
            JSONObject res = new JSONObject(response);
            String responseStatus = res.getString(Constant.Params.STATUS_RESPONSE);
            // Three outcomes: "True" reads the notice flag and returns true, and "False" shows the
            // server message and returns false. Any other status text skips both branches and
            // still returns true, leaving the stored preference unchanged.
            if (responseStatus.equals("True")) {
                // In a "True" answer without GENRAL_LIST, getJSONArray throws. Control goes to the
                // catch, the generic alert is shown and the method returns false before the
                // preference is written.
                JSONArray generalList = res.getJSONArray(Constant.Params.GENRAL_LIST);
                isNoticeReplayShow = null;
                for (int i = 0; i < generalList.length(); i++) {
                    JSONObject obj = generalList.getJSONObject(i);
                    // Every row overwrites the field, so only the last row's flag counts. An empty
                    // list leaves it null.
                    isNoticeReplayShow = obj.getString(Constant.Params.IsNoticeShow);
                }
                // A JSON null read with getString comes back as the text "null", which is why
                // those spellings count as false alongside null, empty and the "false" variants.
                // Any other value, for example "True", "Y" or "1", stores true.
                if (isNoticeReplayShow == null || isNoticeReplayShow.equals("FALSE") || isNoticeReplayShow.equals("False") ||
                        isNoticeReplayShow.equals("false") || isNoticeReplayShow.equals("null") ||
                        isNoticeReplayShow.isEmpty() || isNoticeReplayShow.equals("NULL")) {
                    preferenceHelper.putIsNoticeReplay(false);
                } else {
                    preferenceHelper.putIsNoticeReplay(true);
                }
            } else if (responseStatus.equals("False")) {
                Utils.removeSimpleProgressDialog();
                showAlert(res.getString(Constant.Params.MESSAGE));
                return false;
            }
            return true;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Reached only through a JSONException, for example a missing status key or text that is
        // not JSON.
        showAlert(activity.getString(R.string.some_wrong));
        return false;
    }

    /**
     * @param message Pass a message to pop up while error occure
     */
    public void showAlert(String message) {
        // An exception thrown while building or showing the dialog, for example when the activity
        // is no longer showing, is printed rather than passed to the caller.
        try {
            // While a dialog is open, a second call is dropped: its message is neither queued nor
            // shown later.
            if (!isShow) {
                isShow = true;
                // Not cancelable, so the back key and outside touches cannot close it. The OK
                // button is the only way out and the only place where isShow is cleared.
                new AlertDialog.Builder(activity)
                        .setTitle(activity.getString(R.string.alert))
                        .setMessage(message)
                        .setPositiveButton(android.R.string.ok,
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog,
                                                        int which) {
                                        // The flag is cleared before dismissing, so the next
                                        // showAlert or showNotificationAlert call can open a new
                                        // dialog.
                                        isShow = false;
                                        dialog.dismiss();
                                    }
                                }).setIcon(android.R.drawable.ic_dialog_alert).setCancelable(false).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * @param message Pass a message to pop up while notification comes.
     */
    public void showNotificationAlert(String message, String title) {
        // Shares isShow with showAlert, so a notification that arrives while an error alert is
        // open is dropped, and the reverse. The title comes from the caller instead of
        // R.string.alert.
        try {
            if (!isShow) {
                isShow = true;
                new AlertDialog.Builder(activity)
                        .setTitle(title)
                        .setMessage(message)
                        .setPositiveButton(android.R.string.ok,
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog,
                                                        int which) {
                                        isShow = false;
                                        dialog.dismiss();
                                    }
                                }).setIcon(android.R.drawable.ic_dialog_alert).setCancelable(false).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * @param response Response from server
     */
    public MemberDetail parseMemberData(String response) {
        // Created before the try, so the caller always gets a non-null object. Keys are read in
        // order, and a missing key stops parsing there, leaving every later setter uncalled.
        MemberDetail detail = new MemberDetail();
        try {
            JSONObject res = new JSONObject(response);
            JSONObject obj = res.getJSONObject(Constant.Params.USER_DETAIL);

            // The image is read first, so a missing image key leaves all fields unset.
            // BitmapFactory.decodeByteArray returns null for bytes that are not a decodable image;
            // an empty image string decodes to zero bytes and gives a null bitmap while the text
            // fields still fill.
            byte[] decodedString = Base64.decode(obj.getString(Constant.Params.MEMBER_IMAGE), Base64.DEFAULT);
            Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
            detail.setBitmap(decodedByte);
            detail.setMemberName((obj.getString(Constant.Params.MEMBER_NAME)));
            detail.setMemberCode(obj.getString(Constant.Params.MEMBER_CODE));
            detail.setMppName(obj.getString(Constant.Params.MPP_NAME));
            detail.setBmcName(obj.getString(Constant.Params.BMC_NAME));
            detail.setFolio(obj.getString(Constant.Params.FOLIO));


        } catch (JSONException e) {
            e.printStackTrace();
        }
        return detail;
    }

    /**
     * @param response Response from server
     */
    public MemberDetail parse_member_data(String response) {
        // Same pattern as parseMemberData, but it reads the SEC_UserENT object. It adds the app
        // type and current rate and does not read the folio.
        MemberDetail detail = new MemberDetail();
        try {
            JSONObject res = new JSONObject(response);
            JSONObject obj = res.getJSONObject(Constant.Params.SEC_UserENT);
            byte[] decodedString = Base64.decode(obj.getString(Constant.Params.MEMBER_IMAGE), Base64.DEFAULT);
            Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
            detail.setBitmap(decodedByte);
            detail.setMemberName((obj.getString(Constant.Params.MEMBER_NAME)));
            detail.setMemberCode(obj.getString(Constant.Params.MEMBER_CODE));
            detail.setBmcName(obj.getString(Constant.Params.BMC_NAME));
            detail.setMppName(obj.getString(Constant.Params.MPP_NAME));
            detail.setApp_type(obj.getString(Constant.Params.APP_TYPE));
            detail.setCurrent_rate(obj.getString(Constant.Params.CURRENT_RATE));


        } catch (JSONException e) {
            e.printStackTrace();
        }
        return detail;
    }


    /**
     * @param response Response from server
     * @param pouring
     * @return
     */
    public List<MemberPouringModel> parseMilkData(String response, List<MemberPouringModel> pouring) {
        // Appends to the caller's list and returns it. An empty GENRAL_LIST returns the list
        // unchanged, and a failing row keeps the rows already added but skips all later ones.
        try {
            JSONObject res = new JSONObject(response);
            JSONArray generalList = res.getJSONArray(Constant.Params.GENRAL_LIST);
            for (int i = 0; i < generalList.length(); i++) {
                JSONObject obj = generalList.getJSONObject(i);
                MemberPouringModel model = new MemberPouringModel();
                model.setDate(obj.getString(Constant.Params.C_DATE_CAPITAL));
                model.setShift(obj.getString(Constant.Params.SHIFT));
                model.setCtype(obj.getString(Constant.Params.C_TYPE));
                model.setMilkQuality(obj.getString(Constant.Params.MILK_QTY));
                model.setFat(obj.getString(Constant.Params.FAT));
                model.setSnf(obj.getString(Constant.Params.SNF));
                model.setAmount(obj.getString(Constant.Params.AMOUNT));


                // Read again for every row, and only element 0 is used, so each model carries the
                // same cycle totals: three rows give three models with identical totals. If
                // OTHER_LIST is missing or empty, the exception comes before the first add, so no
                // rows are added.
                JSONArray other_list = res.getJSONArray(Constant.Params.OTHER_LIST);
                JSONObject object = other_list.getJSONObject(0);

                model.setCurrent_cycle(object.getString(Constant.Params.C_CURRENT_CYCLE));
                model.setTotal_milk_qty(object.getString(Constant.Params.C_TOTAL_MILK_QTY));
                model.setTotal_amount(object.getString(Constant.Params.C_TOTAL_AMOUNT));
                model.setTotal_days(object.getString(Constant.Params.C_TOTAL_DAYS));

                // Added only after all its keys are read, so a row missing any key is never half
                // added to the list.
                pouring.add(model);

            }


        } catch (JSONException e) {
            e.printStackTrace();
        }
        return pouring;
    }

    public MemberPouringCommonModel parsePouringdata(String response) {
        // Returns one object holding the row list and a single-item cycle list. If the response
        // cannot be parsed or GENRAL_LIST is missing, neither list is set on the returned object.
        MemberPouringCommonModel memberPouringCommonModel = new MemberPouringCommonModel();
        try {
            JSONObject res = new JSONObject(response);
            JSONArray generalList = res.getJSONArray(Constant.Params.GENRAL_LIST);
            List<MemberPouringModel> pouringModels = new ArrayList<>();
            if (generalList != null) {
                for (int i = 0; i < generalList.length(); i++) {
                    JSONObject obj = generalList.getJSONObject(i);
                    MemberPouringModel model = new MemberPouringModel();
                    model.setDate(obj.getString(Constant.Params.C_DATE_CAPITAL));
                    model.setShift(obj.getString(Constant.Params.SHIFT));
                    model.setCtype(obj.getString(Constant.Params.C_TYPE));
                    model.setMilkQuality(obj.getString(Constant.Params.MILK_QTY));
                    model.setFat(obj.getString(Constant.Params.FAT));
                    model.setSnf(obj.getString(Constant.Params.SNF));
                    model.setAmount(obj.getString(Constant.Params.AMOUNT));
                    pouringModels.add(model);
                }
                // Set only after the loop finishes, so a row that fails leaves the object without
                // any pouring rows, not with a partial list.
                memberPouringCommonModel.setMemberPouringModelList(pouringModels);
            }
            List<CurrentCycleModel> currentCycleModels = new ArrayList<>();
            // Read after the rows are stored, so a failure here keeps the pouring list. Only
            // element 0 is used, and an empty array makes getJSONObject(0) throw, leaving the
            // cycle list unset.
            JSONArray othersList = res.getJSONArray(Constant.Params.OTHER_LIST);
            if (othersList != null) {
                JSONObject object = othersList.getJSONObject(0);
                CurrentCycleModel currentCycleModel = new CurrentCycleModel();
                currentCycleModel.setCurrent_cycle(object.getString(Constant.Params.C_CURRENT_CYCLE));
                currentCycleModel.setTotal_milk(object.getString(Constant.Params.C_TOTAL_MILK_QTY));
                currentCycleModel.setTotal_amount(object.getString(Constant.Params.C_TOTAL_AMOUNT));
                currentCycleModel.setTotal_days(object.getString(Constant.Params.C_TOTAL_DAYS));
                currentCycleModels.add(currentCycleModel);
                memberPouringCommonModel.setCurrentCycleModelList(currentCycleModels);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return memberPouringCommonModel;
    }


    /**
     * MONTH_YEAR goes into year and MONTH_NUMBER into month. All values stay strings, and rows are
     * appended in server order to the caller's list.
     */
    public List<YearWiseDetailsModel> parseYearWiseData(String response, List<YearWiseDetailsModel> yearWiseDetailsModels) {
        try {
            JSONObject res = new JSONObject(response);
            JSONArray general_list = res.getJSONArray(Constant.Params.GENRAL_LIST);
            for (int i = 0; i < general_list.length(); i++) {
                JSONObject obj = general_list.getJSONObject(i);
                YearWiseDetailsModel model = new YearWiseDetailsModel();
                model.setYear(obj.getString(Constant.Params.MONTH_YEAR));
                model.setMonth(obj.getString(Constant.Params.MONTH_NUMBER));
                model.setTotal_qty(obj.getString(Constant.Params.MILK_QTY));
                model.setAmount(obj.getString(Constant.Params.AMOUNT));
                model.setDays(obj.getString(Constant.Params.NOOF_DAYS));
                yearWiseDetailsModels.add(model);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return yearWiseDetailsModels;
    }



    /**
     * Despite its name, the second parameter is the reason list to append to. DispSequence and
     * IsRequired are kept as strings: rows are not sorted by sequence here and stay in server
     * order.
     */
    public List<ReasionResponce> parsereasionlist(String response, List<ReasionResponce> yearWiseDetailsModels) {
        try {
            JSONObject res = new JSONObject(response);
            JSONArray general_list = res.getJSONArray(Constant.Params.GENRAL_LIST);
            for (int i = 0; i < general_list.length(); i++) {
                JSONObject obj = general_list.getJSONObject(i);
                ReasionResponce model = new ReasionResponce();
                model.setReasonID(obj.getString(Constant.Params.ReasonID));
                model.setReason(obj.getString(Constant.Params.Reason));
                model.setDispSequence(obj.getString(Constant.Params.DispSequence));
                model.setIsRequired(obj.getString(Constant.Params.IsRequired));
                yearWiseDetailsModels.add(model);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return yearWiseDetailsModels;
    }


    /**
     * Reads the "data" array of a Graph API response, appending one post model per entry to the
     * caller's list.
     */
    public List<FBPagePostModel> parseFbPagePostContent(GraphResponse response, List<FBPagePostModel> postModels) {
        try {
            JSONObject res = response.getJSONObject();
            JSONArray mainObjectArray = res.getJSONArray("data");
            for (int i = 0; i < mainObjectArray.length(); i++) {
                // The inner try is per post: a post missing message, full_picture or shares is
                // skipped and the loop moves on. The outer catch handles only a missing "data"
                // array.
                try {
                    JSONObject innerObject = mainObjectArray.getJSONObject(i);
                    FBPagePostModel model = new FBPagePostModel();
                    model.setPostId(innerObject.getString("id"));
                    model.setPostMessage(innerObject.getString("message"));
                    model.setPostImage(innerObject.getString("full_picture"));
                    // Keeps the first 16 characters and turns the "T" separator into a space. An
                    // ISO 8601 value shaped "YYYY-MM-DDTHH:MM:SS+0000" becomes "YYYY-MM-DD HH:MM",
                    // dropping seconds and offset.
                    String createdDate = innerObject.getString("created_time").substring(0, 16);
                    model.setCreatedTime(createdDate.replace("T", " "));
                    // A post whose shares object is absent is skipped entirely, not added with a
                    // count of zero.
                    JSONObject shareCountObject = innerObject.getJSONObject("shares");
                    model.setShareCount(shareCountObject.getString("count"));
                    postModels.add(model);
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return postModels;
    }


    /**
     * One model per row, holding the last board meeting date and the total share count as strings.
     */
    public List<ShareDetailsModel> parseShareDetails(String response, List<ShareDetailsModel> shareDetailsModels) {
        try {
            JSONObject res = new JSONObject(response);
            JSONArray general_list = res.getJSONArray(Constant.Params.GENRAL_LIST);
            for (int i = 0; i < general_list.length(); i++) {
                JSONObject obj = general_list.getJSONObject(i);
                ShareDetailsModel model = new ShareDetailsModel();
                model.setBoardMeetingDate(obj.getString(Constant.Params.LAST_BOARD_MEETING_DATE));
                model.setNoOfShare(obj.getString(Constant.Params.TOTAL_SHARE));
                shareDetailsModels.add(model);

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return shareDetailsModels;
    }

    /**
     * PHOTO_PATH is stored as given in the image URL field; no image is fetched or decoded here,
     * unlike the Base64 member photo.
     */
    public List<AnimalProductModel> parseAnimalProducts(String response, List<AnimalProductModel> animalProductModels) {
        try {
            JSONObject res = new JSONObject(response);
            JSONArray general_list = res.getJSONArray(Constant.Params.GENRAL_LIST);
            for (int i = 0; i < general_list.length(); i++) {
                JSONObject obj = general_list.getJSONObject(i);
                AnimalProductModel model = new AnimalProductModel();
                model.setProductName(obj.getString(Constant.Params.ITEM_NAME));
                model.setProductCharacteristic(obj.getString(Constant.Params.CHARACTERISTIC));
                model.setProductDescription(obj.getString(Constant.Params.ITEM_DESCRIPTION));
                model.setProductBenefit(obj.getString(Constant.Params.BENEFIT));
                model.setProductPackingSize(obj.getString(Constant.Params.PACKING_SIZE));
                model.setProductImageUrl(obj.getString(Constant.Params.PHOTO_PATH));
                animalProductModels.add(model);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return animalProductModels;
    }

    /**
     * SIMPLE_DATE goes into the date and PRODUCT_NAME into the item name. Quantity and amount stay
     * unparsed strings.
     */
    public List<DeductionModel> parseDeductionData(String response, List<DeductionModel> deductionModels) {
        try {
            JSONObject res = new JSONObject(response);
            JSONArray general_list = res.getJSONArray(Constant.Params.GENRAL_LIST);
            for (int i = 0; i < general_list.length(); i++) {
                JSONObject jsonObject = general_list.getJSONObject(i);
                DeductionModel model = new DeductionModel();
                model.setDate(jsonObject.getString(Constant.Params.SIMPLE_DATE));
                model.setItem_name(jsonObject.getString(Constant.Params.PRODUCT_NAME));
                model.setQuantity(jsonObject.getString(Constant.Params.QTY));
                model.setAmount(jsonObject.getString(Constant.Params.AMOUNT));
                deductionModels.add(model);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return deductionModels;
    }

    /**
     * FILE_PATH is stored as the news link; title and message come from TITLE and DESCRIPTION.
     */
    public List<CompanyNewsModel> parseCompanyNews(String response, List<CompanyNewsModel> companyNewsModels) {
        try {
            JSONObject res = new JSONObject(response);
            JSONArray general_list = res.getJSONArray(Constant.Params.GENRAL_LIST);
            for (int i = 0; i < general_list.length(); i++) {
                JSONObject obj = general_list.getJSONObject(i);
                CompanyNewsModel model = new CompanyNewsModel();
                model.setCnTitle(obj.getString(Constant.Params.TITLE));
                model.setCnMessage(obj.getString(Constant.Params.DESCRIPTION));
                model.setCnLink(obj.getString(Constant.Params.FILE_PATH));
                companyNewsModels.add(model);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return companyNewsModels;
    }

    /**
     * Both id and name take PRODUCT_NAME, so two rows with the same product name give models with
     * equal ids.
     */
    public List<CategoryModel> parseCategory(String response, List<CategoryModel> categoryModels) {
        try {
            JSONObject resObject = new JSONObject(response);
            JSONArray jsonArray = resObject.getJSONArray(Constant.Params.GENRAL_LIST);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject obj = jsonArray.getJSONObject(i);
                CategoryModel model = new CategoryModel();
                model.setCategoryId(obj.getString(Constant.Params.PRODUCT_NAME));
                model.setCategoryName(obj.getString(Constant.Params.PRODUCT_NAME));
                categoryModels.add(model);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return categoryModels;
    }

    /**
     * Each row gives a title, a description, a user manual path and a download path, copied as
     * strings into the caller's list.
     */
    public List<EGopalaAppModel> parseEGopalaDetails(String response, List<EGopalaAppModel> eGopalaAppModels) {
        try {
            JSONObject res = new JSONObject(response);
            JSONArray general_list = res.getJSONArray(Constant.Params.GENRAL_LIST);
            for (int i = 0; i < general_list.length(); i++) {
                JSONObject obj = general_list.getJSONObject(i);
                EGopalaAppModel model = new EGopalaAppModel();
                model.setTitle(obj.getString(Constant.Params.E_TITLE));
                model.setDescription(obj.getString(Constant.Params.E_DESCRIPTION));
                model.setUserManualPath(obj.getString(Constant.Params.E_USER_MANUAL_PATH));
                model.setDownloadPath(obj.getString(Constant.Params.E_DOWNLOAD_PATH));
                eGopalaAppModels.add(model);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return eGopalaAppModels;
    }

    /**
     * FILE_HEADER becomes the file name and FILE_PATH_M the file path; year and month come from
     * YEAR_NO and MONTH_NO.
     */
    public List<CyrovexMitraModel> parseCyrovexMitra(String response, List<CyrovexMitraModel> cyrovexMitraModels) {
        try {
            JSONObject res = new JSONObject(response);
            JSONArray jsonArray = res.getJSONArray(Constant.Params.GENRAL_LIST);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject obj = jsonArray.getJSONObject(i);
                CyrovexMitraModel model = new CyrovexMitraModel();
                model.setYear(obj.getString(Constant.Params.YEAR_NO));
                model.setMonth(obj.getString(Constant.Params.MONTH_NO));
                model.setFilePath(obj.getString(Constant.Params.FILE_PATH_M));
                model.setFileName(obj.getString(Constant.Params.FILE_HEADER));
                cyrovexMitraModels.add(model);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return cyrovexMitraModels;
    }


    public List<ItemModel> parseItem(String response, List<ItemModel> itemModels) {
        try {
            JSONObject resObject = new JSONObject(response);
            JSONArray jsonArray = resObject.getJSONArray(Constant.Params.GENRAL_LIST);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject obj = jsonArray.getJSONObject(i);
                ItemModel model = new ItemModel();
                // Id and name take the product name value; the price has its own key.
                model.setItemId(obj.getString(Constant.Params.PRODUCT_NAME));
                model.setItemName(obj.getString(Constant.Params.PRODUCT_NAME));
                model.setItemPrice(obj.getString(Constant.Params.PC_RATE));
                itemModels.add(model);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return itemModels;
    }

    /**
     * The cycle's from and to dates are copied as text, not parsed into dates, so their format is
     * whatever the server sends.
     */
    public List<PaymentCycleModel> parsePaymentCycle(String response, List<PaymentCycleModel> paymentCycleModels) {
        try {
            JSONObject res = new JSONObject(response);
            JSONArray jsonArray = res.getJSONArray(Constant.Params.GENRAL_LIST);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject obj = jsonArray.getJSONObject(i);
                PaymentCycleModel model = new PaymentCycleModel();
                model.setPaymentCycle(obj.getString(Constant.Params.PAYMENT_CYCLE));
                model.setPcFromDate(obj.getString(Constant.Params.PC_FROM_DATE));
                model.setPcToDate(obj.getString(Constant.Params.PC_TO_DATE));
                paymentCycleModels.add(model);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return paymentCycleModels;
    }

    /**
     * Copies seventeen fields per row as strings. No arithmetic is done: the net payable is taken
     * from the server, not computed here from earnings and deductions.
     */
    public List<PaymentRegisterModel> parsePaymentRegister(String response, List<PaymentRegisterModel> paymentRegisterModels) {
        try {
            JSONObject res = new JSONObject(response);
            JSONArray jsonArray = res.getJSONArray(Constant.Params.GENRAL_LIST);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject obj = jsonArray.getJSONObject(i);
                PaymentRegisterModel model = new PaymentRegisterModel();
                model.setNoOfDays(obj.getString(Constant.Params.PC_NO_OF_DAYS));
                model.setNoOfShift(obj.getString(Constant.Params.PC_NO_OF_SHIFT));
                model.setQtyLtrs(obj.getString(Constant.Params.PC_QTY_LTR));
                model.setFatPer(obj.getString(Constant.Params.PC_FAT));
                model.setSnfPer(obj.getString(Constant.Params.PC_SNF));
                model.setRate(obj.getString(Constant.Params.PC_RATE));
                model.setMilkAmount(obj.getString(Constant.Params.PC_MILK_AMOUNT));
                model.setPatShareDed(obj.getString(Constant.Params.PC_PET_SHARE_DED));
                model.setRefundPatShare(obj.getString(Constant.Params.PC_PET_SHARE_REF));
                model.setOtherDed(obj.getString(Constant.Params.PC_OTHER_DED));
                model.setLicDed(obj.getString(Constant.Params.PC_LIC_DED));
                model.setReleaseUnPaidAmnt(obj.getString(Constant.Params.PC_UNPAID_AMNT));
                model.setHoldPayment(obj.getString(Constant.Params.PC_HOLD_AMNT));
                model.setEiDed(obj.getString(Constant.Params.PC_EI_DED));
                model.setDeduction(obj.getString(Constant.Params.PC_DED_IFANY));
                model.setEarning(obj.getString(Constant.Params.PC_EARNING));
                model.setNetPayable(obj.getString(Constant.Params.PC_NET_PAYABLE));
                paymentRegisterModels.add(model);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return paymentRegisterModels;
    }


    /**
     * Reads the same FILE_PATH_M key as parseCyrovexMitra for the path, plus EVM_NAME. The
     * parameter name notwithstanding, it appends to the EVM list it is given.
     */
    public List<CyrovexEVMModel> parseevmlist(String response, List<CyrovexEVMModel> cyrovexMitraModels) {
        try {
            JSONObject res = new JSONObject(response);
            JSONArray jsonArray = res.getJSONArray(Constant.Params.GENRAL_LIST);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject obj = jsonArray.getJSONObject(i);
                CyrovexEVMModel model = new CyrovexEVMModel();
                model.setFilepath(obj.getString(Constant.Params.FILE_PATH_M));
                model.setEvmname(obj.getString(Constant.Params.EVM_NAME));
                cyrovexMitraModels.add(model);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return cyrovexMitraModels;
    }


    /*quotes*/
    public List<DailyQuotesModel> dailyquotes(String response, List<DailyQuotesModel> quotes) {
        // Each row gives a date and an image URL. A row missing either key stops the loop, keeping
        // the quotes added before it.
        try {
            JSONObject res = new JSONObject(response);
            JSONArray jsonArray = res.getJSONArray(Constant.Params.GENRAL_LIST);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject obj = jsonArray.getJSONObject(i);
                DailyQuotesModel model = new DailyQuotesModel();
                model.setTodayDate(obj.getString(Constant.Params.TodayDate));
                model.setImageUrl(obj.getString(Constant.Params.ImageUrl));
                quotes.add(model);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return quotes;
    }

}
