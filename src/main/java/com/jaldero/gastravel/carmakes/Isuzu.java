/*
 * Shows the search-type screen for one car make and, once the simple option is chosen, fetches
 * four mileage figures for that make from a Firebase database before letting the user move on.
 * onCreate wires the views, loads a banner ad and registers the radio group listener. Choosing the
 * simple option calls GetData, whose four single-value callbacks fill the string fields mile_h,
 * mile_c, mile_m and mile_tank. The simple button's click handler parses those strings and opens
 * FromTo only when all four are non-zero, while the advanced option opens ComingSoon. onPause
 * destroys the ad, and onRestart relaunches the screen from its own intent.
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

public class Isuzu extends AppCompatActivity {

    public Firebase mrf;
    private RadioGroup rg;
    private RadioButton simpleRbtn, advRbtn;
    /**
     * Raw strings as stored in the database, written by the GetData callbacks and parsed only on a
     * simple-button click; each stays null until its read returns.
     */
    private String mile_h, mile_c, mile_m, mile_tank;
    private double highwayPrice, cityPrice, mixPrice, tank_fuel;
    private ImageButton simpleBtn, advBtn;
    /**
     * Created on the main thread in onCreate, so the delayed runnables in GetData run on the UI
     * thread and may touch views.
     */
    private Handler handler;
    private ProgressBar bBar;
    private AdView adView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_type);

        // The launching intent must carry extras with a CarMake string; with no extras b is null
        // and getString throws.
        Bundle b = getIntent().getExtras();
        String carMake = b.getString("CarMake");
        TextView t = (TextView) findViewById(R.id.car_make_tv);
        t.setText(carMake);

        // Add the ad view to the activity layout
        RelativeLayout adViewContainer = (RelativeLayout) findViewById(R.id.adViewContainer);
        adView = new AdView(this, "YOUR_PLACEMENT_ID", AdSize.BANNER_320_50);
        adViewContainer.addView(adView);
        // Request to load an Ad
        adView.loadAd();

        // The Firebase client needs its Android context set before the reference on the next line
        // is created.
        Firebase.setAndroidContext(this);
        this.mrf = new Firebase("https://cardata.example/car-make-simple/Isuzu");
        bBar = (ProgressBar) findViewById(R.id.p_bar);
        rg = (RadioGroup) findViewById(R.id.radiogroup_btn);
        simpleRbtn = (RadioButton) findViewById(R.id.simple_rbtn);
        advRbtn = (RadioButton) findViewById(R.id.adv_rbtn);
        simpleBtn = (ImageButton) findViewById(R.id.smpile_s_btn);
        advBtn = (ImageButton) findViewById(R.id.adv_s_btn);
        handler = new Handler();

        // Both buttons stay disabled until a radio option is picked, so nothing can be launched
        // before a search type is chosen.
        simpleBtn.setEnabled(false);
        advBtn.setEnabled(false);

        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {

                // Every selection of the simple option runs GetData again, adding four new single
                // reads and replacing the simple button's click listener.
                if (i == simpleRbtn.getId()) {
                    bBar.setVisibility(View.VISIBLE);
                    advBtn.setBackgroundResource(R.drawable.a_tire_adv_off);
                    advBtn.setEnabled(false);
                    GetData();
                    // These prints run right after the reads are queued and before any callback
                    // fills the strings, so they show zeros on a first selection or figures from
                    // an earlier click.
                    System.out.print("highWay Price:" + highwayPrice);
                    System.out.print("c Price:" + cityPrice);
                    System.out.print("m Price:" + mixPrice);
                    System.out.print("t Price:" + tank_fuel);
                }
                // The advanced path needs no data: it disables the simple button and arms the
                // advanced button to open ComingSoon.
                if (i == advRbtn.getId()) {
                    simpleBtn.setBackgroundResource(R.drawable.a_tire_simple_off); //hide the simple icon
                    advBtn.setBackgroundResource(R.drawable.a_tire_adv); //show the advanced icon
                    simpleBtn.setEnabled(false);
                    advBtn.setEnabled(true);
                    advBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            adView.destroy();
                            Intent i = new Intent(Isuzu.this, ComingSoon.class);
                            startActivity(i);
                        }
                    });

                }
            }
        });
    }

    private void GetData() {
        // Each of the four value listeners reads its string once and is then removed, so later
        // remote changes are not picked up.
        Firebase hPrice = mrf.child("highway");
        hPrice.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                mile_h = dataSnapshot.getValue(String.class);

                // A missing or empty value shows the spinner and disables the button for now, but
                // the runnable below is posted either way, so 125 ms later the button is enabled;
                // the zero check in the click handler is what blocks an incomplete set.
                if (mile_h == null || mile_h.equals("")) {
                    bBar.setVisibility(View.VISIBLE);
                    simpleBtn.setEnabled(false);
                }
                // All four callbacks schedule this same reset, so the last one to fire leaves the
                // spinner hidden and the button enabled with its active icon.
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

                // For the mixed figure the string "0.0" also counts as missing, matching the click
                // handler, where a parsed 0 blocks navigation.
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
        // Set inside GetData, so the simple button has a click handler only after the simple
        // option has been chosen at least once.
        simpleBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Parsing runs in field order, and any null or non-numeric string lands in the
                // catch. Example: mile_h "12.5" and mile_c null set highwayPrice to 12.5, then the
                // city parse throws, highwayPrice becomes 0, and the wait toast shows.
                try {
                    highwayPrice = Double.parseDouble(mile_h);
                    cityPrice = Double.parseDouble(mile_c);
                    mixPrice = Double.parseDouble(mile_m);
                    tank_fuel = Double.parseDouble(mile_tank);
                } catch (NullPointerException | NumberFormatException e) {
                    // A figure not arrived yet, or not a number, counts as not retrieved: wait message.
                    highwayPrice = 0.0;
                }
                System.out.print("highWay Price:" + highwayPrice);
                System.out.print("c Price:" + cityPrice);
                System.out.print("m Price:" + mixPrice);
                System.out.print("t Price:" + tank_fuel);
                if (highwayPrice != 0 && cityPrice != 0 && mixPrice != 0 && tank_fuel != 0) //proceed only once highway, city, mix and tank_fuel are all populated from the database
                {
                    // The figures go out as doubles under the keys highway, mix, city and
                    // TankFuel; a screen reading them must use these exact keys.
                    adView.destroy();
                    Intent i = new Intent(Isuzu.this, FromTo.class);
                    i.putExtra("highway", highwayPrice);
                    i.putExtra("mix", mixPrice);
                    i.putExtra("city", cityPrice);
                    i.putExtra("TankFuel", tank_fuel);
                    startActivity(i);
                } else {
                    Toast.makeText(Isuzu.this, "Wait, Data are being retrieved", Toast.LENGTH_SHORT).show();
                }
            }

        });

    }
    @Override
    protected void onPause() {
        adView.destroy();
        super.onPause();
    }
    @Override
    public void onRestart() {
        // Returning here finishes this instance and starts a new one from the same intent, so
        // CarMake is reused while the radio choice, fetched strings, button states and ad view all
        // start over.
        super.onRestart();
        finish();
        startActivity(getIntent());
    }
}
