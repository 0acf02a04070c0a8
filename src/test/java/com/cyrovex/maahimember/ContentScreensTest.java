/*
 * Drives each content screen of the app under Robolectric and checks the rows the backend returns,
 * their texts, and the intents their buttons start. Most tests first sign in as the member CODE.
 * The static helpers form a chain: row fetches a laid-out row view, text and tap read or click one
 * of its children, and started pops the next started intent and checks its action. Several tests
 * rebind a used view holder to another position to prove that visibility set for one row is reset
 * for the next. The last test opens screens that need no sign-in.
 */
package com.cyrovex.maahimember;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyrovex.maahimember.adapter.CyrovexEVMAdapter;
import com.cyrovex.maahimember.constant.Constant;
import com.cyrovex.maahimember.host.Host;
import com.cyrovex.maahimember.model.CyrovexEVMModel;

import java.time.LocalDate;
import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.util.Arrays;

import org.junit.Test;

/** The screens that list what the cooperative publishes (values from stubs/backend/data). */
public class ContentScreensTest extends AppTest {

    /**
     * Base of every file link served in these tests; expected URLs are built from it, so a change
     * of host touches only this constant.
     */
    private static final String FILES = "http://member.coop.example/Files/";

    /**
     * Asks the layout manager, not the adapter, so only rows that are laid out are found; a
     * position out of view fails here with "row N" rather than with a NullPointerException later.
     */
    private static View row(RecyclerView list, int position) {
        View row = list.getLayoutManager().findViewByPosition(position);
        assertNotNull("row " + position, row);
        return row;
    }

    /**
     * The cast means an id of a non-text view throws ClassCastException instead of failing an
     * assertion.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static void tap(View row, int id) {
        // The click runs synchronously; Host.idle then lets the work the click posts, and any
        // layout it causes, finish before the test reads state.
        row.findViewById(id).performClick();
        Host.idle();
    }

    /** The intent the app started last; its action and the link or text it carries. */
    private static Intent started(Activity activity, String action) {
        // getNextStartedActivity removes the intent it returns, so two calls in a row check two
        // different starts; calling this when nothing was started fails on assertNotNull.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(action, intent.getAction());
        return intent;
    }

    @Test
    public void companyNewsReadsMoreAndLessAndOpensItsLink() {
        // The false argument is the Gujarati flag, so every label in this test is English.
        signedIn(CODE, MOBILE, false);
        Activity news = open(CompanyNewsActivity.class);
        RecyclerView list = waitForRows(news, R.id.rvCompanyNews);
        assertEquals(3, list.getAdapter().getItemCount());
        View first = row(list, 0);
        assertEquals("Milk price revised", text(first, R.id.tvTitle));
        TextView message = first.findViewById(R.id.tvMessage);
        // Four lines is the collapsed height; Read more raises it to 500 and hides itself, Read
        // less brings back 4 and shows Read more again.
        assertEquals(4, message.getMaxLines());
        tap(first, R.id.tvReadMore);
        assertEquals(500, message.getMaxLines());
        assertEquals(View.GONE, first.findViewById(R.id.tvReadMore).getVisibility());
        tap(first, R.id.tvReadLess);
        assertEquals(4, message.getMaxLines());
        assertEquals(View.VISIBLE, first.findViewById(R.id.tvReadMore).getVisibility());

        tap(first, R.id.tvLink);
        // The link opens as ACTION_VIEW of the file URL, left to whatever viewer handles it.
        assertEquals(FILES + "news-1.pdf", started(news, Intent.ACTION_VIEW).getDataString());
        assertEquals("Annual general meeting", text(row(list, 2), R.id.tvTitle));
        // INVISIBLE rather than GONE keeps the link's space in the row even when there is no link.
        assertEquals(View.INVISIBLE, row(list, 2).findViewById(R.id.tvLink).getVisibility());

        // a row without a link, used again for one with a link as the list scrolls, shows that link
        RecyclerView.ViewHolder reused = list.findViewHolderForAdapterPosition(2);
        ((RecyclerView.Adapter) list.getAdapter()).bindViewHolder(reused, 1);
        // Position 1 has a link, so binding it onto the holder that showed position 2 must set the
        // link back to VISIBLE, not only hide it when there is none.
        assertEquals(View.VISIBLE, reused.itemView.findViewById(R.id.tvLink).getVisibility());
    }

    @Test
    public void theMagazineListsYearMonthVolumeAndShowsTheFile() {
        signedIn(CODE, MOBILE, false);
        Activity mitra = open(CyrovexMitraActivity.class);
        RecyclerView list = waitForRows(mitra, R.id.rvCyrovexMitra);
        assertEquals(4, list.getAdapter().getItemCount());
        // Issues are expected to be dated relative to today: row 0 is this month and row 3 is
        // three months back.
        YearMonth now = YearMonth.now();
        View first = row(list, 0);
        assertEquals(String.valueOf(now.getYear()), text(first, R.id.tvYear));
        assertEquals(String.valueOf(now.getMonthValue()), text(first, R.id.tvMonth));
        assertEquals("Vol. 24 Issue 12", text(first, R.id.tvVolume));
        View last = row(list, 3);
        assertEquals(String.valueOf(now.minusMonths(3).getMonthValue()), text(last, R.id.tvMonth));
        // The oldest issue has no file, so its Show is GONE rather than a dead button.
        assertEquals(View.GONE, last.findViewById(R.id.tvShow).getVisibility());

        // Row 1 is the second issue, whose file is mitra-2.pdf.
        tap(row(list, 1), R.id.tvShow);
        assertEquals(FILES + "mitra-2.pdf", started(mitra, Intent.ACTION_VIEW).getDataString());
    }

    @Test
    public void aFeedProductOpensItsSixDetails() {
        signedIn(CODE, MOBILE, false);
        Activity products = open(AnimalFeedProductsActivity.class);
        RecyclerView grid = waitForRows(products, R.id.rvAnimalProduct);
        assertEquals(4, grid.getAdapter().getItemCount());
        // Two columns; the next two checks confirm that rows 0 and 1 share a top edge and that row
        // 1 starts right of row 0.
        assertEquals(2, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        View left = row(grid, 0);
        View right = row(grid, 1);
        assertEquals(left.getTop(), right.getTop());
        assertTrue(right.getLeft() >= left.getRight());
        assertEquals("Dan Power", text(left, R.id.tvProductName));
        assertEquals("Protein 20%, fat 2.5%, fibre 12%", text(left, R.id.tvProductDescription));

        // Tapping the right-hand card must open the second product's details, not the first
        // card's.
        tap(right, R.id.llCyrovexDan);
        Activity details = Host.follow(products);
        assertTrue(details instanceof CyrovexDanDetailsActivity);
        assertEquals("Dan Gold", text(details, R.id.tvProductName));
        assertEquals("High energy cattle feed for high yielding cows and buffaloes.", text(details, R.id.tvDescription));
        assertEquals("Protein 22%, bypass fat, fibre 10%", text(details, R.id.tvCharacteristic));
        assertEquals("Higher milk yield and steady SNF.", text(details, R.id.tvBenefit));
        assertEquals("50 kg bag", text(details, R.id.tvPackingSize));
        // Only the photo's file name is passed in the intent; the details screen loads the image
        // itself, so the test waits for a drawable instead of asserting at once.
        assertEquals("dan-gold.png", details.getIntent().getStringExtra("photo_path"));
        ImageView photo = details.findViewById(R.id.ivProductImage);
        Host.waitFor(details, () -> photo.getDrawable() != null);
    }

    @Test
    public void socialMediaShowsThePagePostsToViewAndShare() {
        // The social screen reads a saved Facebook page token, so one is put in before the screen
        // opens.
        signedIn(CODE, MOBILE, false).putFacebookToken("EAAGstandInPageTokenForCoopPage");
        Activity social = open(SocialMediaActivity.class);
        RecyclerView list = waitForRows(social, R.id.rvSocialMedia);
        assertEquals(3, list.getAdapter().getItemCount());
        View first = row(list, 0);
        String message = "Free veterinary camp at every MPP this week. Bring your animals with their ear tags.";
        assertEquals(message, text(first, R.id.tvMessage));
        assertEquals("3", text(first, R.id.tvShareCount));
        // LocalDate.toString gives ISO year-month-day, so the post dated yesterday at 08:00 must
        // show in that form followed by the time.
        assertEquals(LocalDate.now().minusDays(1) + " 08:00", text(first, R.id.tvDate));

        tap(first, R.id.btnViewPost);
        // View post opens the post itself on Facebook as ACTION_VIEW.
        assertEquals("https://www.facebook.com/104857600112233_300001",
                started(social, Intent.ACTION_VIEW).getDataString());
        tap(first, R.id.btnShare);
        Intent share = started(social, Intent.ACTION_SEND);
        assertEquals("text/plain", share.getType());
        // Share sends plain text: the post's message, a newline, then its image URL.
        assertEquals(message + "\n" + FILES + "post1.png", share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void eGopalaShowsItsDetailsManualAndDownload() {
        signedIn(CODE, MOBILE, false);
        Activity egopala = open(EGopalaAppActivity.class);
        // The details panel becomes visible only once the screen's data arrives, so this wait must
        // come before the title is read.
        Host.waitFor(egopala, () -> egopala.findViewById(R.id.llDetails).getVisibility() == View.VISIBLE);
        assertEquals("e-Gopala", text(egopala, R.id.tvTitle));
        assertTrue(text(egopala, R.id.tvMessage).startsWith("e-Gopala is the national app for dairy farmers"));

        tap(egopala, R.id.tvUserManual);
        assertEquals(FILES + "egopala-manual.pdf", started(egopala, Intent.ACTION_VIEW).getDataString());
        tap(egopala, R.id.tvDownload);
        // Download does not start the store intent at once; peekNextStartedActivity looks without
        // removing, so started can still pop the intent afterwards.
        Host.waitFor(egopala, () -> shadowOf(egopala).peekNextStartedActivity() != null);
        assertEquals("https://play.google.com/store/search?q=e-Gopala&c=apps",
                started(egopala, Intent.ACTION_VIEW).getDataString());
    }

    @Test
    public void evmReportsListAndShowTheFile() {
        signedIn(CODE, MOBILE, false);
        Activity evm = open(EVMActivity.class);
        RecyclerView list = waitForRows(evm, R.id.rvevmlist);
        // Three reports; row 1 has a file, evm-2.pdf.
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("Board election result, Borsad zone", text(row(list, 1), R.id.txtevmname));
        tap(row(list, 1), R.id.txtview);
        assertEquals(FILES + "evm-2.pdf", started(evm, Intent.ACTION_VIEW).getDataString());

        // a row of a report without a file, used again for one with a file, shows its Show
        CyrovexEVMModel noFile = new CyrovexEVMModel();
        noFile.setEvmname("Board election result, Umreth zone");
        // The text "null", not a null reference, marks a report without a file; binding it must
        // hide Show.
        noFile.setFilepath("null");
        CyrovexEVMModel file = new CyrovexEVMModel();
        file.setEvmname("Board election result, Khambhat zone");
        file.setFilepath(FILES + "evm-4.pdf");
        CyrovexEVMAdapter adapter = new CyrovexEVMAdapter(evm, Arrays.asList(noFile, file));
        // A separate adapter over two hand-made models lets one holder be bound to positions 0 and
        // 1 in turn without scrolling the list.
        CyrovexEVMAdapter.Holder holder = adapter.createViewHolder(list, 0);
        adapter.bindViewHolder(holder, 0);
        assertEquals(View.GONE, holder.itemView.findViewById(R.id.txtview).getVisibility());
        adapter.bindViewHolder(holder, 1);
        assertEquals(View.VISIBLE, holder.itemView.findViewById(R.id.txtview).getVisibility());
    }

    @Test
    public void dailyQuotesAreDatedLatestFirstAndShared() {
        signedIn(CODE, MOBILE, false);
        Activity quotes = open(DailyQuotesActivity.class);
        RecyclerView list = waitForRows(quotes, R.id.rvDailyQuotes);
        // Five quotes, dated from today back to four days ago in dd-MM-yyyy, latest first, as the
        // loop checks.
        assertEquals(5, list.getAdapter().getItemCount());
        DateTimeFormatter shown = DateTimeFormatter.ofPattern("dd-MM-yyyy");
        for (int i = 0; i < 5; i++) {
            assertEquals(shown.format(LocalDate.now().minusDays(i)), text(row(list, i), R.id.tvDate));
        }
        // Only the newest quote, at position 0, shows the lin_dailyquotes section; later rows hide
        // it.
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.lin_dailyquotes).getVisibility());
        assertEquals(View.GONE, row(list, 1).findViewById(R.id.lin_dailyquotes).getVisibility());

        tap(row(list, 1), R.id.btnShare);
        Intent share = started(quotes, Intent.ACTION_SEND);
        // Share sends only the quote image's URL under Constant.DAILYQUOTES_PATH as text.
        assertEquals(Constant.DAILYQUOTES_PATH + "quote2.png", share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void thePlainScreensOpen() {
        // No signedIn call here; each screen is checked by one label it shows.
        Activity registration = open(RegistrationActivity.class);
        assertTrue(Host.texts(registration).contains(app.getString(R.string.lbl_registration)));
        Activity demo = open(MemberDetailsDemo.class);
        assertTrue(Host.texts(demo).contains(app.getString(R.string.lbl_member_code)));
        Activity web = open(WebDemo.class);
        WebView page = web.findViewById(R.id.wvDemo);
        // The web screen loads a fixed PDF URL on another host than FILES.
        assertEquals("http://member.dairy.example/Files/MAY-2019.pdf", shadowOf(page).getLastLoadedUrl());
        // the web view hands the PDF on as a download, which opens in a viewer
        shadowOf(page).getDownloadListener().onDownloadStart(shadowOf(page).getLastLoadedUrl(), "",
                "attachment; filename=MAY-2019.pdf", "application/pdf", 0);
        // The download listener hands the URL on unchanged as ACTION_VIEW.
        assertEquals("http://member.dairy.example/Files/MAY-2019.pdf",
                started(web, Intent.ACTION_VIEW).getDataString());
    }
}
