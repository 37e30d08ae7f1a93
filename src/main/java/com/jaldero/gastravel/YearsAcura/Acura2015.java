/*
 * Lets the user pick a 2015 model from a spinner, reads that model's highway, mixed and city mpg
 * and its fuel tank capacity from a Firebase node, and hands the four parsed numbers to FromTo. A
 * pick builds the node path from URL1 plus an index, clears the four string fields and starts four
 * one-shot reads. It also schedules a delayed check. Each read stores its string and its parsed
 * double in shared fields, then schedules the same check. That check enables Go once all four
 * strings are non-null, and Go sends the doubles as intent extras.
 */
package com.jaldero.gastravel.YearsAcura;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.jaldero.gastravel.R;
import com.jaldero.gastravel.Supplements.FromTo;
import com.firebase.client.DataSnapshot;
import com.firebase.client.Firebase;
import com.firebase.client.FirebaseError;
import com.firebase.client.ValueEventListener;

public class Acura2015 extends AppCompatActivity {

    private Button gobtn;
    private Spinner modelSpinner, yearsSpinner;
    /**
     * Base path of the model nodes; the selected model's index is appended to it.
     */
    private String URL1 = "https://fuel-data.example/car-make/Acura/Acura-2015/";
    /**
     * Index suffix of the selected model, set by the spinner listener before the node reference is
     * built.
     */
    private String URL12 = "";
    /**
     * mrf points at the selected model's node and the other four at its child nodes; all are
     * replaced on every pick.
     */
    private Firebase mrf, model_mpg_hwy, model_mpg_mixed, model_mpg_city, model_fuel_cap_g;
    // Spinner string values
    private String carModel[] = {"Acura Car Model", "TLX", "RDX", "MDX", "ILX", "TLX", "RLX"};
    // string variables
    private String model_mpg_hwy_string,model_mpg_mixed_string,model_mpg_city_string,model_fuel_cap_g_string;
    //Double values
    private double h,m,c, tank_fuel;

    private ArrayAdapter<CharSequence> yearsAdapter;
    private ArrayAdapter<CharSequence> modelAdapter;
    private ProgressBar pB;
    private TextView infoTV;
    private Bundle bundle;
    private Handler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_years_2000_to_2016);
        super.setTitle("Car Model");

        // The Firebase client needs its Android context set before any Firebase reference in this
        // activity is created.
        Firebase.setAndroidContext(this);

        // set button for go to the next activity.
        gobtn = (Button)findViewById(R.id.go_btn);
        // set spinner for Car Model.
        modelSpinner = (Spinner)findViewById(R.id.model_spinner);

        pB = (ProgressBar) findViewById(R.id.progressBar);

        // Create an ArrayAdapter using the string array and a default spinner layout for the model spinner
        modelAdapter = new ArrayAdapter<CharSequence>(this, android.R.layout.simple_spinner_item, carModel);
        // Specify the layout to use when the list of choices appears
        modelAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // Apply the adapter to the spinner
        modelSpinner.setAdapter(modelAdapter);
        // disable the button
        gobtn.setEnabled(false);


        // Created before the spinner listener is installed, because every pick and every arrived
        // value posts the delayed check to it. It is built on the main thread, so the check may
        // change views.
        handler = new Handler();
        // call the model list view method
        modelListView();

        // Only the delayed check enables Go, and only after it finds all four strings non-null.
        gobtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                intentData();
            }
        });
    }

    private void modelListView() {
        modelSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                int item = modelSpinner.getSelectedItemPosition();
                // Position 0 is the "Acura Car Model" prompt and has no case, so choosing it
                // leaves Go and the last values as they are. Position n reads node n-1.
                switch (item) {
                    case 1:
                        // Disabled first, so Go cannot send the previous model's values while the
                        // new ones load.
                        gobtn.setEnabled(false);

                        // Example: the first model, at position 1, reads the node at URL1 + "0".
                        URL12 = "0";
                        mrf = new Firebase(URL1 + URL12);
                        // call the car model method.
                        carModelData();
                        // Shown once the reads start; only the delayed check hides it again.
                        pB.setVisibility(View.VISIBLE);
                        // The button comes back after a fixed delay once the four values of this
                        // model have arrived, or when the last of them arrives later.
                        progressBarDisable();
                        break;
                    case 2:

                        gobtn.setEnabled(false);
                        URL12 ="1";
                        mrf = new Firebase(URL1 + URL12);
                        // call the car model method.
                        carModelData();
                        pB.setVisibility(View.VISIBLE);
                        progressBarDisable();
                        break;
                    case 3:

                        gobtn.setEnabled(false);
                        URL12 ="2";
                        mrf = new Firebase(URL1 + URL12);
                        // call the car model method.
                        carModelData();
                        pB.setVisibility(View.VISIBLE);
                        progressBarDisable();
                        break;
                    case 4:

                        gobtn.setEnabled(false);
                        URL12 ="3";
                        mrf = new Firebase(URL1 + URL12);
                        // call the car model method.
                        carModelData();
                        pB.setVisibility(View.VISIBLE);
                        progressBarDisable();
                        break;
                    case 5:

                        gobtn.setEnabled(false);
                        URL12 ="4";
                        mrf = new Firebase(URL1 + URL12);
                        // call the car model method.
                        carModelData();
                        pB.setVisibility(View.VISIBLE);
                        progressBarDisable();
                        break;
                    case 6:

                        gobtn.setEnabled(false);
                        URL12 ="5";
                        mrf = new Firebase(URL1 + URL12);
                        // call the car model method.
                        carModelData();
                        pB.setVisibility(View.VISIBLE);
                        progressBarDisable();
                        break;

                }
            }

            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

    }
    // progress bar disable method
    private void progressBarDisable() {
        // Runs 2000 ms after each call, so a pick leads to up to five checks: one from the pick
        // and one per arrived value. Example: if the last value arrives at 2500 ms, the pick's
        // check at 2000 ms finds a null and does nothing. The check posted at 2500 ms then runs at
        // 4500 ms and enables Go.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Go waits for the four values of the model picked last.
                if (model_mpg_hwy_string != null && model_mpg_mixed_string != null
                        && model_mpg_city_string != null && model_fuel_cap_g_string != null) {
                    pB.setVisibility(View.GONE);
                    gobtn.setEnabled(true);
                }
            }
        }, 2000);
    }
    // intent data to the next activity.
    private void intentData(){
        // Sends the same four keys that Acura uses for FromTo.
        Intent i = new Intent(this, FromTo.class);
        // hwy (highway)
        // mix (highway and city mix)
        // city
        i.putExtra("highway", h);
        i.putExtra("mix", m);
        i.putExtra("city", c);
        i.putExtra("TankFuel", tank_fuel);
        startActivity(i);
    }
    // method that parses strings to decimals and use then for the calculations.
    private void carModelData() {
        // Each pick reads its model's four values once; until they arrive, Go stays disabled.
        model_mpg_hwy_string = model_mpg_mixed_string = model_mpg_city_string = model_fuel_cap_g_string = null;

         model_mpg_hwy = mrf.child("model_mpg_hwy");
        model_mpg_hwy.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // The string field is what the delayed check tests, and h is what Go sends as
                // "highway".
                model_mpg_hwy_string = dataSnapshot.getValue(String.class);
                System.out.println("model_mpg_hwy: " + model_mpg_hwy_string);
                h = Double.parseDouble(model_mpg_hwy_string);
                // Schedules a check 2000 ms after this arrival, so the last of the four values to
                // arrive is followed by a check.
                progressBarDisable();
            }

            // Empty, so a cancelled read never sets its string; no check then passes, and Go stays
            // disabled until another pick.
            @Override
            public void onCancelled(FirebaseError firebaseError) {

            }
        });
        // Same pattern: mixed mpg goes into m and is sent as "mix".
        model_mpg_mixed = mrf.child("model_mpg_mixed");
        model_mpg_mixed.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                model_mpg_mixed_string = dataSnapshot.getValue(String.class);
                System.out.println("model_mpg_mixed: " + model_mpg_mixed_string);
                m = Double.parseDouble(model_mpg_mixed_string);
                progressBarDisable();
            }

            @Override
            public void onCancelled(FirebaseError firebaseError) {

            }
        });
        // Same pattern: city mpg goes into c and is sent as "city".
        model_mpg_city = mrf.child("model_mpg_city");
        model_mpg_city.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                model_mpg_city_string = dataSnapshot.getValue(String.class);
                System.out.println("model_mpg_city: " + model_mpg_city_string);
                c = Double.parseDouble(model_mpg_city_string);
                progressBarDisable();
            }

            @Override
            public void onCancelled(FirebaseError firebaseError) {

            }
        });
        // Tank capacity goes into tank_fuel and is sent as "TankFuel".
        model_fuel_cap_g = mrf.child("model_fuel_cap_g");
        model_fuel_cap_g.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                model_fuel_cap_g_string = dataSnapshot.getValue(String.class);
                System.out.println("Fule cap: " + model_fuel_cap_g_string);
                tank_fuel = Double.parseDouble(model_fuel_cap_g_string);
                progressBarDisable();
            }

            @Override
            public void onCancelled(FirebaseError firebaseError) {

            }
        });
    }

}
