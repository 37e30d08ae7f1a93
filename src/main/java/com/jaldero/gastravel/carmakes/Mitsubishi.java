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
 * Screen for one car make that reads highway, city, combined mileage and tank capacity from this
 * make's Firebase node and hands them to FromTo as doubles.
 */
public class Mitsubishi extends AppCompatActivity {
    private com.facebook.ads.AdView adView;
    public Firebase mrf;
    private String mile_h, mile_c, mile_m, mile_tank;
    /**
     * These start at 0.0 and are only set when the simple button is clicked, so 0 means a value
     * has not been parsed yet.
     */
    private double h, c, m, tank_fuel;
    private ProgressBar bBar;
    private RadioGroup rg;
    private RadioButton simpleRbtn, advRbtn;
    private ImageButton simpleBtn, advBtn;

    private Handler handler;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_type);

        //Receive Car Make
        // The starting Intent must carry extras with a "CarMake" string, because getExtras()
        // returns null when there are no extras at all.
        String carMake = getIntent().getExtras().getString("CarMake");

        //Display on text view
        TextView t = (TextView) findViewById(R.id.car_make_tv);
        t.setText(carMake);

        //AD
        // Find your Ad Container
        RelativeLayout adViewContainer = (RelativeLayout)findViewById(R.id.adViewContainer);
        adView = new com.facebook.ads.AdView(this, "YOUR_PLACEMENT_ID", AdSize.BANNER_320_50);
        adViewContainer.addView(adView);
        adView.loadAd();

        //Connect to Firebase
        Firebase.setAndroidContext(this);
        // All four reads in GetData() are children of this node: highway, city, both and tank-cap.
        mrf = new Firebase("https://mileage-db.example/car-make-simple/Mitsubishi");
        bBar = (ProgressBar) findViewById(R.id.p_bar);

        rg = (RadioGroup) findViewById(R.id.radiogroup_btn);

        //Buttons
        simpleRbtn = (RadioButton) findViewById(R.id.simple_rbtn);
        advRbtn = (RadioButton) findViewById(R.id.adv_rbtn);

        //Images
        simpleBtn = (ImageButton) findViewById(R.id.smpile_s_btn);
        advBtn = (ImageButton) findViewById(R.id.adv_s_btn);
        handler = new Handler();

        //Disable buttons
        simpleBtn.setEnabled(false);
        // Both buttons stay disabled until a radio choice is made; the simple button is enabled
        // again only by the delayed callbacks in GetData().
        advBtn.setEnabled(false);

        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup rg, int checkedId) {
                if (checkedId == simpleRbtn.getId())
                {
                    bBar.setVisibility(View.VISIBLE);

                    //Button Appearance
                    advBtn.setBackgroundResource(R.drawable.a_tire_adv_off);
                    advBtn.setEnabled(false);
                    //Functionality
                    GetData();//call data retrieval from Firebase
                    // The Firebase reads are asynchronous, so these print the values from the
                    // previous click, or 0.0 on the first pass.
                    System.out.print("highWay Price:" + h); // check result in Log Cat
                    System.out.print("c Price:" + c); // check result in Log Cat
                    System.out.print("m Price:" + m); // check result in Log Cat
                    System.out.print("t Price:" + tank_fuel);
                }
                if (checkedId == advRbtn.getId())
                {
                    simpleBtn.setBackgroundResource(R.drawable.a_tire_simple_off);
                    advBtn.setBackgroundResource(R.drawable.a_tire_adv);
                    simpleBtn.setEnabled(false);
                    advBtn.setEnabled(true); //Enable Advanced Calculations
                    // A new click listener is set every time the advanced option is checked,
                    // replacing the previous one.
                    advBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            adView.destroy(); //Destroy Ads

                            //Go to Advanced Calculations
                            Intent i = new Intent(Mitsubishi.this, ComingSoon.class);
                            startActivity(i);

                        }
                    });
                }
            }
        });
    }
    //Method to retrieve data from Firebase
    private void GetData()
    {
        //High way mile per G
        Firebase hPrice = mrf.child("highway");
        // Each listener fires once with the current value and is then removed. Every time the
        // simple option is checked, the four values are read once again.
        hPrice.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                mile_h = dataSnapshot.getValue(String.class);//Get value of Hight Way
                // An empty value shows the spinner and disables the button, but the delayed task
                // below still runs. So the button is enabled 125 ms after any callback, and the
                // zero check in the click handler decides whether to go on.
                if (mile_h == null || mile_h.equals(""))
                {
                    bBar.setVisibility(View.VISIBLE);
                    simpleBtn.setEnabled(false);
                }

                //Data set Do somthing then wait
                handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                        bBar.setVisibility(View.GONE);
                        simpleBtn.setEnabled(true);
                        simpleBtn.setBackgroundResource(R.drawable.a_tire_simple);
                        }
                }, 125);
            }
            @Override public void onCancelled(FirebaseError firebaseError) {}
        });

        //City mile per G
        Firebase cPrice = mrf.child("city");
        cPrice.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                mile_c = dataSnapshot.getValue(String.class);//Get value of City Way
                if (mile_c == null || mile_c.equals(""))
                {
                    bBar.setVisibility(View.VISIBLE);
                    simpleBtn.setEnabled(false);
                }
                //Data set Do somthing then wait
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        bBar.setVisibility(View.GONE);
                        simpleBtn.setEnabled(true);
                        simpleBtn.setBackgroundResource(R.drawable.a_tire_simple);
                    }
                }, 125);
            }
            @Override public void onCancelled(FirebaseError firebaseError) {}
        });

        //Mix mile per G
        Firebase mPrice = mrf.child("both");
        mPrice.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                mile_m = dataSnapshot.getValue(String.class);//Get value of MX
                // The combined value is also treated as missing when it is the text "0.0".
                if (mile_m == null || mile_m.equals("") || mile_m.equals("0.0"))
                {
                    bBar.setVisibility(View.VISIBLE);
                    simpleBtn.setEnabled(false);
                }
                //Data set Do somthing then wait
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        bBar.setVisibility(View.GONE);
                        simpleBtn.setEnabled(true);
                        simpleBtn.setBackgroundResource(R.drawable.a_tire_simple);
                    }
                }, 125);
            }
            @Override public void onCancelled(FirebaseError firebaseError) {}
        });

        //Tank Fuel Capacity
        Firebase tankMile = mrf.child("tank-cap");
        tankMile.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                mile_tank = dataSnapshot.getValue(String.class);//Get value of tank capacity
                if (mile_tank == null || mile_tank.equals(""))
                {
                    bBar.setVisibility(View.VISIBLE);
                    simpleBtn.setEnabled(false);
                }
                //Data set Do somthing then wait
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        bBar.setVisibility(View.GONE);
                        simpleBtn.setEnabled(true);
                        simpleBtn.setBackgroundResource(R.drawable.a_tire_simple);
                    }
                }, 125);
            }
            @Override public void onCancelled(FirebaseError firebaseError) {}
        });

        //Get values of all Mileage that are not 0
        simpleBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //Got Mile per G From Firebase
                try {
                    h = Double.parseDouble(mile_h);
                    c = Double.parseDouble(mile_c);
                    m = Double.parseDouble(mile_m);
                    tank_fuel = Double.parseDouble(mile_tank); //One more Value from Firebase
                } catch (NullPointerException | NumberFormatException e) {
                    // A figure not arrived yet, or not a number, counts as not retrieved: wait message.
                    h = 0.0;
                }
                System.out.print("highWay Price:" + h); // check result in Log Cat
                System.out.print("c Price:" + c); // check result in Log Cat
                System.out.print("m Price:" + m); // check result in Log Cat
                System.out.print("t Price:" + tank_fuel);

                // Any mileage or capacity still at 0 blocks navigation. For example, a "both"
                // value of "0.0" parses to m = 0 and shows the toast instead.
                if (h != 0 && c != 0 && m != 0 && tank_fuel != 0) //If any is 0. No fetch
                {
                    adView.destroy(); //Destroy Ads
                    //Go to simple calculations
                    Intent i = new Intent(Mitsubishi.this, FromTo.class);
                    // FromTo reads these keys. "mix" carries the value from the "both" node, and
                    // "TankFuel" carries the value from "tank-cap".
                    i.putExtra("highway", h);
                    i.putExtra("mix", m);
                    i.putExtra("city", c);
                    i.putExtra("TankFuel",tank_fuel);//Send capacity to FromTo
                    startActivity(i);

                }else {
                    //Warning Data Being Retrieved.
                    Toast.makeText(Mitsubishi.this, "Wait, Data are being retrieved", Toast.LENGTH_SHORT).show();
                }

            }
        });
    }

    @Override
    protected void onPause()
    {
        // The banner is destroyed whenever the screen leaves the foreground, so it cannot be shown
        // again in this instance.
        adView.destroy();
        super.onPause();
    }
    @Override
    public void onRestart(){
        super.onRestart();
        // Returning to the screen replaces it with a fresh copy started from the same Intent. That
        // copy's onCreate builds a new ad view and resets the buttons.
        finish();
        startActivity(getIntent());
    }

}
