package com.jaldero.gastravel.Supplements;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.jaldero.gastravel.R;
import com.jaldero.gastravel.Screens;

import com.firebase.client.Firebase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Fuel prices per grade, fetched from the stand-in server's gas node. */
@RunWith(RobolectricTestRunner.class)
public class FuelTypeGradeTest {

    /** FuelType as FromTo starts it after a typed distance. */
    private static FuelType open() {
        Intent fromFromTo = new Intent().putExtra("ByMiles", 600).putExtra("highway", 30.0)
                .putExtra("mix", 25.0).putExtra("city", 20.0).putExtra("TankFuel", 15.0)
                .putExtra("From", "No Data are available").putExtra("To", "No Data are available");
        return Robolectric.buildActivity(FuelType.class, fromFromTo).setup().get();
    }

    @Test
    public void eachGradeShowsItsPriceAndGoSendsIt() {
        FuelType fuel = open();
        TextView price = fuel.findViewById(R.id.reg_mid_pre_tv);
        int[] grades = {R.id.reg_rbtn, R.id.mid_rbtn, R.id.pre_rbtn, R.id.diesel_rbtn};
        // Parallel to grades: the node at each index holds the price for the radio button at the
        // same index.
        String[] nodes = {"1reg", "2mid", "3pre", "4Diesel"};
        for (int g = 0; g < grades.length; g++) {
            String expected = Screens.stored("gas", nodes[g]);
            fuel.findViewById(grades[g]).performClick();
            // Go must also be enabled, because the shown price can arrive before Go is ready to
            // send it.
            Screens.await(() -> price.getText().toString().equals(expected)
                    && fuel.findViewById(R.id.go_btn).isEnabled());
            fuel.findViewById(R.id.go_btn).performClick();

            Intent next = shadowOf(fuel).getNextStartedActivity();
            assertEquals(TripType_PartOne.class.getName(), next.getComponent().getClassName());
            // GasPrice is sent as a double equal to the stored string parsed.
            assertEquals(nodes[g], Double.parseDouble(expected), next.getDoubleExtra("GasPrice", 0), 0);
            assertEquals(600, next.getIntExtra("ByMiles", 0));
        }
    }

    /** Until the new grade's price arrives, the earlier grade's price is neither shown nor sent. */
    @Test
    public void switchingGradeWaitsForTheNewPrice() {
        FuelType fuel = open();
        TextView price = fuel.findViewById(R.id.reg_mid_pre_tv);
        fuel.findViewById(R.id.reg_rbtn).performClick();
        Screens.await(() -> price.getText().toString().equals(Screens.stored("gas", "1reg")));
        // Offline, the client cannot reach the server, so the midgrade answer cannot arrive while
        // the checks below run.
        Firebase.goOffline(); // the midgrade price is slow to come
        try {
            fuel.findViewById(R.id.mid_rbtn).performClick();
            Screens.idle();
            assertFalse(fuel.findViewById(R.id.go_btn).isEnabled());
            // The regular price is cleared as soon as the grade changes, and Go stays disabled
            // until the new price comes.
            assertEquals("", price.getText().toString());
        } finally {
            // Going back online lets the held request complete, which the await below relies on.
            Firebase.goOnline();
        }
        Screens.await(() -> price.getText().toString().equals(Screens.stored("gas", "2mid"))
                && fuel.findViewById(R.id.go_btn).isEnabled());
    }

    /** A grade the server has no price for shows none, and Go asks to wait. */
    @Test
    public void aMissingPriceGivesTheWaitMessage() {
        FuelType fuel = open();
        Firebase midgrade = new Firebase("https://price-data.example/gas/2mid");
        try {
            // Setting null removes the midgrade price from the server.
            Screens.put(midgrade, null);
            fuel.findViewById(R.id.mid_rbtn).performClick();
            Screens.await(() -> fuel.findViewById(R.id.go_btn).isEnabled());
            fuel.findViewById(R.id.go_btn).performClick();
            // With no price stored, Go is enabled but answers with this toast and starts no
            // screen.
            assertEquals("Wait, Data are being retrieved", ShadowToast.getTextOfLatestToast());
            assertNull(shadowOf(fuel).getNextStartedActivity());
        } finally {
            // Puts the price back from the data file so that later tests find it.
            Screens.put(midgrade, Screens.stored("gas", "2mid"));
        }
    }
}
