/*
 * Shows the car make named in the launching intent and offers two search types; the simple one
 * reads four mileage figures from the Subaru database node and sends them to FromTo. Checking the
 * simple radio button calls GetData, which adds one listener per figure and installs the search
 * button's click handler. Each listener saves its string to a field, then 125 ms later hides the
 * progress bar and enables that button. On click the strings are parsed to doubles; a missing or
 * zero figure brings a wait toast, otherwise FromTo starts with the four values as extras. The
 * advanced radio button enables a button that opens ComingSoon, and restarting relaunches the
 * activity from its own intent.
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

public class Subaru extends AppCompatActivity {
    private ImageButton advBtn, simpleBtn;
    private ProgressBar bBar;
    private RadioGroup rg;
    private RadioButton simpleRbtn, advRbtn;
    private Handler handler;
    /**
     * Reference to this make's node, created in onCreate and used only for the child lookups in
     * GetData.
     */
    public Firebase mrf;
    /**
     * Strings read from the both, highway, city and tank-cap children, in that order; null until
     * the matching listener runs.
     */
    private String mile_m, mile_h, mile_c, mile_tank;
    /**
     * Doubles parsed from those strings, assigned only by the search button's click handler; any
     * 0.0 among them counts as not yet retrieved.
     */
    private double m, h, c, tank_fuel;
    private AdView adView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_type);
        // getExtras() returns null when the intent has no extras, so the launching intent must
        // carry them; the CarMake text is only displayed, and the node below is fixed to this
        // make.
        String carMake = this.getIntent().getExtras().getString("CarMake");
        TextView t = (TextView) findViewById(R.id.car_make_tv);
        t.setText(carMake);


        //AD INITIALIZING
        RelativeLayout adViewContainer = (RelativeLayout) findViewById(R.id.adViewContainer);
        adView = new AdView(this, "YOUR_PLACEMENT_ID", AdSize.BANNER_320_50);

        // Add the ad view to your activity layout
        adViewContainer.addView(adView);
        // Request an ad
        adView.loadAd();

        //DATABASE REFERENCE
        Firebase.setAndroidContext(this);
        // setAndroidContext has to run before a Firebase reference is constructed.
        // This node's children highway, city, both and tank-cap are read below.
        mrf = new Firebase("https://app-db.example/car-make-simple/Subaru");

        //initiating Objects

        bBar = (ProgressBar) findViewById(R.id.p_bar);
        rg = (RadioGroup) findViewById(R.id.radiogroup_btn);
        simpleRbtn = (RadioButton) findViewById(R.id.simple_rbtn);
        advRbtn = (RadioButton) findViewById(R.id.adv_rbtn);
        simpleBtn = (ImageButton) findViewById(R.id.smpile_s_btn);
        advBtn = (ImageButton) findViewById(R.id.adv_s_btn);
        // Made in onCreate on the main thread, so the runnables posted through it update the views
        // on that thread.
        handler = new Handler();
        // Neither search button works at first; the advanced one is enabled by its radio choice,
        // the simple one by the data callbacks.
        simpleBtn.setEnabled(false);
        advBtn.setEnabled(false);

        // Each if tests a different id, so one change of the checked button runs at most one
        // branch.
        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {


                // if User choose simple Search
                if (i == simpleRbtn.getId()) {
                    // start the simpleBtn processbar
                    bBar.setVisibility(View.VISIBLE);
                    //advanced button is shadow
                    advBtn.setBackgroundResource(R.drawable.a_tire_adv_off);
                    // Disabling here keeps a click listener left from an earlier advanced choice
                    // from opening ComingSoon.
                    advBtn.setEnabled(false);


                    // Call the GetData which gives all
                    // search mileage from firebase
                    GetData();
                    // The prints show current field values; since only the click handler sets h,
                    // c, m and tank_fuel, all four are 0.0 before any click.
                    System.out.print("highWay Price:" + h);
                    System.out.print("c Price:" + c);
                    System.out.print("m Price:" + m);
                    System.out.print("t Price:" + tank_fuel);

                }


                // No data is fetched on the advanced path; it turns the simple button off and the
                // advanced button on.
                if (i == advRbtn.getId()) {
                    // show advanced button

                    //simple button is off
                    simpleBtn.setBackgroundResource(R.drawable.a_tire_simple_off);

                    //advanced button is on
                    advBtn.setBackgroundResource(R.drawable.a_tire_adv);

                    //simple search is disabled
                    //advanced search is enabled
                    simpleBtn.setEnabled(false);
                    advBtn.setEnabled(true);
                    // A new listener on every advanced choice replaces the old one, so only one
                    // handler stays on the button.
                    advBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The banner goes before leaving; coming back runs onRestart, whose
                            // recreated activity makes a new AdView.
                            adView.destroy();
                            Intent i = new Intent(Subaru.this, ComingSoon.class);
                            startActivity(i);
                        }
                    });
                }

            }
        });


    }


    /**
     * Four single-value listeners are added per call, each removed after it fires once. A later
     * change to a child does not rerun its callback.
     */
    private void GetData() {

        //Imports highway
        Firebase hPrice = mrf.child("highway");
        hPrice.addListenerForSingleValueEvent(new ValueEventListener() {

            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // With no data at the child, getValue returns null, leaving mile_h null so the
                // click's parse fails.
                mile_h = dataSnapshot.getValue(String.class);


                // Missing or empty data shows the bar and disables the button, yet the delayed
                // runnable is posted regardless.
                if (mile_h == null || mile_h.equals("")) {
                    bBar.setVisibility(View.VISIBLE);
                    simpleBtn.setEnabled(false);
                }




                // Fires 125 ms later no matter the value; each of the four callbacks posts one,
                // and each hides the bar and enables and lights the simple button.
                handler.postDelayed(new Runnable() {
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

        // import city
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

        // import mix-both
        Firebase mPrice = mrf.child("both");
        mPrice.addListenerForSingleValueEvent(new ValueEventListener() {

            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                mile_m = dataSnapshot.getValue(String.class);

                // This child alone is also compared with the text 0.0, which would parse to m ==
                // 0.0 and lead to the wait toast.
                if (mile_m == null || mile_m.equals("") || "0.0".equals(mile_m)) {
                    bBar.setVisibility(View.VISIBLE);
                    simpleBtn.setEnabled(false);
                }




                handler.postDelayed(new Runnable() {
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

        //import of Fuel capacity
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

        // calculate the from to

        simpleBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Every GetData call replaces this listener; a click parses whichever strings have
                // arrived so far.
                try {
                    // The first failure ends parsing: with highway "30" and city null, h is 30.0,
                    // parseDouble(null) throws NullPointerException, and the catch sets h to 0.0.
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
                // Any zero, from a failed parse or a stored 0, keeps the user here; highway 30,
                // city 24, both 27 and tank-cap 14 are all nonzero, so FromTo starts.
                if (h == 0.0 || c == 0.0 || m == 0.0 || tank_fuel == 0.0) {
                    Toast.makeText(Subaru.this, "Wait, Data" +
                            " are being retrieved", Toast.LENGTH_SHORT).show();
                }else{
                    adView.destroy();
                    // Extras are the four doubles under highway, mix, city and TankFuel; in the
                    // example, mix holds 27.0 read from the both child.
                    Intent i = new Intent(Subaru.this,FromTo.class);
                    i.putExtra("highway",h);
                    i.putExtra("mix",m);
                    i.putExtra("city",c);
                    i.putExtra("TankFuel",tank_fuel);
                    startActivity(i);
                }
            }
        });

    }

    @Override
    protected void onPause() {
        // Called on every pause, including each move to FromTo or ComingSoon; only onRestart
        // brings the ad back.
        adView.destroy();
        super.onPause();
    }

    @Override
    public void onRestart() {
        super.onRestart();  // Always call the superclass method first

        // Activity being restarted from stopped state
        finish();
        // Finishing and restarting with the same intent yields a fresh instance; its onCreate
        // rebuilds the ad, views and database reference, disables both search buttons again and
        // still finds the CarMake extra.
        startActivity(getIntent());
    }
}
