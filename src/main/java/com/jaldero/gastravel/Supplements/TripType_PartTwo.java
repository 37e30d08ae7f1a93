/*
 * Lets the user pick a one-way trip, a round trip or a typed number of legs, and passes the trip
 * to FeulGagug. onCreate reads distance, gas price, road-type mpg, tank size and From/To from the
 * intent, shows a banner ad and keeps Go disabled. Each change of choice updates the street image
 * and whether the number field is shown. It also installs a new Go listener that captures the
 * checked id. On click, that listener puts 1, 2 or the typed number under "oneORtwoWays" and
 * starts FeulGagug with the other values unchanged.
 */
package com.jaldero.gastravel.Supplements;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jaldero.gastravel.R;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;

public class TripType_PartTwo extends AppCompatActivity {

    private RadioGroup rg;
    private RadioButton rbtnOneWay;
    private RadioButton rbtnRoundWay;
    private RadioButton rbtnMultiWay;
    private EditText etMultiWay;
    private ImageButton btnGo;
    private ImageView streetWayImageView;

    private double highwayMpg;
    private double mixMpg;
    private double cityMpg;
    private double fuelTank;
    private double roadType;
    private double gasPrice;
    private int miles;
    /**
     * Holds the last number parsed from the multi-leg field.
     */
    private int holderMultiWay;

    private String disFrom;
    private String disTo;

    private AdView adView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trip_type_part_two);
        super.setTitle("Trip Type - Part Two");

        // The intent must carry extras; missing double keys read as 0.0 and a missing "ByMiles" as
        // 0.
        Bundle b = getIntent().getExtras();

        //Getting the data from the previous screens
        fuelTank = b.getDouble("TankFuel");
        miles = b.getInt("ByMiles");
        gasPrice = b.getDouble("GasPrice");
        // "RoadType" is a single mpg figure; this screen forwards it and never chooses between
        // road types itself.
        roadType = b.getDouble("RoadType");
        disFrom = b.getString("From");
        disTo = b.getString("To");

        RelativeLayout adViewContainer = (RelativeLayout) findViewById(R.id.adViewContainer);

        // Instantiate an AdView view
        adView = new AdView(this, "YOUR_TRIP_TYPE_TWO_PLACEMENT_ID", AdSize.BANNER_320_50);

        // Add the ad view to your activity layout
        adViewContainer.addView(adView);

        // Request an ad
        adView.loadAd();

        rg = (RadioGroup) findViewById(R.id.rg);
        rbtnOneWay = (RadioButton) findViewById(R.id.one_way_rbtn);
        rbtnRoundWay = (RadioButton) findViewById(R.id.round_way_rbtn);
        rbtnMultiWay = (RadioButton) findViewById(R.id.multi_way_rbtn);
        streetWayImageView = (ImageView) findViewById(R.id.street_ways_image);
        etMultiWay = (EditText) findViewById(R.id.multi_et);
        btnGo = (ImageButton) findViewById(R.id.go_btn);

        // Go stays disabled until one of the three buttons is checked.
        btnGo.setEnabled(false);

        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, final int i) {

                // The isChecked tests give the same result as comparing i, because they run after
                // the new check has been applied.
                if (rbtnOneWay.isChecked()) {
                    streetWayImageView.setBackgroundResource(R.drawable.a_one_way_street);
                    btnGo.setBackgroundResource(R.drawable.a_car_pedal3);
                    btnGo.setEnabled(true);
                    // The number field is hidden for one-way and round trips, and those branches
                    // never read its text.
                    etMultiWay.setVisibility(View.GONE);
                }
                if (rbtnRoundWay.isChecked()) {
                    streetWayImageView.setBackgroundResource(R.drawable.a_round_way_street);
                    btnGo.setBackgroundResource(R.drawable.a_car_pedal3);
                    btnGo.setEnabled(true);
                    etMultiWay.setVisibility(View.GONE);
                }
                if (rbtnMultiWay.isChecked()) {
                    streetWayImageView.setBackgroundResource(R.drawable.a_mulit_way_street);
                    btnGo.setBackgroundResource(R.drawable.a_car_pedal3);
                    btnGo.setEnabled(true);
                    // Only the multi-leg choice shows the field where the number of legs is typed.
                    etMultiWay.setVisibility(View.VISIBLE);
                }

                // Each change of choice replaces Go's listener, so a click always acts on the id
                // checked last.
                btnGo.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {

                        // For One Way Button
                        if (i == rbtnOneWay.getId()) {

                            Intent i = new Intent(TripType_PartTwo.this, FeulGagug.class);
                            // One-way sends 1 under "oneORtwoWays"; round trip sends 2 under the
                            // same key.
                            i.putExtra("oneORtwoWays", 1);
                            i.putExtra("ByMiles", miles);
                            i.putExtra("GasPrice", gasPrice);
                            i.putExtra("RoadType", roadType);
                            i.putExtra("TankFuel", fuelTank);
                            i.putExtra("From", disFrom);
                            i.putExtra("To", disTo);
                            startActivity(i);
                        }

                        // For Round Way Button
                        if (i == rbtnRoundWay.getId()) {
                            Intent i = new Intent(TripType_PartTwo.this, FeulGagug.class);
                            i.putExtra("oneORtwoWays", 2);
                            i.putExtra("ByMiles", miles);
                            i.putExtra("GasPrice", gasPrice);
                            i.putExtra("RoadType", roadType);
                            i.putExtra("TankFuel", fuelTank);
                            i.putExtra("From", disFrom);
                            i.putExtra("To", disTo);
                            startActivity(i);
                        }

                        // For Multiple Way Button
                        if (i == rbtnMultiWay.getId()) {

                            // This editor listener is attached only when Go is clicked with the
                            // multi-leg choice. From then on, pressing Done re-enables Go and sets
                            // its pedal image. Returning false leaves the action unconsumed.
                            etMultiWay.setOnEditorActionListener(new EditText.OnEditorActionListener() {
                                @Override
                                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                                    if (actionId == EditorInfo.IME_ACTION_DONE) {
                                        btnGo.setEnabled(true);
                                        btnGo.setBackgroundResource(R.drawable.a_car_pedal3);
                                    }
                                    return false;
                                }

                            });
                            // Only the exact strings "0" and "" are refused with a toast, and
                            // nothing is started for them. Other text goes to Integer.parseInt;
                            // for example "3" sends 3 under "oneORtwoWays".
                            String multiWay = etMultiWay.getText().toString();
                            if (multiWay.equals("0") || multiWay.equals("") || multiWay == null) {
                                Toast.makeText(TripType_PartTwo.this, "Please enter a number.", Toast.LENGTH_SHORT).show();
                            } else {
                                holderMultiWay = Integer.parseInt(multiWay);
                                Intent i = new Intent(TripType_PartTwo.this, FeulGagug.class);
                                i.putExtra("oneORtwoWays", holderMultiWay);
                                i.putExtra("ByMiles", miles);
                                i.putExtra("GasPrice", gasPrice);
                                i.putExtra("RoadType", roadType);
                                i.putExtra("TankFuel", fuelTank);
                                i.putExtra("From", disFrom);
                                i.putExtra("To", disTo);
                                startActivity(i);
                            }
                        }
                        // This runs on every Go click, whichever branch ran, including a refused
                        // multi-leg entry.
                        adView.destroy();
                    }
                });

            }
        });
    } //END OF ON CREATE

    @Override
    protected void onPause() {
        // The banner is destroyed before the superclass pause handling runs.
        adView.destroy();
        super.onPause();
    }

    @Override
    public void onRestart()
    {
        //When the activity is restarted, it is relaunched from scratch
        super.onRestart();

        // Finishing and starting the same intent rebuilds the screen through onCreate, which
        // clears the choice and disables Go again.
        finish();
        startActivity(getIntent());
    }

} // END OF CLASS
