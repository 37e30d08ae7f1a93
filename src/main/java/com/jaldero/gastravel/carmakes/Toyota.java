/*
 * Shows a car-make screen offering a simple or an advanced search; the simple path fetches four
 * fuel figures for this make from Firebase and passes them to the trip screen. Selecting the
 * simple radio button calls GetData, which starts four one-shot reads. Their callbacks fill the
 * mile_ strings and, after 125 ms, unlock the simple button. A click on that button parses the
 * strings into h, c, m and tank_fuel and starts FromTo only when none is zero, otherwise it shows
 * a wait toast. The advanced path only reaches a placeholder screen, and the banner ad is
 * destroyed on pause and before leaving.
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

public class Toyota extends AppCompatActivity {

    private RadioGroup rg;
    private RadioButton simpleRbtn, advRbtn;
    private ProgressBar bBar;
    private Handler handler;
    public Firebase mrf;
    private ImageButton simpleBtn, advBtn;
    /**
     * Raw values of the highway, city, both and tank-cap children; each is null until its read
     * delivers.
     */
    private String mile_h,mile_c, mile_m, mile_tank;
    /**
     * Numeric forms of the mile_ strings; their 0.0 defaults keep the click check failing until a
     * successful parse.
     */
    private double h, c, m, tank_fuel;
    private AdView adView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_type);


        // Requires a CarMake string extra from the caller, used only for the title text.
        Bundle bundle = getIntent().getExtras();
        String carMake = bundle.getString("CarMake");

        TextView t = (TextView) findViewById(R.id.car_make_tv);


        t.setText(carMake);



        // Find the Ad Container

        RelativeLayout adViewContainer = (RelativeLayout) findViewById(R.id.adViewContainer);


        // Add the ad view to your activity layout

        adView = new AdView(this, "YOUR_PLACEMENT_ID", AdSize.BANNER_320_50);
        adViewContainer.addView(adView);

        // Request an ad
        adView.loadAd();


        // Must run before any Firebase reference is created, so it precedes the next line.
        Firebase.setAndroidContext(this);
        mrf = new Firebase("https://fuel-data.example/car-make-simple/Toyota");
        bBar = (ProgressBar) findViewById(R.id.p_bar);
        rg = (RadioGroup) findViewById(R.id.radiogroup_btn);
        simpleRbtn = (RadioButton) findViewById(R.id.simple_rbtn);
        advRbtn = (RadioButton) findViewById(R.id.adv_rbtn);
        simpleBtn = (ImageButton) findViewById(R.id.smpile_s_btn);
        advBtn = (ImageButton) findViewById(R.id.adv_s_btn);
        handler = new Handler();

        // Neither action button works until a radio choice is made; only a read callback enables
        // the simple one.
        simpleBtn.setEnabled(false);
        advBtn.setEnabled(false);

        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {

                // The simple choice shows the progress bar, which stays until a callback's delayed
                // task hides it.
                if (i == simpleRbtn.getId()) {

                    bBar.setVisibility(View.VISIBLE);
                    advBtn.setBackgroundResource(R.drawable.a_tire_adv_off);
                    advBtn.setEnabled(false);

                    // Returns right after registering listeners, and the numeric fields change
                    // only on a click, so the prints below show earlier values (0.0 the first
                    // time).
                    GetData();
                    System.out.print( "highWay Price:" + h);
                    System.out.print( "c Price:" + c);
                    System.out.print( "m Price:" + m);
                    System.out.print( "t Price:" + tank_fuel);
                }

                if (i == advRbtn.getId()) {
                    simpleBtn.setBackgroundResource(R.drawable.a_tire_simple_off);
                    advBtn.setBackgroundResource(R.drawable.a_tire_adv);
                    simpleBtn.setEnabled(false);
                    advBtn.setEnabled(true);



                    // Every advanced selection sets a fresh listener, replacing the previous one.
                    advBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {


                            // Releases the banner before the next screen starts.
                            adView.destroy();
                            Intent i = new Intent(Toyota.this, ComingSoon.class);
                            startActivity(i);


                        }
                    });



                }

            }
        });

    }


    /**
     * Registers four separate one-time reads under this make's node; each callback runs once, in
     * no fixed order relative to the others.
     */
    private void GetData() {


        Firebase hPrice = mrf.child("highway");
        hPrice.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                mile_h = dataSnapshot.getValue(String.class);
                // A missing or empty value leaves the bar visible and the button disabled for now,
                // though the delayed task is still posted.
                if (mile_h == null || mile_h.equals("")) {


                    bBar.setVisibility(View.VISIBLE);
                    simpleBtn.setEnabled(false);
                }
                // After 125 ms the bar is hidden and the button enabled whatever the value was, so
                // the click handler's parse and zero test gate leaving the screen.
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
                // The combined figure also treats the exact string "0.0" as missing.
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



        // The tank-cap child holds tank capacity, which is forwarded later as TankFuel.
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







        // Reset on each GetData call; the handler reads the fields when clicked, so it sees only
        // the reads that have arrived by then.
        simpleBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Double.parseDouble throws on a null or non-numeric string; the catch turns that
                // into the wait message below instead of a crash.
                try {
                    h = Double.parseDouble(mile_h);
                    c = Double.parseDouble(mile_c);
                    m = Double.parseDouble(mile_m);
                    tank_fuel =Double.parseDouble(mile_tank);
                } catch (NullPointerException | NumberFormatException e) {
                    // A figure not arrived yet, or not a number, counts as not retrieved: wait message.
                    h = 0.0;
                }


                System.out.print( "highWay Price:" + h);
                System.out.print( "c Price:" + c);
                System.out.print( "m Price:" + m);
                System.out.print( "t Price:" + tank_fuel);

                // Every figure must be nonzero. For example, highway "30", city "22", both "26"
                // and tank-cap "" give 30.0, 22.0, 26.0, then a NumberFormatException, after which
                // h is zeroed and the toast appears.
                if(h != 0.0 &&  c != 0.0 && m != 0.0 && tank_fuel != 0.0) {
                    adView.destroy();
                    Intent i = new Intent(Toyota.this, FromTo.class);
                    // The both figure travels under the mix key; all four extras are doubles.
                    i.putExtra("highway", h);
                    i.putExtra("mix", m);
                    i.putExtra("city", c);
                    i.putExtra("TankFuel", tank_fuel);
                    startActivity(i);
                }else {
                    Toast.makeText(Toyota.this, "Wait, Data are being retrieved", Toast.LENGTH_SHORT).show();
                }

            }
        });


    }


    @Override
    protected void onPause() {

        // Destroy the AdView.
        adView.destroy();
        super.onPause();
    }


    @Override
    public void onRestart() {
        super.onRestart();

        // Restarting with the original intent reruns onCreate, which recreates the AdView
        // destroyed in onPause and keeps the CarMake extra.
        finish();
        startActivity(getIntent());

    }
}
