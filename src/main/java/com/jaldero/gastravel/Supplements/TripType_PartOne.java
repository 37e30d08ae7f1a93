/*
 * Lets the user pick a road type and passes the trip data on to TripType_PartTwo with the matching
 * fuel economy. onCreate reads the three mpg figures, tank size, distance, gas price and the
 * From/To strings from the launching intent. It also shows a banner ad and keeps Go disabled until
 * a radio button is checked. Each check installs a Go listener that sends one "RoadType" value
 * (highway, city or mixed mpg), with the other values under the keys they arrived with. Pausing
 * destroys the banner, and a restart finishes this instance and starts it again with the same
 * intent.
 */
package com.jaldero.gastravel.Supplements;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.jaldero.gastravel.R;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;

public class TripType_PartOne extends AppCompatActivity {

    private RadioGroup rg1;
    private RadioButton rbtnHway;
    private RadioButton rbtnCway;
    private RadioButton rbtnBway;
    private RadioButton rbtnOneWay;
    private RadioButton rbtnRoundWay;
    private ImageButton btnGo;

    private double highwayMpg;
    private double mixMpg;
    private double cityMpg;
    private double fuelTank;
    private double roadType;
    private double gasPrice;
    private int miles;

    private String disFrom;
    private String disTo;
    private Bundle extras;
    private AdView adView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trip_type_part_one);
        super.setTitle("Trip Type - Part One");

        // This screen must be launched with extras. Missing double keys read as 0.0, and a missing
        // "ByMiles" reads as 0.
        extras = getIntent().getExtras();

        //Getting the data from the previous screens
        highwayMpg = extras.getDouble("highway");
        mixMpg = extras.getDouble("mix");
        cityMpg = extras.getDouble("city");
        fuelTank = extras.getDouble("TankFuel");
        // "ByMiles" is read as an int, so the sender must store an int; a Bundle returns the
        // default 0 when the key holds another type.
        miles = extras.getInt("ByMiles");
        gasPrice = extras.getDouble("GasPrice");
        // getString gives null when the key is absent, and the value is passed on unchanged.
        disFrom = extras.getString("From");
        disTo = extras.getString("To");

        // The layout must contain this container, or the addView below fails on null.
        RelativeLayout adViewContainer = (RelativeLayout) findViewById(R.id.adViewContainer);

        // Instantiate an AdView view
        adView = new AdView(this, "YOUR_TRIP_TYPE_ONE_PLACEMENT_ID", AdSize.BANNER_320_50);

        // Add the ad view to your activity layout
        adViewContainer.addView(adView);

        // Request an ad
        adView.loadAd();

        rg1 = (RadioGroup) findViewById(R.id.rg1);
        rbtnHway = (RadioButton) findViewById(R.id.h_way_rbtn);
        rbtnCway = (RadioButton) findViewById(R.id.c_way_rbtn);
        rbtnBway = (RadioButton) findViewById(R.id.b_way_rbtn);
        btnGo = (ImageButton) findViewById(R.id.go_btn);

        // No click listener exists yet, so Go only works after onCheckedChanged matches one of the
        // three buttons.
        btnGo.setEnabled(false); //Button initial is Disabled

        // The listener receives the checked button's id in i and compares it with each button. A
        // match installs a new click listener that replaces the previous one, so Go sends the
        // latest choice. For example, checking city and then highway leaves the highway listener,
        // which sends highwayMpg.
        rg1.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                if (i == rbtnHway.getId()) {
                    btnGo.setBackgroundResource(R.drawable.a_car_pedal3);
                    btnGo.setEnabled(true);

                    btnGo.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent i = new Intent(TripType_PartOne.this, TripType_PartTwo.class);
                            i.putExtra("ByMiles", miles);
                            // "RoadType" carries the selected mpg figure itself, not a code for
                            // the choice.
                            i.putExtra("RoadType", highwayMpg);
                            i.putExtra("TankFuel", fuelTank);
                            i.putExtra("GasPrice", gasPrice);
                            i.putExtra("From", disFrom);
                            i.putExtra("To", disTo);
                            startActivity(i);
                            // The banner is destroyed right after launch, and onPause calls
                            // destroy again when this screen leaves the foreground.
                            adView.destroy();
                        }
                    });
                }
                // The city button sends cityMpg under the same key.
                if (i == rbtnCway.getId()) {
                    btnGo.setBackgroundResource(R.drawable.a_car_pedal3);
                    btnGo.setEnabled(true);

                    btnGo.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent i = new Intent(TripType_PartOne.this, TripType_PartTwo.class);
                            i.putExtra("ByMiles", miles);
                            i.putExtra("RoadType", cityMpg); // cityMpg
                            i.putExtra("TankFuel", fuelTank);
                            i.putExtra("GasPrice", gasPrice);
                            i.putExtra("From", disFrom);
                            i.putExtra("To", disTo);
                            startActivity(i);
                            adView.destroy();
                        }
                    });

                }
                // The third button sends the mixed figure that arrived under "mix".
                if (i == rbtnBway.getId()) {
                    btnGo.setBackgroundResource(R.drawable.a_car_pedal3);
                    btnGo.setEnabled(true);

                    btnGo.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent i = new Intent(TripType_PartOne.this, TripType_PartTwo.class);
                            i.putExtra("ByMiles", miles);
                            i.putExtra("RoadType", mixMpg); // mixMpg
                            i.putExtra("TankFuel", fuelTank);
                            i.putExtra("GasPrice", gasPrice);
                            i.putExtra("From", disFrom);
                            i.putExtra("To", disTo);
                            startActivity(i);
                            adView.destroy();
                        }
                    });
                }
            }
        });

    }//END OF ON CREATE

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

        // Finishing and starting the same intent runs onCreate again, so the extras are re-read, a
        // new banner loads, the radio choice is cleared and Go is disabled again.
        finish();
        startActivity(getIntent());
    }

} //END OF CLASS
