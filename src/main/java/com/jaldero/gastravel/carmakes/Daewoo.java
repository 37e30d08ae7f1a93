/*
 * Shows the search-type screen for one car make, with a banner ad and two radio choices. Choosing
 * the simple option starts four one-shot reads under this make's database node: highway, city,
 * both and tank-cap. Each read stores its raw string in a field. A click on the simple button
 * parses those strings and opens FromTo only when all four are non-zero. Choosing the advanced
 * option disables the simple button and lets the other button open ComingSoon. A restart replaces
 * the activity with a fresh copy, so nothing fetched survives it.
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

public class Daewoo extends AppCompatActivity {

    /**
     * Root reference for this make; GetData reads its highway, city, both and tank-cap children.
     */
    public Firebase mrf;
    private Handler handler;
    private RadioButton simpleRbtn;
    private RadioButton advRbtn;
    private ImageButton simpleBtn;
    private ImageButton advBtn;
    private ProgressBar bBar;
    private RadioGroup rg;
    private AdView adView;

    /**
     * Raw strings written by the read listeners; each stays null until its read delivers.
     */
    private String mile_h;
    private String mile_c;
    private String mile_m;
    private String mile_tank;
    /**
     * Parsed values assigned only in the simple button's click handler; zero in any of them means
     * the data is treated as missing.
     */
    private double h;
    private double c;
    private double m;
    private double tank_fuel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_type);

        // getExtras returns null when the Intent carries no extras, so whoever starts this
        // activity must put a CarMake extra.
        String carMake = getIntent().getExtras().getString("CarMake");
        TextView t = (TextView) findViewById(R.id.car_make_tv);
        t.setText(carMake);

        RelativeLayout adViewContainer = (RelativeLayout) findViewById(R.id.adViewContainer);
        // The ad is destroyed before either button leaves the screen and again in onPause.
        adView = new AdView(this, "YOUR_PLACEMENT_ID", AdSize.BANNER_320_50);
        adViewContainer.addView(adView);
        adView.loadAd();

        // setAndroidContext has to run before the Firebase constructor below.
        Firebase.setAndroidContext(this);
        mrf = new Firebase("https://your-project-id.firebaseio.com/car-make-simple/Daewoo");

        bBar = (ProgressBar) findViewById(R.id.p_bar);
        rg = (RadioGroup) findViewById(R.id.radiogroup_btn);
        simpleRbtn = (RadioButton) findViewById(R.id.simple_rbtn);
        advRbtn = (RadioButton) findViewById(R.id.adv_rbtn);
        simpleBtn = (ImageButton) findViewById(R.id.smpile_s_btn);
        advBtn = (ImageButton) findViewById(R.id.adv_s_btn);

        handler = new Handler();
        // Both buttons start disabled; only a radio choice enables one of them.
        simpleBtn.setEnabled(false);
        advBtn.setEnabled(false);

        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // i is the id of the newly checked button, compared against each radio button's
                // id.
                if (i == (simpleRbtn.getId())) {

                    bBar.setVisibility(ProgressBar.VISIBLE);
                    advBtn.setBackgroundResource(R.drawable.a_tire_adv_off);

                    advBtn.setEnabled(false);
                    GetData();

                    // h, c, m and tank_fuel are assigned only in the click handler, so these print
                    // the last click's values, or 0.0 before any click.
                    System.out.print("highWay Price:"  + h);
                    System.out.print("c Price:"  + c);
                    System.out.print("m Price:" + m);
                    System.out.print("t Price:" + tank_fuel);
                }

                // Each time this branch runs, it sets a fresh click listener on the advanced
                // button; the simple button stays off until simple is chosen again.
                if (i == (advRbtn.getId())) {
                    simpleBtn.setBackgroundResource(R.drawable.a_tire_simple_off);
                    advBtn.setBackgroundResource(R.drawable.a_tire_adv);

                    simpleBtn.setEnabled(false);
                    advBtn.setEnabled(true);
                    advBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            adView.destroy();
                            Intent i = new Intent(Daewoo.this, ComingSoon.class);
                            startActivity(i);
                        }
                    });
                }
            }
        });
    }

    /**
     * Registers one value listener per database field, plus the click handler that reads them.
     * Each listener fires once and is then removed; each call reads the fields anew while the
     * click listener is replaced.
     */
    private void GetData() {

        //get highway driving Price
        Firebase hPrice = mrf.child("highway");

        hPrice.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                mile_h = dataSnapshot.getValue(String.class);

                // A missing node gives null, so both null and "" keep the progress bar up and the
                // button off.
                if (mile_h == null || mile_h.equals("")) {
                    bBar.setVisibility(ProgressBar.VISIBLE);
                    simpleBtn.setEnabled(false);
                }

                // This runs 125 ms after each read, whatever the check above found, so it
                // always ends by showing the button as enabled.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        bBar.setVisibility(ProgressBar.GONE);
                        simpleBtn.setEnabled(true);
                        simpleBtn.setBackgroundResource(R.drawable.a_tire_simple);

                    }
                }, 125);
            }

            @Override
            public void onCancelled(FirebaseError firebaseError) {

            }
        });

        //Get city driving Price
        Firebase cPrice = mrf.child("city");
        // City figure: same pattern as highway, written to mile_c.
        cPrice.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                mile_c = dataSnapshot.getValue(String.class);

                if (mile_c == null || mile_c.equals("")) {
                    bBar.setVisibility(ProgressBar.VISIBLE);
                    simpleBtn.setEnabled(false);
                }

                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        bBar.setVisibility(ProgressBar.GONE);
                        simpleBtn.setEnabled(true);
                        simpleBtn.setBackgroundResource(R.drawable.a_tire_simple);

                    }
                }, 125);
            }

            @Override
            public void onCancelled(FirebaseError firebaseError) {

            }
        });

        //Get mix driving Price
        Firebase mPrice = mrf.child("both");
        mPrice.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                mile_m = dataSnapshot.getValue(String.class);

                if (mile_m == null || mile_m.equals("")) {
                    bBar.setVisibility(ProgressBar.VISIBLE);
                    simpleBtn.setEnabled(false);
                }

                // Only the mixed figure also treats the string "0.0" as missing; the delayed
                // runnable below still re-enables the button.
                if ("0.0".equals(mile_m)) {
                    bBar.setVisibility(ProgressBar.VISIBLE);
                    simpleBtn.setEnabled(false);
                }

                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        bBar.setVisibility(ProgressBar.GONE);
                        simpleBtn.setEnabled(true);
                        simpleBtn.setBackgroundResource(R.drawable.a_tire_simple);

                    }
                }, 125);
            }

            @Override
            public void onCancelled(FirebaseError firebaseError) {

            }
        });

        //Get tank milage
        Firebase tankMile = mrf.child("tank-cap");
        // Tank capacity: same pattern, written to mile_tank.
        tankMile.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                mile_tank = dataSnapshot.getValue(String.class);

                if (mile_tank == null || mile_tank.equals("")) {
                    bBar.setVisibility(ProgressBar.VISIBLE);
                    simpleBtn.setEnabled(false);
                }

                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        bBar.setVisibility(ProgressBar.GONE);
                        simpleBtn.setEnabled(true);
                        simpleBtn.setBackgroundResource(R.drawable.a_tire_simple);

                    }
                }, 125);

            }

            @Override
            public void onCancelled(FirebaseError firebaseError) {

            }
        });

        // Setting the listener again on each GetData call replaces the earlier one rather than
        // adding a second.
        simpleBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The database holds these as strings, and they are parsed at click time, so the
                // values from the latest read are used.
                try {
                    h = Double.parseDouble(mile_h);
                    c = Double.parseDouble(mile_c);
                    m = Double.parseDouble(mile_m);
                    tank_fuel = Double.parseDouble(mile_tank);
                } catch (NullPointerException | NumberFormatException e) {
                    // A figure not arrived yet, or not a number, counts as not retrieved: wait message.
                    h = 0.0;
                }

                System.out.print("highWay Price:"  + h);
                System.out.print("c Price:"  + c);
                System.out.print("m Price:" + m);
                System.out.print("t Price:" + tank_fuel);

                // Example: "30", "25", "27" and "12" parse to non-zero values, so FromTo starts.
                // If mile_c is still null, parseDouble throws NullPointerException, the catch
                // resets h to 0.0, and the toast shows instead.
                if (h != 0 && c != 0 && m != 0 && tank_fuel != 0) {
                    adView.destroy();
                    Intent i = new Intent(Daewoo.this, FromTo.class);
                    // Keys the receiving screen reads; note that "mix" carries m, which came from
                    // the "both" node.
                    i.putExtra("highway", h);
                    i.putExtra("mix", m);
                    i.putExtra("city", c);
                    i.putExtra("TankFuel", tank_fuel);
                    startActivity(i);
                }else{
                    Toast.makeText(Daewoo.this, "Wait, Data are being retrieved", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    protected void onPause() {
        // Destroyed on every pause; onRestart rebuilds the activity, so onCreate creates a new
        // AdView rather than reusing this one.
        adView.destroy();
        super.onPause();
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // Finishing and restarting with the same Intent gives a fresh instance with the same
        // CarMake extra, dropping the radio choice and the fetched strings.
        finish();
        startActivity(getIntent());
    }
}
