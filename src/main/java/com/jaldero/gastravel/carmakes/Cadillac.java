/*
 * Shows a screen for one car make, named by the launching intent, with a banner ad and a choice
 * between simple and advanced search. The simple choice reads four figures once each from the
 * Cadillac node of a Firebase database: highway, city, combined and tank capacity. These are kept
 * as strings until the simple button is clicked. A click parses them and either opens FromTo with
 * the four doubles or, if any is zero or unparsable, shows a wait toast. The advanced choice
 * disables the simple button and enables one that opens ComingSoon.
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
 * Callbacks, delayed runnables and click listeners all run after onCreate returns, so shared state
 * lives in fields.
 */
public class Cadillac extends AppCompatActivity {
    /**
     * Node for this make, set in onCreate. GetData reads its children highway, city, both and
     * tank-cap.
     */
    public Firebase mrf;
    /**
     * Raw database strings, null until the matching GetData callback has run, and parsed only when
     * the simple button is clicked.
     */
    private String mile_h;
    private String mile_c;
    private String mile_m;
    private String mile_tank;
    /**
     * Parsed doubles, 0.0 until a click parses them. A 0.0 in any of them makes the click show the
     * wait toast instead of opening FromTo.
     */
    private double h, c, m, tank_fuel;
    private ImageButton simpleBtn;
    private ImageButton advBtn;
    private ProgressBar bBar;
    private RadioGroup rg;
    private RadioButton simpleRbtn,advRbtn;
    /**
     * Built on the thread that runs onCreate; the runnables the callbacks post here update the bar
     * and the button.
     */
    private Handler handler;
    private AdView adView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_type);
        String carMake;
        // The starting intent must carry extras with a "CarMake" string, since getExtras() returns
        // null otherwise. onRestart reuses this same intent.
        carMake = getIntent().getExtras().getString("CarMake");
        TextView t = (TextView)findViewById(R.id.car_make_tv);
        t.setText(carMake);
        //create ad banner
        RelativeLayout adViewContainer = (RelativeLayout) findViewById(R.id.adViewContainer);
        // Destroyed in onPause and before opening FromTo or ComingSoon; recreated here whenever
        // onRestart relaunches the activity.
        adView = new AdView(this, "YOUR_PLACEMENT_ID", AdSize.BANNER_320_50);
        // Add the ad view to your activity layout
        adViewContainer.addView(adView);

        // Request an ad
        adView.loadAd();
        //Firebase
        Firebase.setAndroidContext(this);
        mrf = new Firebase("https://cardata.example/car-make-simple/Cadillac");

        bBar = (ProgressBar) findViewById(R.id.p_bar);
        rg = (RadioGroup) findViewById(R.id.radiogroup_btn);
        simpleRbtn= (RadioButton) findViewById(R.id.simple_rbtn);
        advRbtn= (RadioButton) findViewById(R.id.adv_rbtn);
        simpleBtn= (ImageButton) findViewById(R.id.smpile_s_btn);
        advBtn= (ImageButton) findViewById(R.id.adv_s_btn);
        handler = new Handler();
        // Buttons stay disabled until an option is chosen; the simple one is enabled only by a
        // data callback's delayed runnable.
        simpleBtn.setEnabled(false);
        advBtn.setEnabled(false);
        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Choosing simple calls GetData each time, adding four fresh single-read listeners
                // and a new click listener. The prints run before the reads return and show only
                // the figures parsed by the last click.
                if(checkedId == simpleRbtn.getId()) {
                    bBar.setVisibility(View.VISIBLE);
                    advBtn.setBackgroundResource(R.drawable.a_tire_adv_off);
                    advBtn.setEnabled(false);
                    GetData();
                    System.out.print("highWay Price:"+ h);
                    System.out.print("c Price:"+ c);
                    System.out.print("m Price:"+ m);
                    System.out.print("t Price:"+ tank_fuel);
                }
                // Choosing advanced greys out the simple button and wires the advanced one to
                // ComingSoon; no figures are read for it.
                if(checkedId == advRbtn.getId()) {
                    simpleBtn.setBackgroundResource(R.drawable.a_tire_simple_off);
                    advBtn.setBackgroundResource(R.drawable.a_tire_adv);
                    simpleBtn.setEnabled(false);
                    advBtn.setEnabled(true);
                    advBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v)
                        {
                            adView.destroy();
                            Intent i = new Intent(Cadillac.this, ComingSoon.class);
                            startActivity(i);
                        }
                    });
                }

            }
        });


    }
    /**
     * Attaches value listeners to the four child keys and wires the simple button. Each listener
     * fires once with the current value and is then removed.
     */
    private void GetData() {
        // Each listener stores its string, holds the bar and button in the loading state when the
        // value is null or empty, and always schedules a runnable that 125 ms later hides the bar
        // and enables the button. One arrival can enable the button while others are still
        // pending, so the click re-checks every field.
        final Firebase hPrice=mrf.child("highway");
        hPrice.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                mile_h=(snapshot.getValue(String.class));
                if (mile_h == null || mile_h.equals("")) {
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
            // Nothing is done on cancellation; the field keeps its previous value, null on a first
            // read, which leads to the wait toast on click.
            @Override
            public void onCancelled(FirebaseError firebaseError) {
            }
        });

        final Firebase cPrice=mrf.child("city");
        cPrice.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                mile_c=(snapshot.getValue(String.class));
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
        final Firebase mPrice=mrf.child("both");
        mPrice.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                mile_m=(snapshot.getValue(String.class));
                // The combined figure alone also rejects the string "0.0" at this point. Zero
                // strings for the other three are caught only by the click check.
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

        final Firebase tankMile=mrf.child("tank-cap");
        tankMile.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                // Tank capacity, forwarded to FromTo as TankFuel.
                mile_tank=(snapshot.getValue(String.class));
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

        // parseDouble accepts forms like "18" or "18.5". A string that is null, empty or not a
        // number is caught and gives the wait toast.
        simpleBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                // A failure stops the remaining parses, leaving later fields at earlier values;
                // zeroing h alone makes the check below fail. Example: mile_h "18", mile_c "",
                // mile_m "22.5" give h = 18.0, then "" throws NumberFormatException, h is set to
                // 0.0 and the toast shows.
                try {
                    h=Double.parseDouble(mile_h);
                    c=Double.parseDouble(mile_c);
                    m=Double.parseDouble(mile_m);
                    tank_fuel=Double.parseDouble(mile_tank);
                } catch (NullPointerException | NumberFormatException e) {
                    // A figure not arrived yet, or not a number, counts as not retrieved: wait message.
                    h = 0.0;
                }
                System.out.print("highWay Price:"+ h);
                System.out.print("c Price:"+ c);
                System.out.print("m Price:"+ m);
                System.out.print("t Price:"+ tank_fuel);
                // Example: strings "18", "14", "16" and "20" give four non-zero doubles, so the
                // banner is destroyed and FromTo opens.
                if(h!=0.0 && c != 0.0 && m != 0.0 && tank_fuel != 0.0) {
                    adView.destroy();
                    Intent i = new Intent(Cadillac.this, FromTo.class);
                    // FromTo gets the combined figure from the "both" child under the key "mix".
                    i.putExtra("highway", h);
                    i.putExtra("mix", m);
                    i.putExtra("city", c);
                    i.putExtra("TankFuel",tank_fuel);
                    startActivity(i);
                }
                else{
                    Toast.makeText(Cadillac.this, "Wait, Data are being retrieved", Toast.LENGTH_SHORT).show();
                }

            }
        });
    }
    @Override
    protected void onPause() {
        // Releasing the banner on every pause; the activity is rebuilt on restart, so onCreate
        // supplies a new banner.
        adView.destroy();
        super.onPause();
    }
    @Override
    public void onRestart() {
        // Relaunching with the same intent clears all fields and the radio choice, so the user
        // picks an option again and the figures are read again.
        super.onRestart();
        /*Recreating this Activity to refresh it*/
        finish();//finishing activity
        startActivity(getIntent());
    }
}
