/*
 * Shows a search-type screen for one car make, with a banner ad and two radio choices. Choosing
 * the simple option reads four text values (highway, city, both, tank-cap) once from the make's
 * database node into string fields, with a progress bar shown while the reads run. Pressing the
 * simple button parses all four into doubles. If every one is non-zero, it opens FromTo with them
 * as extras; otherwise it shows a wait toast. Choosing the advanced option disables the simple
 * button and points the advanced button at ComingSoon, and the ad view is destroyed before each
 * navigation and on pause.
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

public class Hyundai extends AppCompatActivity {
    public Firebase mrf;
    /**
     * Raw text from the database children highway, tank-cap, city and both; each stays null until
     * its read has returned.
     */
    private String mile_h,mile_tank,mile_c,mile_m;
    /**
     * Parsed values passed to the next screen; 0 marks a value as not usable, which the click
     * check relies on.
     */
    private double h,c,m,tank_fuel;
    private ProgressBar bBar;
    private RadioGroup rg;
    private ImageButton simpleBtn,advBtn;
    private RadioButton simpleRbtn,advRbtn;
    private AdView adView;
    /**
     * Created in onCreate on the main thread, so the runnables posted from the read callbacks
     * update views on that thread.
     */
    private Handler handler;


    @Override
    protected  void onCreate (Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_type);
        // Requires the launching intent to carry extras, since a null from getExtras() throws
        // here; the CarMake string becomes the title label.
        String carMake = getIntent().getExtras().getString("CarMake");
        TextView t = (TextView) findViewById(R.id.car_make_tv);
        t.setText(carMake);

        // Find the Ad Container
        RelativeLayout adViewContainer = (RelativeLayout) findViewById(R.id.adViewContainer);

        // Add the ad view to your activity layout
        adView = new AdView(this, "YOUR_PLACEMENT_ID" , AdSize.BANNER_320_50);
        adViewContainer.addView(adView);

        // Request an ad
        adView.loadAd();

        // The Firebase client needs the Android context set before the reference below is built.
        Firebase.setAndroidContext(this);
        // Root node for this make; GetData reads its four children.
        mrf = new Firebase("https://fuel-data.example/car-make-simple/Hyundai");
        bBar = (ProgressBar) findViewById(R.id.p_bar);
        rg = (RadioGroup) findViewById(R.id.radiogroup_btn);
        simpleRbtn = (RadioButton) findViewById(R.id.simple_rbtn);
        advRbtn = (RadioButton) findViewById(R.id.adv_rbtn);
        simpleBtn = (ImageButton) findViewById(R.id.smpile_s_btn);
        advBtn = (ImageButton) findViewById(R.id.adv_s_btn);
        handler= new Handler();

        // Both action buttons start disabled and are enabled only by a radio selection and, for
        // simple, by the read callbacks.
        simpleBtn.setEnabled(false);
        advBtn.setEnabled(false);

        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Simple branch: shows the bar, turns the advanced button off and starts the
                // reads. The prints after GetData run before any read returns, so they show values
                // from the last click parse, 0.0 on the first selection.
                if(checkedId==simpleRbtn.getId()) {

                    bBar.setVisibility(View.VISIBLE);
                    advBtn.setBackgroundResource(R.drawable.a_tire_adv_off);
                    advBtn.setEnabled(false);
                    GetData();
                    System.out.print("highWay Price:"+h);
                    System.out.print("c Price:"+c);
                    System.out.print("m Price:"+m);
                    System.out.print("t Price:"+tank_fuel);
                }
                // Advanced branch: swaps the button images and enables only the advanced button;
                // each selection installs a new click listener in place of the old one.
                if(checkedId==advRbtn.getId()) {
                    simpleBtn.setBackgroundResource(R.drawable.a_tire_simple_off);
                    advBtn.setBackgroundResource(R.drawable.a_tire_adv);
                    simpleBtn.setEnabled(false);
                    advBtn.setEnabled(true);

                    advBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View arg0) {
                            // The ad is torn down before leaving, as on the simple path.
                            adView.destroy();
                            Intent i = new Intent(Hyundai.this , ComingSoon.class);
                            startActivity(i);
                        }
                    });
                }
            }
        });
    }

    @Override
    public void onRestart() {
        super.onRestart();
        finish();
        startActivity(getIntent());
    }

    /**
     * Attaches one single-read listener per child. Each fires once with the current value and is
     * then removed, so later changes in the database are not picked up.
     */
    private void GetData() {
        // Highway read. An empty or missing value shows the bar and disables the simple button,
        // but the delayed task below is posted in every case, so 125 ms later the bar hides and
        // the button is enabled; the click handler's parse and zero check then decide whether to
        // move on.
        Firebase hPrice = mrf.child("highway");
        hPrice.addListenerForSingleValueEvent(new ValueEventListener(){
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {

                mile_h=(dataSnapshot.getValue(String.class));

                if (mile_h == null || mile_h.equals(""))
                {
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

            @Override public void onCancelled(FirebaseError firebaseError) {
                //do nothing
            }
        });
        // City read, handled the same way as highway.
        Firebase cPrice = mrf.child("city");
        cPrice.addListenerForSingleValueEvent(new ValueEventListener(){
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {

                mile_c=(dataSnapshot.getValue(String.class));

                if (mile_c == null || mile_c.equals(""))
                {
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

            @Override public void onCancelled(FirebaseError firebaseError) {
                //do nothing
            }
        });
        // The both value also counts as empty when it is the text 0.0, which would otherwise parse
        // to 0 and fail the click check.
        Firebase mPrice = mrf.child("both");
        mPrice.addListenerForSingleValueEvent(new ValueEventListener(){
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {

                mile_m=(dataSnapshot.getValue(String.class));

                if (mile_m == null || mile_m.equals("")||mile_m.equals("0.0"))
                {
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

            @Override public void onCancelled(FirebaseError firebaseError) {
                //do nothing
            }
        });
        // Tank capacity read; the four reads finish independently and in any order.
        Firebase tankMile = mrf.child("tank-cap");
        tankMile.addListenerForSingleValueEvent(new ValueEventListener(){
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {

                mile_tank=(dataSnapshot.getValue(String.class));

                if (mile_tank == null || mile_tank.equals(""))
                {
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

            @Override public void onCancelled(FirebaseError firebaseError) {
                //do nothing
            }
        });


        // Set again on every GetData call, replacing the previous listener, so only one is active.
        simpleBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Parsing happens here. Text that is missing or not a number throws, and the catch
                // below shows the wait toast instead.
                try {
                    // Fields are parsed in order, so a later failure leaves earlier ones set and
                    // the catch resets h to make the check fail. Example: highway "31.5" parses,
                    // city is still null and throws, h becomes 0.0, and the toast is shown.
                    h = Double.parseDouble(mile_h);
                    c = Double.parseDouble(mile_c);
                    m = Double.parseDouble(mile_m);
                    tank_fuel = Double.parseDouble(mile_tank);
                } catch (NullPointerException | NumberFormatException e) {
                    // A figure not arrived yet, or not a number, counts as not retrieved: wait message.
                    h = 0.0;
                }

                System.out.print("highWay Price:"+h);
                System.out.print("c Price:"+c);
                System.out.print("m Price:"+m);
                System.out.print("t Price:"+tank_fuel);

                // All four must be non-zero, so a stored "0" blocks navigation just as a missing
                // value does.
                if(h!=0 && c!=0 && m!=0 && tank_fuel!=0){
                    // The ad is destroyed before the next screen starts; onPause also calls
                    // destroy when this activity leaves the foreground.
                    adView.destroy();
                    Intent i = new Intent(Hyundai.this , FromTo.class);
                    // Extras are keyed highway, mix (carrying the both value), city and TankFuel.
                    i.putExtra("highway",h);
                    i.putExtra("mix",m);
                    i.putExtra("city",c);
                    i.putExtra("TankFuel", tank_fuel);
                    startActivity(i);}
                else
                {Toast.makeText(Hyundai.this, "Wait, Data are being retrieved", Toast.LENGTH_SHORT).show();}
            }
        });
    }

    @Override
    protected void onPause() {
        // Runs on each pause. A new ad view is only built in onCreate, which onRestart triggers by
        // restarting the activity.
        adView.destroy();
        super.onPause();
    }

    }
