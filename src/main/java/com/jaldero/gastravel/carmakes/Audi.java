/*
 * Lets the user pick a search mode for one car make and, in simple mode, fetches four fuel figures
 * from a Firebase database before opening the trip screen with them. onCreate shows the make name
 * from the launching intent and loads a banner ad. It also points mrf at this make's node and
 * wires the radio group, with both search buttons starting disabled. Checking the simple radio
 * calls GetData, which starts four one-shot reads that fill the mile_* strings and later re-enable
 * the simple button, and installs the click handler that parses those strings and starts FromTo.
 * Checking the advanced radio enables only the advanced button, which opens ComingSoon. Coming
 * back to a stopped screen relaunches it from scratch.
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
 * Mirrors BMW except for the database node it reads and the activity named in its intents.
 */
public class Audi extends AppCompatActivity {

    /**
     * Banner built in onCreate; destroyed in onPause and before either search screen is started.
     */
    private AdView adView;

    private ImageButton simpleBtn;
    private ImageButton advBtn;
    private ProgressBar bBar;
    private RadioGroup rg;
    private RadioButton simpleRbtn, advRbtn;
    /**
     * Created on the main thread in onCreate, so runnables posted to it run on the UI thread and
     * may change views.
     */
    private Handler handler;
    /**
     * Reference to this make's node; GetData reads its highway, city, both and tank-cap children
     * from it.
     */
    public Firebase mrf;
    /**
     * Raw text of each figure as read; each stays null until its read returns, which the click
     * handler treats as not yet arrived.
     */
    private String mile_h, mile_c,mile_m,mile_tank;
    /**
     * Parsed figures; they stay 0.0 until the click handler parses them, and a zero in any of them
     * blocks the move to FromTo.
     */
    private double h,c,m, tank_fuel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_type);



        //car make passed in the intent
        // The launching intent must carry extras with a "CarMake" entry; with no extras at all
        // getExtras() returns null and this call throws.
        String carMake = this.getIntent().getExtras().getString("CarMake");

        TextView t = (TextView)(findViewById(R.id.car_make_tv));
        t.setText(carMake);

        RelativeLayout adViewContainer= (RelativeLayout)findViewById(R.id.adViewContainer);
        adView=new AdView(this, "YOUR_PLACEMENT_ID",AdSize.BANNER_320_50);
        adViewContainer.addView(adView);
        adView.loadAd();


        //Firebase location of this car make
        Firebase.setAndroidContext(this);
        // setAndroidContext on the line above has to run before any Firebase reference is created;
        // the path here is the per-make part of every read below.
        mrf= new Firebase("https://carfuel.example/car-make-simple/Audi");

        bBar= (ProgressBar)findViewById(R.id.p_bar);
        rg = (RadioGroup)findViewById(R.id.radiogroup_btn);
        simpleRbtn = (RadioButton)findViewById(R.id.simple_rbtn);
        advRbtn = (RadioButton)findViewById(R.id.adv_rbtn);
        simpleBtn = (ImageButton)findViewById(R.id.smpile_s_btn);
        advBtn = (ImageButton)findViewById(R.id.adv_s_btn);
        handler= new Handler();

        // Neither button works until a mode is chosen: the simple one is enabled by the read
        // callbacks, the advanced one by its radio.
        simpleBtn.setEnabled(false);
        advBtn.setEnabled(false);

        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {

                // Runs each time the group switches to the simple radio, so each switch starts
                // four fresh reads and replaces the simple button's click handler.
                if(i== simpleRbtn.getId()){

                    // Stays visible until one of the delayed runnables in GetData hides it.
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
                    // After this, switching back to simple leaves the simple button off until a
                    // new read's runnable turns it on again.
                    simpleBtn.setEnabled(false);
                    advBtn.setEnabled(true);


                    // setOnClickListener replaces any earlier listener, so repeated switches still
                    // leave a single handler.
                    advBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            adView.destroy();
                            Intent i = new Intent(Audi.this, ComingSoon.class);
                            startActivity(i);

                        }
                    });

                }
            }
        });



    } // END onCreate


    /**
     * Reads highway, city, both and tank-cap once each. It also sets the simple button's click
     * handler, which parses and forwards the four values.
     */
    private void GetData(){

        //Getting Highway Data from Firebase
        Firebase hPrice= mrf.child("highway");
        // A single-value listener fires once with the current value and is then removed, so later
        // server changes do not reach mile_h.
        hPrice.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {

                mile_h=dataSnapshot.getValue(String.class);

                // A missing or empty value shows the bar and disables the button, but the runnable
                // posted below undoes both 125 ms later.
                if(mile_h == null || mile_h.equals("")){
                    bBar.setVisibility(ProgressBar.VISIBLE);
                    simpleBtn.setEnabled(false);
                }

                // Runs 125 ms after each read whatever value arrived, so the real readiness
                // check is the one in the click handler.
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

                // Same pattern as the highway read, for the city figure.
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

                // The both figure also counts "0.0" as missing here; at click time any text that
                // parses to zero is caught by the nonzero test.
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

                // Tank capacity follows the same pattern; a missing node leaves mile_tank null, so
                // a click shows the wait toast.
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


        // The handler reads the mile_* fields when the button is pressed, not when it is
        // installed, so it sees whatever reads have finished by then.
        simpleBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // not all values have arrived yet
                if(mile_h == null || mile_c == null || mile_m == null || mile_tank == null) {
                    Toast.makeText(Audi.this, "Wait, Data are being retrieved", Toast.LENGTH_SHORT).show();
                    return;
                }

                // Each value should be numeric text such as "7.5"; anything else makes parseDouble
                // throw, and the catch shows the wait message.
                try {
                    // Example: "7.5", "9.1", "8.0" and "60" give h 7.5, c 9.1, m 8.0 and tank_fuel
                    // 60.0, all nonzero, so FromTo opens.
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



                // All four must be nonzero. Setting only h to 0.0 in the catch is enough, because
                // the first operand then fails the whole test.
                if(h!=0 && c!=0 && m!=0 && tank_fuel!=0) {

                    adView.destroy();
                    Intent i= new Intent(Audi.this, FromTo.class);
                    // Put as double extras; the both figure travels under the key "mix".
                    i.putExtra("highway", h);
                    i.putExtra("mix", m);
                    i.putExtra("city", c);
                    i.putExtra("TankFuel",tank_fuel);
                    startActivity(i);


                } else {

                    Toast.makeText(Audi.this, "Wait, Data are being retrieved", Toast.LENGTH_SHORT).show();


                }


            }
        });



    }


    @Override
    protected void onPause() {
        // The ad is released whenever the screen is left; a returning user gets a new one because
        // onRestart relaunches the activity and onCreate builds a fresh AdView.
        adView.destroy();
        super.onPause();
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // finish and then startActivity(getIntent()) replace this instance with a new one on the
        // same intent. CarMake carries over, and the radios, buttons and figures start again from
        // their initial state.
        finish();
        startActivity(getIntent());
    }

    }
