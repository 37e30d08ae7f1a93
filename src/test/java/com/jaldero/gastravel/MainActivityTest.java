/*
 * Drives the launcher through Screens. Each tap is followed by Screens.next, which takes the
 * intent the tap started and builds that screen. This covers list routing, a make screen's
 * advanced option and the two buttons.
 */
package com.jaldero.gastravel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.jaldero.gastravel.Supplements.ComingSoon;
import com.jaldero.gastravel.Supplements.UserCar;
import com.jaldero.gastravel.YearsAcura.YearsAcuraList;
import com.jaldero.gastravel.carmakes.Volvo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void listsTheMakesAndATapOpensThatMake() {
        MainActivity main = Screens.launch();
        ListView list = main.findViewById(R.id.car_makes_list);
        // 37 is the length of each of the three arrays in MainActivity.
        assertEquals(37, list.getAdapter().getCount());
        // Row 19 checks that the name and the logo at one index belong together. A shift in one
        // array would show the wrong name or a missing logo.
        View row = list.getAdapter().getView(19, null, list);
        assertEquals("Land Rover", ((TextView) row.findViewById(R.id.car_make_tv)).getText().toString());
        assertNotNull(((ImageView) row.findViewById(R.id.car_logo)).getDrawable());
        int last = 36;
        // 36 is the last index, so this checks that the end of carScreens matches the end of
        // carMakes.
        shadowOf(list).performItemClick(last);
        Activity make = Screens.next(main);
        assertEquals(Volvo.class, make.getClass());
        assertEquals("Volvo", ((TextView) make.findViewById(R.id.car_make_tv)).getText().toString());
    }

    @Test
    public void advancedOnAMakeOpensComingSoon() {
        MainActivity main = Screens.launch();
        shadowOf((ListView) main.findViewById(R.id.car_makes_list)).performItemClick(0);
        Activity make = Screens.next(main);
        ((RadioButton) make.findViewById(R.id.adv_rbtn)).performClick();
        // With the advanced radio button chosen, the make's search button goes to ComingSoon.
        make.findViewById(R.id.adv_s_btn).performClick();
        assertEquals(ComingSoon.class, Screens.next(make).getClass());
    }

    @Test
    public void buttonsOpenYourCarAndAdvanceSearch() {
        MainActivity main = Screens.launch();
        main.findViewById(R.id.btn_your_car).performClick();
        assertEquals(UserCar.class, Screens.next(main).getClass());
        // Each Screens.next call takes one started intent, so the two buttons can be checked one
        // after the other on the same main screen.
        main.findViewById(R.id.btn_advance_search).performClick();
        assertEquals(YearsAcuraList.class, Screens.next(main).getClass());
    }
}
