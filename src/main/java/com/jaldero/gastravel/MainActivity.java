/*
 * Fills the make list from three parallel arrays and turns a tapped row's position into the screen
 * to start, passing the make's name under "CarMake". A click position indexes all three arrays at
 * once, so they must keep the same length and the same order. Neither button passes any extras.
 */
package com.jaldero.gastravel;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.jaldero.gastravel.Supplements.CustemAdapter;
import com.jaldero.gastravel.Supplements.UserCar;
import com.jaldero.gastravel.YearsAcura.YearsAcuraList;
import com.jaldero.gastravel.carmakes.*;

/**
 * Launcher screen: lists the car makes, each opening its own search-type screen with the make's
 * name as "CarMake". Two buttons open UserCar and YearsAcuraList.
 */
public class MainActivity extends AppCompatActivity {

    // The three arrays are read at the same position: name, logo drawable and screen.
    private String[] carMakes = {"Acura", "Audi", "BMW", "Buick", "Cadillac", "Chevrolet", "Chrysler",
            "Daewoo", "Dodge", "Ford", "GMC", "Honda", "Hummer", "Hyundai", "Infiniti", "Isuzu", "Jaguar",
            "Jeep", "Kia", "Land Rover", "Lexus", "Lincoln", "Mazda", "Mercedes-Benz", "Mercury",
            "Mitsubishi", "Nissan", "Oldsmobile", "Pontiac", "Porsche", "Saab", "Saturn", "Subaru",
            "Suzuki", "Toyota", "Volkswagen", "Volvo"};
    private String[] carLogos = {"logo_acura", "logo_audi", "logo_bmw", "logo_buick", "logo_cadillac",
            "logo_chevrolet", "logo_chrysler", "logo_daewoo", "logo_dodge", "logo_ford", "logo_gmc",
            "logo_honda", "logo_hummer", "logo_hyundai", "logo_infiniti", "logo_isuzu", "logo_jaguar",
            "logo_jeep", "logo_kia", "logo_land_rover", "logo_lexus", "logo_lincoln", "logo_mazda",
            "logo_mercedes_benz", "logo_mercury", "logo_mitsubishi", "logo_nissan", "logo_oldsmobile",
            "logo_pontiac", "logo_porsche", "logo_saab", "logo_saturn", "logo_subaru", "logo_suzuki",
            "logo_toyota", "logo_volkswagen", "logo_volvo"};
    /**
     * Keep in step with carMakes: index 19 is "Land Rover" and LandRover.class, index 36 is
     * "Volvo" and Volvo.class. If this array were shorter than carMakes, tapping one of the last
     * rows would throw ArrayIndexOutOfBoundsException.
     */
    private Class<?>[] carScreens = {Acura.class, Audi.class, BMW.class, Buick.class, Cadillac.class,
            Chevrolet.class, Chrysler.class, Daewoo.class, Dodge.class, Ford.class, GMC.class, Honda.class,
            Hummer.class, Hyundai.class, Infiniti.class, Isuzu.class, Jaguar.class, Jeep.class, Kia.class,
            LandRover.class, Lexus.class, Lincoln.class, Mazda.class, MercedesBenz.class, Mercury.class,
            Mitsubishi.class, Nissan.class, Oldsmobile.class, Pontiac.class, Porsche.class, Saab.class,
            Saturn.class, Subaru.class, Suzuki.class, Toyota.class, Volkswagen.class, Volvo.class};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        ListView listView = (ListView) findViewById(R.id.car_makes_list);
        // The row positions of this list are the array indices the click listener uses below,
        // because the rows come straight from these arrays with no header row.
        listView.setAdapter(new CustemAdapter(this, carLogos, carMakes));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position is used as an index directly. For example, a tap on position 36
                // builds an intent for Volvo.class.
                Intent i = new Intent(MainActivity.this, carScreens[position]);
                // The make screens read this key, and the tests check that the Volvo screen shows
                // "Volvo". Renaming the key here alone would leave the make screens without the
                // name.
                i.putExtra("CarMake", carMakes[position]);
                startActivity(i);
            }
        });

        Button btnYourCar = (Button) findViewById(R.id.btn_your_car);
        btnYourCar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Starts the user's own car entry, with no make chosen.
                startActivity(new Intent(MainActivity.this, UserCar.class));
            }
        });

        Button btnAdvanceSearch = (Button) findViewById(R.id.btn_advance_search);
        btnAdvanceSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Starts the Acura year list directly, whichever make is shown.
                startActivity(new Intent(MainActivity.this, YearsAcuraList.class));
            }
        });
    }
}
