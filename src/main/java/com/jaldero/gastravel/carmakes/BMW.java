/*
 * Shows the search-mode screen for one car make and, in simple mode, reads four fuel figures from
 * a Firebase database and passes them on to the trip screen. onCreate puts the make name from the
 * intent on screen, loads a banner ad, sets mrf to this make's node and listens to the radio
 * group. Both search buttons start disabled. Choosing simple calls GetData, which fires four
 * one-time reads that fill the mile_* strings and re-enable the simple button after a short delay;
 * it also sets the click handler that parses the strings and starts FromTo. Choosing advanced
 * enables only the advanced button, which leads to ComingSoon.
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
 * Same flow as Audi; only the database node and the activity named in the intents differ.
 */
public class BMW extends AppCompatActivity {

    /**
     * Created in onCreate and destroyed in onPause and just before FromTo or ComingSoon is
     * started.
     */
    private AdView adView;

    private ImageButton simpleBtn;
    private ImageButton advBtn;
    private ProgressBar bBar;
    private RadioGroup rg;
    private RadioButton simpleRbtn, advRbtn;
    /**
     * Bound to the main looper because it is built in onCreate, so its delayed runnables may
     * update views.
     */
    private Handler handler;
    /**
     * Points at this make's node; every read in GetData is a child of it.
     */
    public Firebase mrf;
    /**
     * Text exactly as read; null until the matching read completes, and the click handler checks
     * for that.
     */
    private String mile_h, mile_c,mile_m,mile_tank;
    /**
     * Parsed values that remain 0.0 until a click parses them; any zero sends the user the wait
     * toast instead of FromTo.
     */
    private double h,c,m, tank_fuel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_type);


        //car make passed in the intent
        // The launching intent must carry extras holding "CarMake"; if there are no extras,
        // getExtras() returns null and this line throws.
        String carMake = this.getIntent().getExtras().getString("CarMake");

        TextView t = (TextView)(findViewById(R.id.car_make_tv));
        t.setText(carMake);

        RelativeLayout adViewContainer= (RelativeLayout)findViewById(R.id.adViewContainer);
        adView=new AdView(this, "YOUR_PLACEMENT_ID",AdSize.BANNER_320_50);
        adViewContainer.addView(adView);
        adView.loadAd();

        //Firebase location of this car make
        Firebase.setAndroidContext(this);
        // Must come after setAndroidContext; the last path segment selects this make's figures.
        mrf= new Firebase("https://carfuel.example/car-make-simple/BMW");

        bBar= (ProgressBar)findViewById(R.id.p_bar);
        rg = (RadioGroup)findViewById(R.id.radiogroup_btn);
        simpleRbtn = (RadioButton)findViewById(R.id.simple_rbtn);
        advRbtn = (RadioButton)findViewById(R.id.adv_rbtn);
        simpleBtn = (ImageButton)findViewById(R.id.smpile_s_btn);
        advBtn = (ImageButton)findViewById(R.id.adv_s_btn);
        handler= new Handler();

        // The simple button is enabled only by the read callbacks and the advanced one only by its
        // radio.
        simpleBtn.setEnabled(false);
        advBtn.setEnabled(false);

        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {

                // Each switch to the simple radio repeats all four reads and reinstalls the simple
                // button's handler.
                if(i== simpleRbtn.getId()){

                    // Hidden again only by a delayed runnable from one of the reads.
                    bBar.setVisibility(View.VISIBLE);

                    advBtn.setBackgroundResource(R.drawable.a_tire_adv_off); // advanced search button
                    advBtn.setEnabled(false);
                    GetData();
                    System.out.print("highWay Price:" + h);
                    System.out.print("c Price:" + c);
                    System.out.print("m Price:" + m);
                    System.out.print("t Price:" + tank_fuel);
                }
                if(i==advRbtn.getId()){

                    simpleBtn.setBackgroundResource(R.drawable.a_tire_simple_off); // simple search button
                    advBtn.setBackgroundResource(R.drawable.a_tire_adv); /// advanced search button
                    // Going back to simple keeps this button off until a later read's runnable
                    // re-enables it.
                    simpleBtn.setEnabled(false);
                    advBtn.setEnabled(true);


                    // Replaces any listener set by an earlier switch, so only one handler is
                    // attached.
                    advBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            adView.destroy();
                            Intent i = new Intent(BMW.this, ComingSoon.class);
                            startActivity(i);

                        }
                    });

                }
            }
        });



    } // END onCreate


    /**
     * Reads highway, city, both and tank-cap once each, and installs the simple button's handler
     * that parses the values and opens FromTo.
     */
    private void GetData(){

        //Getting Highway Data from Firebase
        Firebase hPrice= mrf.child("highway");
        // The listener fires once and is then removed; later server changes do not replace mile_h.
        hPrice.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {

                mile_h=dataSnapshot.getValue(String.class);

                // A missing or empty value shows the bar and disables the button for only 125 ms,
                // until the runnable posted below re-enables it.
                if(mile_h == null || mile_h.equals("")){
                    bBar.setVisibility(ProgressBar.VISIBLE);
                    simpleBtn.setEnabled(false);
                }

                // Fires 125 ms after each read regardless of the value, so readiness is really
                // decided when the simple button is clicked.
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

        //Getting City Data from Firebase
        Firebase cPrice= mrf.child("city");
        cPrice.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                mile_c=dataSnapshot.getValue(String.class);

                // The city read repeats the highway pattern.
                if(mile_c == null || mile_c.equals("")){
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


        //Getting Mixed Data from Firebase
        Firebase mPrice= mrf.child("both");
        mPrice.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                mile_m=dataSnapshot.getValue(String.class);

                // Besides null and empty, the both figure treats the exact text "0.0" as missing;
                // other zero forms are rejected by the nonzero test at click time.
                if(mile_m == null || mile_m.equals("") || "0.0".equals(mile_m)){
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

        //Getting Tank capacity Data from Firebase
        Firebase tankMile= mrf.child("tank-cap");
        tankMile.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                mile_tank=dataSnapshot.getValue(String.class);

                // If the tank-cap node is absent, mile_tank stays null and a click returns early
                // with the wait toast.
                if(mile_tank == null || mile_tank.equals("")){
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


        // Reads the fields at click time, so partial results are possible when only some reads
        // have finished.
        simpleBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // not all values have arrived yet
                if(mile_h == null || mile_c == null || mile_m == null || mile_tank == null) {
                    Toast.makeText(BMW.this, "Wait, Data are being retrieved", Toast.LENGTH_SHORT).show();
                    return;
                }

                // Values should be numeric text such as "9.2"; anything else gets the wait toast.
                try {
                    // Example: "9.2", "11.4", "10.1" and "0" give tank_fuel 0.0, so the test below
                    // fails and the wait toast shows.
                    h= Double.parseDouble(mile_h);
                    c= Double.parseDouble(mile_c);
                    m= Double.parseDouble(mile_m);
                    tank_fuel = Double.parseDouble(mile_tank);
                } catch (NullPointerException | NumberFormatException e) {
                    // A figure not arrived yet, or not a number, counts as not retrieved: wait message.
                    h = 0.0;
                }

                System.out.print("highWay Price:" + h);
                System.out.print("c Price:" + c);
                System.out.print("m Price:" + m);
                System.out.print("t Price:" + tank_fuel);



                // The move to FromTo needs all four figures nonzero; the catch zeroes h, which
                // alone fails this test.
                if(h!=0 && c!=0 && m!=0 && tank_fuel!=0) {

                    adView.destroy();
                    Intent i= new Intent(BMW.this, FromTo.class);
                    // Stored as doubles; the both figure uses the key "mix".
                    i.putExtra("highway", h);
                    i.putExtra("mix", m);
                    i.putExtra("city", c);
                    i.putExtra("TankFuel",tank_fuel);
                    startActivity(i);


                } else {

                    Toast.makeText(BMW.this, "Wait, Data are being retrieved", Toast.LENGTH_SHORT).show();


                }


            }
        });



    }


    @Override
    protected void onPause() {
        // The new instance built by onRestart creates its own AdView in onCreate, so releasing
        // this one here leaves the screen working.
        adView.destroy();
        super.onPause();
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // The activity restarts itself with its original intent, keeping CarMake and resetting
        // every field and button.
        finish();
        startActivity(getIntent());
    }

}
