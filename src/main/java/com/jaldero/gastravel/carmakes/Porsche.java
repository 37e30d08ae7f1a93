/*
 * Shows the fuel search screen for one car make and, when the simple option is chosen, reads four
 * figures for that make from a Firebase node before passing them to the route screen. onCreate
 * builds the view, a banner ad and the database reference, and leaves both search buttons disabled
 * until a radio option is picked. Choosing simple calls GetData, whose callbacks fill the raw
 * string fields that the simple button's click handler later parses into doubles. Choosing
 * advanced only opens ComingSoon. The ad view is destroyed on pause and before leaving, and a
 * restart replaces the activity with a fresh instance.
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

/**
 * Each instance is tied to one make by the database path built in onCreate, while the shown title
 * comes from the launching intent.
 */
public class Porsche extends AppCompatActivity {
    private ImageButton simpleBtn, advBtn;
    //Connects with Firebase
    public Firebase mrf;
    //Simple-Option
    private double h, m, c, tank_fuel;
    private RadioGroup rg;
    private RadioButton simpleRbtn, advRbtn;
    private ProgressBar bBar;
    private Handler handler;
    /**
     * Raw strings written by the four database callbacks and parsed by the simple click handler
     * into the double fields above; each stays null until its own callback has run.
     */
    private String mile_h,mile_c,mile_m,mile_tank;
    private AdView adView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_type);
        //DATA PASSED FROM CAR MAKE LIST
        // The launching intent must carry a "CarMake" extra. It only sets the title; the data node
        // below is fixed to this make.
        String carMake = this.getIntent().getExtras().getString("CarMake");
        TextView t = (TextView) findViewById(R.id.car_make_tv);
        t.setText(carMake);
        //--------------------------FB AD -----------------------------------------------
        RelativeLayout adViewContainer = (RelativeLayout) findViewById(R.id.adViewContainer);
        // A 320 by 50 banner, created per instance and destroyed in onPause or just before another
        // screen starts, so a resumed screen has no live ad until onRestart rebuilds the activity.
        adView = new AdView(this, "YOUR_PLACEMENT_ID", AdSize.BANNER_320_50);
        // Add the ad view to your activity layout
        adViewContainer.addView(adView);
        adView.loadAd();

        //USING FIREBASE
        Firebase.setAndroidContext(this);
        // GetData reads the highway, city, both and tank-cap children of this node;
        // setAndroidContext has to run before this reference is built.
        mrf = new Firebase("https://fuel-data.example/car-make-simple/Porsche");
        //FIND VIEW BY ID
        bBar = (ProgressBar) findViewById(R.id.p_bar);
        rg = (RadioGroup) findViewById(R.id.radiogroup_btn);
        simpleRbtn = (RadioButton) findViewById(R.id.simple_rbtn);
        advRbtn = (RadioButton) findViewById(R.id.adv_rbtn);
        simpleBtn = (ImageButton) findViewById(R.id.smpile_s_btn);
        advBtn = (ImageButton) findViewById(R.id.adv_s_btn);
        // Created on the main thread, so the delayed tasks in GetData update views on that thread.
        handler = new Handler();
        simpleBtn.setEnabled(false);//Starts with the button Disable. Will be enable when Firebase data Updated.
        advBtn.setEnabled(false);
        //ACTIONS
        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // Picking simple again re-runs GetData, which starts four new reads and replaces
                // the simple button's click listener.
                if (i == simpleRbtn.getId()) {
                    bBar.setVisibility(View.VISIBLE);// Visibility of progress Bar before Data load
                    advBtn.setBackgroundResource(R.drawable.a_tire_adv_off);
                    advBtn.setEnabled(false);
                    //GET FIREBASE DATA
                    GetData();

                    // These run as soon as GetData returns, before any callback arrives, so they
                    // print the figures from the last simple click, or 0.0 at first.
                    System.out.print("highWay Price:" + h);
                    System.out.print("c Price:" + c);
                    System.out.print("m Price:" + m);
                    System.out.print("t Price:" + tank_fuel);
                }
                // Each time advanced is picked a new click listener is set, replacing the previous
                // one.
                if (i == advRbtn.getId()) {
                    simpleBtn.setBackgroundResource(R.drawable.a_tire_simple_off);
                    advBtn.setBackgroundResource(R.drawable.a_tire_adv);
                    simpleBtn.setEnabled(false);
                    advBtn.setEnabled(true);
                    //Click on Advance button
                    advBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            //----------------------FB AD DESTROY--------------------------
                            adView.destroy();
                            Intent i = new Intent(Porsche.this, ComingSoon.class);
                            startActivity(i);
                        }
                    });
                }

            }
        });

    }

    /**
     * Reads each of the four children once with a single-value listener that stores the raw
     * string; later server changes are not picked up. The simple button's click handler is set
     * here, so it exists only after the simple option was chosen.
     */
    private void GetData() {
        // The four reads are independent; their callbacks can arrive in any order, and any one of
        // them alone can enable the simple button.
        Firebase hPrice = mrf.child("highway");
        hPrice.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                mile_h = dataSnapshot.getValue(String.class);
                // The delayed task below is posted whether or not the value was empty, so 125 ms
                // after this callback the button is enabled again either way.
                if (mile_h == null || mile_h.equals("")) {
                    bBar.setVisibility(View.VISIBLE);
                    simpleBtn.setEnabled(false);

                }

                // With four callbacks, up to four of these tasks run, each about 125 ms after its
                // own callback.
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
                // Unlike the other three values, both is also treated as empty when it is the text
                // 0.0.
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

        // This value becomes tank_fuel and is sent on as the TankFuel extra.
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

        simpleBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Double.parseDouble throws NullPointerException for a null string and
                // NumberFormatException for non-numeric text. For example, if highway is "20" but
                // city is still null, h becomes 20, the city parse throws, h is reset to 0.0 and
                // the check below fails.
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
                // Pass the values on only when all of them are non-zero
                if (h != 0 && c != 0 && m != 0 && tank_fuel!=0) {
                    //----------------------FB AD DESTROY--------------------------
                    adView.destroy();
                    // FromTo receives the figures as double extras keyed highway, mix, city and
                    // TankFuel; the mix key carries the value read from the both child.
                    Intent i = new Intent(Porsche.this, FromTo.class);
                    i.putExtra("highway", h);
                    i.putExtra("mix", m);
                    i.putExtra("city", c);
                    i.putExtra("TankFuel", tank_fuel);

                    startActivity(i);
                }
                else {
                    // This is reached when any figure is zero, including after a failed parse that
                    // set h to 0.0.
                    Toast.makeText(Porsche.this, "Wait, Data are being retrieved", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
    //----------------FB------pause---remove-AD------------------
    @Override
    protected void onPause() {
        // After this, returning without a restart leaves the ad destroyed; onRestart recreates the
        // activity, which builds a new ad view.
        adView.destroy();
        super.onPause();
    }

    // Restarts the activity instead of resuming it
    @Override
    public void onRestart()
    {
        // Reusing the same intent keeps the CarMake extra, so the new instance shows the same
        // title and starts again with both buttons disabled.
        super.onRestart();
        //Kill the Activity
        finish();
        //Restart it
        startActivity(getIntent());
    }
}
