/*
 * Shows a search-type screen for the car make passed in the launching intent, with a banner ad and
 * a choice between a simple and an advanced search. Choosing simple reads four mileage figures
 * (highway, city, mix and tank capacity) as strings from the Volkswagen node of a Firebase
 * database, then arms the simple search button. Choosing advanced only leads to a coming-soon
 * screen. A search click parses the four strings to doubles and, when all are non-zero, opens
 * FromTo with them as extras. The database callbacks write the string fields and the click handler
 * reads them, so a click made before every value has arrived ends in the wait message.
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
 * Every widget field is looked up in onCreate, so no listener or lifecycle method below may run
 * before setContentView and the findViewById calls there.
 */
public class Volkswagen extends AppCompatActivity {
    /**
     * Points at this make's node; GetData reads its highway, city, both and tank-cap children.
     */
    public Firebase mrf;
    private RadioButton simpleRbtn;
    private RadioButton advRbtn;
    private ImageButton simpleBtn;
    private ImageButton advBtn;
    private RadioGroup rg;
    /**
     * Raw strings from the four database nodes, null until their own callback has run; only the
     * search click parses them.
     */
    private String mile_h, mile_c, mile_m, mile_tank;
    private ProgressBar bBar;
    /**
     * Parsed figures that start at 0.0; a zero in any of them is taken as data not yet retrieved,
     * which blocks the search.
     */
    private double h,c,m,tank_fuel;
    /**
     * Main-thread handler that runs the delayed button re-enable posted from each database
     * callback.
     */
    private Handler handler;
    /**
     * Banner ad view, destroyed in onPause and before leaving for another screen.
     */
    private AdView adView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before any findViewById below, or those lookups return null.
        setContentView(R.layout.activity_search_type);

        //receive car make from the intent extras
        Bundle bundle = this.getIntent().getExtras();
        // Requires extras on the launching intent; the make text is only displayed and does not
        // choose which database node is read, since that path is fixed below.
        String carMake = bundle.getString("CarMake");

        //present car make on layout textview car_make_tv
        TextView t = (TextView) findViewById(R.id.car_make_tv);
        t.setText(carMake);

        //FB Banner Ads code
        RelativeLayout adViewContainer = (RelativeLayout) findViewById(R.id.adViewContainer);
        adView = new AdView(this, "YOUR_PLACEMENT_ID", AdSize.BANNER_320_50);
        adViewContainer.addView(adView);
        adView.loadAd();

        // Connect to Firebase
        // The Firebase client needs the Android context set before any Firebase reference is
        // built, so this call has to stay ahead of the next line.
        Firebase.setAndroidContext(this);
        // The node path is fixed for this class, so every figure read here belongs to this make
        // whatever the CarMake extra says.
        this.mrf = new Firebase("https://mileage-db.example/car-make-simple/Volkswagen");

        //declare instances
        bBar = (ProgressBar) findViewById(R.id.p_bar);
        rg = (RadioGroup) findViewById(R.id.radiogroup_btn);
        simpleRbtn = (RadioButton) findViewById(R.id.simple_rbtn);
        advRbtn = (RadioButton) findViewById(R.id.adv_rbtn);
        simpleBtn = (ImageButton) findViewById(R.id.smpile_s_btn);
        advBtn = (ImageButton) findViewById(R.id.adv_s_btn);
        // for delay
        handler = new Handler();
        //disable both search buttons
        simpleBtn.setEnabled(false);
        // The simple button is enabled only by the delayed task after a database value arrives;
        // the advanced one only when its radio is chosen.
        advBtn.setEnabled(false);

        // Capture Radio button (Simple or Advanced)
        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            // Fires only when the checked radio changes, so tapping the already checked simple
            // option does not reload; switching from advanced back to simple calls GetData again,
            // which adds four more one-shot listeners and replaces the search click handler.
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                //retrieving and passing Firebase values to activity
                if (i == simpleRbtn.getId()) {
                    // show progress while loading data

                    bBar.setVisibility(View.VISIBLE);

                    // The advanced button is greyed out and disabled here, while the simple button
                    // keeps its state until a database callback's delayed task enables it.
                    advBtn.setBackgroundResource(R.drawable.a_tire_adv_off);
                    advBtn.setEnabled(false);

                    //call method
                    GetData();



                    // These print the double fields as last parsed by a search click (0.0 before
                    // the first one), not the values GetData is fetching, because those reads
                    // complete later.
                    System.out.print("highWay Price:" + h);
                    System.out.print("c Price:" + c);
                    System.out.print("m Price:" + m);
                    System.out.print("t Price:" + tank_fuel);
                }

                // A separate if rather than else-if; the two ids differ, so at most one branch
                // runs per change.
                if (i == advRbtn.getId()) {
                    simpleBtn.setBackgroundResource(R.drawable.a_tire_simple_off);
                    advBtn.setBackgroundResource(R.drawable.a_tire_adv);
                    simpleBtn.setEnabled(false);
                    advBtn.setEnabled(true);

                    // Setting the listener again on each advanced choice replaces the previous
                    // one; the ad view is destroyed before the coming-soon screen starts.
                    advBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //coming advanced
                            adView.destroy();
                            Intent i = new Intent(Volkswagen.this, ComingSoon.class);
                            startActivity(i);
                        }
                    });
                }
            }

        });

    }

    /**
     * Attaches one single-value listener per mileage node, then the search click handler. Each
     * listener fires once with the current value and is then removed, so later database changes
     * do not reach the mile_ fields.
     */
    private void GetData(){
        // retrieve the highway mileage data
        Firebase hPrice = mrf.child("highway");
        // The four reads below share one shape: store the string, re-show progress on an empty
        // value, then post the delayed enable. They complete independently and in any order, so
        // after the first one the button can be enabled while the others are still null.
        hPrice.addListenerForSingleValueEvent(new ValueEventListener() {
                                         @Override
                                         public void onDataChange(DataSnapshot dataSnapshot) {
                                             // A stored value must be a string; a missing node
                                             // reads as null and counts as empty. The value is
                                             // kept unparsed until the search click.
                                             mile_h = dataSnapshot.getValue(String.class);
                                             if (mile_h == null || mile_h.equals("")) {
                                                 bBar.setVisibility(View.VISIBLE);
                                                 simpleBtn.setEnabled(false);
                                             }
                                             // This runs 125 ms after the value arrives, even an
                                             // empty one, so it always ends with the search button
                                             // enabled, whatever the check above decided.
                                             handler.postDelayed(new Runnable() {
                                                 @Override
                                                 public void run() {
                                                     bBar.setVisibility(View.GONE);
                                                     simpleBtn.setEnabled(true);
                                                     simpleBtn.setBackgroundResource(R.drawable.a_tire_simple);
                                                 }
                                             }, 125);
                                         }


                                         // A cancelled read is ignored, so mile_h stays null and a
                                         // later search click takes the NullPointerException path
                                         // and shows the wait message.
                                         @Override
                                         public void onCancelled(FirebaseError firebaseError) {

                                         }
                                     }
        );

        // retrieve the city mileage data
        Firebase cPrice = mrf.child("city");
        cPrice.addListenerForSingleValueEvent(new ValueEventListener() {
                                         @Override
                                         public void onDataChange(DataSnapshot dataSnapshot) {
                                             {
                                                 // City value, handled like the highway one and left
                                                 // unparsed until the click.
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
                                         }

                                         @Override
                                         public void onCancelled(FirebaseError firebaseError) {

                                         }
                                     }
        );

        // retrieve the mix mileage data
        Firebase mPrice = mrf.child("both");
        mPrice.addListenerForSingleValueEvent(new ValueEventListener() {
                                         @Override
                                         public void onDataChange(DataSnapshot dataSnapshot) {
                                             {
                                                 mile_m = dataSnapshot.getValue(String.class);
                                                 // For the mix value the literal string "0.0" also
                                                 // counts as empty here; another zero spelling such
                                                 // as "0" passes this check but still blocks the
                                                 // search after parsing, because m becomes 0.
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
                                         }

                                         @Override
                                         public void onCancelled(FirebaseError firebaseError) {

                                         }
                                     }
        );

        // retrieve the tank size data
        Firebase tankMile = mrf.child("tank-cap");
        tankMile.addListenerForSingleValueEvent(new ValueEventListener() {
                                           @Override
                                           public void onDataChange(DataSnapshot dataSnapshot) {
                                               {
                                                   // Tank capacity becomes the fourth search figure and
                                                   // is sent on as the TankFuel extra.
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
                                           }

                                           // As with the other reads, a cancellation leaves
                                           // mile_tank null.
                                           @Override
                                           public void onCancelled(FirebaseError firebaseError) {

                                           }
                                       }
        );

        // parseDouble throws NumberFormatException for an empty or non-numeric string and
        // NullPointerException for a value that has not arrived yet; the click handler catches
        // both and shows the wait message instead.
        simpleBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //converting the retrieving data to double
                try {
                    // Example: mile_h "31.5", mile_c "24", mile_m "27.8" and mile_tank "55" give
                    // h=31.5, c=24.0, m=27.8 and tank_fuel=55.0. If mile_tank were "" instead, the
                    // fourth parse throws, h is forced to 0.0 and the check below shows the wait
                    // message, although c and m were already set.
                    h = Double.parseDouble(mile_h);
                    c = Double.parseDouble(mile_c);
                    m = Double.parseDouble(mile_m);
                    tank_fuel = Double.parseDouble(mile_tank);
                } catch (NullPointerException | NumberFormatException e) {
                    // A figure not arrived yet, or not a number, counts as not retrieved: wait message.
                    h = 0.0;
                }

                // Writes the parsed figures to standard output with no separator or line break
                // between them.
                System.out.print("highWay Price:" + h);
                System.out.print("c Price:" + c);
                System.out.print("m Price:" + m);
                System.out.print("t Price:" + tank_fuel);

                // An exact comparison with 0 works as a not-ready test because 0.0 is both the
                // field default and the value set in the catch; a stored figure of "0" is refused
                // the same way.
                if ((h == 0 || c == 0 || m ==0 || tank_fuel == 0)) {
                    Toast.makeText(Volkswagen.this, "Wait, Data are being retrieved",
                            Toast.LENGTH_SHORT).show();
                } else {

                    adView.destroy();
                    Intent i = new Intent(Volkswagen.this, FromTo.class);
                    // FromTo has to read the doubles under these exact keys: highway, mix, city
                    // and TankFuel.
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
        // The ad view is destroyed on every pause, even when the screen only goes to the
        // background; onRestart then rebuilds the screen.
        adView.destroy();
        super.onPause();
    }

    @Override
    public void onRestart()
    {
        super.onRestart();
        //reload the activity
        finish();
        // Finishing and starting the same intent runs onCreate again on return, which creates a
        // new AdView, clears all fetched values and disables both buttons, so the figures must be
        // fetched anew.
        startActivity(getIntent());
    }
}
