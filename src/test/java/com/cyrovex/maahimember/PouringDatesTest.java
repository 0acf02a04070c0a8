/*
 * Tests the milk pouring, deduction and year-wise screens against the stubbed service, with every
 * expected date counted back from today. pick sets dates through the real date picker, requests
 * counts the ProgressDialogs shown, and refused taps Show and asserts one new toast and no new
 * request. The pouring and deduction tests check rows and totals, then the date rules: a to-date
 * before the from-date, or a span over thirty days, is refused with a toast, and a refused to-date
 * falls back to today. The year-wise test counts answers by the screen's log tag and checks each
 * financial year from April to its last day.
 */
package com.cyrovex.maahimember;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import com.cyrovex.maahimember.host.Host;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** Milk pouring, year-wise data and deductions, and the date rules they rest on. */
public class PouringDatesTest extends AppTest {

    /**
     * Day-month-year with two-digit day and month, the form the screens show dates in.
     */
    private static final DateTimeFormatter SHOW = DateTimeFormatter.ofPattern("dd-MM-yyyy");
    /**
     * All expected dates are offsets from this one value.
     */
    private final LocalDate today = LocalDate.now();

    /** Taps a date field and sets the date in the picker it opens, as a person would. */
    private static void pick(Activity screen, int field, LocalDate date) {
        tap(screen, field);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months run from 0 while LocalDate's run from 1 to 12, hence the minus one.
        picker.updateDate(date.getYear(), date.getMonthValue() - 1, date.getDayOfMonth());
        // Pressing OK lets the screen handle the new date as it would on a device, including its
        // date checks and toasts.
        picker.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
        Host.idle();
    }

    /** How many requests the screens have sent: each puts up the loading dialog. */
    private static int requests() {
        // Counts every ProgressDialog shown so far in the test, whether it is still open or not.
        int count = 0;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            count += dialog instanceof ProgressDialog ? 1 : 0;
        }
        return count;
    }

    /** Waits until the screen has handled n answers of the service (it logs each one under its tag). */
    private static void answered(Activity screen, String tag, int n) {
        // Uses >= so the wait still ends if more answers have been logged by the time it checks.
        Host.waitFor(screen, () -> ShadowLog.getLogsForTag(tag).size() >= n);
    }

    /** Taps Show and checks that the toast says why nothing was asked. */
    private static void refused(Activity screen, int message) {
        int sent = requests();
        int toasts = ShadowToast.shownToastCount();
        tap(screen, R.id.tvShow);
        // Exactly one new toast with that text and an unchanged request count show that the check
        // stopped Show before any request.
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        assertEquals(screen.getString(message), ShadowToast.getTextOfLatestToast());
        assertEquals(sent, requests());
    }

    @Test
    public void pouringShowsThePickedPeriodWithItsTotals() {
        signedIn(CODE, MOBILE, false);
        Activity screen = open(MemberPouringActivity.class);
        // Six days back to two days back, inclusive, is five days: the row dates must be exactly
        // that set, and tvTotalDays must read "5".
        pick(screen, R.id.tvFromDate, today.minusDays(6));
        pick(screen, R.id.tvToDate, today.minusDays(2));
        tap(screen, R.id.tvShow);
        List<String[]> rows = rows(waitForRows(screen, R.id.rvMemberDetail), R.id.tvDate, R.id.tvQty, R.id.tvAmount);

        Set<String> days = new HashSet<>(), dates = new HashSet<>();
        // Builds the five expected dates, i from 2 to 6.
        for (int i = 2; i <= 6; i++) {
            days.add(SHOW.format(today.minusDays(i)));
        }
        double qty = 0, amount = 0;
        for (String[] row : rows) {
            dates.add(row[0]);
            qty += Double.parseDouble(row[1]);
            amount += Double.parseDouble(row[2]);
        }
        assertEquals(days, dates);
        // The 0.051 tolerance lets the shown totals differ slightly from the sum of the shown row
        // values.
        assertEquals(qty, Double.parseDouble(text(screen, R.id.tvTotalQty)), 0.051);
        assertEquals(amount, Double.parseDouble(text(screen, R.id.tvTotalAmount)), 0.051);
        assertEquals("5", text(screen, R.id.tvTotalDays));
    }

    @Test
    public void pouringDatesAreCheckedBeforeAnyRequest() {
        signedIn(CODE, MOBILE, false);
        Activity screen = open(MemberPouringActivity.class);

        // A to-date three days back is refused with enter_valid_date, and the field keeps today's
        // date.
        pick(screen, R.id.tvToDate, today.minusDays(3));
        assertEquals(screen.getString(R.string.enter_valid_date), ShadowToast.getTextOfLatestToast());
        assertEquals(SHOW.format(today), text(screen, R.id.tvToDate));

        // Thirty-six days back to five days back spans 31 days, one over the limit, so the to-date
        // is refused and reset to today.
        pick(screen, R.id.tvFromDate, today.minusDays(36));
        pick(screen, R.id.tvToDate, today.minusDays(5));
        assertEquals(screen.getString(R.string.select_max), ShadowToast.getTextOfLatestToast());
        assertEquals(SHOW.format(today), text(screen, R.id.tvToDate));
        // Thirty-one days back to today is over the limit too, and Show refuses it with select_max
        // and sends no request.
        pick(screen, R.id.tvFromDate, today.minusDays(31));
        refused(screen, R.string.select_max);

        // The from-date is then moved past the to-date (ten days back against fifteen), a bad
        // range that Show must refuse.
        pick(screen, R.id.tvFromDate, today.minusDays(20));
        pick(screen, R.id.tvToDate, today.minusDays(15));
        pick(screen, R.id.tvFromDate, today.minusDays(10));
        refused(screen, R.string.enter_valid_date);
        // None of the refused steps above has sent anything.
        assertEquals(0, requests());

        // thirty days are allowed
        pick(screen, R.id.tvToDate, today);
        pick(screen, R.id.tvFromDate, today.minusDays(30));
        tap(screen, R.id.tvShow);
        assertEquals(1, requests());
        waitForRows(screen, R.id.rvMemberDetail);
    }

    @Test
    public void deductionsOfTheLastFifteenDaysWithTheirTotal() {
        signedIn(CODE, MOBILE, false);
        Activity screen = open(DeductionActivity.class);
        // The screen loads on opening, without a tap, over its default range of fifteen days back
        // to today, checked below.
        List<String[]> rows = rows(waitForRows(screen, R.id.rvDeductionDetail),
                R.id.tvDate, R.id.tvItemName, R.id.tvQty, R.id.tvAmount);

        assertEquals(SHOW.format(today.minusDays(15)), text(screen, R.id.tvFromDate));
        assertEquals(SHOW.format(today), text(screen, R.id.tvToDate));
        String[][] expected = {
                {SHOW.format(today.minusDays(14)), "LIC Premium", "1", "500.00"},
                {SHOW.format(today.minusDays(12)), "Cattle Feed Dan Power 50 kg", "1", "1350.00"},
                {SHOW.format(today.minusDays(9)), "Cattle Insurance Premium", "1", "250.00"},
                {SHOW.format(today.minusDays(5)), "Mineral Mixture 1 kg", "2", "180.00"},
                {SHOW.format(today.minusDays(2)), "Cattle Feed Dan Power 50 kg", "1", "1350.00"}};
        assertArrayEquals(expected, rows.toArray());
        // 3630 is the sum of the five amounts: 500 + 1350 + 250 + 180 + 1350.
        assertEquals(3630, Double.parseDouble(text(screen, R.id.tvTotalAmount)), 0);
    }

    @Test
    public void deductionDatesAreCheckedBeforeAnyRequest() {
        signedIn(CODE, MOBILE, false);
        Activity screen = open(DeductionActivity.class);
        waitForRows(screen, R.id.rvDeductionDetail);

        // Twenty days back is before the default from-date of fifteen days back, so it is refused
        // and the field is reset to today.
        pick(screen, R.id.tvToDate, today.minusDays(20));
        assertEquals(screen.getString(R.string.enter_valid_date), ShadowToast.getTextOfLatestToast());
        assertEquals(SHOW.format(today), text(screen, R.id.tvToDate));

        // Thirty-one days back to today is over the thirty-day limit.
        pick(screen, R.id.tvFromDate, today.minusDays(31));
        refused(screen, R.string.select_max);

        pick(screen, R.id.tvFromDate, today.minusDays(15));
        pick(screen, R.id.tvToDate, today.minusDays(10));
        pick(screen, R.id.tvFromDate, today.minusDays(5));
        refused(screen, R.string.enter_valid_date);
    }

    @Test
    public void yearWiseDataCoversTheCurrentAndThePreviousFinancialYear() {
        signedIn(CODE, MOBILE, false);
        Activity screen = open(YearWiseDetails.class);
        RecyclerView list = screen.findViewById(R.id.rvYearWise);
        Spinner years = screen.findViewById(R.id.spinYear);
        // the screen asks once on start and once more when the spinner first selects the current year
        answered(screen, "YearWiseDetailsActivity", 2);

        // A financial year starts in April, so before April the current one began in the previous
        // calendar year.
        int start = today.getMonthValue() >= 4 ? today.getYear() : today.getYear() - 1;
        // The spinner labels read "start - start+1", with the current year first and the previous
        // year second.
        assertEquals(start + " - " + (start + 1), years.getItemAtPosition(0));
        assertEquals((start - 1) + " - " + start, years.getItemAtPosition(1));
        assertFinancialYear(screen, list, start, today);

        select(years, 1);
        answered(screen, "YearWiseDetailsActivity", 3);
        // A finished year's rows must run to 31 March, that year's last day.
        assertFinancialYear(screen, list, start - 1, LocalDate.of(start, 3, 31));

        select(years, 0);
        answered(screen, "YearWiseDetailsActivity", 4);
        assertFinancialYear(screen, list, start, today);

        // the previous year chosen offline is not sent, and does not shift the next choice
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        select(years, 1);
        assertEquals(screen.getString(R.string.no_internet), ShadowToast.getTextOfLatestToast());
        shadowOf(connectivity).setActiveNetworkInfo(online);
        // Back online, choosing position 0 must be answered again, which makes the count go from 4
        // to 5.
        select(years, 0);
        answered(screen, "YearWiseDetailsActivity", 5);
        assertFinancialYear(screen, list, start, today);
    }

    /** One row a month from April of the year to the last day, and totals that are the rows' sums. */
    private static void assertFinancialYear(Activity screen, RecyclerView list, int year, LocalDate last) {
        List<String[]> rows = rows(list, R.id.tvYear, R.id.tvMonth, R.id.tvQty, R.id.tvAmount, R.id.tvDays);
        LocalDate month = LocalDate.of(year, 4, 1);
        double qty = 0, amount = 0;
        int days = 0;
        for (String[] row : rows) {
            // Rows must run month by month from April of that year with no gap; after the loop,
            // month is one past the last row.
            assertEquals(month.getYear() + "/" + month.getMonthValue(), row[0] + "/" + row[1]);
            month = month.plusMonths(1);
            qty += Double.parseDouble(row[2]);
            amount += Double.parseDouble(row[3]);
            days += Integer.parseInt(row[4]);
        }
        // The last row must be the month of last; for a finished year, March.
        assertEquals(last.withDayOfMonth(1), month.minusMonths(1));
        // The day counts must add up to the inclusive span from 1 April to last: for a finished
        // year 365, or 366 when it contains 29 February.
        assertEquals(last.toEpochDay() - LocalDate.of(year, 4, 1).toEpochDay() + 1, days);
        assertEquals(String.valueOf(days), text(screen, R.id.tvTotalDays));
        assertEquals(qty, Double.parseDouble(text(screen, R.id.tvTotalQty)), 0.051);
        assertEquals(amount, Double.parseDouble(text(screen, R.id.tvTotalAmount)), 0.051);
    }
}
