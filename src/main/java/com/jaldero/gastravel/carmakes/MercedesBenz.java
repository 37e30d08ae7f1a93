/*
 * Shows the screen for one car make and lets the user pick a simple or an advanced search. Picking
 * simple reads four string figures (highway, city, both and tank-cap) from this make's Firebase
 * node into fields. Tapping the simple button then parses them, and when all four are nonzero it
 * hands them to FromTo. Picking advanced only enables a button that opens ComingSoon. A banner ad
 * is loaded in onCreate and destroyed before each exit and on every pause. The activity relaunches
 * itself on restart, so the ad and all fields start over.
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

public class MercedesBenz extends AppCompatActivity {
    /**
     * Reference to this make's node; GetData reads its four children from here.
     */
    public Firebase mrf;
    private ProgressBar bBar;
    private AdView adView;
    /**
     * Parsed figures. They stay 0.0 until a click parses them, and the click moves on to FromTo
     * only when all four are nonzero.
     */
    private double h, c, m, tank_fuel;
    private Handler handler;
    private RadioButton simpleRbtn, advRbtn;
    /**
     * Raw strings from the database, each null until its own read delivers a value.
     */
    private String mile_h, mile_c, mile_m, mile_tank;
    private RadioGroup rg;
    private ImageButton simpleBtn, advBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_type);


        // getExtras returns null when the launching intent carries no extras, so whoever starts
        // this screen must put a "CarMake" string in it.
        Bundle extras = getIntent().getExtras();
        String carMake = extras.getString("CarMake");
        TextView t = (TextView) findViewById(R.id.car_make_tv);
        t.setText(carMake);

        RelativeLayout adViewContainer = (RelativeLayout) findViewById(R.id.adViewContainer);
        adView = new AdView(this, "YOUR_PLACEMENT_ID", AdSize.BANNER_320_50);
        adViewContainer.addView(adView);
        adView.loadAd();

        // The Firebase client needs the Android context set before any reference is built from a
        // URL.
        Firebase.setAndroidContext(this);
        mrf = new Firebase("https://fuel-data.example/car-make-simple/Mercedes-Benz"); // Mercedes-Benz


        bBar = (ProgressBar) findViewById(R.id.p_bar);
        rg = (RadioGroup) findViewById(R.id.radiogroup_btn);
        simpleRbtn = (RadioButton) findViewById(R.id.simple_rbtn);
        advRbtn = (RadioButton) findViewById(R.id.adv_rbtn);
        simpleBtn = (ImageButton) findViewById(R.id.smpile_s_btn);
        advBtn = (ImageButton) findViewById(R.id.adv_s_btn);
        handler = new Handler();

        // Both search buttons start disabled; only choosing a radio option turns one of them on.
        simpleBtn.setEnabled(false);
        advBtn.setEnabled(false);

        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // Simple chosen: the advanced button is switched off and the four reads start. The
                // simple button is switched on later, from the read callbacks, not here.
                if (i == simpleRbtn.getId()) {
                    bBar.setVisibility(View.VISIBLE);
                    advBtn.setBackgroundResource(R.drawable.a_tire_adv_off);
                    advBtn.setEnabled(false);
                    GetData();
                    // The reads answer asynchronously, so these prints show the fields as they
                    // stood before this read, 0.0 on the first selection.
                    System.out.print("highWay Price:" + h);
                    System.out.print("c Price:" + c);
                    System.out.print("m Price:" + m);
                    System.out.print("t Price:" + tank_fuel);
                }

                // Advanced chosen: the advanced button gets a new click listener on each
                // selection, replacing the one set before.
                if (i == advRbtn.getId()) {
                    simpleBtn.setBackgroundResource(R.drawable.a_tire_simple_off);
                    advBtn.setBackgroundResource(R.drawable.a_tire_adv);
                    simpleBtn.setEnabled(false);
                    advBtn.setEnabled(true);
                    advBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The ad is torn down before leaving, as onPause also does.
                            adView.destroy();
                            Intent i = new Intent(MercedesBenz.this, ComingSoon.class);
                            startActivity(i);
                        }
                    });
                }
            }
        });

    }

    /**
     * Reads the four children of this make's node. addListenerForSingleValueEvent fires once with
     * the current value and then removes the listener, so every call here reads the values anew.
     */
    private void GetData( ) {


        Firebase hPrice = mrf.child("highway");
        hPrice.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // getValue(String.class) yields null when the child is absent, which the check
                // below treats like an empty value.
                mile_h = dataSnapshot.getValue(String.class);
                if (mile_h == null || mile_h.equals("")) {
                    bBar.setVisibility(View.VISIBLE);
                    simpleBtn.setEnabled(false);
                }
                // Posted whether or not the value was empty, so 125 ms later the bar is hidden and
                // the simple button enabled either way. Each of the four reads posts one such
                // runnable.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        bBar.setVisibility(View.GONE);
                        simpleBtn.setEnabled(true);
                        simpleBtn.setBackgroundResource(R.drawable.a_tire_simple);
                    }

                }, 125);
            }

            // A cancelled read leaves mile_h as it was; if it was never set, clicks keep showing
            // the wait toast.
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
                // Besides null and empty, this child alone also treats the string "0.0" as
                // missing.
                if (mile_m == null || mile_m.equals("") || "0.0".equals(mile_m)) {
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

        // Set on each GetData call, replacing the listener from any earlier selection.
        simpleBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // the button is enabled as soon as any one value arrives
                if (mile_h == null || mile_c == null || mile_m == null || mile_tank == null) {
                    Toast.makeText(MercedesBenz.this, "Wait, Data are being retrieved", Toast.LENGTH_SHORT).show();
                    return;
                }

                // Each value is parsed as a double. For example, "24" gives 24.0.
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

                // Zero stands for a figure not retrieved. Example: highway "24", city "18", both
                // "21", tank-cap "0" give tank_fuel 0.0, so the toast shows instead of FromTo.
                if (h != 0 && c != 0 && m != 0 && tank_fuel != 0) {
                    adView.destroy();
                    // m, read from the "both" child, travels under the key "mix"; the other keys
                    // follow their fields.
                    Intent i = new Intent(MercedesBenz.this, FromTo.class);
                    i.putExtra("highway", h);
                    i.putExtra("mix", m);
                    i.putExtra("city", c);
                    i.putExtra("TankFuel", tank_fuel);

                    startActivity(i);
                } else {
                    Toast.makeText(MercedesBenz.this, "Wait, Data are being retrieved", Toast.LENGTH_SHORT).show();

                }
            }
        });

    }

    @Override
    protected void onPause() {
        // The banner is destroyed on every pause; onRestart then rebuilds the activity, so a new
        // banner is loaded.
        adView.destroy();
        super.onPause();
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // Finishing and relaunching with the same intent runs onCreate again: a new ad, a new
        // database reference, unset fields, and both buttons disabled until a radio option is
        // chosen.
        finish();
        startActivity(getIntent());
    }
}
