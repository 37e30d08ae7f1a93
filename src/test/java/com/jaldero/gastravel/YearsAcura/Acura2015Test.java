/*
 * Walks from the main screen through advanced search and the year list to the 2015 model screen.
 * There it picks models on the spinner and waits until their figures have come from Firebase. It
 * then checks that Go opens FromTo with the same figures, read straight from the database by
 * Screens.stored. Only row 0 of the year list leads on, while rows 1 and 17 answer with toasts.
 */
package com.jaldero.gastravel.YearsAcura;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.Spinner;

import com.jaldero.gastravel.MainActivity;
import com.jaldero.gastravel.R;
import com.jaldero.gastravel.Screens;
import com.jaldero.gastravel.Supplements.FromTo;

import com.firebase.client.Firebase;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class Acura2015Test {

    @Test
    public void otherYearsAreNotReady() {
        MainActivity main = Screens.launch();
        main.findViewById(R.id.btn_advance_search).performClick();
        YearsAcuraList years = Screens.next(main);
        ListView list = years.findViewById(R.id.list_view_years);
        shadowOf(list).performItemClick(1);
        assertEquals("Comming Soon", ShadowToast.getTextOfLatestToast());
        shadowOf(list).performItemClick(17);
        assertEquals("Not ready yet", ShadowToast.getTextOfLatestToast());
    }

    private static Acura2015 models() {
        MainActivity main = Screens.launch();
        main.findViewById(R.id.btn_advance_search).performClick();
        YearsAcuraList years = Screens.next(main);
        shadowOf((ListView) years.findViewById(R.id.list_view_years)).performItemClick(0);
        return Screens.next(years);
    }

    @Test
    public void aModelOf2015OpensFromToWithItsFigures() {
        Acura2015 models = models();

        // "MDX", spinner position 3, is node 2.
        ((Spinner) models.findViewById(R.id.model_spinner)).setSelection(3);
        // Go being enabled is not enough: all four figure fields must also be nonzero, so the
        // click sends loaded figures rather than zero defaults.
        Screens.await(() -> models.findViewById(R.id.go_btn).isEnabled()
                && (double) Screens.field(models, "h") != 0 && (double) Screens.field(models, "m") != 0
                && (double) Screens.field(models, "c") != 0 && (double) Screens.field(models, "tank_fuel") != 0);
        models.findViewById(R.id.go_btn).performClick();

        Intent fromTo = shadowOf(models).getNextStartedActivity();
        assertEquals(FromTo.class.getName(), fromTo.getComponent().getClassName());
        // The path is reused with its last part swapped for each figure. highway comes from
        // model_mpg_hwy, mix from model_mpg_mixed, city from model_mpg_city and TankFuel from
        // model_fuel_cap_g, all compared exactly.
        String[] node = {"car-make", "Acura", "Acura-2015", "2", null};
        String[][] figures = {{"highway", "model_mpg_hwy"}, {"mix", "model_mpg_mixed"},
                {"city", "model_mpg_city"}, {"TankFuel", "model_fuel_cap_g"}};
        for (String[] figure : figures) {
            node[4] = figure[1];
            assertEquals(figure[0], Double.parseDouble(Screens.stored(node)), fromTo.getDoubleExtra(figure[0], 0), 0);
        }
    }

    /** On a slow network Go waits for the picked model's figures instead of sending zeros. */
    @Test
    public void goWaitsForTheModelsFigures() {
        Acura2015 models = models();
        // Going offline before the selection keeps the picked model's figures from arriving, so
        // after three idle seconds Go must still be disabled. finally reconnects even if that
        // assert fails, since goOffline is a static call and is not tied to this screen.
        Firebase.goOffline();
        try {
            ((Spinner) models.findViewById(R.id.model_spinner)).setSelection(1); // "TLX", node 0
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            assertFalse(models.findViewById(R.id.go_btn).isEnabled());
        } finally {
            Firebase.goOnline();
        }
        // Once online, the figures arrive and Go is enabled; the highway extra must then match
        // node 0's stored value.
        Screens.await(() -> models.findViewById(R.id.go_btn).isEnabled());
        models.findViewById(R.id.go_btn).performClick();
        assertEquals(Double.parseDouble(Screens.stored("car-make", "Acura", "Acura-2015", "0", "model_mpg_hwy")),
                shadowOf(models).getNextStartedActivity().getDoubleExtra("highway", 0), 0);
    }
}
