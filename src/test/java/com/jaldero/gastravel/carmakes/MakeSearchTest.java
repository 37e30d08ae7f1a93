/*
 * Runs the simple search for every make on the main screen's list. It checks the FromTo intent
 * against the make's node under car-make-simple, whose name is the list text with spaces turned to
 * hyphens. The second test removes highway and empties tank-cap through the make screen's own
 * Firebase reference. It expects the wait toast and no new screen, and puts both figures back
 * afterwards.
 */
package com.jaldero.gastravel.carmakes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.jaldero.gastravel.MainActivity;
import com.jaldero.gastravel.R;
import com.jaldero.gastravel.Screens;
import com.jaldero.gastravel.Supplements.FromTo;
import com.firebase.client.Firebase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Simple search by make: the figures come from the stand-in server's car-make-simple/MAKE. */
@RunWith(RobolectricTestRunner.class)
public class MakeSearchTest {

    /** Opens row {@code row} of the main screen, searches simply and returns FromTo's intent. */
    private static Intent simpleSearch(MainActivity main, int row) {
        shadowOf((ListView) main.findViewById(R.id.car_makes_list)).performItemClick(row);
        Activity make = Screens.next(main);
        make.findViewById(R.id.simple_rbtn).performClick();
        // The wait covers the button and all four mile fields, so the click runs only once every
        // figure has been set.
        Screens.await(() -> make.findViewById(R.id.smpile_s_btn).isEnabled()
                && Screens.field(make, "mile_h") != null && Screens.field(make, "mile_c") != null
                && Screens.field(make, "mile_m") != null && Screens.field(make, "mile_tank") != null);
        make.findViewById(R.id.smpile_s_btn).performClick();
        Intent next = shadowOf(make).getNextStartedActivity();
        assertEquals(FromTo.class.getName(), next.getComponent().getClassName());
        return next;
    }

    /**
     * Maps intent extras to node fields: highway to highway, mix to both, city to city and
     * TankFuel to tank-cap. The node name is the message, so a failure names the make.
     */
    private static void assertFigures(String node, Intent fromTo) {
        assertEquals(node, Double.parseDouble(Screens.stored("car-make-simple", node, "highway")),
                fromTo.getDoubleExtra("highway", 0), 0);
        assertEquals(node, Double.parseDouble(Screens.stored("car-make-simple", node, "both")),
                fromTo.getDoubleExtra("mix", 0), 0);
        assertEquals(node, Double.parseDouble(Screens.stored("car-make-simple", node, "city")),
                fromTo.getDoubleExtra("city", 0), 0);
        assertEquals(node, Double.parseDouble(Screens.stored("car-make-simple", node, "tank-cap")),
                fromTo.getDoubleExtra("TankFuel", 0), 0);
    }

    @Test
    public void simpleSearchOfEveryMakeOpensFromToWithItsOwnNodesFigures() {
        MainActivity main = Screens.launch();
        ListView list = main.findViewById(R.id.car_makes_list);
        // The row count comes from the adapter, so every listed make is covered, all from one
        // MainActivity.
        for (int row = 0; row < list.getAdapter().getCount(); row++) {
            // A row reading "Aa Bb" looks up node "Aa-Bb".
            String node = ((String) list.getAdapter().getItem(row)).replace(' ', '-');
            assertFigures(node, simpleSearch(main, row));
        }
    }

    /**
     * A figure that has not arrived (the node is missing) or is empty counts as not retrieved:
     * the Simple button then gives the wait message, for every make.
     */
    @Test
    public void aMissingOrEmptyFigureGivesTheWaitMessage() {
        MainActivity main = Screens.launch();
        ListView list = main.findViewById(R.id.car_makes_list);
        for (int row = 0; row < list.getAdapter().getCount(); row++) {
            String node = ((String) list.getAdapter().getItem(row)).replace(' ', '-');
            shadowOf(list).performItemClick(row);
            Activity make = Screens.next(main);
            // mrf is the make screen's reference to its figures node, and the writes below go
            // through its children.
            Firebase figures = (Firebase) Screens.field(make, "mrf");
            try {
                Screens.put(figures.child("highway"), null);
                Screens.put(figures.child("tank-cap"), "");
                make.findViewById(R.id.simple_rbtn).performClick();
                // mile_h is left out of the wait because highway is gone. mile_tank is awaited as
                // the empty string, so the click meets both bad cases.
                Screens.await(() -> make.findViewById(R.id.smpile_s_btn).isEnabled()
                        && "".equals(Screens.field(make, "mile_tank"))
                        && Screens.field(make, "mile_c") != null && Screens.field(make, "mile_m") != null);
                make.findViewById(R.id.smpile_s_btn).performClick();
                assertEquals(node, "Wait, Data are being retrieved", ShadowToast.getTextOfLatestToast());
                assertNull(node, shadowOf(make).getNextStartedActivity());
            } finally {
                // Restoring in finally keeps a failing make from leaving its figures broken for
                // the rows after it.
                Screens.put(figures.child("highway"), Screens.stored("car-make-simple", node, "highway"));
                Screens.put(figures.child("tank-cap"), Screens.stored("car-make-simple", node, "tank-cap"));
            }
        }
    }
}
