/*
 * Presents the search-type screen for one car make, titled from the intent's "CarMake" extra, with
 * a banner ad and a simple/advanced radio choice. The simple choice runs GetData, which fetches
 * four figures under the make's Firebase node as strings and enables the simple button after short
 * handler delays. Clicking that button converts the strings to doubles and, if none is zero,
 * starts FromTo with them. The advanced choice leads only to ComingSoon. The ad view is loaded on
 * creation and destroyed on pause and before each launch, and a restart relaunches the activity
 * with its own intent.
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

public class Hummer extends AppCompatActivity {

    //create instance
    public Firebase mrf;

    private ImageButton simpleBtn,advBtn;
    /**
     * Figures exactly as the database listeners stored them; null until their read completes. The
     * click handler is the only reader.
     */
    private String mile_h, mile_c, mile_m, mile_tank;
    /**
     * Numeric forms set by the simple-button click; a failed parse forces h to 0.0 while the
     * others keep earlier or partly updated values.
     */
    private double h,c,m,tank_fuel;
    private ProgressBar bBar;
    private RadioGroup rg;
    private RadioButton simpleRbtn, advRbtn;
    private Handler handler;
    private AdView adView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_type);

        // getExtras returns null when the intent has no extras, so this screen must be started
        // with a "CarMake" extra.
        Bundle bundle = getIntent().getExtras();
        String carMake = bundle.getString("CarMake");
        TextView t = (TextView) findViewById(R.id.car_make_tv);
        t.setText(carMake);


        //Facebook Ads handling
        RelativeLayout adViewContainer = (RelativeLayout) findViewById(R.id.adViewContainer);
        adView = new AdView(Hummer.this, "YOUR_PLACEMENT_ID", AdSize.BANNER_320_50);
        adViewContainer.addView(adView);
        // Starts loading the banner as soon as it is attached.
        adView.loadAd();

        //FireBase Configuration
        Firebase.setAndroidContext(this);
        // Node for this make; its children "highway", "city", "both" and "tank-cap" are what
        // GetData reads.
        mrf = new Firebase("https://fuelapp-db.example/car-make-simple/Hummer");

        //Declaration of the instances
        bBar = (ProgressBar) findViewById(R.id.p_bar);
        rg = (RadioGroup) findViewById(R.id.radiogroup_btn);
        simpleRbtn = (RadioButton) findViewById(R.id.simple_rbtn);
        advRbtn = (RadioButton) findViewById(R.id.adv_rbtn);
        simpleBtn = (ImageButton) findViewById(R.id.smpile_s_btn);
        advBtn = (ImageButton) findViewById(R.id.adv_s_btn);
        // Bound to the main thread's looper because it is built in onCreate, so the delayed
        // runnables can update views.
        handler = new Handler();

        //Initial Disasble Buttons
        simpleBtn.setEnabled(false);
        // Both buttons start disabled. The simple one waits for GetData's delayed runnables, and
        // the advanced one waits for the advanced radio choice.
        advBtn.setEnabled(false);

        //Handling different functions based on different selection
        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // Re-selecting simple reruns GetData, so each selection adds another round of four
                // reads and replaces the click listener.
                if (i == simpleRbtn.getId()) {
                    //Get Prices data for simple search
                    bBar.setVisibility(View.VISIBLE);
                    advBtn.setBackgroundResource(R.drawable.a_tire_adv_off);
                    advBtn.setEnabled(false);
                    GetData();
                    // GetData only registers listeners and returns, so these prints show the
                    // values left from an earlier click, or 0.0 on the first selection.
                    System.out.print("highWay Price:" + h);
                    System.out.print("c Price:" + c);
                    System.out.print("m Price:" + m);
                    System.out.print("t Price:" + tank_fuel);
                }
                if (i == advRbtn.getId()) {
                    simpleBtn.setBackgroundResource(R.drawable.a_tire_simple_off);
                    advBtn.setBackgroundResource(R.drawable.a_tire_adv);
                    // Disabling the simple button keeps only the advanced path open while advanced
                    // is checked.
                    simpleBtn.setEnabled(false);
                    advBtn.setEnabled(true);
                    // A new click listener is attached on each advanced selection, replacing the
                    // one before.
                    advBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The ad view is destroyed before ComingSoon starts.
                            adView.destroy();
                            Intent i = new Intent(Hummer.this, ComingSoon.class);
                            startActivity(i);
                        }
                    });
                }
            }
        });
    }

    /**
     * Each listener fires once with the current value and is then removed. Each firing
     * schedules the button to be enabled, so the first of the four values to arrive is enough to
     * enable it.
     */
    private void GetData() {

        //highway
        Firebase h_Price = mrf.child("highway");
        h_Price.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                mile_h = dataSnapshot.getValue(String.class);

                //highWay Result

                if (mile_h == null || mile_h.equals("")) {
                    bBar.setVisibility(View.VISIBLE);
                    simpleBtn.setEnabled(false);
                }
                // This runnable is posted even when the value is empty, so the empty check above
                // only holds the button disabled for 125 ms.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        bBar.setVisibility(View.GONE);
                        simpleBtn.setEnabled(true);
                        simpleBtn.setBackgroundResource(R.drawable.a_tire_simple);
                    }
                }, 125);


            }

            // On cancellation nothing is posted. The button is then enabled only by another read
            // that succeeds.
            @Override
            public void onCancelled(FirebaseError firebaseError) {

            }
        });

        //city
        Firebase c_Price = mrf.child("city");
        c_Price.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                mile_c = dataSnapshot.getValue(String.class);


                //cityWay Result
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

        //overall
        Firebase m_Price = mrf.child("both");

        m_Price.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                mile_m = dataSnapshot.getValue(String.class);


                //mixWay Result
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

        //tankCapacity
        Firebase tank_Mile = mrf.child("tank-cap");

        // Tank capacity is fetched last but is not ordered against the others; any of the four
        // reads may finish first.
        tank_Mile.addListenerForSingleValueEvent(new ValueEventListener() {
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

        // The click handler parses the mile_ fields as they stand at click time, not as they stood
        // when the button was enabled.
        simpleBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A value may still be null, empty or non-numeric here. Double.parseDouble throws
                // on those, and the catch below shows the wait toast instead.
                try {
                    h = Double.parseDouble(mile_h);
                    c = Double.parseDouble(mile_c);
                    m = Double.parseDouble(mile_m);
                    tank_fuel = Double.parseDouble(mile_tank);
                } catch (NullPointerException | NumberFormatException e) {
                    // A figure not arrived yet, or not a number, counts as not retrieved: wait message.
                    h = 0.0;
                }

                // These four prints share one line on stdout because print adds no line break.
                System.out.print("highWay Price:" + h);
                System.out.print("c Price:" + c);
                System.out.print("m Price:" + m);
                System.out.print("t Price:" + tank_fuel);

                // A zero in any figure shows the wait toast. For example, a tank figure of "0"
                // parses to 0.0 without an exception and still stops the launch.
                if(h==0.0||c==0.0||m==0.0||tank_fuel==0.0){
                    Toast toast = Toast.makeText(Hummer.this, "Wait, Data are being retrieved", Toast.LENGTH_SHORT);
                    toast.show();
                }
                else {
                    // With h 30.0, c 25.0, m 28.0 and tank_fuel 14.0, FromTo receives those values
                    // under "highway", "city", "mix" and "TankFuel".
                    adView.destroy();
                    Intent i = new Intent(Hummer.this, FromTo.class);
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
        // The ad view is released whenever the activity pauses, whether or not a launch already
        // destroyed it.
        adView.destroy();
        super.onPause();
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // Returning to this screen finishes it and starts a fresh copy with the same intent. The
        // new copy rebuilds and reloads the ad view and begins with both buttons disabled again.
        finish();
        startActivity(getIntent());
    }
}
