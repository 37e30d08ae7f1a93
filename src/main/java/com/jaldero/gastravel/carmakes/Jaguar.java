/*
 * Shows the search-type screen for one car make and, after the simple option is chosen, reads four
 * mileage figures for that make from a Firebase database before the user can continue. onCreate
 * sets up the views, a banner ad and the radio group listener. Picking the simple option calls
 * GetData, whose four single-value callbacks store strings in mile_h, mile_c, mile_m and
 * mile_tank. A click on the simple button parses them and starts FromTo only when all four are
 * non-zero, whereas the advanced option starts ComingSoon. onPause destroys the ad, and onRestart
 * relaunches the screen from its own intent.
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

public class Jaguar extends AppCompatActivity {

    public Firebase mrf;
    private RadioGroup rg;
    private RadioButton simpleRbtn, advRbtn;
    /**
     * Strings straight from the database; each is null until its GetData callback has run, and
     * they are parsed only when the simple button is clicked.
     */
    private String mile_h, mile_c, mile_m, mile_tank;
    /**
     * Parsed figures handed to FromTo; as fields they keep values from an earlier click, which is
     * why a failed parse must reset highwayPrice.
     */
    private double highwayPrice, cityPrice, mixPrice, tank_fuel;
    private ImageButton simpleBtn, advBtn;
    private Handler handler;
    private ProgressBar bBar;
    private AdView adView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_type);

        // Requires extras holding a CarMake string in the launching intent; without extras b is
        // null and getString throws.
        Bundle b = getIntent().getExtras();
        String carMake = b.getString("CarMake");
        TextView t = (TextView) findViewById(R.id.car_make_tv);
        t.setText(carMake);

        // Add the ad view to the activity layout
        RelativeLayout adViewContainer = (RelativeLayout) findViewById(R.id.adViewContainer);
        adView = new AdView(this, "YOUR_PLACEMENT_ID", AdSize.BANNER_320_50);
        adViewContainer.addView(adView);
        // Request to load an Ad
        adView.loadAd();

        // Must precede the creation of any Firebase reference, such as the one on the next line.
        Firebase.setAndroidContext(this);
        this.mrf = new Firebase("https://cardata.example/car-make-simple/Jaguar");
        bBar = (ProgressBar) findViewById(R.id.p_bar);
        rg = (RadioGroup) findViewById(R.id.radiogroup_btn);
        simpleRbtn = (RadioButton) findViewById(R.id.simple_rbtn);
        advRbtn = (RadioButton) findViewById(R.id.adv_rbtn);
        simpleBtn = (ImageButton) findViewById(R.id.smpile_s_btn);
        advBtn = (ImageButton) findViewById(R.id.adv_s_btn);
        handler = new Handler();

        // Disabled until a radio option is selected, so neither target screen can open before a
        // search type is chosen.
        simpleBtn.setEnabled(false);
        advBtn.setEnabled(false);

        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {

                // Reselecting the simple option calls GetData again, which queues four more reads
                // and installs a new click listener on the simple button.
                if (i == simpleRbtn.getId()) {
                    bBar.setVisibility(View.VISIBLE);
                    advBtn.setBackgroundResource(R.drawable.a_tire_adv_off);
                    advBtn.setEnabled(false);
                    GetData();
                    // The reads are asynchronous, so these prints show zeros on a first selection
                    // or the figures parsed on an earlier click.
                    System.out.print("highWay Price:" + highwayPrice);
                    System.out.print("c Price:" + cityPrice);
                    System.out.print("m Price:" + mixPrice);
                    System.out.print("t Price:" + tank_fuel);
                }
                // The advanced path fetches nothing; it disables the simple button and arms the
                // advanced one to open ComingSoon.
                if (i == advRbtn.getId()) {
                    simpleBtn.setBackgroundResource(R.drawable.a_tire_simple_off); //hide the simple icon
                    advBtn.setBackgroundResource(R.drawable.a_tire_adv); //show the advanced icon
                    simpleBtn.setEnabled(false);
                    advBtn.setEnabled(true);
                    advBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The ad is torn down before leaving; onPause would do the same, and
                            // onRestart later rebuilds the screen with a new ad view.
                            adView.destroy();
                            Intent i = new Intent(Jaguar.this, ComingSoon.class);
                            startActivity(i);
                        }
                    });

                }
            }
        });
    }

    private void GetData() {
        // Each value listener reads its string once and is then removed, so later changes to the
        // stored value are not picked up.
        Firebase hPrice = mrf.child("highway");
        hPrice.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                mile_h = dataSnapshot.getValue(String.class);

                // A missing or empty string shows the spinner and disables the button, yet the
                // runnable below is still posted, so the button turns enabled 125 ms later; the
                // zero check at click time is what stops an incomplete set.
                if (mile_h == null || mile_h.equals("")) {
                    bBar.setVisibility(View.VISIBLE);
                    simpleBtn.setEnabled(false);
                }
                // Each of the four callbacks posts this same reset, so whichever runs last leaves
                // the spinner gone and the button enabled with its active icon.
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
        Firebase cPrice = mrf.child("city");
        cPrice.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                mile_c = dataSnapshot.getValue(String.class);

                if (mile_c == null || mile_c.equals("")) {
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
        Firebase mPrice = mrf.child("both");
        mPrice.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                mile_m = dataSnapshot.getValue(String.class);

                // Only the mixed figure also treats the string "0.0" as missing; the click handler
                // would block it anyway, since it parses to 0.
                if (mile_m == null || mile_m.equals("") || mile_m.equals("0.0")) {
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
        Firebase tankMile = mrf.child("tank-cap");
        tankMile.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                mile_tank = dataSnapshot.getValue(String.class);

                if (mile_tank == null || mile_tank.equals("")) {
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
        // Installed inside GetData, so the simple button responds to clicks only after the simple
        // option has been chosen once.
        simpleBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Strings are parsed in order and any null or non-numeric one ends in the catch.
                // Example: mile_h "30" and mile_c "abc" set highwayPrice to 30, then
                // NumberFormatException resets it to 0, so the wait toast appears.
                try {
                    highwayPrice = Double.parseDouble(mile_h);
                    cityPrice = Double.parseDouble(mile_c);
                    mixPrice = Double.parseDouble(mile_m);
                    tank_fuel = Double.parseDouble(mile_tank);
                } catch (NullPointerException | NumberFormatException e) {
                    // A figure not arrived yet, or not a number, counts as not retrieved: wait message.
                    highwayPrice = 0.0;
                }
                System.out.print("highWay Price:" + highwayPrice);
                System.out.print("c Price:" + cityPrice);
                System.out.print("m Price:" + mixPrice);
                System.out.print("t Price:" + tank_fuel);
                if (highwayPrice != 0 && cityPrice != 0 && mixPrice != 0 && tank_fuel != 0) //proceed only once highway, city, mix and tank_fuel are all populated from the database
                {
                    // The four doubles travel under the keys highway, mix, city and TankFuel,
                    // which any screen reading them must use exactly.
                    adView.destroy();
                    Intent i = new Intent(Jaguar.this, FromTo.class);
                    i.putExtra("highway", highwayPrice);
                    i.putExtra("mix", mixPrice);
                    i.putExtra("city", cityPrice);
                    i.putExtra("TankFuel", tank_fuel);
                    startActivity(i);
                } else {
                    Toast.makeText(Jaguar.this, "Wait, Data are being retrieved", Toast.LENGTH_SHORT).show();
                }
            }

        });

    }
    @Override
    protected void onPause() {
        adView.destroy();
        super.onPause();
    }
    @Override
    public void onRestart() {
        // Returning here finishes this instance and launches a new one from the same intent, so
        // CarMake carries over while the radio choice, strings, button states and ad view begin
        // afresh.
        super.onRestart();
        finish();
        startActivity(getIntent());
    }
}
