/*
 * Checks three member screens: the member's details, the current payment cycle in Gujarati, and
 * the payment register for a chosen past cycle. profile stores what a sign-in of CODE saves, so
 * the screens open without the sign-in flow. cycle rebuilds the screens' cycle label for any date,
 * and the tests derive expected totals from the rows shown or from known deduction offsets rather
 * than fixed numbers, because the data is dated relative to today.
 */
package com.cyrovex.maahimember;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import com.cyrovex.maahimember.host.Host;
import com.cyrovex.maahimember.utils.PreferenceHelper;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import org.junit.Test;

/** Member details, the current cycle and the payment register, against the stand-in's member CODE. */
public class MemberDataTest extends AppTest {

    /**
     * The date form both screens show; a cycle label is two such 10-character dates joined by " to
     * ".
     */
    private static final DateTimeFormatter SHOW = DateTimeFormatter.ofPattern("dd-MM-yyyy");

    /** The profile a sign-in of CODE saves (stubs/backend/data/members.txt). */
    private PreferenceHelper profile(boolean gujarati) {
        PreferenceHelper preferences = signedIn(CODE, MOBILE, gujarati);
        preferences.putMemberName("Rameshbhai Patel");
        preferences.putMppName("Vadod MPP");
        preferences.putBmcName("Anand BMC");
        preferences.putAppType("MMD");
        preferences.putCurrentRate("42.50");
        return preferences;
    }

    /** The payment cycle holding a date, as the screens label it: 1st-10th, 11th-20th, 21st-month end. */
    private static String cycle(LocalDate day) {
        // Example: day 15 gives 11 to 20; day 25 of a 30-day month gives 21 to 30; day 3 gives 1
        // to 10.
        int d = day.getDayOfMonth();
        LocalDate from = day.withDayOfMonth(d <= 10 ? 1 : d <= 20 ? 11 : 21);
        LocalDate to = d <= 10 ? day.withDayOfMonth(10) : d <= 20 ? day.withDayOfMonth(20)
                : day.withDayOfMonth(day.lengthOfMonth());
        return SHOW.format(from) + " to " + SHOW.format(to);
    }

    private static String f2(double value) {
        // Locale.ROOT keeps the decimal point a dot whatever the default locale, matching the
        // screens' two-place amounts.
        return String.format(Locale.ROOT, "%.2f", value);
    }

    @Test
    public void memberDetailsShowTheProfileAndTheShares() {
        profile(false);
        Activity screen = open(MemberDetails.class);
        // The share line gets its value after " : " only when a later load arrives, so the wait
        // comes before any check.
        Host.waitFor(screen, () -> text(screen, R.id.tvShareDetails).contains(" : "));

        assertEquals("Rameshbhai Patel", text(screen, R.id.tvProName));
        assertEquals(CODE, text(screen, R.id.tvMemberCode));
        assertEquals("Vadod MPP", text(screen, R.id.tvMpp));
        assertEquals("Anand BMC", text(screen, R.id.tvBMC));
        assertEquals("Share Details : 25", text(screen, R.id.tvShareDetails));
        // The last board meeting is dated 40 days before today.
        assertEquals("Last Board Meeting Date : " + SHOW.format(LocalDate.now().minusDays(40)),
                text(screen, R.id.tvBoardMeetingDate));
    }

    @Test
    public void currentCycleInGujaratiShowsFifteenDaysAndTheCycleTotals() {
        profile(true);
        Activity screen = open(NotificationActivity.class);
        RecyclerView list = waitForRows(screen, R.id.rvNotification);
        // Each entry holds a row's date, quantity and amount texts, in the order of the ids given.
        List<String[]> rows = rows(list, R.id.tvNotiDate, R.id.tvNotiQty, R.id.tvNotiAmount);

        LocalDate today = LocalDate.now();
        Set<String> fifteenDays = new HashSet<>();
        // Runs from 0 to 15 inclusive: sixteen dates, today and the fifteen days before.
        for (int i = 0; i <= 15; i++) {
            fifteenDays.add(SHOW.format(today.minusDays(i)));
        }
        String cycle = cycle(today);
        // The first 10 characters of the label are the cycle's start date.
        LocalDate cycleStart = LocalDate.parse(cycle.substring(0, 10), SHOW);
        Set<String> dates = new HashSet<>(), cycleDates = new HashSet<>();
        double qty = 0, amount = 0;
        for (String[] row : rows) {
            dates.add(row[0]);
            // Only rows on or after the cycle start count toward the totals; older rows of the
            // fifteen days are listed but not summed.
            if (!LocalDate.parse(row[0], SHOW).isBefore(cycleStart)) {
                cycleDates.add(row[0]);
                qty += Double.parseDouble(row[1]);
                amount += Double.parseDouble(row[2]);
            }
        }
        assertEquals(fifteenDays, dates);
        assertEquals(cycle, text(screen, R.id.tvCurrentCycle));
        assertEquals(f2(qty), text(screen, R.id.tvTotalMilk));
        assertEquals(f2(amount), text(screen, R.id.tvTotalAmount));
        // Total days counts distinct dates in the cycle, so two rows on one date count once.
        assertEquals(String.valueOf(cycleDates.size()), text(screen, R.id.tvTotalDays));

        // The rate shows with the Gujarati currency label, as do the headings checked below.
        assertEquals("42.50 " + screen.getString(R.string.guj_rs), text(screen, R.id.tvMilkRate));
        assertEquals(screen.getString(R.string.g_current_cycle), text(screen, R.id.gCurrentCycle));
        assertEquals(screen.getString(R.string.g_total_qty), text(screen, R.id.gTotalMilk));
        assertEquals(screen.getString(R.string.guj_per_kg_fat_milk_rate), text(screen, R.id.tvGMilkRate));
        assertTrue(Host.texts(screen).contains(screen.getString(R.string.guj_noti)));
        assertTrue(Host.texts(screen).contains(screen.getString(R.string.pguj_noti_date)));
    }

    @Test
    public void paymentRegisterShowsTheChosenCycle() {
        profile(false);
        Activity screen = open(PaymentRegisterActivity.class);
        Spinner cycles = screen.findViewById(R.id.spinPaymentCycle);
        View register = screen.findViewById(R.id.svPaymentRegister);
        Host.waitFor(screen, () -> register.getVisibility() == View.VISIBLE);

        // the completed cycles, latest first
        LocalDate today = LocalDate.now();
        // The day before the current cycle starts lies in the latest completed cycle, which the
        // spinner must list first.
        LocalDate before = LocalDate.parse(cycle(today).substring(0, 10), SHOW).minusDays(1);
        // 36 entries, three cycles per month for twelve months.
        assertEquals(36, cycles.getCount());
        assertEquals(cycle(before), cycles.getItemAtPosition(0));

        // the cycle that holds the patronage share deduction of 20 days ago
        String chosen = cycle(today.minusDays(20));
        int position = 0;
        while (!chosen.equals(cycles.getItemAtPosition(position))) {
            position++;
        }
        select(cycles, position);
        Host.waitFor(screen, () -> register.getVisibility() == View.VISIBLE);

        LocalDate from = LocalDate.parse(chosen.substring(0, 10), SHOW);
        // substring(14) skips the 10-character start date and " to ".
        LocalDate to = LocalDate.parse(chosen.substring(14), SHOW);
        // Inclusive count: a cycle from 11 to 20 gives 10 days.
        int days = (int) (to.toEpochDay() - from.toEpochDay()) + 1;
        int shifts = 0;
        for (LocalDate d = from; !d.isAfter(to); d = d.plusDays(1)) {
            // One shift on days whose epoch day divides by 13, two otherwise; a 10-day cycle
            // holding one such day expects 19.
            shifts += d.toEpochDay() % 13 == 0 ? 1 : 2;
        }
        // the member's deductions.txt rows that can fall in a cycle around 20 days ago
        double other = 0, lic = 0, share = 0;
        // Offsets and amounts pair up by index: 14 days ago is the LIC row, 20 days the share row,
        // the rest other deductions; rows outside the chosen cycle are skipped.
        int[] ago = {12, 14, 20, 24};
        double[] amounts = {1350, 500, 100, 725};
        for (int i = 0; i < ago.length; i++) {
            LocalDate d = today.minusDays(ago[i]);
            if (d.isBefore(from) || d.isAfter(to)) {
                continue;
            }
            if (ago[i] == 14) {
                lic += amounts[i];
            } else if (ago[i] == 20) {
                share += amounts[i];
            } else {
                other += amounts[i];
            }
        }
        assertEquals(String.valueOf(days), text(screen, R.id.tvNoOfdays));
        assertEquals(String.valueOf(shifts), text(screen, R.id.tvNoOfShift));
        assertEquals(f2(share), text(screen, R.id.tvPatronageShareDed));
        assertEquals(f2(other), text(screen, R.id.tvOtherDed));
        assertEquals(f2(lic), text(screen, R.id.tvLicDed));
        // No EI deduction falls in any cycle here.
        assertEquals("0.00", text(screen, R.id.tvEiDed));
        assertEquals(f2(share + other + lic), text(screen, R.id.tvDeduction));
        double milk = Double.parseDouble(text(screen, R.id.tvMilkAmount));
        double litres = Double.parseDouble(text(screen, R.id.tvQtyLtrs));
        // Net payable is the milk amount less the three deductions.
        assertEquals(f2(milk - share - other - lic), text(screen, R.id.tvNetPayable));
        // A tolerance of 0.006 allows for the rate being shown rounded to two places.
        assertEquals(milk / litres, Double.parseDouble(text(screen, R.id.tvRate)), 0.006);
        assertTrue(Double.parseDouble(text(screen, R.id.tvFatPer)) < Double.parseDouble(text(screen, R.id.tvSNFPer)));
    }
}
