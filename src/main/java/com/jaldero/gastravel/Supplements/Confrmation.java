/*
 * Shows the trip's origin, destination and distance, and when Go is pressed computes the trip's
 * fuel cost, the cost of one refuel and the number of refuels, then opens TotalCost with those
 * three values. Its inputs arrive as intent extras under the keys that FeulGagug.intentGetData
 * writes. The click results are kept in fields, so they persist between clicks on the same
 * instance. A banner is built in onCreate and destroyed in onPause and onRestart.
 */
package com.jaldero.gastravel.Supplements;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jaldero.gastravel.R;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;

public class Confrmation extends AppCompatActivity {
    private TextView tvFrom, tvTo, tvMiles;
    /**
     * The click handler writes its results to these fields, so a field a later click does not
     * reassign keeps what an earlier click left.
     */
    private double roadType, neededGallons, fuelTank, gasPrice, finalTotalCost = 0, oneTimeCost = 0, timeToReFuel1 = 0.0, precentge, millesChecker, oneTimeCost2, timeToReFuel2 = 0;
    private int miles;
    private String disFrom, disTo;
    private ImageButton btnGo;
    private int oneORtwoWays;
    private AdView adView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confrmation);
        super.setTitle("Confirmation");

        // getExtras returns null when the intent carries no extras, so this screen must be started
        // with the keys read below.
        Bundle bundle = this.getIntent().getExtras();
        precentge = bundle.getDouble("precentg");
        fuelTank = bundle.getDouble("TankFuel");
        miles = bundle.getInt("ByMiles");
        gasPrice = bundle.getDouble("GasPrice");
        roadType=bundle.getDouble("RoadType");
        oneORtwoWays=bundle.getInt("oneORtwoWays");
        disFrom = bundle.getString("From");
        disTo = bundle.getString("To");



        //load Add

        RelativeLayout adViewContainer = (RelativeLayout) findViewById(R.id.adViewContainer);
        adView  = new AdView(this, "YOUR_CONFIRMATION_PLACEMENT_ID", AdSize.BANNER_320_50);
        adViewContainer.addView(adView);
        adView.loadAd();



        tvFrom = (TextView) findViewById(R.id.from_tv);
        tvTo = (TextView) findViewById(R.id.to_tv);
        tvMiles = (TextView) findViewById(R.id.dis_tv);

        tvFrom.setText(disFrom);
        tvTo.setText(disTo);
        tvMiles.setText(String.valueOf(miles));

        btnGo = (ImageButton) findViewById(R.id.go_btn);
        btnGo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                System.out.println("precentg:"+precentge);
                System.out.println("TankFuel:"+fuelTank);
                System.out.println("ByMiles:"+miles);
                System.out.println("GasPrice:"+gasPrice);
                System.out.println("RoadType:"+roadType);
                System.out.println("oneORtwoWays:"+oneORtwoWays);


                // millesChecker is the range on one full tank and neededGallons the gallons for
                // one leg: a 15-gallon tank at 30 covers 450 miles, and 600 miles needs 20
                // gallons.
                millesChecker=fuelTank*roadType;
                neededGallons = miles / roadType;

                int milesHolder=oneORtwoWays*miles;

                // Trip longer than one tank: at gas price 3 and two ways the total is 20 × 3 × 2 =
                // 120, timeToReFuel1 is 120 / 45 ≈ 2.67, so oneTimeCost comes back to 45, and with
                // precentge 0.5 the refuel count is 120 / 22.5 ≈ 5.33.
                if(milesHolder>millesChecker){
                    finalTotalCost = (neededGallons * gasPrice)*oneORtwoWays;
                    timeToReFuel1 = (finalTotalCost / (fuelTank * gasPrice));
                    oneTimeCost = finalTotalCost / timeToReFuel1;
                    oneTimeCost2 = (oneTimeCost * precentge);
                    timeToReFuel2 = finalTotalCost / oneTimeCost2;
                }else{
                    // Trip within one tank: one refuel is reported, and oneTimeCost2 is not
                    // assigned, so it sends 0 or the value from an earlier long-trip click.
                    finalTotalCost = (neededGallons * gasPrice)*oneORtwoWays;
                    timeToReFuel2=1;
                    if(finalTotalCost>oneTimeCost&&timeToReFuel2==1)
                        oneTimeCost=0;

                }

                Intent intent = new Intent(Confrmation.this,TotalCost.class);
                intent.putExtra("Total",finalTotalCost);
                intent.putExtra("CostOfOneReFuel",oneTimeCost2);
                intent.putExtra("TimesOfReFuel",timeToReFuel2);
                startActivity(intent);
            }


        });
    }

    @Override
    protected void onPause() {
        adView.destroy();
        super.onPause();
    }

    /**
     * Finishing and relaunching with the same intent makes onCreate reread the extras and build a
     * new banner.
     */
    @Override
    public void onRestart() {
        adView.destroy();
        super.onRestart();
        finish();
        startActivity(getIntent());
    }
}
