// Stand-in for the cooperative's service (a server that can't be had here), written from the app's
// own requests and parsers: the SOAP methods the app calls, each answering the JSON text that the
// method's parser and handler read, worked out from the data files.
package backend;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The SOAP methods. Each answers Status "True" with its data, or Status "False" with a Message
 * when the input is wrong. All values are strings, as the app reads them with getString.
 */
final class CoopService {
    static final DateTimeFormatter SHOW = DateTimeFormatter.ofPattern("dd-MM-yyyy");
    static final DateTimeFormatter ISO = DateTimeFormatter.ofPattern("yyyy-MM-dd");

    /** mobile number -> the last OTP sent by SMS to it. */
    static final Map<String, String> OTPS = new ConcurrentHashMap<>();

    private final Data data;
    private final Path files;
    private final SecureRandom random = new SecureRandom();
    /** member code -> app token issued by SetDeviceToken, device token, saved notice reply. */
    private final Map<String, String> appTokens = new ConcurrentHashMap<>();
    private final Map<String, String> deviceTokens = new ConcurrentHashMap<>();
    private final Map<String, String[]> noticeReplies = new ConcurrentHashMap<>();

    CoopService(Data data, Path files) {
        this.data = data;
        this.files = files;
    }

    /** The JSON text the method answers, or null for a method this service does not have. */
    String call(String method, Map<String, String> p) {
        switch (method) {
            case "GetVersionInfo": return versionInfo(p);
            case "GetLoginWithMobileNo": return loginWithMobileNo(p);
            case "GetLoginUserDetail": return loginUserDetail(p);
            case "GetLoginOutUserDetail": return logout(p);
            case "SendOTPDetails": return sendOtp(p);
            case "SetDeviceToken": return setDeviceToken(p);
            case "GetShareDetails": return shareDetails(p);
            case "GET_MemberMilkDataTypeWise": return milkData(p);
            case "GetMonthlySummaryData": return monthlySummary(p);
            case "GET_OtherDeductionDataTypeWise": return deductions(p);
            case "GetPaymentCycleList": return paymentCycles(p);
            case "GetMemberPaymentRegister": return paymentRegister(p);
            case "Get_CompanyInfo":
                return list(data.news, r -> Json.obj("Title", r[0], "Description", r[1], "FilePath", r[2]));
            case "GetCyrovexMitraDetail": return magazines();
            case "GetCyrovexDaanProductList":
                return list(data.products, r -> Json.obj("ItemName", r[0], "ItemDescription", r[1],
                        "Characteristic", r[2], "Benifit", r[3], "PackingSize", r[4], "PhotoPath", r[5]));
            case "EGopalaAppDetails":
                return list(data.egopala, r -> Json.obj("Title", r[0], "Discription", r[1],
                        "UserManualPath", r[2], "DownloadPath", r[3]));
            case "DownloadEGopalaApp": return downloadEGopala(p);
            case "GetEVMDetails": return list(data.evm, r -> Json.obj("EVMName", r[0], "FilePath", r[1]));
            case "GetDailyQuotes": return dailyQuotes();
            case "GetLegalReason":
                return list(data.reasons, r -> Json.obj("ReasonID", r[0], "Reason", r[1],
                        "DispSequence", r[2], "IsRequired", r[3]));
            case "GetLegalNoticeReply": return noticeReply(p);
            case "LegalNoticeReply": return saveNoticeReply(p);
            case "GetCategory": return categories();
            case "GetItem": return items(p);
            default: return null;
        }
    }

    private String versionInfo(Map<String, String> p) {
        if (!"MAAHIMEMBER".equals(p.get("p_APPName"))) return fail("Unknown application.");
        Map<String, String> s = data.settings;
        return ok(Json.obj("VersionNo", s.get("VersionNo"), "DeviceToken", s.get("PageToken"),
                "IsSocialShow", s.get("IsSocialShow"), "IsAlertShow", s.get("IsAlertShow"),
                "AlertPath", s.get("AlertPath")));
    }

    /** OTP holds the member's current app token (HomeActivity compares it, and reads it first). */
    private String loginWithMobileNo(Map<String, String> p) {
        String code = p.getOrDefault("p_UserName", "");
        String error = checkMember(code, p.get("p_MobileNo"));
        if (error != null) return Json.obj("Status", "False", "Message", error, "OTP", "").text;
        String[] m = data.member(code);
        return Json.obj("Status", "True", "Message", "Member verified.", "OTP", appTokens.getOrDefault(code, ""),
                "GeneralList", Json.arr(List.of(Json.obj("MemberCode", code, "MobileNo", m[1],
                        "IsNoticeShow", m[10])))).text;
    }

    private String loginUserDetail(Map<String, String> p) {
        String code = p.getOrDefault("p_UserName", "");
        String error = checkMember(code, p.get("p_MobileNo"));
        if (error != null) return fail(error);
        String[] m = data.member(code);
        String image = "";
        if (!m[11].isEmpty()) {
            try {
                image = Base64.getEncoder().encodeToString(Files.readAllBytes(files.resolve(m[11])));
            } catch (IOException e) {
                image = "";
            }
        }
        return Json.obj("Status", "True", "Message", "Success", "SEC_UserENT", Json.obj("MemberImage", image,
                "MemberName", m[2], "MemberCode", m[0], "BMCName", m[4], "MPPName", m[3],
                "AppType", m[6], "CurrentRate", m[7])).text;
    }

    private String logout(Map<String, String> p) {
        String code = p.getOrDefault("p_UserName", "");
        String error = checkMember(code, p.get("p_MobileNo"));
        if (error != null) return fail(error);
        deviceTokens.remove(code);
        return Json.obj("Status", "True", "Message", "Logged out.").text;
    }

    /** A new 6-digit OTP, "sent by SMS" (printed) and answered in OTP, which the app compares. */
    private String sendOtp(Map<String, String> p) {
        String code = p.getOrDefault("p_MemberCode", p.getOrDefault("p_UserName", ""));
        String mobile = p.getOrDefault("p_MobileNo", "");
        String error = checkMember(code, mobile);
        if (error != null) return fail(error);
        String otp = String.format(Locale.ROOT, "%06d", random.nextInt(1_000_000));
        OTPS.put(mobile, otp);
        System.out.println("SMS to " + mobile + ": <#> Your member app OTP is " + otp + " "
                + data.settings.get("SmsAppHash"));
        return Json.obj("Status", "True", "Message", "OTP sent to your registered mobile number.", "OTP", otp).text;
    }

    private String setDeviceToken(Map<String, String> p) {
        String code = p.getOrDefault("p_UserName", "");
        String error = checkMember(code, p.get("p_MobileNo"));
        if (error != null) return fail(error);
        deviceTokens.put(code, p.getOrDefault("p_DeviceToken", ""));
        byte[] bytes = new byte[16];
        random.nextBytes(bytes);
        StringBuilder token = new StringBuilder();
        for (byte b : bytes) token.append(String.format(Locale.ROOT, "%02x", b));
        appTokens.put(code, token.toString());
        return ok(Json.obj("AppToken", token.toString()));
    }

    private String shareDetails(Map<String, String> p) {
        String[] m = data.member(p.getOrDefault("p_MemberCode", ""));
        if (m == null) return fail("Member code is not registered.");
        return ok(Json.obj("TotalShare", m[8], "LastBoardMeetingDate",
                SHOW.format(LocalDate.now().plusDays(Integer.parseInt(m[9])))));
    }

    /** The rows between the dates, and in OtherList the totals of the cycle that holds today. */
    private String milkData(Map<String, String> p) {
        String code = p.getOrDefault("p_MemberCode", "");
        if (data.member(code) == null) return fail("Member code is not registered.");
        LocalDate[] range = range(p);
        if (range == null) return fail("Invalid date.");
        List<Data.Pour> rows = data.pouring(code, range[0], range[1]);
        if (rows.isEmpty()) return fail("No record found.");
        List<Json> list = new ArrayList<>();
        for (Data.Pour r : rows) {
            list.add(Json.obj("CDate", SHOW.format(r.date), "Shift", r.shift, "milktype", r.type,
                    "MilkQty", f2(r.qty), "FAT", f1(r.fat), "SNF", f1(r.snf), "Amount", f2(r.amount)));
        }
        LocalDate[] cycle = cycleOf(LocalDate.now());
        List<Data.Pour> cycleRows = data.pouring(code, cycle[0], cycle[1]);
        Json other = Json.obj("CurrentCycle", label(cycle), "TotalMilkQty", f2(sumQty(cycleRows)),
                "TotalAmount", f2(sumAmount(cycleRows)), "TotayDays", String.valueOf(days(cycleRows)));
        return Json.obj("Status", "True", "Message", "Success", "GeneralList", Json.arr(list),
                "OtherList", Json.arr(List.of(other))).text;
    }

    /** One row a month between the dates, summed from the same pouring rows. */
    private String monthlySummary(Map<String, String> p) {
        String code = p.getOrDefault("p_MemberCode", "");
        if (data.member(code) == null) return fail("Member code is not registered.");
        LocalDate[] range = range(p);
        if (range == null) return fail("Invalid date.");
        Map<YearMonth, List<Data.Pour>> months = new TreeMap<>();
        for (Data.Pour r : data.pouring(code, range[0], range[1])) {
            months.computeIfAbsent(YearMonth.from(r.date), k -> new ArrayList<>()).add(r);
        }
        if (months.isEmpty()) return fail("No record found.");
        List<Json> list = new ArrayList<>();
        for (Map.Entry<YearMonth, List<Data.Pour>> e : months.entrySet()) {
            list.add(Json.obj("MonthYear", String.valueOf(e.getKey().getYear()),
                    "MonthNumber", String.valueOf(e.getKey().getMonthValue()), "MilkQty", f2(sumQty(e.getValue())),
                    "Amount", f2(sumAmount(e.getValue())), "NoOFDays", String.valueOf(days(e.getValue()))));
        }
        return ok(list);
    }

    private String deductions(Map<String, String> p) {
        String code = p.getOrDefault("p_MemberCode", "");
        if (data.member(code) == null) return fail("Member code is not registered.");
        LocalDate[] range = range(p);
        if (range == null) return fail("Invalid date.");
        List<Json> list = new ArrayList<>();
        for (String[] r : data.deductions(code, range[0], range[1])) {
            list.add(Json.obj("Date", SHOW.format(LocalDate.now().plusDays(Integer.parseInt(r[1]))),
                    "ProductName", r[3], "Qty", r[4], "Amount", r[5]));
        }
        if (list.isEmpty()) return fail("No record found.");
        return ok(list);
    }

    /** The completed payment cycles (1st-10th, 11th-20th, 21st-month end), latest first. */
    private String paymentCycles(Map<String, String> p) {
        if (data.memberByMobile(p.getOrDefault("p_UserName", "")) == null) {
            return fail("Mobile number is not registered.");
        }
        List<Json> list = new ArrayList<>();
        LocalDate[] cycle = cycleOf(LocalDate.now());
        for (int i = Integer.parseInt(data.settings.get("PaymentCycles")); i > 0; i--) {
            cycle = cycleOf(cycle[0].minusDays(1));
            list.add(Json.obj("PayCycle", label(cycle), "FromDt", ISO.format(cycle[0]), "ToDt", ISO.format(cycle[1])));
        }
        return ok(list);
    }

    /** The register of a cycle, computed from the member's pouring and deductions in it. */
    private String paymentRegister(Map<String, String> p) {
        String code = p.getOrDefault("p_MemberCode", "");
        if (data.member(code) == null) return fail("Member code is not registered.");
        LocalDate[] range = range(p);
        if (range == null) return fail("Invalid date.");
        List<Data.Pour> rows = data.pouring(code, range[0], range[1]);
        if (rows.isEmpty()) return fail("No record found for this payment cycle.");
        double qty = sumQty(rows), amount = sumAmount(rows), fat = 0, snf = 0;
        Set<String> shifts = new HashSet<>();
        for (Data.Pour r : rows) {
            fat += r.fat * r.qty;
            snf += r.snf * r.qty;
            shifts.add(r.date + r.shift);
        }
        Map<String, Double> heads = new TreeMap<>();
        double deducted = 0;
        for (String[] d : data.deductions(code, range[0], range[1])) {
            heads.merge(d[2], Double.parseDouble(d[5]), Double::sum);
            deducted += Double.parseDouble(d[5]);
        }
        double earning = 0, refund = 0, unpaid = 0, hold = 0;
        double net = amount + earning + refund + unpaid - hold - deducted;
        return ok(Json.obj("NoOfDays", String.valueOf(days(rows)), "NoOfShift", String.valueOf(shifts.size()),
                "QtyLtr", f2(qty), "FAT", f2(fat / qty), "SNF", f2(snf / qty), "Rate", f2(amount / qty),
                "MilkAmount", f2(amount), "PetronageShareDeduction", f2(heads.getOrDefault("Share", 0.0)),
                "PetronageShareRefund", f2(refund), "OtherDeduction", f2(heads.getOrDefault("Other", 0.0)),
                "LICDeduction", f2(heads.getOrDefault("LIC", 0.0)), "UnPaidAmount", f2(unpaid),
                "HoldAmount", f2(hold), "EIDeduction", f2(heads.getOrDefault("EI", 0.0)),
                "DeductioinIfAny", f2(deducted), "EarningIfAny", f2(earning), "NetPayableAmount", f2(net)));
    }

    /** Issues dated by month offsets from the current month. */
    private String magazines() {
        return list(data.magazines, r -> {
            YearMonth month = YearMonth.now().minusMonths(Integer.parseInt(r[0]));
            return Json.obj("YearNo", String.valueOf(month.getYear()), "MonthNo", String.valueOf(month.getMonthValue()),
                    "FileHeader", r[1], "FilePath", r[2]);
        });
    }

    private String downloadEGopala(Map<String, String> p) {
        if (data.member(p.getOrDefault("p_MemberCode", "")) == null) return fail("Member code is not registered.");
        return Json.obj("Status", "True", "Message", "Download recorded.").text;
    }

    /** The quotes dated up to today, latest first. */
    private String dailyQuotes() {
        List<String[]> rows = new ArrayList<>();
        for (String[] r : data.quotes) if (Integer.parseInt(r[0]) <= 0) rows.add(r);
        rows.sort(Comparator.comparing((String[] r) -> Integer.parseInt(r[0])).reversed());
        return list(rows, r -> Json.obj("Todaydate", SHOW.format(LocalDate.now().plusDays(Integer.parseInt(r[0]))),
                "ImageUrl", r[1]));
    }

    private String noticeReply(Map<String, String> p) {
        String code = p.getOrDefault("p_MemberCode", "");
        String error = checkMember(code, p.get("p_MobileNo"));
        if (error != null) return fail(error);
        String[] r = noticeReplies.get(code);
        if (r == null) return fail("No reply found.");
        return ok(Json.obj("ReasonID", r[0], "Reason", r[1], "Remark", r[2], "Vikalp", r[3], "VikalpID", r[4]));
    }

    private String saveNoticeReply(Map<String, String> p) {
        String code = p.getOrDefault("p_MemberCode", "");
        String error = checkMember(code, p.get("p_MobileNo"));
        if (error != null) return fail(error);
        if (!"True".equals(data.member(code)[10])) return fail("No notice has been issued to this member.");
        String[] reason = null;
        for (String[] r : data.reasons) if (r[0].equals(p.get("p_ReasonID"))) reason = r;
        if (reason == null) return fail("Select a reason.");
        String remark = p.getOrDefault("p_Remark", "");
        if (reason[3].equals("true") && remark.isEmpty()) return fail("A remark is required for this reason.");
        String vikalpId = p.getOrDefault("p_VikalpID", "");
        if (!vikalpId.equals("1") && !vikalpId.equals("2")) return fail("Select an option.");
        noticeReplies.put(code, new String[]{reason[0], reason[1], remark, p.getOrDefault("p_Vikalp", ""), vikalpId});
        return Json.obj("Status", "True", "Message", "Your reply has been saved.").text;
    }

    private String categories() {
        Set<String> names = new LinkedHashSet<>();
        for (String[] r : data.items) names.add(r[0]);
        List<Json> list = new ArrayList<>();
        for (String name : names) list.add(Json.obj("ProductName", name));
        return ok(list);
    }

    /** The items of the category the order screen chose (p_CategoryId is the category's name). */
    private String items(Map<String, String> p) {
        List<Json> list = new ArrayList<>();
        for (String[] r : data.items) {
            if (r[0].equals(p.get("p_CategoryId"))) list.add(Json.obj("ProductName", r[1], "Rate", r[2]));
        }
        return ok(list);
    }

    /** null when the member code and mobile match a member, else the message saying why not. */
    private String checkMember(String code, String mobile) {
        String[] m = data.member(code);
        if (m == null) return "Member code " + code + " is not registered.";
        if (!m[1].equals(mobile)) return "This mobile number is not registered for member code " + code + ".";
        return null;
    }

    /** p_FromDate and p_ToDate, as the app sends them (yyyy-MM-dd), or null. */
    private static LocalDate[] range(Map<String, String> p) {
        try {
            return new LocalDate[]{LocalDate.parse(p.getOrDefault("p_FromDate", ""), ISO),
                    LocalDate.parse(p.getOrDefault("p_ToDate", ""), ISO)};
        } catch (DateTimeParseException e) {
            return null;
        }
    }

    /** The payment cycle holding a date: 1st-10th, 11th-20th or 21st-month end. */
    private static LocalDate[] cycleOf(LocalDate d) {
        int day = d.getDayOfMonth();
        if (day <= 10) return new LocalDate[]{d.withDayOfMonth(1), d.withDayOfMonth(10)};
        if (day <= 20) return new LocalDate[]{d.withDayOfMonth(11), d.withDayOfMonth(20)};
        return new LocalDate[]{d.withDayOfMonth(21), d.withDayOfMonth(d.lengthOfMonth())};
    }

    private static String label(LocalDate[] cycle) {
        return SHOW.format(cycle[0]) + " to " + SHOW.format(cycle[1]);
    }

    private static double sumQty(List<Data.Pour> rows) {
        double sum = 0;
        for (Data.Pour r : rows) sum += r.qty;
        return sum;
    }

    private static double sumAmount(List<Data.Pour> rows) {
        double sum = 0;
        for (Data.Pour r : rows) sum += r.amount;
        return sum;
    }

    private static int days(List<Data.Pour> rows) {
        Set<LocalDate> days = new HashSet<>();
        for (Data.Pour r : rows) days.add(r.date);
        return days.size();
    }

    private static String f1(double v) {
        return String.format(Locale.ROOT, "%.1f", v);
    }

    private static String f2(double v) {
        return String.format(Locale.ROOT, "%.2f", v);
    }

    private interface Row {
        Json of(String[] r);
    }

    private static String list(List<String[]> rows, Row row) {
        List<Json> list = new ArrayList<>();
        for (String[] r : rows) list.add(row.of(r));
        return ok(list);
    }

    private static String ok(Json one) {
        return ok(List.of(one));
    }

    private static String ok(List<Json> generalList) {
        return Json.obj("Status", "True", "Message", "Success", "GeneralList", Json.arr(generalList)).text;
    }

    private static String fail(String message) {
        return Json.obj("Status", "False", "Message", message).text;
    }
}
