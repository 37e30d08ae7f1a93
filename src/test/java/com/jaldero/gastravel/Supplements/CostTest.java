/*
 * Builds Confrmation directly from the extras FeulGagug sends, taps Go, and checks both the
 * figures sent to TotalCost and the figures TotalCost shows. The fixed figures are 30 mpg, a
 * 15-gallon tank, 3 a gallon and a fuel level multiplier of 0.5.
 */
package com.jaldero.gastravel.Supplements;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.jaldero.gastravel.MainActivity;
import com.jaldero.gastravel.R;
import com.jaldero.gastravel.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Jobs 13 and 14: Confrmation works out the cost, TotalCost shows it. The car does 30 mpg on a 15
 * gallon tank: 450 miles, 45 a tankful at 3 a gallon; the fuel level multiplier is 0.5.
 */
@RunWith(RobolectricTestRunner.class)
public class CostTest {

    /** Confrmation as FeulGagug's Go opens it. */
    private static Confrmation confirm(int ways, int miles) {
        // The key names must match what Confrmation reads, with their spelling as it stands:
        // "precentg", "oneORtwoWays" and "ByMiles".
        Intent fromFeulGagug = new Intent(RuntimeEnvironment.getApplication(), Confrmation.class)
                .putExtra("precentg", 0.5).putExtra("oneORtwoWays", ways).putExtra("ByMiles", miles)
                .putExtra("RoadType", 30.0).putExtra("TankFuel", 15.0).putExtra("GasPrice", 3.0)
                .putExtra("From", "Boston, MA, USA").putExtra("To", "New York, NY, USA");
        return Robolectric.buildActivity(Confrmation.class, fromFeulGagug).setup().get();
    }

    private static TotalCost go(Confrmation confirmation) {
        // Go on Confrmation starts TotalCost, and Screens.next builds it from the intent that Go
        // sent.
        confirmation.findViewById(R.id.go_btn).performClick();
        return Screens.next(confirmation);
    }

    @Test
    public void confirmationShowsTheTripAndSendsTheRefuelsOfATripBeyondOneTank() {
        // 300 miles both ways makes 600 miles, which is 20 gallons at 30 mpg. 600 is beyond the
        // 450-mile range of one tank, so refuel figures are sent.
        Confrmation confirmation = confirm(2, 300); // 600 miles there and back
        assertEquals("Boston, MA, USA", Screens.text(confirmation, R.id.from_tv));
        assertEquals("New York, NY, USA", Screens.text(confirmation, R.id.to_tv));
        assertEquals("300", Screens.text(confirmation, R.id.dis_tv));
        Intent sent = go(confirmation).getIntent();
        assertEquals(60, sent.getDoubleExtra("Total", -1), 1e-9); // 20 gallons at 3
        assertEquals(22.5, sent.getDoubleExtra("CostOfOneReFuel", -1), 1e-9); // 45 × 0.5
        // 60 / 22.5 = 2.666…, sent unrounded.
        assertEquals(60 / 22.5, sent.getDoubleExtra("TimesOfReFuel", -1), 1e-9);
    }

    @Test
    public void confirmationOfATripWithinOneTankSendsOneRefuelAndNoRefuelCost() {
        // One way of 200 miles is 6.67 gallons, costing 20. This fits within the 450-mile tank, so
        // the refuel cost is 0 and one refuel is counted.
        Intent sent = go(confirm(1, 200)).getIntent();
        assertEquals(20, sent.getDoubleExtra("Total", -1), 1e-9);
        assertEquals(0, sent.getDoubleExtra("CostOfOneReFuel", -1), 0);
        assertEquals(1, sent.getDoubleExtra("TimesOfReFuel", -1), 0);
    }

    @Test
    public void totalCostShowsTheFiguresAndTheRefuelsBeforeRounding() {
        TotalCost screen = go(confirm(2, 300));
        // The total shows as "60", with no trailing ".0".
        assertEquals("60", Screens.text(screen, R.id.total_tv_));
        assertEquals("22.5", Screens.text(screen, R.id.cost_one_refuel_tv));
        assertEquals("3", Screens.text(screen, R.id.times_refuel_tv)); // 2.666… rounded
        screen.findViewById(R.id.time_re_fuel_btn).performClick();
        // The toast shows the unrounded count, 2.666…, to two decimals.
        assertEquals("Befor Rounding: 2.67", ShadowToast.getTextOfLatestToast());

        TotalCost withinOneTank = go(confirm(1, 200));
        // With no refuel cost, "----" is shown instead of 0.
        assertEquals("----", Screens.text(withinOneTank, R.id.cost_one_refuel_tv));
        assertEquals("1", Screens.text(withinOneTank, R.id.times_refuel_tv));
    }

    @Test
    public void totalCostHomeShareAndRate() {
        TotalCost screen = go(confirm(1, 200));
        screen.findViewById(R.id.btn_home).performClick();
        assertEquals(MainActivity.class, Screens.next(screen).getClass());

        screen.findViewById(R.id.btn_rate).performClick();
        // This is an implicit intent, so it is inspected as an intent and not built into a screen.
        Intent rate = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        String link = rate.getDataString();
        assertTrue(link, link.startsWith("https://play.google.com/store/apps/details?id="));

        screen.findViewById(R.id.btn_share).performClick();
        Intent share = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        // The shared text carries the same store link that Rate opens.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(link));
    }

    @Test
    public void totalCostBackAsksAndYesOpensTheMainScreen() {
        TotalCost screen = go(confirm(1, 200));
        // Back does not just close the screen; it opens a confirmation dialog first.
        screen.onBackPressed();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Do you want to go back to the Main Menu ?", shadowOf(dialog).getMessage());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The dialog's button click is delivered through a posted message, so the looper has to
        // run before MainActivity has been started.
        Screens.idle();
        assertEquals(MainActivity.class, Screens.next(screen).getClass());
    }
}
