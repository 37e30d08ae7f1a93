/*
 * Lets the user pick a fuel-level option, shows a matching gauge image, and when Go is pressed
 * sends the trip values it received, plus a fraction tied to that option, on to Confrmation. Go
 * stays disabled until a radio button is checked. Each change of selection installs a new click
 * listener bound to the checked id. intentGetData builds the outgoing intent from the fields.
 */
package com.jaldero.gastravel.Supplements;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.jaldero.gastravel.R;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;

public class FeulGagug extends AppCompatActivity {

    private RadioButton rbtnEightPre,rbtnFivePre,rbtnThreePre,rbtnDefault;
    private ImageView imageViewFuelGauge;
    private double fuelTank,gasPrice,roadType,precentge;
    private int miles,oneORtwoWays;
    private String disFrom,disTo;
    private ImageButton btnGo;
    private RadioGroup rg;
    private AdView adView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_time_re_fuel);
        super.setTitle("Gas Filling");




        // intentGetData passes these trip values on unchanged; getExtras is null if the launching
        // intent has no extras.
        Bundle bundle = this.getIntent().getExtras();
        fuelTank = bundle.getDouble("TankFuel");
        miles = bundle.getInt("ByMiles");
        gasPrice = bundle.getDouble("GasPrice");
        roadType=bundle.getDouble("RoadType");
        oneORtwoWays=bundle.getInt("oneORtwoWays");
        disFrom = bundle.getString("From");
        disTo = bundle.getString("To");



        //load Add

        RelativeLayout adViewContainer = (RelativeLayout) findViewById(R.id.adViewContainer);
        adView  = new AdView(this, "YOUR_GAS_FILLING_PLACEMENT_ID", AdSize.BANNER_320_50);
        adViewContainer.addView(adView);
        adView.loadAd();




        rg=(RadioGroup)findViewById(R.id.rg);
        rbtnEightPre=(RadioButton) findViewById(R.id.eight_pre_rbtn);
        rbtnFivePre=(RadioButton) findViewById(R.id.five_pre_rbtn);
        rbtnThreePre=(RadioButton) findViewById(R.id.three_pre_rbtn);
        rbtnDefault=(RadioButton) findViewById(R.id.rbtn_d);
        imageViewFuelGauge=(ImageView) findViewById(R.id.fuel_gauge_image);
        btnGo=(ImageButton)findViewById(R.id.go_btn);
        // Disabled until an option is chosen; no click listener is attached before the first check
        // change either.
        btnGo.setEnabled(false);

        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, final int checkedId) {

                // Each branch swaps in the gauge image for its option, puts the pedal image on Go
                // and enables it.
                if(rbtnEightPre.isChecked()){
                    imageViewFuelGauge.setBackgroundResource(R.drawable.a_fuel_gauge_eighty_pre);
                    btnGo.setBackgroundResource(R.drawable.a_car_pedal3);
                    btnGo.setEnabled(true);
                }
                if(rbtnFivePre.isChecked()){
                    imageViewFuelGauge.setBackgroundResource(R.drawable.a_fuel_gauge_fifty);
                    btnGo.setBackgroundResource(R.drawable.a_car_pedal3);
                    btnGo.setEnabled(true);
                }
                if(rbtnThreePre.isChecked()){
                    imageViewFuelGauge.setBackgroundResource(R.drawable.a_fuel_gauge_thirty);
                    btnGo.setBackgroundResource(R.drawable.a_car_pedal3);
                    btnGo.setEnabled(true);
                }
                if(rbtnDefault.isChecked()){
                    imageViewFuelGauge.setBackgroundResource(R.drawable.a_fuel_gauge_empty);
                    btnGo.setBackgroundResource(R.drawable.a_car_pedal3);
                    btnGo.setEnabled(true);
                }




                // Set anew on each check change, replacing the previous listener, so a click acts
                // on the checkedId from the latest change.
                btnGo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // checkedId is compared with each option's id; if it matches none,
                        // precentge keeps its prior value and nothing is started.
                        if (checkedId == rbtnEightPre.getId()) {
                            // precentge reaches Confrmation as "precentg" and scales the cost of
                            // one full tank. For example, 0.3 × 45 gives 13.5 per refuel.
                            precentge= 0.3;
                            intentGetData();
                        }
                        if (checkedId == rbtnFivePre.getId()) {
                            precentge = 0.5;
                            intentGetData();
                        }
                        if (checkedId == rbtnThreePre.getId()) {
                            precentge = 0.8;
                            intentGetData();
                        }
                        if (checkedId == rbtnDefault.getId()) {
                            // At 1 Confrmation's cost per refuel is a full tank, e.g. 15 gallons
                            // at 3 gives 45, and on a trip longer than one tank the refuel count
                            // is the total cost divided by 45.
                            precentge = 1;
                            intentGetData();
                        }
                    }
                });
            }
        });

    }

    /**
     * Every key must match what Confrmation reads, or its getDouble and getInt calls give 0 and
     * getString gives null.
     */
    private void intentGetData(){
        Intent intent = new Intent(FeulGagug.this,Confrmation.class);
        intent.putExtra("precentg",precentge);
        intent.putExtra("oneORtwoWays",oneORtwoWays);
        intent.putExtra("ByMiles",miles);
        intent.putExtra("RoadType",roadType);
        intent.putExtra("TankFuel", fuelTank);
        intent.putExtra("GasPrice", gasPrice);
        intent.putExtra("From", disFrom);
        intent.putExtra("To", disTo);
        startActivity(intent);
    }

    @Override
    protected void onPause() {

        // The banner is destroyed when the screen pauses; onRestart relaunches the activity, and
        // onCreate builds a new one.
        adView.destroy();
        super.onPause();
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // Finishing and relaunching the same intent resets the screen: no option checked, Go
        // disabled, extras read again.
        finish();
        startActivity(getIntent());
    }
}
