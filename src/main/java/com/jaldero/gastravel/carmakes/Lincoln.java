/*
 * Shows a make's search screen where the user picks a simple or an advanced search. Picking simple
 * loads this make's mileage figures from a Firebase database, and the simple button then opens
 * FromTo with them. Selecting the simple radio button calls GetData, which attaches four one-shot
 * reads. Each read stores its text in a mile_ field and, 125 ms later, hides the progress bar and
 * enables the simple button. Clicking that button parses the four strings into doubles and starts
 * FromTo only when all four are non-zero. The advanced choice leads to ComingSoon, and the banner
 * ad is destroyed before either launch and on every pause.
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

public class Lincoln extends AppCompatActivity {

    private RadioButton simpleRbtn;
    private RadioButton advRbtn;
    private RadioGroup rg;
    private ImageButton simpleBtn;
    private ImageButton advBtn;
    private ProgressBar bBar;
    private Handler handler;

    /**
     * Raw text of the highway, city, combined ("both") and tank-capacity children. Each stays null
     * until its read delivers, and the click handler refuses to parse while any of them is null.
     */
    private String mile_h;
    private String mile_c;
    private String mile_m;
    private String mile_tank;
    /**
     * Parsed forms of the four strings, filled only by the simple button's click handler. 0.0 also
     * serves as the not-ready marker, so a real zero reading blocks navigation too.
     */
    private double h;
    private double c;
    private double m;
    private double tank_fuel;

    /**
     * Points at this make's node, whose children GetData reads; it is set in onCreate before the
     * radio listener that can trigger a read is attached.
     */
    public Firebase mrf;
    private AdView adView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_type);

        Bundle extras = getIntent().getExtras();

        // The launching intent must carry extras, because extras is dereferenced without a check;
        // CarMake is only used as the screen title.
        String carMake = extras.getString("CarMake");
        TextView t = (TextView) findViewById(R.id.car_make_tv);
        t.setText(carMake);

        // Find the Ad Container
        RelativeLayout adViewContainer = (RelativeLayout) findViewById(R.id.adViewContainer);

        // Add the ad view to your activity layout
        adView = new AdView(this, "YOUR_PLACEMENT_ID", AdSize.BANNER_320_50);
        adViewContainer.addView(adView);

        // Request an ad
        adView.loadAd();


        // The context has to be handed to the Firebase client before the first reference below is
        // built.
        Firebase.setAndroidContext(this);
        mrf = new Firebase("https://fuel-data.example/car-make-simple/Lincoln");

        bBar = (ProgressBar) findViewById(R.id.p_bar);
        rg = (RadioGroup) findViewById(R.id.radiogroup_btn);
        simpleRbtn = (RadioButton) findViewById(R.id.simple_rbtn);
        advRbtn = (RadioButton) findViewById(R.id.adv_rbtn);
        simpleBtn = (ImageButton) findViewById(R.id.smpile_s_btn);
        advBtn = (ImageButton) findViewById(R.id.adv_s_btn);
        handler = new Handler();

        // Both buttons start disabled so neither can be clicked before a radio choice is made; the
        // simple one is enabled later by a read callback.
        simpleBtn.setEnabled(false);
        advBtn.setEnabled(false);
        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                if (i == simpleRbtn.getId()) {
                    bBar.setVisibility(View.VISIBLE);
                    advBtn.setBackgroundResource(R.drawable.a_tire_adv_off);
                    advBtn.setEnabled(false);
                    // GetData returns at once, so the prints below show the fields as they were
                    // before this pass (0.0 on the first selection). Each reselection attaches
                    // four fresh reads and a new click listener.
                    GetData();
                    System.out.print("highWay Price:" + h);
                    System.out.print("c Price:" + c);
                    System.out.print("m Price:" + m);
                    System.out.print("t Price:" + tank_fuel);


                }
                if (i == advRbtn.getId()) {
                    // Picking advanced turns the simple button off and wires the advanced button
                    // to ComingSoon, destroying the ad view before leaving.
                    simpleBtn.setBackgroundResource(R.drawable.a_tire_simple_off);
                    advBtn.setBackgroundResource(R.drawable.a_tire_adv);
                    simpleBtn.setEnabled(false);
                    advBtn.setEnabled(true);
                    advBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            adView.destroy();
                            Intent i = new Intent(Lincoln.this, ComingSoon.class);
                            startActivity(i);
                        }
                    });
                }
            }
        });
    }

    /**
     * Reads the four mileage children under this make once. Each listener fires once with the
     * current value and is then removed.
     */
    private void GetData() {

        // All four reads follow one pattern: a missing or empty value shows the bar and disables
        // the button, but the runnable posted right after still hides the bar and enables it 125
        // ms later. The click handler's checks are therefore what actually gate navigation.
        // Example: highway arrives null, the button is disabled, it is re-enabled 125 ms on, and a
        // click shows the wait toast because mile_h is null.
        Firebase hPrice = mrf.child("highway");
        hPrice.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                mile_h = dataSnapshot.getValue(String.class);

                if (mile_h == null || mile_h.equals("")) {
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

            // A cancelled read leaves its string unchanged, so while it is still null a click
            // keeps showing the wait toast.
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

                // The combined figure also counts as not ready when it reads "0.0", in line with
                // the zero test in the click handler.
                if (mile_m == null || mile_m.equals("") || mile_m.equals("0.0")) {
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

        // The tank-capacity child feeds the TankFuel extra sent to FromTo.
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

        // Set again on every GetData call, replacing any earlier listener on the button.
        simpleBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Some values may not have arrived yet
                if (mile_h == null || mile_c == null || mile_m == null || mile_tank == null) {
                    // A listener that has not fired yet, or a missing node, leaves its string null,
                    // so parsing waits until all four hold a value.
                    Toast.makeText(Lincoln.this, "Wait, Data are being retrieved", Toast.LENGTH_SHORT).show();
                    return;
                }

                // parseDouble throws on non-numeric text; the catch turns that into the wait toast.
                try {
                    // Parsing runs in order. If mile_h is "31" and mile_c is "abc", h becomes
                    // 31.0, then c throws, the catch resets h to 0.0, and the zero test below
                    // shows the toast; c, m and tank_fuel keep their earlier values.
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

                // Any 0.0 means not ready. For example, a stored "0" parses to 0.0 and blocks the
                // FromTo launch.
                if (h != 0.0 && c != 0.0 && m != 0.0 && tank_fuel != 0.0) {
                    adView.destroy();
                    Intent i = new Intent(Lincoln.this, FromTo.class);
                    // Extras travel as doubles: highway, mix taken from the both child, city, and
                    // TankFuel taken from tank-cap.
                    i.putExtra("highway", h);
                    i.putExtra("mix", m);
                    i.putExtra("city", c);
                    i.putExtra("TankFuel", tank_fuel);
                    startActivity(i);
                } else {
                    Toast.makeText(Lincoln.this, "Wait, Data are being retrieved", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    protected void onPause() {
        // The ad view is destroyed on every pause; onRestart then replaces the activity, so the
        // new instance builds its own ad view.
        adView.destroy();
        super.onPause();

    }

    @Override
    public void onRestart() {
        super.onRestart();
        // Finishing and relaunching with the same intent rebuilds the screen from onCreate.
        // CarMake is shown again, and the radio choice and the fetched strings start over.
        finish();
        startActivity(getIntent());
    }

}
