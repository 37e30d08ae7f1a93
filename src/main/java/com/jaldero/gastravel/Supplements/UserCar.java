/*
 * Collects the car's highway and city mpg and its tank size, takes their average as a mixed mpg,
 * and starts FromTo with all four values. Go starts disabled. Pressing Done on the tank field
 * checks the three inputs, enables Go, shows Save and Clear, and displays the average. Go
 * re-reads, parses and checks the fields itself before launching. Save and Retrieve store and
 * restore the field texts in default shared preferences under "Hwy", "city", "comb" and
 * "tank_fuel", and Retrieve also enables Go. Clear empties the fields, zeroes the numbers and
 * disables Go.
 */
package com.jaldero.gastravel.Supplements;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jaldero.gastravel.R;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;

import java.text.DecimalFormat;

public class UserCar extends AppCompatActivity {

    private EditText hwy_et;
    private EditText city_et;
    private EditText tankFuel_et;
    /**
     * comb is a TextView that displays the computed average; the user does not type into it.
     */
    private TextView comb;
    private ImageButton btnGo;
    private ImageButton btnSaveImg;
    private ImageButton btnClearImg;
    private ImageButton btnRetImg;
    private AdView adView;
    /**
     * The numeric fields are set by parsing the inputs and reset to zero by Clear; mixMpg is also
     * what Save stores under "comb".
     */
    private double highwayMpg;
    private double mixMpg;
    private double cityMpg;
    private double tank_fuel;
    /**
     * The last texts read from the inputs; Retrieve falls back on them when nothing is saved under
     * a key.
     */
    private String hwyText;
    private String cityText;
    private String tankFuelText;
    /**
     * "#.##" shows at most two decimals and drops trailing zeros, so 25.50 shows as "25.5" and
     * 26.6666… as "26.67".
     */
    private DecimalFormat decimalFormatTwo = new DecimalFormat("#.##");


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_car);

        hwy_et = (EditText) findViewById(R.id.mpg_hwy_et);
        city_et = (EditText) findViewById(R.id.mpg_city_et);
        comb = (TextView) findViewById(R.id.mpg_comb_et);
        tankFuel_et = (EditText) findViewById(R.id.fuel_tank_et);
        btnGo = (ImageButton) findViewById(R.id.go_btn);
        btnSaveImg = (ImageButton) findViewById(R.id.btnSave_img);
        btnClearImg = (ImageButton) findViewById(R.id.btnClear_img);
        btnRetImg = (ImageButton) findViewById(R.id.btnRetrieve_img);

        // Go stays disabled until Done on the tank field passes the check, or until Retrieve runs.
        btnGo.setEnabled(false);

        //Make sure to turn this 2 images buttons as invisible until the 3 editText are filed
        btnSaveImg.setVisibility(View.GONE);
        btnClearImg.setVisibility(View.GONE);

        RelativeLayout adViewContainer = (RelativeLayout) findViewById(R.id.adViewContainer);

        // Instantiate an AdView view
        adView = new AdView(this, "YOUR_USER_CAR_PLACEMENT_ID", AdSize.BANNER_320_50);

        // Add the ad view to your activity layout
        adViewContainer.addView(adView);

        // Request an ad
        adView.loadAd();

        // Handling the editText Action
        getDoneTankFuelEtAction();

        // Handling the Clear Button
        getBtnClear();

        // Handling the Go Button
        getBtnGo();

        // Handling the Save Button
        getBtnSave();

        // Handling the Retrieve Button
        getBtnRetrieve();

    } // ON CREATE CLOSING BRACK

    /**
     * Restores the saved texts into the fields without parsing them; Go re-checks them when
     * clicked.
     */
    private void getBtnRetrieve() {
        btnRetImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The toast appears before reading and whether or not anything was saved.
                Toast.makeText(UserCar.this, "Data Retrieved", Toast.LENGTH_SHORT).show();
                SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(UserCar.this);
                // Each default is the last text this instance read, used only when no value is
                // stored under that key.
                String hwy = preferences.getString("Hwy", hwyText);
                String city = preferences.getString("city", cityText);
                // "comb" holds String.valueOf(mixMpg), not the formatted text, so a saved average
                // of 80/3 comes back as "26.666666666666668" rather than "26.67".
                String combS = preferences.getString("comb", String.valueOf(mixMpg));
                String tankF = preferences.getString("tank_fuel", tankFuelText);

                hwy_et.setText(hwy);
                city_et.setText(city);
                comb.setText(combS);
                tankFuel_et.setText(tankF);

                //Enable the Go button after retrieving the saved data
                btnGo.setEnabled(true);
                // Go is enabled here even when the restored texts are empty; Go's own check then
                // refuses them.
                btnGo.setBackgroundResource(R.drawable.a_car_pedal3);

                // Loaded images after retrieving the saved data
                btnSaveImg.setVisibility(View.VISIBLE);
                btnClearImg.setVisibility(View.VISIBLE);
            }
        });
        // end of listener
    }

    /**
     * Saves the current field texts and the last computed average.
     */
    private void getBtnSave() {
        btnSaveImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // this to print a TOAST on the screen to notify the User that data is saved
                Toast.makeText(UserCar.this, "Data Saved", Toast.LENGTH_SHORT).show();
                SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(UserCar.this);
                SharedPreferences.Editor editor = preferences.edit();
                // The fields are saved as they show now.
                hwyText = hwy_et.getText().toString();
                cityText = city_et.getText().toString();
                tankFuelText = tankFuel_et.getText().toString();
                editor.putString("Hwy", hwyText);
                editor.putString("city", cityText);
                // The average comes from mixMpg, not from comb's text, so it is "0.0" after Clear
                // or before any successful parse.
                editor.putString("comb", String.valueOf(mixMpg));
                editor.putString("tank_fuel", tankFuelText);
                // apply updates the preferences in memory at once and writes them to disk in the
                // background.
                editor.apply();
            }
        }); // End listener
    }

    /**
     * Go repeats the text check and the parsing, so it does not depend on the values set at Done
     * time.
     */
    private void getBtnGo() {
        btnGo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                hwyText = hwy_et.getText().toString();
                cityText = city_et.getText().toString();
                tankFuelText = tankFuel_et.getText().toString();
                // "0.0" is compared as text, so inputs such as "0" or "0.00" get past this test
                // and are caught by the <= 0 check after parsing.
                if (hwyText.equals("0.0") || hwyText.equals("") || hwyText == null ||
                        cityText.equals("0.0") || cityText.equals("") || cityText == null ||
                        tankFuelText.equals("0.0") || tankFuelText.equals("") || tankFuelText == null) {
                    Toast.makeText(UserCar.this, "Wrong Input, Please Check your Inputs", Toast.LENGTH_SHORT).show();
                } else {
                    // Text that is no number, such as a lone ".", is wrong input too.
                    try {
                        highwayMpg = Double.parseDouble(hwyText);
                        cityMpg = Double.parseDouble(cityText);
                        // The mixed mpg is the plain average; for example 30 and 20 give 25.0.
                        mixMpg = (highwayMpg + cityMpg) / 2.0;
                        comb.setText(decimalFormatTwo.format(mixMpg));
                        // comb already shows the new average when a bad tank text makes this parse
                        // throw.
                        tank_fuel = Double.parseDouble(tankFuelText);
                    } catch (NumberFormatException e) {
                        Toast.makeText(UserCar.this, "Wrong Input, Please Check your Inputs", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // This catches zero and negative values, for example a highway entry of "-5".
                    if (highwayMpg <= 0 || cityMpg <= 0 || mixMpg <= 0 || tank_fuel <= 0) {
                        Toast.makeText(UserCar.this, "All inputs Must be Bigger than Zero!!", Toast.LENGTH_SHORT).show();
                    } else {
                        // FromTo receives only the three mpg figures and the tank size; distance
                        // and prices are added later in the flow.
                        Intent i = new Intent(UserCar.this, FromTo.class);
                        i.putExtra("highway", highwayMpg);
                        i.putExtra("mix", mixMpg);
                        i.putExtra("city", cityMpg);
                        i.putExtra("TankFuel", tank_fuel);
                        startActivity(i);
                    }
                }
            }
        }); // END OF LISTENER
    }

    /**
     * Clears the inputs and the numbers and disables Go again.
     */
    private void getBtnClear() {
        btnClearImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Clear disables Go and zeroes the numbers. The Save and Clear buttons stay
                // visible; Save then stores the emptied fields.
                btnGo.setEnabled(false);
                // Disabling is paired with the a_car_pedal4 image, as enabling is with
                // a_car_pedal3.
                btnGo.setBackgroundResource(R.drawable.a_car_pedal4);

                hwy_et.setText("");
                city_et.setText("");
                comb.setText("");
                tankFuel_et.setText("");

                // Zeroing mixMpg means a later Save stores "0.0" under "comb".
                highwayMpg = 0;
                cityMpg = 0;
                mixMpg = 0;
                tank_fuel = 0;
            }
        }); //END OF LISTENER
    }

    /**
     * Only Done on the tank field runs the check, so editing the highway or city fields afterwards
     * leaves Go enabled; Go re-checks them on click.
     */
    private void getDoneTankFuelEtAction() {
        tankFuel_et.setOnEditorActionListener(new EditText.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Returning false leaves the Done action unconsumed.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    getTheDataForTankFuel();
                }
                return false;
            }

        });
    }

    /**
     * Uses the same text check as Go, then parses the inputs to show the average.
     */
    private void getTheDataForTankFuel() {
        hwyText = hwy_et.getText().toString();
        cityText = city_et.getText().toString();
        tankFuelText = tankFuel_et.getText().toString();
        if (hwyText.equals("0.0") || hwyText.equals("") || hwyText == null ||
                cityText.equals("0.0") || cityText.equals("") || cityText == null ||
                tankFuelText.equals("0.0") || tankFuelText.equals("") || tankFuelText == null) {
            Toast.makeText(UserCar.this, "Wrong Input, Please Check your Inputs", Toast.LENGTH_SHORT).show();
        } else {

            // Go, Save and Clear are turned on before parsing, so they stay on when the parse
            // below fails.
            btnGo.setEnabled(true);
            btnGo.setBackgroundResource(R.drawable.a_car_pedal3);

            // Show the save and clear buttons once the inputs are valid
            btnSaveImg.setVisibility(View.VISIBLE);
            btnClearImg.setVisibility(View.VISIBLE);

            // Text that is no number, such as a lone ".", gets the same toast; Go then refuses it.
            try {
                highwayMpg = Double.parseDouble(hwyText);
                cityMpg = Double.parseDouble(cityText);
                mixMpg = (highwayMpg + cityMpg) / 2.0;
                comb.setText(decimalFormatTwo.format(mixMpg));
                tank_fuel = Double.parseDouble(tankFuelText);
            } catch (NumberFormatException e) {
                Toast.makeText(UserCar.this, "Wrong Input, Please Check your Inputs", Toast.LENGTH_SHORT).show();
            }
        } //End of If...Else Statement
    }

    @Override
    protected void onPause() {
        // The banner is destroyed before the superclass pause handling runs.
        adView.destroy();
        super.onPause();
    }

    @Override
    public void onRestart() {
        //When the activity is restarted, it is relaunched from scratch
        super.onRestart();

        // Finishing and starting the same intent rebuilds the screen, which empties the fields,
        // disables Go and hides Save and Clear.
        finish();
        startActivity(getIntent());
    }

} // END OF CLASS
