/*
 * Lets the user pick a fuel grade, gets that grade's price from a remote database or takes a typed
 * price, and passes it to the next screen with the trip data it was started with. onCreate reads
 * the car and trip extras, builds the banner ad and sets a radio-group listener. Each grade choice
 * calls one price method, which sets a fetch listener on its radio button and replaces the Go
 * button's listener. Fetched prices reach the shared text view 500 ms later through a shared
 * Handler, and the Go listener parses that text into gasPrice before intentGet starts the next
 * activity. Go stays disabled until a price arrives or a typed price is confirmed with Done.
 */
package com.jaldero.gastravel.Supplements;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;
import android.widget.Toast;

import com.jaldero.gastravel.R;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.firebase.client.DataSnapshot;
import com.firebase.client.Firebase;
import com.firebase.client.FirebaseError;
import com.firebase.client.ValueEventListener;

public class FuelType extends AppCompatActivity {

    private EditText   etYprice;
    private RadioGroup rg;
    private RadioButton rbtnReg, rbtnMid, rbtnPre, rbtnDis, rbtnYPrice;
    private TextView tvRegMidPre;
    private ImageButton btnGo;
    /**
     * Car and trip values copied from the launching intent's extras and passed on unchanged by
     * intentGet; gasPrice is set only inside the Go listeners.
     */
    private double hWay, bWay, cWay, gasPrice, fuelTank;
    /**
     * gasPriceText holds the text last read by a Go listener, taken either from the fetched-price
     * view or from the typed field.
     */
    private String gasPriceText, disFrom, disTo;
    private int miles;
    private ImageButton imageBtnGasInfo;
    /**
     * Parent node of the price database; each fetched grade reads one named child of it.
     */
    private Firebase mrf;
    private ImageView imageViewData;
    private ProgressBar progressBar;
    private AdView adView;
    /**
     * Shared by all grades, so a new radio choice can cancel the previous grade's pending delayed
     * update.
     */
    private Handler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fuel_type);
        super.setTitle("Fuel Type");

        Firebase.setAndroidContext(this);


        //Type of car
        Bundle bA = getIntent().getExtras();

        // A missing double extra reads as 0.0 and a missing int as 0, but getExtras returns null
        // when the intent carries no extras at all.
        hWay = bA.getDouble("highway");
        bWay= bA.getDouble("mix");
        cWay = bA.getDouble("city");
        fuelTank=bA.getDouble("TankFuel");
        miles = bA.getInt("ByMiles");
        disFrom = bA.getString("From");
        disTo = bA.getString("To");

        RelativeLayout adViewContainer = (RelativeLayout) findViewById(R.id.adViewContainer);
         // The banner is built here and destroyed in onPause and when Go leaves the screen;
         // onRestart rebuilds the activity, so a fresh banner is created on return.
         adView = new AdView(this, "FUEL_TYPE_BANNER_PLACEMENT_ID", AdSize.BANNER_320_50);
        adViewContainer.addView(adView);
        adView.loadAd();



        //initialize variables
        rg = (RadioGroup) findViewById(R.id.gas_types_rg);
        rbtnReg = (RadioButton) findViewById(R.id.reg_rbtn);
        rbtnMid = (RadioButton) findViewById(R.id.mid_rbtn);
        rbtnPre = (RadioButton) findViewById(R.id.pre_rbtn);
        rbtnDis = (RadioButton) findViewById(R.id.diesel_rbtn);
        rbtnYPrice = (RadioButton) findViewById(R.id.yprice_rbtn);

        tvRegMidPre = (TextView) findViewById(R.id.reg_mid_pre_tv);
        etYprice = (EditText) findViewById(R.id.yprice_ed);

         btnGo = (ImageButton) findViewById(R.id.go_btn);

        imageViewData = (ImageView) findViewById(R.id.data_image_v);
        imageBtnGasInfo = (ImageButton) findViewById(R.id.gas_price_info_image_btn);

        progressBar = (ProgressBar) findViewById(R.id.prog_box);

        //keep it disabled until a price is available
        btnGo.setEnabled(false);

        //Handler reference
        handler = new Handler();

        //information about gas price
        imageBtnGasInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The info button is visible only for the four fetched grades, so this message
                // goes with those prices.
                Toast.makeText(FuelType.this,"U.S.A. Weekly Retail Gasoline Price", Toast.LENGTH_SHORT).show();
            }
        });

        //The parent
        mrf = new Firebase("https://price-data.example/gas");

        //Radio Group
        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // A new choice drops the earlier grade's pending price and waits for its own.
                handler.removeCallbacksAndMessages(null);
                // Clearing the text stops Go from reading the previous grade's price for the new
                // choice; with empty text Go shows the wait message.
                btnGo.setEnabled(false);
                tvRegMidPre.setText("");
                //regular gas
                if (checkedId == rbtnReg.getId()) {
                    // Each branch resets Go to this pedal image; pedal3 replaces it once a price
                    // arrives or a typed price is confirmed.
                    btnGo.setBackgroundResource(R.drawable.a_car_pedal4);
                    imageViewData.setVisibility(View.GONE);
                    // Only prepares the views and listeners; the fetch itself starts when the
                    // regular radio button is clicked.
                    regularPrice();
                    imageBtnGasInfo.setVisibility(View.VISIBLE);
                    imageBtnGasInfo.setEnabled(true);

                }
                //midgrade
                if (checkedId == rbtnMid.getId()) {
                    btnGo.setBackgroundResource(R.drawable.a_car_pedal4);
                    imageViewData.setVisibility(View.GONE);
                    midgradePrice();
                    imageBtnGasInfo.setVisibility(View.VISIBLE);
                    imageBtnGasInfo.setEnabled(true);
                }
                //premium gas
                if (checkedId == rbtnPre.getId()) {
                    btnGo.setBackgroundResource(R.drawable.a_car_pedal4);
                    imageViewData.setVisibility(View.GONE);
                    premiumPrice();
                    imageBtnGasInfo.setVisibility(View.VISIBLE);
                    imageBtnGasInfo.setEnabled(true);
                }
                //diesel gas
                if (checkedId == rbtnDis.getId()) {
                    btnGo.setBackgroundResource(R.drawable.a_car_pedal4);
                    imageViewData.setVisibility(View.GONE);
                    dieselPrice();
                    imageBtnGasInfo.setVisibility(View.VISIBLE);
                    imageBtnGasInfo.setEnabled(true);
                }
                //your price of gas
                if (checkedId == rbtnYPrice.getId()) {
                    // A typed price has no remote source, so the price info button is hidden.
                    imageBtnGasInfo.setVisibility(View.GONE);
                    btnGo.setBackgroundResource(R.drawable.a_car_pedal4);
                    imageViewData.setVisibility(View.GONE);
                    // Pressing Done on the keyboard is the only thing that enables Go for a typed
                    // price; each selection of this option sets the listener again and replaces
                    // the previous one.
                    etYprice.setOnEditorActionListener(new OnEditorActionListener() {
                        @Override
                        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                            if (actionId == EditorInfo.IME_ACTION_DONE) {
                                btnGo.setEnabled(true);
                                btnGo.setBackgroundResource(R.drawable.a_car_pedal3);
                            }
                            // Returning false leaves the action unconsumed, so the editor's
                            // default Done handling still runs.
                            return false;
                        }
                    });

                    yourPrice();
                }
            }
        });



}
    //Regular Price
    private void regularPrice()
    {
        // Shows the view the fetched price is written to and hides the typed-price field that
        // yourPrice uses.
        tvRegMidPre.setVisibility(View.VISIBLE);
        etYprice.setVisibility(View.GONE);


        // The progress bar stays visible until the delayed update below hides it.
        progressBar.setVisibility(View.VISIBLE);
        // Child key for this grade; midgradePrice, premiumPrice and dieselPrice differ from this
        // method only in their key and the radio button they wire.
        final Firebase regPrice = mrf.child("1reg");

        // Setting a new click listener replaces any earlier one on the button, so repeated
        // selections do not add extra fetches.
        rbtnReg.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                // Each tap reads the price once; the listener is then removed.
                regPrice.addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot snapshot) {
                        // The price arrives as text and is parsed only later, when Go is pressed.
                        final String priceText = snapshot.getValue(String.class);


                    // An absent or empty value keeps Go disabled and the progress bar showing
                    // until the delayed update below runs.
                    if (priceText == null || priceText.equals("")){

                        btnGo.setEnabled(false);
                        progressBar.setVisibility(View.VISIBLE);
                    }
                       // The update is posted 500 ms later on the shared handler, so a change of
                       // radio choice within that time cancels it through
                       // removeCallbacksAndMessages.
                       handler.postDelayed(new Runnable() {
                            public void run() {

                                btnGo.setBackgroundResource(R.drawable.a_car_pedal3);
                                btnGo.setEnabled(true);

                                progressBar.setVisibility(View.GONE);

                                // Go reads its price from this text; a null value shows as empty
                                // text, which Go rejects with the wait message.
                                tvRegMidPre.setText(priceText);
                            }
                        }, 500);
                    }
                    // A cancelled read is ignored, so the view keeps the state set before the
                    // fetch started.
                    @Override
                    public void onCancelled(FirebaseError firebaseError) {
                    }
                });
            }
        });

            // Replaces the Go listener set by the grade chosen before, so Go always acts on the
            // current choice.
            btnGo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    gasPriceText = tvRegMidPre.getText().toString();

                    // Rejects empty text, the literal text "null" and exactly "0"; for example
                    // "3.45" passes and becomes a gasPrice of 3.45.
                    if (gasPriceText!=null && !gasPriceText.equals("") && !gasPriceText.equals("null") && !gasPriceText.equals("0")) {
                        gasPrice = Double.parseDouble(gasPriceText);
                        // intentGet reads gasPrice, so gasPrice has to be set before the call.
                        intentGet();
                        // The banner is released on leaving; returning to this screen goes through
                        // onRestart, which builds a new one.
                        adView.destroy();

                    } else {
                        // Shown while the delayed update has not yet filled in the price.
                        Toast.makeText(FuelType.this,"Wait, Data are being retrieved",Toast.LENGTH_SHORT).show();
                    }
                }
            });
    }

    //Mid-grade Price
    private void midgradePrice()
    {
        tvRegMidPre.setVisibility(View.VISIBLE);
        etYprice.setVisibility(View.GONE);


        progressBar.setVisibility(View.VISIBLE);
        // Reads the mid-grade child; the rest of the flow is the same as in regularPrice.
        final Firebase midPrice = mrf.child("2mid");

        rbtnMid.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                midPrice.addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot snapshot) {
                        final String priceText = snapshot.getValue(String.class);


                        if (priceText == null || priceText.equals("")){

                            btnGo.setEnabled(false);
                            progressBar.setVisibility(View.VISIBLE);
                        }
                        // Posted on the same handler as the other grades, so a new choice within
                        // 500 ms cancels this update.
                        handler.postDelayed(new Runnable() {
                            public void run() {

                                btnGo.setBackgroundResource(R.drawable.a_car_pedal3);
                                btnGo.setEnabled(true);

                                progressBar.setVisibility(View.GONE);

                                tvRegMidPre.setText(priceText);
                            }
                        }, 500);
                    }
                    @Override
                    public void onCancelled(FirebaseError firebaseError) {
                    }
                });
            }
        });

        btnGo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                gasPriceText = tvRegMidPre.getText().toString();

                if (gasPriceText!=null && !gasPriceText.equals("") && !gasPriceText.equals("null") && !gasPriceText.equals("0")) {
                    gasPrice = Double.parseDouble(gasPriceText);
                    intentGet();
                    adView.destroy();

                } else {
                    Toast.makeText(FuelType.this,"Wait, Data are being retrieved",Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    //Premium Price
    private void premiumPrice()
    {
        tvRegMidPre.setVisibility(View.VISIBLE);
        etYprice.setVisibility(View.GONE);


        progressBar.setVisibility(View.VISIBLE);
        // Reads the premium child; the rest of the flow is the same as in regularPrice.
        final Firebase prePrice = mrf.child("3pre");

        rbtnPre.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                prePrice.addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot snapshot) {
                        final String priceText = snapshot.getValue(String.class);


                        if (priceText == null || priceText.equals("")){

                            btnGo.setEnabled(false);
                            progressBar.setVisibility(View.VISIBLE);
                        }
                        handler.postDelayed(new Runnable() {
                            public void run() {

                                btnGo.setBackgroundResource(R.drawable.a_car_pedal3);
                                btnGo.setEnabled(true);

                                progressBar.setVisibility(View.GONE);

                                tvRegMidPre.setText(priceText);
                            }
                        }, 500);
                    }
                    @Override
                    public void onCancelled(FirebaseError firebaseError) {
                    }
                });

            }
        });

        btnGo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                gasPriceText = tvRegMidPre.getText().toString();

                if (gasPriceText!=null && !gasPriceText.equals("") && !gasPriceText.equals("null") && !gasPriceText.equals("0")) {
                    gasPrice = Double.parseDouble(gasPriceText);
                    intentGet();
                    adView.destroy();

                } else {
                    Toast.makeText(FuelType.this,"Wait, Data are being retrieved",Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    //Diesel Price
    private void dieselPrice()
    {
        tvRegMidPre.setVisibility(View.VISIBLE);
        etYprice.setVisibility(View.GONE);


        progressBar.setVisibility(View.VISIBLE);
        // Reads the diesel child; the rest of the flow is the same as in regularPrice.
        final Firebase disPrice = mrf.child("4Diesel");

        rbtnDis.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                disPrice.addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot snapshot) {
                        final String priceText = snapshot.getValue(String.class);


                        if (priceText == null || priceText.equals("")){

                            btnGo.setEnabled(false);
                            progressBar.setVisibility(View.VISIBLE);
                        }
                        handler.postDelayed(new Runnable() {
                            public void run() {

                               btnGo.setBackgroundResource(R.drawable.a_car_pedal3);
                                btnGo.setEnabled(true);

                                progressBar.setVisibility(View.GONE);

                                tvRegMidPre.setText(priceText);
                            }
                        }, 500);
                    }
                    @Override
                    public void onCancelled(FirebaseError firebaseError) {
                    }
                });
            }
        });

        btnGo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                gasPriceText = tvRegMidPre.getText().toString();

                if (gasPriceText!=null && !gasPriceText.equals("") && !gasPriceText.equals("null") && !gasPriceText.equals("0")) {
                    gasPrice = Double.parseDouble(gasPriceText);
                    intentGet();
                    adView.destroy();

                } else {
                    Toast.makeText(FuelType.this,"Wait, Data are being retrieved",Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    //Your price Of Gas
    private void yourPrice()
    {
        // Swaps the views: the typed field replaces the fetched-price text, which this path never
        // reads.
        tvRegMidPre.setVisibility(View.GONE);
        etYprice.setVisibility(View.VISIBLE);

        // Replaces any grade's Go listener with one that reads the typed field instead of the
        // fetched text.
        btnGo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                gasPriceText = etYprice.getText().toString();

                // Only exactly "0" or an empty field gets this prompt. Text like "0.0" passes here
                // and is caught by the gasPrice==0 check after parsing.
                if (gasPriceText.equals("0")||gasPriceText.equals("")||gasPriceText==null) {
                    Toast.makeText(FuelType.this,"Please enter a number.",Toast.LENGTH_SHORT).show();
                } else {
                    try {
                        // Text that is not a number, such as "abc" or ".", throws here; the catch
                        // shows the prompt and returns before gasPrice is used.
                        gasPrice = Double.parseDouble(gasPriceText);
                    } catch (NumberFormatException e) {
                        Toast.makeText(FuelType.this,"Please enter a number.",Toast.LENGTH_SHORT).show();
                        return;
                    }
                // Catches zero values written in other ways, for example "0.00", which parses to
                // 0.0.
                if(gasPrice==0) {
                    Toast.makeText(FuelType.this, "Input Must be Bigger than Zero!!", Toast.LENGTH_SHORT).show();
                } else {
                    intentGet();
                    adView.destroy();

                }
                }
            }
        });

    }

    /**
     * Builds the next screen's intent from gasPrice and the values read in onCreate, under the
     * same keys, so the next activity gets those values plus GasPrice.
     */
    private void intentGet()
    {
        Intent intent = new Intent(this, TripType_PartOne.class);
        intent.putExtra("GasPrice",gasPrice);
        intent.putExtra("ByMiles",miles);
        intent.putExtra("highway",hWay);
        intent.putExtra("mix",bWay);
        intent.putExtra("city",cWay);
        intent.putExtra("TankFuel",fuelTank);
        intent.putExtra("From",disFrom);
        intent.putExtra("To",disTo);
        // This activity is not finished here, so coming back to it goes through onRestart.
        startActivity(intent);
    }

    @Override
    protected void onPause() {
        // The banner is released on every pause, including when the next screen opens.
        adView.destroy();
        super.onPause();
    }



    @Override
    public void onRestart() {
        super.onRestart();
        // Finishing and starting again with the same intent runs onCreate anew, so the extras are
        // read again, a new banner is built and Go starts out disabled.
        finish();
        startActivity(getIntent());
    }

}
