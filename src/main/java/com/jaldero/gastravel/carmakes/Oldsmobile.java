/*
 * Screen that loads four mileage figures for one car make from a Firebase node and, once they are
 * all non-zero numbers, hands them to the FromTo trip screen. Choosing the simple option in the
 * radio group greys the advanced button and starts GetData. GetData's four asynchronous reads fill
 * the string fields and, 125 ms after each read arrives, enable the simple button. Pressing that
 * button parses the strings into the double fields and either shows a wait toast or starts FromTo
 * with the four values as extras. Choosing the advanced option greys the simple button and leads
 * only to ComingSoon. The banner ad view is destroyed before either screen opens and on every
 * pause, and a restart replaces the activity with a fresh copy.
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

public class Oldsmobile extends AppCompatActivity {

    /**
     * Raw text of the highway, mixed ("both"), city and tank-capacity children, written by the
     * GetData callbacks; each stays null until its read returns.
     */
    private String mile_h, mile_m, mile_c, mile_tank;
    private Handler handler;
    /**
     * Parsed copies of those four strings, set only when the simple button is pressed; a zero in
     * any of them blocks the move to FromTo.
     */
    private double h,m ,c, tank_fuel;
    private ProgressBar bBar;
    private RadioGroup rg;
    private RadioButton simpleRbtn, advRbtn;
    private ImageButton simpleBtn, advBtn;
    private com.facebook.ads.AdView adView;
    /**
     * Reference to this make's node; GetData reads its four children, so it must be set in
     * onCreate before the radio listener can fire.
     */
    public Firebase mrf;
    /**
     * Both search buttons start disabled. The advanced one is enabled only by the advanced radio
     * choice, and the simple one only by the delayed runnables in GetData, so neither can be
     * pressed before a mode is chosen.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_type);

        // The make name comes from the launching intent's "CarMake" extra and is used only for the
        // title text; the database path below is fixed to this class's make.
        String carMake=getIntent().getExtras().getString("CarMake");
        TextView t=(TextView)findViewById(R.id.car_make_tv);
        t.setText(carMake);
        RelativeLayout adViewContainer = (RelativeLayout) findViewById(R.id.adViewContainer);
        // The ad view is built in code and attached to the container before loadAd; it is
        // destroyed in onPause and before leaving for another screen.
        adView = new AdView(this, "YOUR_PLACEMENT_ID", AdSize.BANNER_320_50);
        adViewContainer.addView(adView);
        adView.loadAd();

        // The Android context must be set on the Firebase client before the first Firebase
        // reference is created.
        Firebase.setAndroidContext(this);
        this.mrf = new Firebase("https://carapp.example/car-make-simple/Oldsmobile");
        bBar = (ProgressBar) findViewById(R.id.p_bar);
        rg = (RadioGroup) findViewById(R.id.radiogroup_btn);
        simpleRbtn= (RadioButton) findViewById(R.id.simple_rbtn);
        advRbtn= (RadioButton) findViewById(R.id.adv_rbtn);
        simpleBtn = (ImageButton) findViewById(R.id.smpile_s_btn);
        advBtn= (ImageButton) findViewById(R.id.adv_s_btn);
        // Created on the main thread, so runnables posted from GetData run there and may touch
        // views.
        handler = new Handler();
        simpleBtn.setEnabled(false);
        advBtn.setEnabled(false);


        // The listener fires once per selection; re-selecting the simple option after switching
        // away calls GetData again and reads all four values afresh.
        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                                          public void onCheckedChanged(RadioGroup group, int checkedId) {
                                // checkedId is the RadioButton selected
                                if(checkedId==simpleRbtn.getId()) {
                                    bBar.setVisibility(View.VISIBLE);
                                    advBtn.setBackgroundResource(R.drawable.a_tire_adv_off);
                                    advBtn.setEnabled(false);
                                    // GetData only starts the reads and returns at once, so the
                                    // prints below show the doubles as they stood before, 0.0 on
                                    // first use, not the values being fetched.
                                    GetData();
                                    System.out.print("highWay Price:" + h);
                                    System.out.print("c Price:" + c);
                                    System.out.print("m Price:" + m);
                                    System.out.print("t Price:" + tank_fuel);
                                }
                                // The advanced branch only enables its own button; no data is read
                                // for it.
                                if(checkedId==advRbtn.getId()){
                                    simpleBtn.setBackgroundResource(R.drawable.a_tire_simple_off);
                                    advBtn.setBackgroundResource(R.drawable.a_tire_adv);
                                    simpleBtn.setEnabled(false);
                                    advBtn.setEnabled(true);

                                    // Registered again on each advanced selection; the new
                                    // listener replaces the old one.
                                    advBtn.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            adView.destroy();
                                            Intent i = new Intent(Oldsmobile.this, ComingSoon.class);
                                            startActivity(i);
                                        }
                                    });

                                }

                            }
                                      });




    }
    /**
     * Reads four children of this make's node once each with single-value listeners, which are
     * removed after they fire. Each call reads the four values anew.
     */
    private void GetData(){

            // Highway figure. The four reads are independent and may complete in any order, and
            // each callback writes only its own string field.
            Firebase hPrice = mrf.child("highway");
            hPrice.addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot snapshot) {
                    mile_h = snapshot.getValue(String.class);
                    // A missing or empty value shows the progress bar and disables the button. The
                    // runnable posted below runs regardless, so 125 ms after any value arrives the
                    // bar is hidden and the button is enabled. It is the click handler's zero
                    // check that holds back incomplete data.
                    if(mile_h == null || mile_h.equals("")) {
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

                // On a cancelled read the string field keeps its previous value and no runnable is
                // posted.
                @Override
                public void onCancelled(FirebaseError firebaseError) {

                }
            });


            // City figure, read and checked the same way as the highway one.
            Firebase cPrice = mrf.child("city");
            cPrice.addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot snapshot) {
                    mile_c = snapshot.getValue(String.class);
                    if(mile_c == null || mile_c.equals("")) {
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

            // Mixed figure, stored in mile_m and later sent as the "mix" extra.
            Firebase mPrice = mrf.child("both");
            mPrice.addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot snapshot) {
                    mile_m = snapshot.getValue(String.class);
                    // Unlike the other three checks, this one also treats the text "0.0" as
                    // missing; that text would parse to zero and be refused on click anyway.
                    if(mile_m == null || mile_m.equals("")||"0.0".equals(mile_m)) {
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

            // Tank capacity, later sent as the "TankFuel" extra.
            Firebase tankMile = mrf.child("tank-cap");
            tankMile.addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot snapshot) {
                    mile_tank = snapshot.getValue(String.class);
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
                    }, 125);
                }


                @Override
                public void onCancelled(FirebaseError firebaseError) {

                }
            });

        // Set here rather than in onCreate, and replaced on each GetData call. It reads the string
        // fields at click time, so it sees whatever the callbacks have stored by then.
        simpleBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Double.parseDouble throws on null or non-numeric text; the catch turns that into
                // the wait message below instead of a crash.
                try {
                    h= Double.parseDouble(mile_h);
                    c= Double.parseDouble(mile_c);
                    m= Double.parseDouble(mile_m);
                    tank_fuel= Double.parseDouble(mile_tank);
                } catch (NullPointerException | NumberFormatException e) {
                    // A figure not arrived yet, or not a number, counts as not retrieved: wait message.
                    h = 0.0;
                }
                System.out.print("highWay Price:" + h);
                System.out.print("c Price:" + c);
                System.out.print("m Price:" + m);
                System.out.print("t Price:" + tank_fuel);
                // Example: the strings "32", "24", "27" and "15" parse to 32.0, 24.0, 27.0 and
                // 15.0 and pass. A city value that is still null makes the catch set h to 0.0, so
                // this test shows the toast.
                if(h==0 || c==0 || m ==0 || tank_fuel==0){
                    Toast toast = Toast.makeText(Oldsmobile.this, "Wait, Data are being retrieved",Toast.LENGTH_SHORT );
                    toast.show();
                }
                else {
                    // The ad is destroyed before FromTo starts. This activity is not finished, so
                    // coming back to it goes through onRestart.
                    adView.destroy();
                    Intent i = new Intent(Oldsmobile.this, FromTo.class);
                    // The extras are doubles under the keys "highway", "mix", "city" and
                    // "TankFuel"; FromTo must read them under these names and types.
                    i.putExtra("highway", h);
                    i.putExtra("mix",m);
                    i.putExtra("city",c);
                    i.putExtra("TankFuel", tank_fuel );
                    startActivity(i);
                }
            }
        });

    }

    /**
     * Destroys the banner whenever the screen leaves the foreground.
     */
    @Override
    protected void onPause() {
        adView.destroy();
        super.onPause();
    }

    /**
     * When the user returns from a stopped state, the activity finishes and relaunches itself with
     * the same intent. onCreate then builds a new ad view, disables both buttons and starts with
     * fresh fields, so the user must pick a mode again.
     */
    @Override
    public void onRestart()
    {
        super.onRestart();
        finish();
        startActivity(getIntent());
    }
}
