package com.jaldero.gastravel.carmakes;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.jaldero.gastravel.MainActivity;
import com.jaldero.gastravel.R;
import com.jaldero.gastravel.Screens;
import com.jaldero.gastravel.Supplements.FromTo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Simple search by make: the figures come from the stand-in server's car-make-simple/MAKE. */
@RunWith(RobolectricTestRunner.class)
public class MakeSearchTest {

    /** Opens row {@code row} of the main screen, searches simply and returns FromTo's intent. */
    private static Intent simpleSearch(MainActivity main, int row) {
        shadowOf((ListView) main.findViewById(R.id.car_makes_list)).performItemClick(row);
        Activity make = Screens.next(main);
        make.findViewById(R.id.simple_rbtn).performClick();
        Screens.await(() -> make.findViewById(R.id.smpile_s_btn).isEnabled()
                && Screens.field(make, "mile_h") != null && Screens.field(make, "mile_c") != null
                && Screens.field(make, "mile_m") != null && Screens.field(make, "mile_tank") != null);
        make.findViewById(R.id.smpile_s_btn).performClick();
        Intent next = shadowOf(make).getNextStartedActivity();
        assertEquals(FromTo.class.getName(), next.getComponent().getClassName());
        return next;
    }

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
        for (int row = 0; row < list.getAdapter().getCount(); row++) {
            String node = ((String) list.getAdapter().getItem(row)).replace(' ', '-');
            assertFigures(node, simpleSearch(main, row));
        }
    }
}
