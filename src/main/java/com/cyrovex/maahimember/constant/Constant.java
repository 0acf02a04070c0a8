/*
 * Holds the fixed and shared values used to talk to remote web services: the service addresses and
 * the namespace, then a SOAP action string, a bare operation name and an integer code for each
 * remote operation, and finally the key strings for parameters and fields. Nothing here runs. The
 * nested classes are static holders, so values are read as Constant.X or Constant.Params.Y without
 * creating an instance. Each SoapAction value is NAMESPACE followed by the MethodName value that
 * has the same field name, so an operation's three entries must change together. Many fields are
 * not final and act as process-wide state that any caller can reassign.
 */
package com.cyrovex.maahimember.constant;

/**
 * Only static members live here, so values are read through the class itself and no instance is
 * needed to reach them.
 */
public class Constant {

    public static final int PERMISSION_REQUEST_CODE = 999;

    /**
     * Not final, so a reassignment at run time changes the name for every later reader; anything
     * that writes under this name and later reads it back must see the same value.
     */
    public static String PREF_NAME = "cyrovexMMD";

    /**
     * The three service addresses are final and fixed at build time, unlike the mutable fields in
     * this class.
     */
    public static final String BASE_URL = "https://member.coop.example/MMDAndroidService.asmx";
    public static final String VCGMEETING = "https://vcg.coop.example/VCGMeetingService.asmx";
    public static final String SAHAYAK_URL ="https://member.coop.example/SAHAYAKSERVICE.asmx" ;
    /**
     * Holds the short literal url, not one of the addresses above, and being non-final it can be
     * overwritten for every later reader.
     */
    public static String URL = "url";

    /**
     * Every SoapAction string repeats this prefix as a literal instead of building it from this
     * field, so a change here also needs the same edit in each SoapAction value.
     */
    public static final String NAMESPACE = "http://tempuri.org/";
    /**
     * Starts as the empty string and is one mutable slot shared by the whole process; readers must
     * handle it still being empty when nothing has set it yet.
     */
    public static String SELECTED_DISTRICT = "";
    public static final int RMRDDATA = 1;

    /**
     * Both bases end in a slash, so a file name can be appended directly; a name that begins with
     * its own slash would produce a double slash.
     */
    public static final String BASE_PATH = "http://member.coop.example/alert/";
    public static final String DAILYQUOTES_PATH = "http://member.coop.example/DailyQuote/";

    /**
     * Full action strings for each remote operation; for example, GET_PRICE here is the namespace
     * prefix followed by GetPrice, the MethodName.GET_PRICE value.
     */
    public static class SoapAction {
        public static final String GET_TAG_STATUS = "http://tempuri.org/GETRMRDMMDTAGSTATUS";
        public static final String GET_MEMBER_DETAIL = "http://tempuri.org/GetMemberDetail";
        public static final String GET_LOGIN_USER_DETAILS = "http://tempuri.org/GetLoginUserDetail";
        public static final String GET_LOGOUT_USER_DETAILS = "http://tempuri.org/GetLoginOutUserDetail";
        public static final String GET_VARIFY_USER_DETAILS = "http://tempuri.org/GetLoginWithMobileNo";
        public static final String GET_MONTHLY_SUMMARY_DATA = "http://tempuri.org/GetMonthlySummaryData";
        public static final String GET_OTHER_DEDUCTION_DATA = "http://tempuri.org/GET_OtherDeductionDataTypeWise";
        public static final String GET_SHARE_DETAILS = "http://tempuri.org/GetShareDetails";
        public static final String GET_PAYMENT_REGISTER = "http://tempuri.org/GetMemberPaymentRegister";

        /**
         * Operation names are matched as exact text, so mixed prefixes such as Get_ here and GET_
         * above must stay exactly as spelled.
         */
        public static final String GET_COMPANY_INFO = "http://tempuri.org/Get_CompanyInfo";
        public static final String INSERT_FEEDBACK = "http://tempuri.org/InsertFeedback";
        public static final String GET_MEMBERMILK_DATA = "http://tempuri.org/GET_MemberMilkDataTypeWise";

        public static final String GET_CATEGORY = "http://tempuri.org/GetCategory";
        public static final String GET_ITEM = "http://tempuri.org/GetItem";
        public static final String GET_PRICE = "http://tempuri.org/GetPrice";
        public static final String GET_CYROVEX_MITRA = "http://tempuri.org/GetCyrovexMitraDetail";
        public static final String GET_NOTICEREPLAY_API = "http://tempuri.org/GetLegalNoticeReply";
        /**
         * The field name and the operation text differ here, as they also do for
         * GET_VARIFY_USER_DETAILS, so entries pair with MethodName by field name, not by value.
         */
        public static final String INSERTNOTICEREPLAY_API  = "http://tempuri.org/LegalNoticeReply";
        public static final String GET_REASON_LIST  = "http://tempuri.org/GetLegalReason";

        public static final String GET_PAYMENT_CYCLE_LIST = "http://tempuri.org/GetPaymentCycleList";
        public static final String GET_VERSION_INFO = "http://tempuri.org/GetVersionInfo";
        public static final String SEND_OTP_DETAILS = "http://tempuri.org/SendOTPDetails";
        public static final String GET_CYROVEX_DAN_PRODUCT_LIST = "http://tempuri.org/GetCyrovexDaanProductList";
        public static final String GET_E_GOPALA_APP_DETAILS = "http://tempuri.org/EGopalaAppDetails";
        public static final String DOWNLOAD_E_GOPALA_APP = "http://tempuri.org/DownloadEGopalaApp";
        public static final String GET_EVM_LIST = "http://tempuri.org/GetEVMDetails";
        public static final String SET_DEVICE_TOKEN = "http://tempuri.org/SetDeviceToken";
        public static final String GET_DAILY_QUOTES = "http://tempuri.org/GetDailyQuotes";


    }

    /**
     * Operation names without the namespace prefix; the 28 entries here match the 28 SoapAction
     * fields one to one by field name.
     */
    public static class MethodName {
        public static final String GET_TAG_STATUS = "GETRMRDMMDTAGSTATUS";
        public static final String GET_MEMBER_DETAIL = "GetMemberDetail";
        public static final String GET_LOGIN_USER_DETAILS = "GetLoginUserDetail";
        public static final String GET_LOGOUT_USER_DETAILS = "GetLoginOutUserDetail";
        /**
         * Field name and operation text differ, as in SoapAction; keep both classes using the same
         * field name so the pairing holds.
         */
        public static final String GET_VARIFY_USER_DETAILS = "GetLoginWithMobileNo";
        public static final String GET_MEMBERMILK_DATA = "GET_MemberMilkDataTypeWise";
        public static final String GET_MONTHLY_SUMMARY_DATA = "GetMonthlySummaryData";
        public static final String GET_OTHER_DEDUCTION_DATA = "GET_OtherDeductionDataTypeWise";
        public static final String GET_SHARE_DETAILS = "GetShareDetails";
        public static final String INSERT_FEEDBACK = "InsertFeedback";
        public static final String GET_PAYMENT_REGISTER = "GetMemberPaymentRegister";

        public static final String GET_COMPANY_INFO = "Get_CompanyInfo";

        public static final String GET_CATEGORY = "GetCategory";
        public static final String GET_ITEM = "GetItem";
        public static final String GET_PRICE = "GetPrice";
        public static final String GET_CYROVEX_MITRA = "GetCyrovexMitraDetail";
        public static final String GET_NOTICEREPLAY_API = "GetLegalNoticeReply";
        public static final String INSERTNOTICEREPLAY_API  = "LegalNoticeReply";
        public static final String GET_REASON_LIST  = "GetLegalReason";
        public static final String GET_PAYMENT_CYCLE_LIST = "GetPaymentCycleList";
        public static final String GET_VERSION_INFO = "GetVersionInfo";
        public static final String SEND_OTP_DETAILS = "SendOTPDetails";
        public static final String GET_CYROVEX_DAN_PRODUCT_LIST = "GetCyrovexDaanProductList";
        public static final String GET_E_GOPALA_APP_DETAILS = "EGopalaAppDetails";
        public static final String DOWNLOAD_E_GOPALA_APP = "DownloadEGopalaApp";
        public static final String GET_EVM_LIST = "GetEVMDetails";
        public static final String SET_DEVICE_TOKEN = "SetDeviceToken";
        public static final String GET_DAILY_QUOTES = "GetDailyQuotes";


    }

    //Request codes used to tell service responses apart
    public static class ServiceCode {
        /**
         * All values in this class are distinct, and a new entry must pick an unused number. They
         * are not in numeric order: 212 comes after 223, and 308 comes before 301. Check the whole
         * list, not just the last line.
         */
        public static final int GET_TAG_STATUS = 100;
        /**
         * GET_LOGOUT (113) and GET_LOGOUT_USER_DETAILS (125) are separate codes, so a check for
         * one never matches the other.
         */
        public static final int GET_LOGOUT = 113;
        public static final int GET_MEMBERMILK_DATA = 120;
        public static final int GET_LOGOUT_USER_DETAILS = 125;
        /**
         * Named GET_MEMBER_DATA here while SoapAction and MethodName use GET_MEMBER_DETAIL, so
         * looking up this operation by one shared field name does not work across all three
         * classes.
         */
        public static final int GET_MEMBER_DATA = 201;
        public static final int GET_LOGIN_USER_DETAILS = 202;
        public static final int GET_VARIFY_USER_DETAILS = 203;
        public static final int INSERT_FEEDBACK = 205;
        public static final int GET_MONTHLY_SUMMARY_DATA = 220;
        public static final int GET_COMPANY_INFO = 223;
        public static final int GET_OTHER_DEDUCTION_DATA = 212;
        public static final int GET_SHARE_DETAILS = 213;
        public static final int GET_PAYMENT_REGISTER = 308;

        public static final int GET_CATEGORY = 301;
        public static final int GET_ITEM = 302;
        public static final int GET_PRICE = 303;
        public static final int GET_CYROVEX_MITRA = 304;
        /**
         * 307 is declared before 305 and 306; only the values matter, not their order in the
         * source.
         */
        public static final int GET_PAYMENT_CYCLE_LIST = 307;
        public static final int GET_VERSION_INFO = 305;
        public static final int SEND_OTP_DETAILS = 306;

        public static final int GET_CYROVEX_DAN_PRODUCT_LIST = 309;
        public static final int GET_E_GOPALA_APP_DETAILS = 310;
        public static final int DOWNLOAD_E_GOPALA_APP = 311;

        public static final int GET_EVM_LIST = 312;
        public static final int SET_DEVICE_TOKEN = 313;
        public static final int GET_DAILY_QUOTES = 314;


        /**
         * 317 is the highest code in this class, so 318 is the first number above every existing
         * one.
         */
        public static final int GET_REASON_LIST  = 315;
        public static final int INSERTNOTICEREPLAY_API  = 316;
        public static final int GET_NOTICEREPLAY_API  = 317;



    }



    /**
     * Every field here is a non-final static, and several fields hold the same text, for example
     * Status and STATUS_RESPONSE, or ReasonID and ReasonID2. Reassigning one field does not change
     * its twin, so code that reads the twin still gets the old key.
     */
    public static class Params {
        public static String ID = "ID";
        public static String Message = "Message";
        public static String Status = "Status";
        public static String STATUS_RESPONSE = "Status";
        public static String MemberCode = "MemberCode";
        public static String MobileNo = "MobileNo";
        /**
         * The key text has a lowercase d, unlike the field name. Keys are compared as exact
         * strings, so the text must be used as written.
         */
        public static String TodayDate = "Todaydate";
        public static String Vikalp = "Vikalp";
        public static String ReasonID = "ReasonID";
        public static String ReasonID2 = "ReasonID";
        public static String Reason = "Reason";
        public static String Remark = "Remark";
        public static String VikalpID = "VikalpID";
        /**
         * Three fields hold this same text (this one, P_MOBILE_NUMBER and P_MOBILE_NUM below);
         * they give the same key only while none of them is reassigned.
         */
        public static String p_MobileNo="p_MobileNo";
        public static String P_MOBILE_NUMBER ="p_MobileNo";
        public static String p_Reason = "p_Reason";
        public static String p_ReasonID = "p_ReasonID";
        public static String p_Remark = "p_Remark";
        public static String p_Vikalp = "p_Vikalp";
        public static String p_VikalpID = "p_VikalpID";
        public static String OTP = "OTP";
        public static String GENRAL_LIST = "GeneralList";
        /**
         * Same text as GENRAL_LIST above, so either field selects the same key.
         */
        public static String GeneralList = "GeneralList";
        public static String OTHER_LIST = "OtherList";
        public static String E = "E";
        public static String M = "M";
        public static String E_DOWNLOAD_PATH = "DownloadPath";
        public static String E_USER_MANUAL_PATH = "UserManualPath";
        public static String ALERT_PATH = "AlertPath";
        public static String EVM_NAME = "EVMName";
        public static String E_TITLE = "Title";
        /**
         * Its text differs from that of DESCRIPTION further down, so the two are not
         * interchangeable as keys.
         */
        public static String E_DESCRIPTION = "Discription";


        //Commom Param
        public static String TITLE = "Title";
        public static String MEMBER_IMAGE = "MemberImage";
        public static String LAST_BOARD_MEETING_DATE = "LastBoardMeetingDate";
        public static String MMD_DATA = "MMDData";
        public static String RMRD_DATA = "RMRDData";
        public static String MEMBER_CODE = "MemberCode";
        public static String USER_DETAIL = "UserDetail";

        //Member Detail
        public static String MEMBER_NAME = "MemberName";
        public static String FOLIO = "Folio";

        //Monthly Bill summary
        public static String MONTH_NO = "MonthNo";
        public static String YEAR_NO = "YearNo";
        public static String MILK_QTY = "MilkQty";
        public static String FAT = "FAT";
        public static String SNF = "SNF";
        public static String AMOUNT = "Amount";
        public static String SIMPLE_DATE = "Date";
        public static String DATE_VALUE = "DateValue";

        //MMD & RMRD Other Info
        public static String NOOF_DAYS = "NoOFDays";
        public static String MILK_TYPE = "MilkType";


        //Notification
        public static int NOTIFICATION_ID = 501;
        public static int NOTIFICATION_ID_BIG_IMAGE = 502;

        //For Password
        public static String PWD ="PWD";

        /**
         * BMCCODE, BMC_CODE, BMCCODE_CAPITAL and P_BMCCODE_CAPITAL hold four different strings
         * that differ in case, underscore or prefix; use the one whose exact text the call
         * expects.
         */
        public static String BMCCODE ="BMCCode";


        public static String COWDATA ="CowData";
        public static String BUFFALODATA ="BuffaloData";

        public static String FILE_HEADER ="FileHeader";
        public static String BENEFIT ="Benifit";
        public static String PRODUCT_NAME ="ProductName";
        public static String QTY ="Qty";
        public static String IS_ALERT_SHOW ="IsAlertShow";
        public static String IS_SOCIAL_SHOW ="IsSocialShow";


        //Payment Cycle
        public static String MONTH_YEAR ="MonthYear";
        public static String MONTH_NUMBER ="MonthNumber";
        public static String TOTAL_SHARE ="TotalShare";
        public static String PACKING_SIZE ="PackingSize";
        public static String SHIFT ="Shift";
        public static String TOTALQTY ="TotalQty";
        public static String LOGIN_ID ="LOGINID";
        public static String U_ID = "UID";
        public static String USERNAME ="USERNAME";
        public static String PAYMENT_CYCLE ="PayCycle";

        /**
         * A String, not a boolean, so comparing a value with it is a text comparison, and under
         * equals a lowercase true does not match.
         */
        public static String True ="True";


        public static String BMC_CODE = "BMC_Code";
        public static String BMC_NAME = "BMCName";
        public static String BMCCODE_CAPITAL = "BMCCODE";
        public static String BMCNAME = "BMCNAME";
        public static String PP_CODE_CAPITAL = "PPCODE";
        public static String PP_NAME_CAPITAL = "PPNAME";
        public static String MPP_NAME = "MPPName";
        public static String C_TYPE = "milktype";
        public static String C_DATE = "Cdate";
        public static String C_DATE_CAPITAL = "CDate";

        public static String DESIGNATION ="DESIGNATION";
        public static String PHOTO_PATH ="PhotoPath";

        /**
         * PC_SNF and PC_FAT repeat the text of SNF and FAT, so either field reads the same key.
         */
        public static String PC_MILK_AMOUNT = "MilkAmount";
        public static String PC_SNF = "SNF";
        public static String PC_EARNING = "EarningIfAny";
        public static String PC_FAT = "FAT";
        public static String PC_RATE = "Rate";
        public static String PC_HOLD_AMNT = "HoldAmount";
        public static String PC_EI_DED = "EIDeduction";
        public static String PC_QTY_LTR = "QtyLtr";
        public static String PC_NO_OF_DAYS = "NoOfDays";
        public static String PC_LIC_DED = "LICDeduction";
        public static String PC_DED_IFANY = "DeductioinIfAny";
        public static String PC_TO_DATE = "ToDt";
        public static String PC_FROM_DATE = "FromDt";

        public static String PC_OTHER_DED = "OtherDeduction";
        public static String PC_NO_OF_SHIFT = "NoOfShift";
        public static String PC_PET_SHARE_DED = "PetronageShareDeduction";
        public static String PC_NET_PAYABLE = "NetPayableAmount";
        public static String PC_UNPAID_AMNT = "UnPaidAmount";
        public static String PC_PET_SHARE_REF = "PetronageShareRefund";



        public static String P_TYPE = "p_Type";
        /**
         * p_MemberCode and P_MEMBER_CODE hold identical text, just as MemberCode and MEMBER_CODE
         * do above.
         */
        public static String p_MemberCode = "p_MemberCode";
        public static String P_MEMBER_CODE = "p_MemberCode";
        public static String P_MOBILE_NUM = "p_MobileNo";
        public static String P_BMCCODE_CAPITAL = "p_BMCCODE";

        /**
         * P_FROMDATE and P_FROMDATE_SMALL differ only in letter case, as do the two TODATE fields,
         * so each pair gives two distinct keys, and using the wrong one names a different key.
         */
        public static String P_FROMDATE = "p_FROMDATE";
        public static String P_FROMDATE_SMALL = "p_FromDate";
        public static String P_TODATE = "p_TODATE";
        public static String P_TODATE_SMALL = "p_ToDate";
        public static String SEC_UserENT = "SEC_UserENT";
        public static String BMC_List = "BMCList";
        public static String ImageUrl = "ImageUrl";
        public static String P_PASSWORD = "P_Password";
        public static String P_DEVICE_TOKEN = "p_DeviceToken";
        public static String DEVICE_TOKEN = "DeviceToken";


        public static String P_FEEDBACK = "p_Feedback";

        public static String P_DATE = "p_Date";
        public static String P_PPCODE = "p_PPCODE";
        public static String P_USERNAME = "p_UserName";
        public static String P_CATEGORY_ID = "p_CategoryId";

        public static String P_APP_NAME = "p_APPName";
        public static String P_SCREENNAME = "p_ScreenName";
        public static String P_RATINGS = "p_Ratings";
        public static String VERSION_NO = "VersionNo";
        public static String IsNoticeShow = "IsNoticeShow";
        public static String IsRequired = "IsRequired";


        //CareBook Data
        public static String C_TOTAL_DAYS = "TotayDays";
        public static String C_CURRENT_CYCLE = "CurrentCycle";
        public static String C_TOTAL_MILK_QTY = "TotalMilkQty";
        public static String CURRENT_RATE = "CurrentRate";
        public static String C_TOTAL_AMOUNT = "TotalAmount";


        public  static  String DESCRIPTION = "Description";

        /**
         * FILE_PATH and FILE_PATH_M hold identical text, so both select the same key.
         */
        public static String FILE_PATH = "FilePath";
        public static String FILE_PATH_M = "FilePath";
        public static String CHARACTERISTIC = "Characteristic";
        public static String ITEM_DESCRIPTION = "ItemDescription";

        /**
         * Same text as Message near the top of this class.
         */
        public  static  String MESSAGE = "Message";


        public static String ITEM_NAME = "ItemName";

        public static String DispSequence = "DispSequence";


        public static String P_IMEI_NO = "p_IMEINo";
        public static String APP_TYPE = "AppType";
        public static String APP_TOKEN = "AppToken";
        /**
         * Differs from APP_TYPE by the p_ prefix and by case, so the two are separate keys.
         */
        public static String P_APP_TYPE = "p_AppType";

    }



}
