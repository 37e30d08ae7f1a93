/*
 * Walks the whole trip from the main screen's Your Car button to TotalCost, filling each screen as
 * a user would. The car does 30 mpg on the highway with a 15-gallon tank, the trip is 600 miles
 * one way, and the typed price is 3.
 */
package com.jaldero.gastravel.Supplements;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.Spinner;

import com.jaldero.gastravel.MainActivity;
import com.jaldero.gastravel.R;
import com.jaldero.gastravel.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Jobs 5 and 8 to 14 in one walk from the main screen's Your Car button. */
@RunWith(RobolectricTestRunner.class)
public class TripChainTest {

    private static void tap(Activity screen, int id) {
        screen.findViewById(id).performClick();
    }

    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /**
     * Done on a field acts like the keyboard's Done key, for screens that act on it.
     */
    private static void done(Activity screen, int id) {
        ((EditText) screen.findViewById(id)).onEditorAction(EditorInfo.IME_ACTION_DONE);
    }

    @Test
    public void yourCarOf600MilesAt3ForAGallonCosts60() {
        MainActivity main = Screens.launch();
        tap(main, R.id.btn_your_car);

        UserCar car = Screens.next(main);
        type(car, R.id.mpg_hwy_et, "30");
        type(car, R.id.mpg_city_et, "20");
        type(car, R.id.fuel_tank_et, "15");
        // Done on the last field is pressed before Go, as after typing on the device.
        done(car, R.id.fuel_tank_et);
        tap(car, R.id.go_btn);

        FromTo fromTo = Screens.next(car);
        tap(fromTo, R.id.by_mil_rbtn);
        ((Spinner) fromTo.findViewById(R.id.spinner_dis_unit)).setSelection(1); // Miles
        // Lets the unit spinner's selection listener run before the distance is typed.
        Screens.idle();
        type(fromTo, R.id.mil_et, "600");
        tap(fromTo, R.id.btnGo);

        FuelType fuelType = Screens.next(fromTo);
        // Chooses a typed price instead of a server grade, so the walk does not depend on the
        // server.
        tap(fuelType, R.id.yprice_rbtn);
        type(fuelType, R.id.yprice_ed, "3");
        done(fuelType, R.id.yprice_ed);
        tap(fuelType, R.id.go_btn);

        TripType_PartOne roadType = Screens.next(fuelType);
        // Highway picks the 30 mpg figure, giving 600 / 30 = 20 gallons.
        tap(roadType, R.id.h_way_rbtn);
        tap(roadType, R.id.go_btn);

        TripType_PartTwo ways = Screens.next(roadType);
        tap(ways, R.id.one_way_rbtn);
        tap(ways, R.id.go_btn);

        FeulGagug level = Screens.next(ways);
        tap(level, R.id.rbtn_d);
        tap(level, R.id.go_btn);

        Confrmation confirmation = Screens.next(level);
        // The 600 typed on FromTo reaches Confrmation unchanged.
        assertEquals("600", Screens.text(confirmation, R.id.dis_tv));
        tap(confirmation, R.id.go_btn);

        TotalCost total = Screens.next(confirmation);
        // 20 gallons at 3 costs 60.
        assertEquals("60", Screens.text(total, R.id.total_tv_));
        // 45 is the whole 15-gallon tank at 3, so the level chosen with rbtn_d does not reduce it.
        assertEquals("45", Screens.text(total, R.id.cost_one_refuel_tv));
        assertEquals("1", Screens.text(total, R.id.times_refuel_tv));
        tap(total, R.id.time_re_fuel_btn);
        // 60 / 45 = 1.333…, shown as "1.33" before rounding and as "1" on the screen.
        assertEquals("Befor Rounding: 1.33", ShadowToast.getTextOfLatestToast());
    }
}
