/*
 * Shows a search screen for the car make passed as the "CarMake" extra, with a banner ad and a
 * radio choice between simple and advanced search. Choosing simple shows a progress bar and reads
 * four figures (highway, city, both, tank-cap) from a fixed Firebase node; each arrival enables
 * the simple button 125 ms later. A click on that button parses the four strings and either asks
 * the user to wait or sends them to FromTo. Choosing advanced enables a button that opens
 * ComingSoon. Coming back after a stop restarts the activity.
 */
package com.jaldero.gastravel.carmakes;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jaldero.gastravel.R;
import com.jaldero.gastravel.Supplements.ComingSoon;
import com.jaldero.gastravel.Supplements.FromTo;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.firebase.client.DataSnapshot;
import com.firebase.client.Firebase;
import com.firebase.client.FirebaseError;
import com.firebase.client.ValueEventListener;

public class Acura extends AppCompatActivity {
    private RadioGroup rg;
    private RadioButton simpleRbtn,advRbtn;
    /**
     * Raw strings from the four reads; only the click handler turns them into h, c, m and
     * tank_fuel.
     */
    private String mile_h,mile_c,mile_m,mile_tank;
    private double h,c,m,tank_fuel;
    private ImageButton simpleBtn, advBtn;
    public Firebase mrf;
    private Handler handler;
    private ProgressBar bBar;
    private AdView adView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_type);
        // get the car make from the putExtra method
        String carMake = getIntent().getExtras().getString("CarMake");
        // make variable for the top title that resembles a nav bar.
        TextView t = (TextView) findViewById(R.id.car_make_tv);
        t.setText(carMake);

        // Facebook ads
        RelativeLayout adViewContainer = (RelativeLayout) findViewById(R.id.adViewContainer);
        // Create the banner view;
        adView = new AdView(this, "YOUR_PLACEMENT_ID", AdSize.BANNER_320_50);
        // Add the ad view to the container
        adViewContainer.addView(adView);
        // load the Ads
        adView.loadAd();

        // Must come before the Firebase reference on the next line.
        Firebase.setAndroidContext(this);
        // Fixed node holding this make's simple-search figures; GetData reads its children.
        this.mrf = new Firebase("https://fuel-data.example/car-make-simple/Acura");
        // set ProgressBar for data retrieving time.
        bBar = (ProgressBar)findViewById(R.id.p_bar);
        // set Radio button for simple and advance.
        rg = (RadioGroup)findViewById(R.id.radiogroup_btn);
        simpleRbtn = (RadioButton)findViewById(R.id.simple_rbtn);
        advRbtn = (RadioButton)findViewById(R.id.adv_rbtn);
        // set image button depending on the choice of simple or advance
        simpleBtn = (ImageButton)findViewById(R.id.smpile_s_btn);
        advBtn = (ImageButton)findViewById(R.id.adv_s_btn);

        // Created on the main thread, so runnables posted from the read callbacks may change
        // views.
        handler = new Handler();

        // Both buttons stay disabled until a radio choice; only the simple reads or the advanced
        // pick enable one.
        simpleBtn.setEnabled(false);
        advBtn.setEnabled(false);

        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // Switching to simple turns the advanced button off and reads all four figures
                // again. The read callbacks enable the simple button later; this branch does not.
                if (i == simpleRbtn.getId()) {
                    bBar.setVisibility(View.VISIBLE);
                    advBtn.setBackgroundResource(R.drawable.a_tire_adv_off);
                    advBtn.setEnabled(false);

                    GetData();
                    // h, c, m and tank_fuel are only assigned in the simple button's click
                    // handler, so these print the values from the last click, or 0.0 before any
                    // click.
                    System.out.print("highWay Price:" + h);
                    System.out.print("c Price:" + c);
                    System.out.print("m Price:" + m);
                    System.out.print("t Price:" + tank_fuel);
                }
                // Also runs when the user switches back from simple: the simple button is
                // disabled, and the advanced button gets a fresh click handler each time.
                if (i == advRbtn.getId()){

                    simpleBtn.setBackgroundResource(R.drawable.a_tire_simple_off);
                    advBtn.setBackgroundResource(R.drawable.a_tire_adv);
                    simpleBtn.setEnabled(false);
                    advBtn.setEnabled(true);
                    advBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The banner is destroyed before leaving; onPause destroys it as well.
                            adView.destroy();
                            Intent i = new Intent(Acura.this, ComingSoon.class);
                            startActivity(i);
                        }
                    });
                }
            }

        });
    }
    /**
     * Reads the four figures once each and sets the simple button's click handler. Each call reads
     * them anew.
     */
    private void GetData(){
        // get firebase data.
        Firebase hPrice = mrf.child("highway");
        hPrice.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                mile_h = dataSnapshot.getValue(String.class);
                // change button to enable and show progress bar unless data is not retrieved.
                if (mile_h == null || mile_h.equals("")){
                    bBar.setVisibility(View.VISIBLE);
                    simpleBtn.setEnabled(false);
                }
                // Any single arrival enables the button after 125 ms, so the button can be live
                // while other figures are still null. The click handler's parse and zero checks
                // cover that case.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        bBar.setVisibility(View.GONE);
                        simpleBtn.setEnabled(true);
                        simpleBtn.setBackgroundResource(R.drawable.a_tire_simple);

                    }
                }, 125);

            }

            @Override
            public void onCancelled(FirebaseError firebaseError) {

            }
        });
        // Same handling for city, stored in mile_c.
        Firebase cPrice = mrf.child("city");
        cPrice.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                mile_c = dataSnapshot.getValue(String.class);
                // change button to enable and show progress bar unless data is not retrieved.
                if (mile_c == null || mile_c.equals("")){
                    bBar.setVisibility(View.VISIBLE);
                    simpleBtn.setEnabled(false);
                }
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        bBar.setVisibility(View.GONE);
                        simpleBtn.setEnabled(true);
                        simpleBtn.setBackgroundResource(R.drawable.a_tire_simple);

                    }
                }, 125);

            }

            @Override
            public void onCancelled(FirebaseError firebaseError) {

            }
        });
        // The "both" node feeds mile_m, which is later sent as "mix".
        Firebase mPrice = mrf.child("both");
        mPrice.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                mile_m = dataSnapshot.getValue(String.class);
                // change button to enable and show progress bar unless data is not retrieved.
                if (mile_m == null || mile_m.equals("") || mile_m.equals("0.0")){
                    bBar.setVisibility(View.VISIBLE);
                    simpleBtn.setEnabled(false);
                }
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        bBar.setVisibility(View.GONE);
                        simpleBtn.setEnabled(true);
                        simpleBtn.setBackgroundResource(R.drawable.a_tire_simple);

                    }
                }, 125);

            }

            @Override
            public void onCancelled(FirebaseError firebaseError) {

            }
        });
        // Tank capacity, later sent as "TankFuel".
        Firebase tankMile = mrf.child("tank-cap");
        tankMile.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                mile_tank = dataSnapshot.getValue(String.class);
                // change button to enable and show progress bar unless data is not retrieved.
                if (mile_tank == null || mile_tank.equals("")){
                    bBar.setVisibility(View.VISIBLE);
                    simpleBtn.setEnabled(false);
                }
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        bBar.setVisibility(View.GONE);
                        simpleBtn.setEnabled(true);
                        simpleBtn.setBackgroundResource(R.drawable.a_tire_simple);

                    }
                }, 125);

            }

            @Override
            public void onCancelled(FirebaseError firebaseError) {

            }
        });
        // Set again on each GetData call, so only the latest handler is attached.
        simpleBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Values are parsed at click time. A figure whose listener has not fired is still
                // null; parseDouble throws and the catch below treats it as not retrieved.
                try {
                    h = Double.parseDouble(mile_h);
                    c = Double.parseDouble(mile_c);
                    m = Double.parseDouble(mile_m);
                    tank_fuel = Double.parseDouble(mile_tank);
                } catch (NullPointerException | NumberFormatException e) {
                    // A figure not arrived yet, or not a number, counts as not retrieved: wait message.
                    h = 0.0;
                }

                System.out.print("highWay Price:" + h);
                System.out.print("c Price:" + c);
                System.out.print("m Price:" + m);
                System.out.print("t Price:" + tank_fuel);

                // Any zero blocks the start. Example: mile_tank still null makes parseDouble
                // throw, the catch sets h to 0.0 and the wait toast shows. A node holding "0" for
                // city gives c = 0.0 with the same result.
                if((h == 0.0) || (c == 0.0) || (m == 0.0) || (tank_fuel == 0.0)){
                    Toast.makeText(Acura.this, "Wait, Data are being retrieved", Toast.LENGTH_SHORT).show();
                } else {
                    // Destroyed before FromTo starts, as on the advanced path.
                    adView.destroy();
                    Intent i = new Intent(Acura.this, FromTo.class);
                    // Same four keys and meanings as Acura2015 sends, with the "both" figure under
                    // "mix".
                    i.putExtra("highway", h);
                    i.putExtra("mix", m);
                    i.putExtra("city", c);
                    i.putExtra("TankFuel", tank_fuel);
                    startActivity(i);
                }
            }
        });
    }

    @Override
    protected void onPause() {
        // The banner is not reloaded on resume. onRestart below recreates the activity, and its
        // onCreate builds a new banner.
        adView.destroy();
        super.onPause();
    }
    // Restart the activity from its current intent.
    @Override
    public void onRestart(){
        super.onRestart();
        finish();
        startActivity(getIntent());
    }
}
