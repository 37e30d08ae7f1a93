/*
 * Drives the four screens after FromTo under Robolectric: FuelType, TripType_PartOne,
 * TripType_PartTwo and FeulGagug. Each test builds a screen from a fixed intent shaped like what
 * the screen before it sends, clicks a choice and Go, and then checks the intent Go sends. It
 * checks both the new extra and that every earlier extra came through unchanged. The fixtures
 * chain by copying: FROM_FUEL_TYPE is FROM_FROM_TO plus GasPrice, and FROM_PART_TWO is
 * FROM_PART_ONE plus oneORtwoWays. The input tests instead count toasts and check that no screen
 * was started.
 */
package com.jaldero.gastravel.Supplements;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.jaldero.gastravel.R;
import com.jaldero.gastravel.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Jobs 9 to 12: your own price, road type, ways and fuel level. */
@RunWith(RobolectricTestRunner.class)
public class TripChoicesTest {

    /** What FromTo's Go sends after a zip code lookup. */
    private static final Intent FROM_FROM_TO = new Intent()
            .putExtra("ByMiles", 600).putExtra("highway", 30.0).putExtra("mix", 25.0)
            .putExtra("city", 20.0).putExtra("TankFuel", 15.0)
            .putExtra("From", "Boston, MA, USA").putExtra("To", "New York, NY, USA");
    /** What FuelType's Go sends for a typed price of 3. */
    private static final Intent FROM_FUEL_TYPE = new Intent(FROM_FROM_TO).putExtra("GasPrice", 3.0);
    /** What TripType_PartOne's Go sends for highway. */
    private static final Intent FROM_PART_ONE = new Intent()
            .putExtra("ByMiles", 600).putExtra("RoadType", 30.0).putExtra("TankFuel", 15.0)
            .putExtra("GasPrice", 3.0).putExtra("From", "Boston, MA, USA").putExtra("To", "New York, NY, USA");
    /** What TripType_PartTwo's Go sends for one way. */
    private static final Intent FROM_PART_TWO = new Intent(FROM_PART_ONE).putExtra("oneORtwoWays", 1);

    /**
     * Copies the fixture into an intent aimed at the screen, so the shared static intents never
     * change. setup() runs create, start and resume, so the views and their listeners exist before
     * any click.
     */
    private static <T extends Activity> T open(Class<T> screen, Intent extras) {
        Intent intent = new Intent(extras).setClass(RuntimeEnvironment.getApplication(), screen);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Checks the choice, taps Go and returns the intent of the screen Go opens. */
    private static Intent pick(Class<? extends Activity> screen, Intent extras, int choice) {
        // The choice is clicked before Go, so Go finds it checked when it builds the next intent.
        Activity activity = open(screen, extras);
        activity.findViewById(choice).performClick();
        activity.findViewById(R.id.go_btn).performClick();
        return Screens.next(activity).getIntent();
    }

    /**
     * Compares with Bundle.get, so the boxed type counts as well as the value. ByMiles goes in as
     * the int 600, and a screen that forwarded it as the double 600.0 would fail here. The key is
     * used as the failure message.
     */
    private static void assertCarries(Intent sent, Intent extras, String... keys) {
        for (String key : keys) {
            assertEquals(key, extras.getExtras().get(key), sent.getExtras().get(key));
        }
    }

    /** Chooses "your price" on FuelType and fires Done on its field. */
    private static EditText yourPrice(FuelType fuelType) {
        // Done fires while the field is still empty; test two's toast count shows it adds no toast
        // of its own.
        fuelType.findViewById(R.id.yprice_rbtn).performClick();
        EditText price = fuelType.findViewById(R.id.yprice_ed);
        assertEquals(View.VISIBLE, price.getVisibility());
        price.onEditorAction(EditorInfo.IME_ACTION_DONE);
        return price;
    }

    @Test
    public void infoThenYourPriceOpensTripTypeWithThePriceAndTheTrip() {
        FuelType fuelType = open(FuelType.class, FROM_FROM_TO);
        fuelType.findViewById(R.id.gas_price_info_image_btn).performClick();
        assertEquals("U.S.A. Weekly Retail Gasoline Price", ShadowToast.getTextOfLatestToast());
        View go = fuelType.findViewById(R.id.go_btn);
        // Go stays disabled after the info tap and is enabled once a price is picked and typed.
        assertFalse(go.isEnabled());
        yourPrice(fuelType).setText("3.5");
        assertTrue(go.isEnabled());
        go.performClick();
        TripType_PartOne next = Screens.next(fuelType);
        Intent sent = next.getIntent();
        // 3.5 is exact in binary, so the delta is 0.
        assertEquals(3.5, sent.getDoubleExtra("GasPrice", 0), 0);
        assertCarries(sent, FROM_FROM_TO, "ByMiles", "highway", "mix", "city", "TankFuel", "From", "To");
    }

    @Test
    public void yourPriceEmptyZeroAndZeroPointZeroToast() {
        FuelType fuelType = open(FuelType.class, FROM_FROM_TO);
        EditText price = yourPrice(fuelType);
        View go = fuelType.findViewById(R.id.go_btn);
        go.performClick(); // empty
        price.setText("0");
        go.performClick();
        // There is one toast per Go click. "0" counts as not a number, whereas "0.0" below parses
        // and is then refused as not above zero.
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals("Please enter a number.", ShadowToast.getTextOfLatestToast());
        price.setText("0.0");
        go.performClick();
        assertEquals("Input Must be Bigger than Zero!!", ShadowToast.getTextOfLatestToast());
        price.setText(".");
        go.performClick();
        assertEquals("Please enter a number.", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(fuelType).peekNextStartedActivity());
    }

    @Test
    public void eachRoadTypeSendsItsOwnMpg() {
        // The three road choices send FROM_FROM_TO's highway, city and mix mpg, 30, 20 and 25, as
        // RoadType, each from a fresh screen.
        Intent highway = pick(TripType_PartOne.class, FROM_FUEL_TYPE, R.id.h_way_rbtn);
        assertEquals(30, highway.getDoubleExtra("RoadType", 0), 0);
        assertCarries(highway, FROM_FUEL_TYPE, "ByMiles", "TankFuel", "GasPrice", "From", "To");
        assertEquals(20, pick(TripType_PartOne.class, FROM_FUEL_TYPE, R.id.c_way_rbtn)
                .getDoubleExtra("RoadType", 0), 0);
        assertEquals(25, pick(TripType_PartOne.class, FROM_FUEL_TYPE, R.id.b_way_rbtn)
                .getDoubleExtra("RoadType", 0), 0);
    }

    @Test
    public void oneWayAndRoundTripSendOneAndTwoWays() {
        Intent oneWay = pick(TripType_PartTwo.class, FROM_PART_ONE, R.id.one_way_rbtn);
        assertEquals(1, oneWay.getIntExtra("oneORtwoWays", 0));
        assertCarries(oneWay, FROM_PART_ONE, "ByMiles", "RoadType", "TankFuel", "GasPrice", "From", "To");
        assertEquals(2, pick(TripType_PartTwo.class, FROM_PART_ONE, R.id.round_way_rbtn)
                .getIntExtra("oneORtwoWays", 0));
    }

    @Test
    public void multipleWaysSendsTheTypedCountAndRejectsEmptyOrZero() {
        TripType_PartTwo ways = open(TripType_PartTwo.class, FROM_PART_ONE);
        ways.findViewById(R.id.multi_way_rbtn).performClick();
        EditText count = ways.findViewById(R.id.multi_et);
        assertEquals(View.VISIBLE, count.getVisibility());
        View go = ways.findViewById(R.id.go_btn);
        // Empty and "0" each give the not-a-number toast and start nothing; "3" then opens
        // FeulGagug with the typed count as oneORtwoWays.
        go.performClick(); // empty
        count.setText("0");
        go.performClick();
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals("Please enter a number.", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(ways).peekNextStartedActivity());
        count.setText("3");
        go.performClick();
        FeulGagug next = Screens.next(ways);
        assertEquals(3, next.getIntent().getIntExtra("oneORtwoWays", 0));
    }

    @Test
    public void eachFuelLevelSendsItsMultiplier() {
        // The two arrays are paired by index: the four choices send 0.3, 0.5, 0.8 and 1 as
        // precentg. The default of -1 makes a missing extra fail.
        int[] levels = {R.id.eight_pre_rbtn, R.id.five_pre_rbtn, R.id.three_pre_rbtn, R.id.rbtn_d};
        double[] multipliers = {0.3, 0.5, 0.8, 1};
        for (int k = 0; k < levels.length; k++) {
            Intent sent = pick(FeulGagug.class, FROM_PART_TWO, levels[k]);
            assertEquals(multipliers[k], sent.getDoubleExtra("precentg", -1), 0);
            // All seven earlier extras, the way count included, must pass on unchanged.
            assertCarries(sent, FROM_PART_TWO,
                    "oneORtwoWays", "ByMiles", "RoadType", "TankFuel", "GasPrice", "From", "To");
        }
    }
}
