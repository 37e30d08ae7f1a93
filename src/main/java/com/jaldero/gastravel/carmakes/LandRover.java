/*
 * Shows a search-type screen for one car make, loads four figures for that make from a Firebase
 * node, and lets the user go on only once the figures parse. Choosing the simple radio option
 * calls GetData. GetData starts one single-value read each for the children highway, city, both
 * and tank-cap. Each callback stores its string in a field and posts a 125 ms runnable that hides
 * the progress bar and enables the simple button. Clicking that button parses the four strings
 * and, if none is zero, sends them as double extras to FromTo; the advanced option only opens
 * ComingSoon.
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

public class LandRover extends AppCompatActivity {

    ////facebook ad///
    private AdView adView;


    /**
     * Points at this make's node under car-make-simple. GetData reads its children, so it must be
     * set in onCreate before any radio selection can fire.
     */
    public Firebase mrf;
    /**
     * Raw strings from the four reads. Each stays null until its callback fires, and the simple
     * button's click handler parses them.
     */
    private String mile_h, mile_c, mile_m, mile_tank;
    /**
     * Parsed figures sent to FromTo. They start at 0.0 and keep their last values between clicks,
     * since a failed parse resets only h.
     */
    private double h, c, m, tank_fuel;

    private RadioGroup rg;
    private RadioButton simpleRbtn, advRbtn;
    private ImageButton advBtn, simpleBtn;
    private ProgressBar bBar;
    /**
     * Created in onCreate on the main thread, so the runnables posted to it touch views on that
     * thread.
     */
    private Handler handler;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_type);

        // Requires the launching intent to carry extras with a "CarMake" string, which becomes the
        // heading; getExtras() is null when no extras were put.
        String carMake = getIntent().getExtras().getString("CarMake");
        TextView t = (TextView) findViewById(R.id.car_make_tv);
        t.setText(carMake);
        //facebook ad
        RelativeLayout adViewContainer= (RelativeLayout) findViewById(R.id.adViewContainer);
        // A 320x50 banner is built with the given placement id string and loaded at once into its
        // container.
        adView = new AdView(this, "YOUR_PLACEMENT_ID", AdSize.BANNER_320_50);
        adViewContainer.addView(adView);
        adView.loadAd();

//firebase
        // The Firebase client needs the Android context set before the reference below is built.
        Firebase.setAndroidContext(this);
        this.mrf = new Firebase("https://fuel-trip-db.example/car-make-simple/Land-Rover");

////interface/////
        bBar=(ProgressBar) findViewById(R.id.p_bar);
        rg=(RadioGroup) findViewById(R.id.radiogroup_btn);
        simpleRbtn= (RadioButton) findViewById(R.id.simple_rbtn);
        advRbtn= (RadioButton) findViewById(R.id.adv_rbtn);
        simpleBtn= (ImageButton) findViewById(R.id.smpile_s_btn);
        advBtn= (ImageButton) findViewById(R.id.adv_s_btn);


/////Handler
        handler= new Handler();


        // The simple button is enabled only by a runnable posted from GetData, and the advanced
        // button only when its radio option is checked.
        simpleBtn.setEnabled(false);
        advBtn.setEnabled(false);




        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int answer) {

                // answer is the id of the newly checked button. The prints below run before any
                // read returns, so they show earlier values: 0.0 on the first selection.
                if (answer==simpleRbtn.getId()){
                    bBar.setVisibility(View.VISIBLE);
                    advBtn.setBackgroundResource(R.drawable.a_tire_adv_off);
                    advBtn.setEnabled(false);
                    // Every selection of the simple option starts four fresh reads, which later
                    // post four more delayed runnables.
                    GetData();
                    System.out.print("highWay Price:" + h);
                    System.out.print("c Price:"+c);
                    System.out.print("m Price:"+m);
                    System.out.print("t Price:"+tank_fuel);


                }

                // Disables simple and attaches a listener that opens ComingSoon; the listener is
                // set again on each selection, replacing the earlier one.
                if (answer==advRbtn.getId()){
                    simpleBtn.setBackgroundResource(R.drawable.a_tire_simple_off);
                    advBtn.setBackgroundResource(R.drawable.a_tire_adv);
                    simpleBtn.setEnabled(false);
                    advBtn.setEnabled(true);

                    advBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // The banner is destroyed before leaving; onPause destroys it too once
                            // this activity loses the foreground.
                            adView.destroy();
                            Intent i = new Intent(LandRover.this, ComingSoon.class);
                            startActivity(i); //turn to next activity
                        }
                    });
                }
            }
        });
    }

    /**
     * The four reads are independent and may return in any order. Any one callback alone schedules
     * the button to be enabled, so the button can be clickable before all four strings are set;
     * the click handler checks for that.
     */
    private void GetData(){
        Firebase hPrice= mrf.child("highway");
        hPrice.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // A missing child gives null here, and both the check below and the later parse
                // treat null as not yet retrieved.
                mile_h = dataSnapshot.getValue(String.class);

                /////keep waiting if data is not retrieved
                if(mile_h == null || mile_h.equals("")){
                    bBar.setVisibility(View.VISIBLE);
                    simpleBtn.setEnabled(false);
                }

                // This runnable runs whether or not the branch above ran, so after 125 ms the bar
                // is hidden and the button is enabled in either case. Each single read posts one.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        bBar.setVisibility(View.GONE);
                        simpleBtn.setEnabled(true);
                        simpleBtn.setBackgroundResource(R.drawable.a_tire_simple);
                    }
                },125);
            }

            // On cancel nothing is posted and mile_h keeps its earlier value (null on the first
            // pass), so only another read's runnable hides the bar.
            @Override
            public void onCancelled(FirebaseError firebaseError) {

            }
        });

        Firebase cPrice= mrf.child("city");
        cPrice.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                mile_c = dataSnapshot.getValue(String.class);


                /////keep waiting if data is not retrieved
                if(mile_c == null || mile_c.equals("")){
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
                },125);
            }

            @Override
            public void onCancelled(FirebaseError firebaseError) {

            }
        });

        Firebase mPrice= mrf.child("both");
        mPrice.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                mile_m = dataSnapshot.getValue(String.class);


                /////keep waiting if data is not retrieved
                if(mile_m == null || mile_m.equals("") ||mile_m.equals("0.0")){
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
                },125);
            }

            @Override
            public void onCancelled(FirebaseError firebaseError) {

            }
        });

        Firebase tankMile=  mrf.child("tank-cap");
        tankMile.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // The tank-cap figure, sent later under the key TankFuel.
                mile_tank = dataSnapshot.getValue(String.class);


                /////keep waiting if data is not retrieved
                if(mile_tank == null || mile_tank.equals("")){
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
                },125);
            }

            @Override
            public void onCancelled(FirebaseError firebaseError) {

            }
        });






        // Registered on each GetData call, so each call replaces the earlier listener.
        simpleBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: highway "24.5", city "18", both "21" and tank-cap "15.8" give h 24.5, c
                // 18.0, m 21.0 and tank_fuel 15.8, and the next screen opens. If mile_c is null,
                // parseDouble throws NullPointerException after h is set, and the catch resets h
                // to 0.0.
                try {
                    h= Double.parseDouble(mile_h);
                    c= Double.parseDouble(mile_c);
                    m= Double.parseDouble(mile_m);
                    tank_fuel = Double.parseDouble(mile_tank);
                } catch (NullPointerException | NumberFormatException e) {
                    // A figure not arrived yet, or not a number, counts as not retrieved: wait message.
                    h = 0.0;
                }

                System.out.print("highWay Price:" + h);
                System.out.print("c Price:"+c);
                System.out.print("m Price:"+m);
                System.out.print("t Price:"+tank_fuel);


                // Any zero blocks navigation and shows the toast instead. Example: tank-cap "0"
                // parses to 0.0, and a caught exception leaves h at 0.0.
                if (h!=0 &&c!=0&&m!=0&&tank_fuel!=0){

                    adView.destroy();
                    Intent i = new Intent(LandRover.this, FromTo.class);
                    // Keys differ from field names: m is sent as "mix" and tank_fuel as
                    // "TankFuel", all as doubles, so the receiving screen must read these exact
                    // keys.
                    i.putExtra("highway", h);
                    i.putExtra("mix", m);
                    i.putExtra("city", c);
                    i.putExtra("TankFuel",tank_fuel );
                    startActivity(i); //turn to next activity


                }else{
                    Toast.makeText(LandRover.this, "Wait, Data are being retrieved",Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    //Facebook Ad
    @Override
    protected void onPause(){
        // Runs each time another screen comes to the front, so the banner from onCreate no longer
        // exists after returning.
        adView.destroy();
        super.onPause();
    }

    @Override
    public void onRestart(){
        // On return from a stopped state the activity finishes and relaunches with its own intent.
        // onCreate runs again and builds a new banner and Firebase reference, clears the radio
        // choice and disables both buttons.
        super.onRestart();
        finish();
        startActivity(getIntent());
    }
}
