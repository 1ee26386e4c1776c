/*
 * Checks that Record keeps HwIapManager.CachePurchase entries by purchase token under a name, and
 * stores them beyond the object that added them. A new Record with the same name over the same
 * activity sees the same entries. Names are kept apart, so removing under one name leaves the
 * others alone.
 */
package com.alritra.gamecenter.android.third;

import android.app.Activity;

import com.alritra.gamesdk.api.SDKWrapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class RecordTest {

    /**
     * Sets only the purchase data, the one field the test reads back.
     */
    private static HwIapManager.CachePurchase purchase(String purchaseData) {
        HwIapManager.CachePurchase purchase = new HwIapManager.CachePurchase();
        purchase.setPurchaseData(purchaseData);
        return purchase;
    }

    @Test
    public void eachNameKeepsItsPurchasesAcrossRecords() {
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        SDKWrapper.getInstance().init(game, null);
        Record record = new Record(game, "a");
        record.addPurchase("t1", purchase("d1"));
        record.addPurchase("t2", purchase("d2"));
        new Record(game, "b").addPurchase("t3", purchase("d3"));

        assertEquals("d1", new Record(game, "a").getPurchase("t1").getPurchaseData());
        // t3 was added under "b", so a Record named "a" doesn't see it.
        assertNull(new Record(game, "a").getPurchase("t3"));
        record.removePurchase("t1");
        assertEquals(Set.of("t2"), new Record(game, "a").getmPurchaseMap().keySet());
        // Clears only the name "a"; the last check shows "b" still holds d3.
        record.removeAllPurchase();
        assertTrue(new Record(game, "a").getmPurchaseMap().isEmpty());
        assertEquals("d3", new Record(game, "b").getPurchase("t3").getPurchaseData());
    }
}
