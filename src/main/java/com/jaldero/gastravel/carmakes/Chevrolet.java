/*
 * Shows a search screen for one car make, fetches four fuel figures for that make from a Firebase
 * database, and passes them as doubles to FromTo. onCreate shows the make name from the launching
 * intent, adds a banner ad and leaves both search buttons disabled until a radio button is chosen.
 * Choosing the simple option calls GetData, which attaches one-shot listeners that fill four
 * String fields and then enable the simple button. That button parses the Strings into four double
 * fields and starts FromTo only when all four are non-zero. The advanced option enables a button
 * that opens ComingSoon, and coming back to the screen relaunches it so fetched values never carry
 * over.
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
 * Every field starts empty (Strings null, doubles 0.0), and the simple button's click checks rely
 * on that to tell whether data has arrived.
 */
public class Chevrolet extends AppCompatActivity{
    //Load Click Button Controls
    private ImageButton simpleBtn, advBtn;
    private RadioGroup rg;
    private RadioButton simpleRbtn, advRbtn;
    /**
     * Spinner shown while the figures load; the delayed Runnables posted in GetData hide it again.
     */
    private ProgressBar bBar;
    /**
     * Created in onCreate on the main thread, so the Runnables posted from GetData also run there
     * and may touch views.
     */
    private Handler handler;
    /**
     * Banner ad, destroyed before leaving for FromTo or ComingSoon and on every pause.
     */
    private AdView adView;
    //Firebase References
    public Firebase mrf;
    //Cost Fuel Variables
    private double h, c, m, tank_fuel;
    //Data Storage Variables
    private String mile_h, mile_c, mile_m, mile_tank;

    @Override
    protected void onCreate (Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_type);


        // getExtras() is used without a null check, so the launching intent must carry extras;
        // onRestart relaunches with this same intent, which keeps CarMake.
        String carMake = this.getIntent().getExtras().getString("CarMake");
        TextView t = (TextView) findViewById(R.id.car_make_tv);
        t.setText(carMake);


        //Facebook Audience Network banner
        RelativeLayout adViewContainer = (RelativeLayout) findViewById(R.id.adViewContainer);
        // Create an ad.
        adView = new AdView(this, "YOUR_PLACEMENT_ID", AdSize.BANNER_320_50);

       // Add the ad view to your activity layout
        adViewContainer.addView(adView);

        // Request an ad
        adView.loadAd();



        //Firebase reference for this car make
        Firebase.setAndroidContext(this);
        // Every read in GetData targets a child node of this make's node.
        mrf = new Firebase("https://fuel-data.example/car-make-simple/Chevrolet");


        bBar = (ProgressBar) findViewById(R.id.p_bar);
        rg = (RadioGroup) findViewById(R.id.radiogroup_btn);
        simpleRbtn = (RadioButton) findViewById(R.id.simple_rbtn);
        advRbtn= (RadioButton) findViewById(R.id.adv_rbtn);
        simpleBtn = (ImageButton) findViewById(R.id.smpile_s_btn);
        advBtn = (ImageButton) findViewById(R.id.adv_s_btn);

        handler = new Handler();

        // Both buttons start disabled; a radio choice enables the advanced one, and for the simple
        // one a fetched value must arrive first.
        simpleBtn.setEnabled(false);
        advBtn.setEnabled(false);

        // Runs on every change of the checked radio button, so choosing simple again calls GetData
        // again and attaches a fresh set of listeners.
        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {

                // Simple chosen: the simple button stays disabled here and is enabled only by a
                // delayed Runnable from GetData.
                if(i == simpleRbtn.getId()){
                    bBar.setVisibility(View.VISIBLE);
                    advBtn.setBackgroundResource(R.drawable.a_tire_adv_off);
                    advBtn.setEnabled(false);
                    GetData();
                    // GetData only attaches listeners whose callbacks come later on the main
                    // thread, so these prints show what the last simple-button click parsed, 0.0
                    // before any.
                    System.out.print("highWay Price:" + h);
                    System.out.print("c Price:" + c);
                    System.out.print("m Price:" + m);
                    System.out.print("t Price:" + tank_fuel);

                }
                // Advanced chosen: the simple button is switched off, though a Runnable still
                // pending from GetData re-enables it when it runs.
                if(i==advRbtn.getId()){
                    simpleBtn.setBackgroundResource(R.drawable.a_tire_simple_off);
                    advBtn.setBackgroundResource(R.drawable.a_tire_adv);
                    simpleBtn.setEnabled(false);
                    advBtn.setEnabled(true);
                    // setOnClickListener replaces any earlier listener, so choosing advanced
                    // repeatedly still leaves one handler.
                    advBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // onPause calls destroy again once this screen goes to the background.
                            adView.destroy();
                            Intent i = new Intent(Chevrolet.this, ComingSoon.class);
                            startActivity(i);
                        }
                    });
                }
            }
        });


    }
    //****************************************************************************************
    //Getting data from firebase database
    //Storing the data into variables that are parsed when the simple search button is clicked
    private void GetData(){
        // Attaches one single-value listener per child. Each fires once for the current value,
        // stores it in its String field and is then removed.
        Firebase hPrice = mrf.child("highway");
        hPrice.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // getValue gives null when the child node does not exist.
                mile_h = dataSnapshot.getValue(String.class);

                // A missing or empty value shows the spinner and disables the button, but only
                // until the Runnable below runs.
                if (mile_h == null || mile_h.equals("")){
                    bBar.setVisibility(View.VISIBLE);
                    simpleBtn.setEnabled(false);
                }
                // Posted for every value, empty or not: after 125 ms it hides the spinner and
                // enables the simple button, possibly before the other three fields arrive, which
                // is why onClick checks all four for null.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        bBar.setVisibility(View.GONE);
                        simpleBtn.setEnabled(true);
                        simpleBtn.setBackgroundResource(R.drawable.a_tire_simple);

                    }
                }, 125);
            }
            // Errors are ignored, so the field keeps its previous value (null on a fresh screen)
            // and a click shows the wait message.
            @Override
            public void onCancelled(FirebaseError firebaseError) {

            }
        });

        // City figure, handled the same way and stored in mile_c.
        Firebase cPrice = mrf.child("city");
        cPrice.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                mile_c = dataSnapshot.getValue(String.class);

                if (mile_c == null || mile_c.equals("")){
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

                // Only this figure treats the text "0.0" as missing; in onClick any of the four
                // parsing to 0.0 blocks FromTo anyway.
                if(mile_m == null || mile_m.equals("") || "0.0".equals(mile_m)){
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

        // Tank capacity, stored in mile_tank and sent on as TankFuel.
        Firebase tankMile = mrf.child("tank-cap");
        tankMile.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                mile_tank = dataSnapshot.getValue(String.class);

                if (mile_tank == null || mile_tank.equals("")){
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


        // Set again on each GetData call, replacing the previous listener; it reads whatever the
        // String fields hold at click time.
        simpleBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                //Not every value has arrived yet
                if (mile_h == null || mile_c == null || mile_m == null || mile_tank == null) {
                    Toast.makeText(Chevrolet.this, "Wait, Data are being retrieved", Toast.LENGTH_SHORT).show();
                    return;
                }

            //parsing the firebase data into variables defined above to be sent to FromTo
                try {
                    // The four parses run in order, so a failure partway leaves the earlier
                    // doubles set, but the catch zeroes h and the zero check below still blocks.
                    h = Double.parseDouble(mile_h);

                    // A decimal string such as "24.5" parses to 24.5; other text goes to the catch.
                    c = Double.parseDouble(mile_c);

                    m = Double.parseDouble(mile_m);

                    tank_fuel= Double.parseDouble(mile_tank);
                } catch (NullPointerException | NumberFormatException e) {
                    // A figure not arrived yet, or not a number, counts as not retrieved: wait message.
                    h = 0.0;
                }


                System.out.print("highWay Price:" + h);
                System.out.print("c Price:" + c);
                System.out.print("m Price:" + m);
                System.out.print("t Price:" + tank_fuel);

                //Checking to see that data are NOT zero before starting the next class intent
                //if Data is successfully retrieved and stored, then start the next intent
                if (h != 0.0 && c != 0.0 && m != 0.0 && tank_fuel != 0.0) {
                    // The ad is destroyed before FromTo starts; onPause destroys it again
                    // afterwards.
                    adView.destroy();
                    Intent i = new Intent(Chevrolet.this, FromTo.class);

                    // The extras are doubles; the "both" figure travels under the key mix and tank
                    // capacity under TankFuel.
                    i.putExtra("highway", h);
                    i.putExtra("mix", m);
                    i.putExtra("city", c);
                    i.putExtra("TankFuel", tank_fuel);
                    Chevrolet.this.startActivity(i);
                }
                else{
                    // Also reached on a zero figure: for example, "0.0" for both parses to m =
                    // 0.0, so this message shows even though all data has arrived.
                    Toast.makeText(Chevrolet.this, "Wait, Data are being retrieved", Toast.LENGTH_SHORT).show();

                }
            }
        });


    }


    //Destroy the ad view when activity is paused
    @Override
    protected void onPause()
    {
        // Runs on every pause; the banner is not rebuilt until onCreate runs again, which
        // onRestart forces.
        adView.destroy();
        super.onPause();

    }

    //Restart the activity when coming back to it,
    //this resets all retrieved data (tank fuel, consumption, etc)
    @Override
    public void onRestart()
    {
        super.onRestart();
        // finish() followed by startActivity(getIntent()) replaces this instance with a fresh one
        // from the same intent, so CarMake survives while every String resets to null, every
        // double to 0.0, and both buttons start disabled.
        finish();
        startActivity(getIntent());

    }

}
