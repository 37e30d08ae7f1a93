package com.jaldero.gastravel.Supplements;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.Spinner;

import com.jaldero.gastravel.R;
import com.jaldero.gastravel.Screens;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Distances looked up from the stand-in distance service, by zip codes and by states. */
@RunWith(RobolectricTestRunner.class)
public class FromToDistanceTest {

    /** FromTo as a make's Simple button starts it, with By Distance and the given way chosen. */
    private static FromTo byDistance(int way) {
        // The car figures FromTo passes along. TankFuel 17.2 is checked to arrive unchanged in
        // FuelType.
        Intent fromMake = new Intent().putExtra("highway", 31.0).putExtra("mix", 25.0)
                .putExtra("city", 22.0).putExtra("TankFuel", 17.2);
        FromTo fromTo = Robolectric.buildActivity(FromTo.class, fromMake).setup().get();
        fromTo.findViewById(R.id.by_dis_rbtn).performClick();
        ((Spinner) fromTo.findViewById(R.id.spinner)).setSelection(way);
        // The spinner's selection listener runs from a posted message, so without idling the
        // inputs for the chosen way would not appear.
        Screens.idle();
        return fromTo;
    }

    private static FromTo zipCodes(String from, String to) {
        FromTo fromTo = byDistance(1);
        enterZipCodes(fromTo, from, to);
        return fromTo;
    }

    /** Types both zip codes and taps Done on the second. */
    private static void enterZipCodes(FromTo fromTo, String from, String to) {
        ((EditText) fromTo.findViewById(R.id.from_zip_code_et)).setText(from);
        EditText toZip = fromTo.findViewById(R.id.to_zip_code_et);
        toZip.setText(to);
        // Done on the second field is what starts the lookup. Typing alone sends nothing.
        toZip.onEditorAction(EditorInfo.IME_ACTION_DONE);
    }

    /** Waits for the lookup and Go, taps Go and returns the FuelType intent. */
    private static Intent go(FromTo fromTo) {
        // Waiting for Go alone is not enough, because Go can be enabled before any distance has
        // been stored.
        Screens.await(() -> Screens.field(fromTo, "mileHolder") != null
                && fromTo.findViewById(R.id.btnGo).isEnabled());
        fromTo.findViewById(R.id.btnGo).performClick();
        Intent next = shadowOf(fromTo).getNextStartedActivity();
        // Only the class name is compared, because the intent is inspected without building
        // FuelType.
        assertEquals(FuelType.class.getName(), next.getComponent().getClassName());
        return next;
    }

    @Test
    public void zipCodesOpenFuelTypeWithTheComputedDistance() {
        Intent fuel = go(zipCodes("10001", "90210"));
        assertEquals(2453, fuel.getIntExtra("ByMiles", 0));
        assertEquals("New York, NY 10001, USA", fuel.getStringExtra("From"));
        assertEquals("Beverly Hills, CA 90210, USA", fuel.getStringExtra("To"));
        assertEquals(17.2, fuel.getDoubleExtra("TankFuel", 0), 0);
    }

    @Test
    public void statesOpenFuelTypeWithTheComputedDistance() {
        FromTo fromTo = byDistance(2);
        String[] states = fromTo.getResources().getStringArray(R.array.states);
        ((Spinner) fromTo.findViewById(R.id.spinner_from)).setSelection(Arrays.asList(states).indexOf("New York"));
        // Lets the first state's selection be handled before the second state is chosen.
        Screens.idle();
        ((Spinner) fromTo.findViewById(R.id.spinner_to)).setSelection(Arrays.asList(states).indexOf("California"));
        Intent fuel = go(fromTo);
        assertEquals(2404, fuel.getIntExtra("ByMiles", 0));
        assertEquals("New York, USA", fuel.getStringExtra("From"));
        assertEquals("California, USA", fuel.getStringExtra("To"));
    }

    @Test
    public void theSameStateTwiceSendsNoRequest() {
        FromTo fromTo = byDistance(2);
        ((Spinner) fromTo.findViewById(R.id.spinner_from)).setSelection(5);
        Screens.idle();
        ((Spinner) fromTo.findViewById(R.id.spinner_to)).setSelection(5);
        // Go is enabled, but mileHolder stays null, so no lookup was made for the equal pair.
        Screens.await(() -> fromTo.findViewById(R.id.btnGo).isEnabled());
        assertNull(Screens.field(fromTo, "mileHolder"));
        fromTo.findViewById(R.id.btnGo).performClick();
        assertEquals("Something went Wrong, Check Input/Chose", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theSameZipCodeTwiceIsUnderAMile() {
        // Identical zip codes give 0 as the whole-mile distance.
        assertEquals(0, go(zipCodes("10001", "10001")).getIntExtra("ByMiles", -1));
    }

    @Test
    public void lookupErrors() {
        // An empty second zip code is rejected at once with "Wrong Enter", without waiting for the
        // service.
        zipCodes("10001", "");
        assertEquals("Wrong Enter", ShadowToast.getTextOfLatestToast());

        // A failed lookup after a good one leaves Go nothing to send.
        FromTo fromTo = zipCodes("10001", "90210");
        Screens.await(() -> Screens.field(fromTo, "mileHolder") != null);
        Spinner way = fromTo.findViewById(R.id.spinner);
        // Moving the way spinner to 0 and back to 1, idling after each, lets both selection
        // callbacks run before the new zip codes are typed.
        way.setSelection(0);
        Screens.idle();
        way.setSelection(1);
        Screens.idle();
        // "00000" makes the lookup fail. The earlier 2453-mile result must not be sent after that
        // failure.
        enterZipCodes(fromTo, "00000", "90210");
        Screens.await(() -> "Something went Wrong".equals(ShadowToast.getTextOfLatestToast())
                && fromTo.findViewById(R.id.btnGo).isEnabled());
        fromTo.findViewById(R.id.btnGo).performClick();
        assertEquals("Something went Wrong, Check Input/Chose", ShadowToast.getTextOfLatestToast());
        // Go starts nothing, so the failed lookup cleared the distance that the good one had
        // stored.
        assertNull(shadowOf(fromTo).getNextStartedActivity());
    }
}
