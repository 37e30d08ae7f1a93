/*
 * Shows the trip's total cost, the cost of one refuel and the rounded number of refuels, all taken
 * from the launching intent, and offers home, share and rate actions. onCreate formats the values
 * to at most two decimals and shows "----" for a one-refuel cost that formats as zero. It also
 * loads a banner and an interstitial; the activity is the interstitial's listener and shows it as
 * soon as it loads. Back asks for confirmation before going to the main screen.
 */
package com.jaldero.gastravel.Supplements;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jaldero.gastravel.MainActivity;
import com.jaldero.gastravel.R;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import java.text.DecimalFormat;

public class TotalCost extends AppCompatActivity implements InterstitialAdListener {

    private TextView tvCostOfOneRefuel, tvTimeOfRefuel, tvTotal;
    private ImageButton btnHome, btnTimeReFuel, btnRate, btnShare;
    private AdView adView;
    private InterstitialAd interstitialAd;

    private double totalCost, timeToReFuel, costOfOneReFuel;
    private String total_s, oneTimeCost_s, timesOfReFuel;
    private int timesOfReFuelRounded;

    /**
     * Up to two decimals with no trailing zeros: 12.5 prints as "12.5", 3.456 as "3.46" and zero
     * as "0".
     */
    private DecimalFormat decimalFormatTwo = new DecimalFormat("#.##");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_total_cost);
        super.setTitle("Total Cost");


        Bundle bundle = getIntent().getExtras();

        totalCost = bundle.getDouble("Total");
        timeToReFuel = bundle.getDouble("TimesOfReFuel");
        costOfOneReFuel = bundle.getDouble("CostOfOneReFuel");


        //Cost of one Refuel holder
        if (totalCost>costOfOneReFuel && timeToReFuel ==1) {
            costOfOneReFuel = 0.0;
            } else{
            // In every other case the extra is read again, so the value stays as received.
            costOfOneReFuel = bundle.getDouble("CostOfOneReFuel");
        }


        tvTimeOfRefuel = (TextView)findViewById(R.id.times_refuel_tv);
        tvCostOfOneRefuel = (TextView)findViewById(R.id.cost_one_refuel_tv);
        tvTotal = (TextView)findViewById(R.id.total_tv_);


        btnHome = (ImageButton)findViewById(R.id.btn_home);
        btnTimeReFuel = (ImageButton)findViewById(R.id.time_re_fuel_btn);
        btnRate = (ImageButton)findViewById(R.id.btn_rate);
        btnShare = (ImageButton)findViewById(R.id.btn_share);

        //Interstitial  ad
        loadInterstitialAd();

        RelativeLayout adViewContainer = (RelativeLayout) findViewById(R.id.adViewContainer);
        adView = new AdView(this, "TOTAL_COST_BANNER_PLACEMENT_ID", AdSize.BANNER_320_50);
        adViewContainer.addView(adView);
        adView.loadAd();



        total_s = decimalFormatTwo.format(totalCost);
        oneTimeCost_s = decimalFormatTwo.format(costOfOneReFuel);
        // Kept unrounded for the refuel button's toast.
        timesOfReFuel = decimalFormatTwo.format(timeToReFuel);

        //Round the refuel times
        timesOfReFuelRounded = (int) Math.round(timeToReFuel);


        //set Text to display
        if (oneTimeCost_s.equals("0")){
            oneTimeCost_s = oneTimeCost_s.replace("0", "----");
        }

        tvTotal.setText(total_s);
        tvCostOfOneRefuel.setText(oneTimeCost_s);
        tvTimeOfRefuel.setText(String.valueOf(timesOfReFuelRounded));



        btnTimeReFuel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shows the value before rounding, for example "2.4" while the screen shows 2.
                Toast.makeText(TotalCost.this, "Befor Rounding: " + timesOfReFuel, Toast.LENGTH_SHORT).show();
            }
        });


        btnHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(TotalCost.this,MainActivity.class);
                startActivity(intent);
            }
        });

        btnShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_TEXT,"Get an estimate of your gas trip with Gas Travel, " + "check it up at: https://play.google.com/store/apps/details?id=com.example.tripcost");
                sendIntent.setType("text/plain");
                startActivity(sendIntent);
            }
        });

        btnRate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=com.example.tripcost");
                Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
                // startActivity throws ActivityNotFoundException when no installed app can open
                // the link; the toast is shown in its place.
                try {
                    startActivity(myAppLinkToMarket);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(TotalCost.this, " unable to find market app", Toast.LENGTH_LONG).show();
                }
            }
        });


    }

    private void loadInterstitialAd()
    {
         // The activity is its own listener, so onAdLoaded shows this ad as soon as it finishes
         // loading.
         interstitialAd = new InterstitialAd(this, "TOTAL_COST_INTERSTITIAL_PLACEMENT_ID");
        // Set listeners for the Interstitial Ad
        interstitialAd.setAdListener(this);
        // Load the ad
        interstitialAd.loadAd();

    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {

    }

    @Override
    public void onInterstitialDismissed(Ad ad) {

    }

    @Override
    public void onError(Ad ad, AdError adError) {

    }

    @Override
    public void onAdLoaded(Ad ad) {
            // Shows the interstitial over the results as soon as it has loaded.
            interstitialAd.show();

    }

    @Override
    public void onAdClicked(Ad ad) {

    }

    @Override
    protected void onDestroy() {
        // The ad is created in onCreate through loadInterstitialAd, so the field is checked for
        // null before it is destroyed.
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Back does not call super, so this screen leaves only through the dialog's Yes; No just
        // closes the dialog.
        new AlertDialog.Builder(this)
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setTitle("Exit")
                .setMessage("Do you want to go back to the Main Menu ?")
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The banner is released before the main screen starts; the activity
                        // itself is not finished here.
                        adView.destroy();
                        Intent intent = new Intent(TotalCost.this, MainActivity.class);
                        startActivity(intent);
                    }
                })
                .setNegativeButton("No", null)
                .show();
    }

}
