/*
 * Drives the order screen as a member would, checking that the category and item spinners load,
 * that the total is the item price times the typed quantity, that a save with no quantity is
 * refused, and that switching categories loads that category's items.
 */
package com.cyrovex.maahimember;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.widget.Adapter;
import android.widget.EditText;
import android.widget.Spinner;

import com.cyrovex.maahimember.host.Host;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class AddOrderTest extends AppTest {

    @Test
    public void anItemsPriceTimesTheQuantityIsShownAndAQuantityIsRequired() {
        // A signed-in member with Gujarati off, so the screen shows English texts.
        signedIn(CODE, MOBILE, false);
        Activity order = open(AddOrderActivity.class);
        Spinner categories = order.findViewById(R.id.speenCategory);
        Spinner items = order.findViewById(R.id.speenItem);
        // The categories load, the first is chosen, and its items load with the first one's price.
        Host.waitFor(order, () -> categories.getAdapter() != null && items.getAdapter() != null
                && !"0".equals(text(order, R.id.tvItemPrice)));
        assertEquals(2, categories.getAdapter().getCount());
        assertEquals("Cattle Feed", categories.getSelectedItem());
        assertEquals(3, items.getAdapter().getCount());
        assertEquals("Dan Power 50 kg", items.getSelectedItem());
        assertEquals("1350", text(order, R.id.tvItemPrice));
        assertNoLoadingDialog();
        type(order, R.id.etQty, "3");
        // Shows 1350 × 3 = 4050.
        assertEquals("4050", text(order, R.id.tvTotalPrice));

        // Another item: the total follows its price.
        select(items, 2);
        assertEquals("Calf Starter 25 kg", items.getSelectedItem());
        assertEquals("725", text(order, R.id.tvItemPrice));
        // The quantity 3 stays typed, so the total is 725 × 3 = 2175.
        assertEquals("2175", text(order, R.id.tvTotalPrice));

        type(order, R.id.etQty, "");
        // An empty quantity shows a total of 0.
        assertEquals("0", text(order, R.id.tvTotalPrice));
        tap(order, R.id.tvSaveOrder);
        assertEquals(order.getString(R.string.enter_quantity),
                ((EditText) order.findViewById(R.id.etQty)).getError().toString());
        // No toast appears, which shows that the empty-quantity save was not sent.
        assertNull(ShadowToast.getTextOfLatestToast());

        type(order, R.id.etQty, "12");
        // Shows 725 × 12 = 8700.
        assertEquals("8700", text(order, R.id.tvTotalPrice));
        tap(order, R.id.tvSaveOrder);
        assertEquals("Success...", ShadowToast.getTextOfLatestToast());

        // Another category: its own items, whose answer also closes its loading dialog.
        Adapter earlierItems = items.getAdapter();
        select(categories, 1);
        // The wait is for a different adapter instance, since the old adapter stays non-null.
        Host.waitFor(order, () -> items.getAdapter() != earlierItems);
        assertEquals("Supplements", categories.getSelectedItem());
        assertEquals(2, items.getAdapter().getCount());
        assertEquals("Mineral Mixture 1 kg", items.getSelectedItem());
        // The 12 typed earlier carries over, so 1080 is 12 times the first item's price of 90.
        assertEquals("1080", text(order, R.id.tvTotalPrice));
        assertNoLoadingDialog();

        // A rate with paise.
        select(items, 1);
        assertEquals("120.50", text(order, R.id.tvItemPrice));
        // 120.50 × 12 = 1446.00, keeping the two decimals.
        assertEquals("1446.00", text(order, R.id.tvTotalPrice));
    }
}
