/*
 * Offers a simple or advanced search for one car make. For the simple path it fetches four mileage
 * figures for Kia from Firebase and hands them to FromTo as doubles. Selecting the simple radio
 * option starts GetData, whose single-read listeners store the strings and, 125 ms after each
 * arrives, hide the progress bar and enable the simple button. That button's click parses the four
 * strings and moves on only when none is zero, otherwise it shows a wait toast. The advanced
 * option opens ComingSoon.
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

public class Kia extends AppCompatActivity {


    /**
     * Text read from the highway, city, both and tank-cap children; each stays null until its
     * listener in GetData fires.
     */
    private String mile_h;
    private String mile_c;
    private String mile_m;
    private String mile_tank;

    /**
     * Doubles parsed from those strings on each click of the simple button; they begin at 0.0 and
     * carry over to later clicks.
     */
    private double h;
    private double c;
    private double m;
    private double tank_fuel;

    /**
     * Node for this make; GetData reads four children under it.
     */
    public Firebase mrf;

    private RadioGroup rg;
    private RadioButton simpleRbtn;
    private RadioButton advRbtn;
    private ImageButton simpleBtn;
    private ImageButton advBtn;
    private ProgressBar bBar;

    private AdView adView;
    private Handler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_type);

        // The launching intent must carry extras with "CarMake", since getExtras() is used without
        // a null check; onRestart starts the activity again with this same intent.
        String carMake = getIntent().getExtras().getString("CarMake");
        TextView t = (TextView) this.findViewById(R.id.car_make_tv);
        t.setText(carMake);
        RelativeLayout adViewContainer = (RelativeLayout) findViewById(R.id.adViewContainer);
        // Each onCreate makes a new banner, since onPause and both navigation paths destroy the
        // current one.
        adView = new AdView(this, "YOUR_PLACEMENT_ID", AdSize.BANNER_320_50);
        adViewContainer.addView(adView);
        adView.loadAd();

        Firebase.setAndroidContext(this);
        mrf = new Firebase("https://your-firebase-db.firebaseio.com/car-make-simple/Kia");


        bBar = (ProgressBar) findViewById(R.id.p_bar);
        rg = (RadioGroup) findViewById(R.id.radiogroup_btn);

        simpleRbtn = (RadioButton) findViewById(R.id.simple_rbtn);
        advRbtn = (RadioButton) findViewById(R.id.adv_rbtn);


        simpleBtn = (ImageButton) findViewById(R.id.smpile_s_btn);
        advBtn = (ImageButton) findViewById(R.id.adv_s_btn);

        handler = new Handler();


        // Neither search button works until a radio option is chosen; the simple one waits further
        // for a read to deliver.
        simpleBtn.setEnabled(false);
        advBtn.setEnabled(false);

        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {

                if (i == simpleRbtn.getId()) {

                    bBar.setVisibility(ProgressBar.VISIBLE);
                    advBtn.setBackgroundResource(R.drawable.a_tire_adv_off);
                    advBtn.setEnabled(false);

                    // Nothing is fetched until this option is chosen. Each further selection
                    // reads the four values once more.
                    GetData();

                    // At this point the reads have only been started, so these print the values
                    // from the last click, 0.0 if none; print adds no newline between them.
                    System.out.print("highWay Price:" + h);
                    System.out.print("c Price:" + c);
                    System.out.print("m Price:" + m);
                    System.out.print("t Price:" + tank_fuel);

                }
                // Choosing the advanced option disables the simple button and attaches a new click
                // listener to the advanced button, replacing any earlier one.
                if (i == advRbtn.getId()) {
                    simpleBtn.setBackgroundResource(R.drawable.a_tire_simple_off);
                    advBtn.setBackgroundResource(R.drawable.a_tire_adv);
                    simpleBtn.setEnabled(false);
                    advBtn.setEnabled(true);
                    advBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            adView.destroy();
                            Intent i = new Intent(Kia.this, ComingSoon.class);
                            startActivity(i);
                        }
                    });

                }
            }
        });
    }


    /**
     * Reads highway, city, both and tank-cap once each. Each listener fires once with the current
     * value and is then removed, so later changes are not delivered.
     */
    private void GetData() {

        Firebase hPrice = mrf.child("highway");
        hPrice.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                mile_h = dataSnapshot.getValue(String.class);
                // When the value is null or empty, the bar is shown and the button disabled, yet
                // the runnable below is still posted.
                if (mile_h == null || mile_h.equals("")) {
                    bBar.setVisibility(ProgressBar.VISIBLE);
                    simpleBtn.setEnabled(false);
                }
                // Posted to the main-thread handler; 125 ms later it hides the bar and enables the
                // button regardless of this value, leaving the click handler's parsing and zero
                // checks to decide whether FromTo starts. Every one of the four listeners posts
                // its own runnable.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        bBar.setVisibility(ProgressBar.GONE);
                        simpleBtn.setEnabled(true);
                        simpleBtn.setBackgroundResource(R.drawable.a_tire_simple);
                    }
                }, 125);


            }


            // On cancellation the string keeps its old value and no runnable is posted; the bar
            // then stays up unless another listener hides it.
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

        Firebase mPrice = mrf.child("both");
        mPrice.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                mile_m = dataSnapshot.getValue(String.class);

                // This node alone also rejects the exact string "0.0"; other zero spellings such
                // as "0" pass here but parse to 0 and are caught by the zero check on click.
                if (mile_m == null || mile_m.equals("") || "0.0".equals(mile_m)) {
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
        Firebase tankMile = mrf.child("tank-cap");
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

        // Reassigned on each GetData call; the strings are read when clicked, so any read still
        // outstanding counts as missing.
        simpleBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // parseDouble throws on a null, empty or non-numeric string; the catch below turns
                // that into the wait message.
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

                // Example: "30", "22", "26" and "12" all parse to non-zero values, so FromTo
                // starts. If tank-cap is still null, parseDouble throws, h is forced to 0.0 and
                // the toast appears instead.
                if ((h != 0) && (c != 0) && (m != 0) && (tank_fuel != 0)) {
                    adView.destroy();
                    Intent i = new Intent(Kia.this, FromTo.class);
                    i.putExtra("highway", (h));
                    // The "both" figure is passed under the key "mix"; all four extras are
                    // doubles.
                    i.putExtra("mix", (m));
                    i.putExtra("city", (c));
                    i.putExtra("TankFuel", (tank_fuel));
                    startActivity(i);
                } else {
                    Toast.makeText(Kia.this, "Wait, Data are being retrieved", Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    @Override
    protected void onPause() {
        // The banner is torn down at every pause, and onRestart relaunches the activity so
        // onCreate can create a fresh one.
        adView.destroy();
        super.onPause();
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // Finishing and starting the same intent reruns onCreate, clearing the selection and all
        // fetched and parsed values.
        finish();
        startActivity(getIntent());
    }

}
