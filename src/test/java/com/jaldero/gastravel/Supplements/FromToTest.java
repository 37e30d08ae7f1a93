/*
 * Checks FromTo's By Miles mode, where a typed distance in the unit chosen on spinner_dis_unit (1
 * for miles, 2 for kilometres) is sent to FuelType as whole miles. Bad input only shows a toast
 * and starts nothing. The car figures from UserCar pass through unchanged.
 */
package com.jaldero.gastravel.Supplements;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.Spinner;

import com.jaldero.gastravel.R;
import com.jaldero.gastravel.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Job 8: a typed distance, in miles or kilometres. */
@RunWith(RobolectricTestRunner.class)
public class FromToTest {

    /** What UserCar's Go sends. */
    private static final Intent FROM_USER_CAR = new Intent().putExtra("highway", 30.0)
            .putExtra("mix", 25.0).putExtra("city", 20.0).putExtra("TankFuel", 15.0);

    /** FromTo, By Miles, with the unit spinner at the given position. */
    private static FromTo byMiles(int unit) {
        // The copy constructor is used, so setClass changes a new intent and not the shared
        // constant.
        Intent intent = new Intent(FROM_USER_CAR).setClass(RuntimeEnvironment.getApplication(), FromTo.class);
        FromTo fromTo = Robolectric.buildActivity(FromTo.class, intent).setup().get();
        fromTo.findViewById(R.id.by_mil_rbtn).performClick();
        Spinner unitSpinner = fromTo.findViewById(R.id.spinner_dis_unit);
        // Choosing By Miles is what shows the unit spinner and the distance field.
        assertTrue(unitSpinner.isShown());
        assertTrue(fromTo.findViewById(R.id.mil_et).isShown());
        unitSpinner.setSelection(unit);
        Screens.idle();
        return fromTo;
    }

    private static void go(FromTo fromTo, String distance) {
        ((EditText) fromTo.findViewById(R.id.mil_et)).setText(distance);
        fromTo.findViewById(R.id.btnGo).performClick();
    }

    @Test
    public void milesOpenFuelTypeAndAnEmptyOrZeroDistanceToasts() {
        FromTo fromTo = byMiles(1);
        assertTrue(fromTo.findViewById(R.id.btnGo).isEnabled());
        go(fromTo, "");
        go(fromTo, "0");
        go(fromTo, ".");
        // Each of the three inputs (empty, zero and a lone point) gives one toast and starts no
        // screen.
        assertEquals(3, ShadowToast.shownToastCount());
        assertEquals("Something went Wrong, Check Input", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(fromTo).peekNextStartedActivity());

        // 600.5 is sent as 600, so the fraction is dropped and not rounded up to 601.
        go(fromTo, "600.5");
        FuelType fuelType = Screens.next(fromTo);
        Intent sent = fuelType.getIntent();
        assertEquals(600, sent.getIntExtra("ByMiles", 0));
        // With no lookup, the From and To extras carry this placeholder text.
        assertEquals("No Data are available", sent.getStringExtra("From"));
        assertEquals("No Data are available", sent.getStringExtra("To"));
        for (String key : new String[] {"highway", "mix", "city", "TankFuel"}) {
            // Each car figure must reach FuelType with the same value and type it came in with.
            assertEquals(key, FROM_USER_CAR.getExtras().get(key), sent.getExtras().get(key));
        }
    }

    @Test
    public void kilometresAreConvertedToWholeMiles() {
        FromTo fromTo = byMiles(2);
        go(fromTo, ".");
        assertEquals("Something went Wrong, Check Input", ShadowToast.getTextOfLatestToast());
        go(fromTo, "100");
        FuelType fuelType = Screens.next(fromTo);
        // 100 km is about 62.1 miles, sent as the whole number 62.
        assertEquals(62, fuelType.getIntent().getIntExtra("ByMiles", 0));
    }
}
