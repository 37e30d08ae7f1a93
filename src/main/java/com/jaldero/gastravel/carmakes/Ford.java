/*
 * Shows the search-type screen for the Ford make: the make name from the launching intent, a
 * banner ad, and a radio group that chooses simple or advanced search. Choosing simple calls
 * GetData, which reads four figures once each from the Ford node in Firebase (highway, city, both,
 * tank-cap) into string fields, and enables the simple button 125 ms after each reply. Clicking
 * simple parses those strings and, only when all four are nonzero, passes them to FromTo. Choosing
 * advanced only opens ComingSoon. The ad view is destroyed on pause, and on restart the activity
 * relaunches itself, so onCreate builds a new one.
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

public class Ford extends AppCompatActivity {
    /**
     * Root reference for this make's figures; GetData reads its four children each time simple
     * search is chosen.
     */
    public Firebase mrf;
    private AdView adView;
    private ProgressBar bBar;
    private RadioGroup rg;
    private RadioButton simpleRbtn;
    private RadioButton advRbtn;
    private ImageButton simpleBtn;
    private ImageButton advBtn;
    private Handler handler;
    /**
     * Raw strings written by the Firebase listeners. They stay null until a reply arrives and are
     * turned into numbers only when the simple button is clicked.
     */
    private String mile_c;
    private String mile_h;
    private String mile_m;
    private String mile_tank;
    /**
     * Parsed figures sent to FromTo. They start at 0.0 and keep the last values parsed, because a
     * failed parse resets only h.
     */
    private double h;
    private double c;
    private double m;
    private double tank_fuel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_type);
        Bundle bundle = getIntent().getExtras();
        // The launching intent must carry extras with a "CarMake" string; getExtras returns null
        // when there are none, and this line would then throw.
        String carMake = bundle.getString("CarMake");
        TextView t = (TextView) findViewById(R.id.car_make_tv);
        t.setText(carMake);
        RelativeLayout adViewContainer = (RelativeLayout) findViewById(R.id.adViewContainer);

        // Create a banner ad view with the placement ID
         adView = new AdView(this, "YOUR_PLACEMENT_ID", AdSize.BANNER_320_50);

        // Add the ad view to your activity layout
        adViewContainer.addView(adView);

        // Request an ad
        adView.loadAd();
        // The Firebase client needs the Android context set before the reference below is created.
        Firebase.setAndroidContext(this);
        mrf = new Firebase("https://fuel-data.example/car-make-simple/Ford");
        bBar = (ProgressBar) findViewById(R.id.p_bar);
        rg = (RadioGroup) findViewById(R.id.radiogroup_btn);
        simpleRbtn = (RadioButton) findViewById(R.id.simple_rbtn);
        advRbtn = (RadioButton) findViewById(R.id.adv_rbtn);
        simpleBtn = (ImageButton) findViewById(R.id.smpile_s_btn);
        advBtn = (ImageButton) findViewById(R.id.adv_s_btn);
        handler = new Handler();
        // Both search buttons stay off until a radio choice is made; the listener below is the
        // only thing that turns either one on.
        simpleBtn.setEnabled(false);
        advBtn.setEnabled(false);
        //Radiobutton change handler
        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                if (i == simpleRbtn.getId()) {
                    bBar.setVisibility(View.VISIBLE);
                    advBtn.setBackgroundResource(R.drawable.a_tire_adv_off);
                    advBtn.setEnabled(false);
                    // GetData only registers listeners and returns at once, so the prints below
                    // show the fields' previous values, which are 0.0 on the first pass.
                    GetData();
                    System.out.print("highWay Price:" + h);
                    System.out.print("c Price:" + c);
                    System.out.print("m Price:" + m);
                    System.out.print("t Price:" + tank_fuel);
                }
                // The click listener is attached again on every advanced selection, replacing the
                // previous one.
                if (i == advRbtn.getId()) {
                    simpleBtn.setBackgroundResource(R.drawable.a_tire_simple_off);
                    advBtn.setBackgroundResource(R.drawable.a_tire_adv);
                    simpleBtn.setEnabled(false);
                    advBtn.setEnabled(true);
                    advBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The banner is torn down before leaving; onRestart relaunches this
                            // activity, so onCreate creates a new ad view.
                            adView.destroy();
                            Intent i = new Intent(Ford.this, ComingSoon.class);
                            startActivity(i);
                        }
                    });
                }
            }
        });

    }

    /*
     * GetData() function : listen for the highway, city, mixed and tank values in firebase
     * enable the simple search button once values arrive
     * give data to the next popUp window:FromTo
     * */
    private void GetData() {
        // The four reads are independent single-value reads and may complete in any order; each
        // one only fills its own string and schedules the button enable.
        final Firebase hPrice =mrf.child("highway");
        hPrice.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                mile_h = dataSnapshot.getValue(String.class);
                // A missing or empty figure shows the progress bar and disables the button. The
                // delayed runnable below still re-enables it, so the click handler's parse and
                // zero check are what stop FromTo from opening.
                if (mile_h == null || mile_h.equals("")) {
                    bBar.setVisibility(View.VISIBLE);
                    simpleBtn.setEnabled(false);
                }
                // This is posted whether or not the value arrived, 125 ms after each of the four
                // replies, so the button ends up enabled after the last reply.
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

        final Firebase cPrice =mrf.child("city");
        cPrice.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                mile_c= dataSnapshot.getValue(String.class);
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

        final Firebase mPrice =mrf.child("both");
        mPrice.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                mile_m= dataSnapshot.getValue(String.class);
                // For the "both" figure, the text "0.0" is also treated as missing, in addition to
                // null or empty.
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
        final Firebase  tankMile =mrf.child("tank-cap");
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

        // A new click listener is set on every GetData call and replaces the previous one; the
        // fields it reads are shared with the listeners above.
        simpleBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each string is parsed at click time. parseDouble throws on null, empty or
                // non-numeric text, and the catch below turns that into the wait toast.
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
                // The check passes only when every figure is nonzero. For example, "25.5", "18",
                // "21" and "14.5" pass. A stored "0", or any failed parse (which sets h to 0),
                // shows the toast instead.
                if (h !=0 && c !=0 && m!=0 && tank_fuel!=0) {
                    adView.destroy();
                    Intent i = new Intent(Ford.this, FromTo.class);
                    // The "both" figure is sent under the extra key "mix", and tank-cap under
                    // "TankFuel"; FromTo reads these exact keys as doubles.
                    i.putExtra("highway", h);
                    i.putExtra("mix", m);
                    i.putExtra("city", c);
                    i.putExtra("TankFuel", tank_fuel);
                    startActivity(i);
                }
                else {
                    Toast.makeText(Ford.this, "Wait, Data are being retrieved" , Toast.LENGTH_SHORT).show();
                }
            }
        });

    }


    @Override
    protected void onPause() {
        // The ad view is destroyed on every pause, including when FromTo or ComingSoon is opened,
        // so it cannot be reused after returning.
        adView.destroy();
        super.onPause();
    }
    @Override
    public void onRestart() {
        super.onRestart();
        // Finishing and restarting with the same intent reruns onCreate with the same "CarMake"
        // extra, resetting the radio choice, the fields and the ad.
        finish();
        startActivity(getIntent());
    }
}
