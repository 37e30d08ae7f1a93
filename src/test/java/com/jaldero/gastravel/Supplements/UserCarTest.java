/*
 * Reaches UserCar through the main screen's own-car button, fills the highway, city and tank
 * fields, and fires Done on the tank field. It then checks the computed combined mpg, which
 * buttons show or enable, and the save, retrieve and clear round trip across fresh screens. It
 * also checks the input checks made on Done and on Go.
 */
package com.jaldero.gastravel.Supplements;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.jaldero.gastravel.MainActivity;
import com.jaldero.gastravel.R;
import com.jaldero.gastravel.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Job 5: your own car. */
@RunWith(RobolectricTestRunner.class)
public class UserCarTest {

    /**
     * Each call launches a new MainActivity and UserCar, so Retrieve on the new screen can only
     * find what Save kept beyond the old screen.
     */
    private static UserCar open() {
        MainActivity main = Screens.launch();
        main.findViewById(R.id.btn_your_car).performClick();
        return Screens.next(main);
    }

    private static void fill(UserCar car, String hwy, String city, String tank) {
        ((EditText) car.findViewById(R.id.mpg_hwy_et)).setText(hwy);
        ((EditText) car.findViewById(R.id.mpg_city_et)).setText(city);
        EditText tankField = car.findViewById(R.id.fuel_tank_et);
        tankField.setText(tank);
        // Done comes last, after all three fields are set; it runs the text check and fills the
        // combined field.
        tankField.onEditorAction(EditorInfo.IME_ACTION_DONE);
    }

    @Test
    public void doneShowsCombinedMpgAndGoOpensFromTo() {
        UserCar car = open();
        View go = car.findViewById(R.id.go_btn);
        assertFalse(go.isEnabled());
        fill(car, "30", "20.333", "15");
        // The combined figure is the mean, (30 + 20.333) / 2 = 25.1665, shown to two places as
        // 25.17, while the intent below carries it unrounded.
        assertEquals("25.17", Screens.text(car, R.id.mpg_comb_et));
        assertTrue(go.isEnabled());
        assertEquals(View.VISIBLE, car.findViewById(R.id.btnSave_img).getVisibility());
        assertEquals(View.VISIBLE, car.findViewById(R.id.btnClear_img).getVisibility());
        go.performClick();
        FromTo fromTo = Screens.next(car);
        Intent sent = fromTo.getIntent();
        // A tolerance is used because the mean is a computed double, and 25.1665 need not come out
        // exact.
        assertEquals(30, sent.getDoubleExtra("highway", 0), 1e-9);
        assertEquals(25.1665, sent.getDoubleExtra("mix", 0), 1e-9);
        assertEquals(20.333, sent.getDoubleExtra("city", 0), 1e-9);
        assertEquals(15, sent.getDoubleExtra("TankFuel", 0), 1e-9);
    }

    @Test
    public void savedFieldsComeBackOnANewScreenAndClearEmptiesThem() {
        UserCar car = open();
        fill(car, "30", "20", "15");
        ((EditText) car.findViewById(R.id.mpg_city_et)).setText("21"); // edited after Done
        // City became 21 after Done with no new Done, so the combined field still reads 25.0 from
        // (30 + 20) / 2. Save stores the fields as they stand, so 21 and 25.0 come back, not 25.5.
        car.findViewById(R.id.btnSave_img).performClick();

        UserCar again = open();
        again.findViewById(R.id.btnRetrieve_img).performClick();
        assertEquals("30", Screens.text(again, R.id.mpg_hwy_et));
        assertEquals("21", Screens.text(again, R.id.mpg_city_et));
        assertEquals("25.0", Screens.text(again, R.id.mpg_comb_et));
        assertEquals("15", Screens.text(again, R.id.fuel_tank_et));
        assertTrue(again.findViewById(R.id.go_btn).isEnabled());

        again.findViewById(R.id.btnClear_img).performClick();
        for (int id : new int[] {R.id.mpg_hwy_et, R.id.mpg_city_et, R.id.mpg_comb_et, R.id.fuel_tank_et}) {
            assertEquals("", Screens.text(again, id));
        }
        assertFalse(again.findViewById(R.id.go_btn).isEnabled());

        // Saving the cleared screen replaces the earlier save, so a third screen retrieves empty
        // fields.
        again.findViewById(R.id.btnSave_img).performClick(); // saves the emptied fields
        UserCar third = open();
        third.findViewById(R.id.btnRetrieve_img).performClick();
        assertEquals("", Screens.text(third, R.id.mpg_hwy_et));
    }

    @Test
    public void emptyOrZeroInputsToastAndOpenNothing() {
        UserCar car = open();
        View go = car.findViewById(R.id.go_btn);
        // An empty city is refused on Done, and Go stays disabled.
        fill(car, "30", "", "15");
        assertEquals("Wrong Input, Please Check your Inputs", ShadowToast.getTextOfLatestToast());
        assertFalse(go.isEnabled());

        fill(car, "30", "0", "15"); // "0" passes the text check on Done
        assertTrue(go.isEnabled());
        go.performClick();
        assertEquals("All inputs Must be Bigger than Zero!!", ShadowToast.getTextOfLatestToast());

        ((EditText) car.findViewById(R.id.fuel_tank_et)).setText("0.0");
        // With tank now 0.0 and no Done, and with city still 0, Go gives the wrong-input toast
        // rather than the zero toast.
        go.performClick();
        assertEquals("Wrong Input, Please Check your Inputs", ShadowToast.getTextOfLatestToast());

        fill(car, ".", "20", "15"); // passes the text check, but is no number
        // The count shows this fill added one toast and the Go click below adds exactly one more;
        // no click in this test started a screen.
        assertEquals(4, ShadowToast.shownToastCount());
        go.performClick();
        assertEquals(5, ShadowToast.shownToastCount());
        assertEquals("Wrong Input, Please Check your Inputs", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(car).getNextStartedActivity());
    }
}
