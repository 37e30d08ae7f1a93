/*
 * Lets the user pick a search type for the car make named in the launching intent, and for the
 * simple search loads four mileage figures from the Saturn database node and passes them to
 * FromTo. Choosing the simple radio button calls GetData, which attaches one listener per figure
 * and sets the search button's click handler. Each listener stores its string in a field and, 125
 * ms later, hides the progress bar and enables that button. A click parses the four strings into
 * doubles and either shows a wait toast, when any figure is missing or zero, or starts FromTo with
 * them as extras. Choosing the advanced radio button instead enables a button that opens
 * ComingSoon, and a restart relaunches the activity from its own intent.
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

public class Saturn extends AppCompatActivity {
    private ImageButton advBtn, simpleBtn;
    private ProgressBar bBar;
    private RadioGroup rg;
    private RadioButton simpleRbtn, advRbtn;
    private Handler handler;
    /**
     * Points at this make's node; it is built in onCreate and read only through the child
     * references made in GetData.
     */
    public Firebase mrf;
    /**
     * Raw strings from the both, highway, city and tank-cap children, in that order; each is null
     * until its listener has fired.
     */
    private String mile_m, mile_h, mile_c, mile_tank;
    /**
     * Parsed forms of those strings, set only in the search button's click handler; a 0.0 in any
     * of them is treated as not yet retrieved.
     */
    private double m, h, c, tank_fuel;
    private AdView adView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_type);
        // The launching intent must carry extras, because getExtras() returns null otherwise; only
        // the CarMake text is shown here, while the database node below stays fixed to this make.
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
        // setAndroidContext must run before any Firebase reference is
        // built. The children read under this node are highway, city, both and tank-cap.
        mrf = new Firebase("https://app-db.example/car-make-simple/Saturn");

        //initiating Objects

        bBar = (ProgressBar) findViewById(R.id.p_bar);
        rg = (RadioGroup) findViewById(R.id.radiogroup_btn);
        simpleRbtn = (RadioButton) findViewById(R.id.simple_rbtn);
        advRbtn = (RadioButton) findViewById(R.id.adv_rbtn);
        simpleBtn = (ImageButton) findViewById(R.id.smpile_s_btn);
        advBtn = (ImageButton) findViewById(R.id.adv_s_btn);
        // Created on the main thread in onCreate, so the delayed runnables posted through it touch
        // the views on that thread.
        handler = new Handler();
        // Both search buttons start disabled; the advanced one is enabled by its radio choice, the
        // simple one by the data callbacks.
        simpleBtn.setEnabled(false);
        advBtn.setEnabled(false);

        // The two ifs test different ids, so at most one branch runs for each change of the
        // checked button.
        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {


                // if User choose simple Search
                if (i == simpleRbtn.getId()) {
                    // start the simpleBtn processbar
                    bBar.setVisibility(View.VISIBLE);
                    //advanced button is shadow
                    advBtn.setBackgroundResource(R.drawable.a_tire_adv_off);
                    // Disabling here stops a click listener left on the advanced button by an
                    // earlier advanced choice from opening ComingSoon.
                    advBtn.setEnabled(false);


                    // Call the GetData which gives all
                    // search mileage from firebase
                    GetData();
                    // These print the fields as they stand now; only the click handler assigns h,
                    // c, m and tank_fuel, so before the first click all four print 0.0.
                    System.out.print("highWay Price:" + h);
                    System.out.print("c Price:" + c);
                    System.out.print("m Price:" + m);
                    System.out.print("t Price:" + tank_fuel);

                }


                // The advanced path fetches no data; it dims and disables the simple button and
                // lights up and enables the advanced one.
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
                    // Setting the listener on each advanced choice replaces the previous one, so
                    // the button keeps a single handler.
                    advBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The banner is destroyed before leaving; on return, onRestart
                            // recreates the activity, which builds a new AdView.
                            adView.destroy();
                            Intent i = new Intent(Saturn.this, ComingSoon.class);
                            startActivity(i);
                        }
                    });
                }

            }
        });


    }


    /**
     * Each call reads the four children once, one single-value listener per child, removed after it
     * fires. Later changes to a child do not run its callback again.
     */
    private void GetData() {

        //Imports highway
        Firebase hPrice = mrf.child("highway");
        hPrice.addListenerForSingleValueEvent(new ValueEventListener() {

            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // getValue returns null when the child has no data, so mile_h then stays null and
                // the parse on click fails.
                mile_h = dataSnapshot.getValue(String.class);


                // A missing or empty value shows the bar and disables the button, but the delayed
                // runnable below is posted in either case.
                if (mile_h == null || mile_h.equals("")) {
                    bBar.setVisibility(View.VISIBLE);
                    simpleBtn.setEnabled(false);
                }




                // Runs 125 ms later whatever the value was; each of the four callbacks posts one,
                // and every one leaves the bar hidden and the simple button enabled and lit.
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

                // Only this child is also checked against the text 0.0, which would parse to m ==
                // 0.0 and give the wait toast on click.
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
                // Each GetData call replaces this listener; a click parses whatever strings have
                // arrived by then.
                try {
                    // Parsing stops at the first failure: with highway "30" and city null, h
                    // becomes 30.0, parseDouble(null) throws NullPointerException, and the catch
                    // sets h back to 0.0.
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
                // A zero from a failed parse or a stored 0 keeps the user here; with highway 30,
                // city 24, both 27 and tank-cap 14 all are nonzero and FromTo starts.
                if (h == 0.0 || c == 0.0 || m == 0.0 || tank_fuel == 0.0) {
                    Toast.makeText(Saturn.this, "Wait, Data" +
                            " are being retrieved", Toast.LENGTH_SHORT).show();
                }else{
                    adView.destroy();
                    // The doubles go out under the keys highway, mix, city and TankFuel; with the
                    // example above, mix carries 27.0 from the both child.
                    Intent i = new Intent(Saturn.this,FromTo.class);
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
        // Runs on every pause, including each trip to FromTo or ComingSoon; the ad comes back only
        // through onRestart.
        adView.destroy();
        super.onPause();
    }

    @Override
    public void onRestart() {
        super.onRestart();  // Always call the superclass method first

        // Activity being restarted from stopped state
        finish();
        // Finishing and starting the same intent gives a fresh instance whose onCreate rebuilds
        // the ad, the views and the database reference, with both search buttons disabled and the
        // CarMake extra still present.
        startActivity(getIntent());
    }
}
