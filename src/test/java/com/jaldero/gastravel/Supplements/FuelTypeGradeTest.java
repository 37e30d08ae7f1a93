package com.jaldero.gastravel.Supplements;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.jaldero.gastravel.R;
import com.jaldero.gastravel.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Fuel prices per grade, fetched from the stand-in server's gas node. */
@RunWith(RobolectricTestRunner.class)
public class FuelTypeGradeTest {

    @Test
    public void eachGradeShowsItsPriceAndGoSendsIt() {
        // As FromTo starts FuelType after a typed distance.
        Intent fromFromTo = new Intent().putExtra("ByMiles", 600).putExtra("highway", 30.0)
                .putExtra("mix", 25.0).putExtra("city", 20.0).putExtra("TankFuel", 15.0)
                .putExtra("From", "No Data are available").putExtra("To", "No Data are available");
        FuelType fuel = Robolectric.buildActivity(FuelType.class, fromFromTo).setup().get();
        TextView price = fuel.findViewById(R.id.reg_mid_pre_tv);
        int[] grades = {R.id.reg_rbtn, R.id.mid_rbtn, R.id.pre_rbtn, R.id.diesel_rbtn};
        String[] nodes = {"1reg", "2mid", "3pre", "4Diesel"};
        for (int g = 0; g < grades.length; g++) {
            String expected = Screens.stored("gas", nodes[g]);
            fuel.findViewById(grades[g]).performClick();
            Screens.await(() -> price.getText().toString().equals(expected)
                    && fuel.findViewById(R.id.go_btn).isEnabled());
            fuel.findViewById(R.id.go_btn).performClick();

            Intent next = shadowOf(fuel).getNextStartedActivity();
            assertEquals(TripType_PartOne.class.getName(), next.getComponent().getClassName());
            assertEquals(nodes[g], Double.parseDouble(expected), next.getDoubleExtra("GasPrice", 0), 0);
            assertEquals(600, next.getIntExtra("ByMiles", 0));
        }
    }
}
