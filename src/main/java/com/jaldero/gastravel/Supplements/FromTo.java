/*
 * Collects a trip distance in one of several ways and passes it to FuelType, along with fuel
 * figures taken from the starting intent. In manual mode the user types a distance as miles or
 * kilometres, and kilometres are converted to whole miles. In lookup mode the user enters two zip
 * codes or picks two states. A distance-matrix request URL is then built into a shared field, and
 * BackgroundJson fetches it and reduces the distance text to a number. It stores that number and
 * the resolved addresses in fields that the Go button's handler reads. Listeners are registered
 * again whenever the mode or lookup spinner changes, so Go acts according to the last choice made.
 */
package com.jaldero.gastravel.Supplements;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.jaldero.gastravel.R;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FromTo extends AppCompatActivity {
    /**
     * Request URL written by StateToStateGet or ZipCodeGet just before a BackgroundJson task
     * starts, and read by that task when it runs.
     */
    private String AllURLSPart;
    private String urlSecondPart;
    private String urlForthPart;

    private RadioGroup rg;
    private RadioButton byDistance_rbtn;
    private RadioButton byMiles_rbtn;
    private Spinner spinner;
    private Spinner spinnerFrom;
    private Spinner spinnerTo;
    private Spinner spinnerDisUnit;
    private ArrayAdapter <CharSequence> adapter;
    private ArrayAdapter <CharSequence> adapter2;
    private ArrayAdapter <CharSequence> adapter3;
    private ArrayAdapter <CharSequence> adapterDisUnit;
    private EditText fromZip_ed;
    private EditText toZip_ed;
    private EditText byMiles_ed;
    private TextView fromTv_spinner;
    private TextView toTv_spinner;
    private TextView tv_;
    private LinearLayout linearLayout;
    private ImageButton kmMessageIBtn;

    private BackgroundJson bj;

    private ImageButton gobtn;
    private ProgressBar pB;
    /**
     * Created in onCreate on the main thread, so the runnables posted by proGressBar run there and
     * may touch the views.
     */
    private Handler handler;
    private AdView adView;

    /**
     * Distance text written by BackgroundJson on its worker thread; it reaches mileHolder only
     * through onPreExecute and onPostExecute, which run on the main thread.
     */
    private String mileHolder1;
    private String mileChecker1;

    /**
     * Labels sent to FuelType as "From" and "To": the resolved addresses after a lookup, or fixed
     * text in manual mode.
     */
    private String disFrom;
    private String disTo;

    /**
     * Whole miles sent to FuelType as "ByMiles"; every path that fills it truncates toward zero.
     */
    private int miles;
    private String mileHolder;

    /**
     * Taken from the incoming extras and forwarded unchanged under the same keys; getDouble gives
     * 0.0 for any key that is missing.
     */
    private Double hWay;
    private Double bWay;
    private Double cWay;
    private Double fuelTank;

    private String mileChecker;
    private int xCheacker;
    private Boolean aBoolean = true;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_from_to);
        super.setTitle("From - To");

        Bundle b = getIntent().getExtras();

        // The four values are kept only so intentGetData can pass them on.
        hWay = b.getDouble("highway");
        bWay = b.getDouble("mix");
        cWay = b.getDouble("city");
        fuelTank = b.getDouble("TankFuel");

        RelativeLayout adViewContainer =  findViewById(R.id.adViewContainer);
        // The banner is created and loaded once per activity instance; onPause destroys it, and
        // onRestart replaces the whole activity, so it is never reused after a pause.
        adView = new AdView(this, "YOUR_PLACEMENT_ID", AdSize.BANNER_320_50);
        adViewContainer.addView(adView);
        adView.loadAd();

        spinner = findViewById(R.id.spinner);
        adapter = ArrayAdapter.createFromResource(this,R.array.by_distance_spinner,android.R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);

        spinnerFrom = findViewById(R.id.spinner_from);
        adapter2 = ArrayAdapter.createFromResource(this,R.array.states,android.R.layout.simple_spinner_item);
        adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerFrom.setAdapter(adapter2);

        spinnerTo = findViewById(R.id.spinner_to);
        adapter3 = ArrayAdapter.createFromResource(this,R.array.states,android.R.layout.simple_spinner_item);
        adapter3.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerTo.setAdapter(adapter3);

        spinnerDisUnit = findViewById(R.id.spinner_dis_unit);
        adapterDisUnit = ArrayAdapter.createFromResource(this,R.array.unit_distance,android.R.layout.simple_spinner_item);
        adapterDisUnit.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerDisUnit.setAdapter(adapterDisUnit);

        rg = findViewById(R.id.from_to_rg);
        byDistance_rbtn = findViewById(R.id.by_dis_rbtn);
        byMiles_rbtn = findViewById(R.id.by_mil_rbtn);

        fromZip_ed = findViewById(R.id.from_zip_code_et);
        toZip_ed = findViewById(R.id.to_zip_code_et);
        byMiles_ed = findViewById(R.id.mil_et);
        gobtn = findViewById(R.id.btnGo);
        pB = findViewById(R.id.progressBar_ft);
        linearLayout = findViewById(R.id.liner_layout_dis);
        kmMessageIBtn = findViewById(R.id.km_message_ibtn);
        handler = new Handler();


        // The pedal4 drawable is always paired with a disabled Go and pedal3 with an enabled one,
        // so the picture tells the user whether Go will respond.
        gobtn.setBackgroundResource(R.drawable.a_car_pedal4);
        gobtn.setEnabled(false);

        // Each mode change shows only the inputs that mode needs and registers fresh listeners. A
        // setOn… call replaces any earlier listener, so Go always runs the handler from the mode
        // chosen last.
        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // Distance lookup mode: only the lookup-kind spinner stays visible, and selections
                // are reset to position 0 so the user starts from the empty choice.
                if (i == byDistance_rbtn.getId()) {
                    fromZip_ed.setText("");
                    toZip_ed.setText("");
                    spinner.setVisibility(View.VISIBLE);

                    linearLayout.setVisibility(View.GONE);
                    spinnerDisUnit.setVisibility(View.GONE);
                    kmMessageIBtn.setVisibility(View.GONE);
                    fromZip_ed.setVisibility(View.GONE);
                    toZip_ed.setVisibility(View.GONE);
                    byMiles_ed.setVisibility(View.GONE);
                    spinnerFrom.setVisibility(View.GONE);
                    spinnerTo.setVisibility(View.GONE);

                    gobtn.setBackgroundResource(R.drawable.a_car_pedal4);
                    gobtn.setEnabled(false);

                    spinner.setSelection(0);
                    spinnerDisUnit.setSelection(0);

                    // Returning false leaves the keyboard action to its default handling; the call
                    // also replaces the listener set in the other mode.
                    byMiles_ed.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                        @Override
                        public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {

                            return false;
                        }
                    });

                    // Registers the lookup-kind listener, which decides between zip codes and
                    // state names.
                    SpinnerGet();

                    gobtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            // mileHolder is null until a BackgroundJson task has finished and
                            // copied its result, so Go refuses while a lookup is missing or
                            // failed.
                            if (mileHolder != "0" && mileHolder != null && !mileHolder.equals("")) {
                                // The cleaned text may carry a trailing space, which parseDouble
                                // ignores: "1234 " gives 1234.0 and then 1234; a feet value such
                                // as "1.89E-4" gives 0.
                                miles = (int) Double.parseDouble(mileHolder);

                                intentGetData();

                                // The ad is destroyed before leaving; onRestart recreates the
                                // activity if the user comes back.
                                adView.destroy();
                            } else {
                                Toast.makeText(FromTo.this, "Something went Wrong, Check Input/Chose", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });

                }
                // Manual distance mode: the number field and unit spinner are shown, and Go stays
                // governed by the unit choice.
                if (i == byMiles_rbtn.getId()) {
                    fromZip_ed.setText("");
                    toZip_ed.setText("");
                    linearLayout.setVisibility(View.VISIBLE);
                    byMiles_ed.setVisibility(View.VISIBLE);
                    spinnerDisUnit.setVisibility(View.VISIBLE);
                    fromZip_ed.setVisibility(View.GONE);
                    toZip_ed.setVisibility(View.GONE);
                    spinnerFrom.setVisibility(View.GONE);
                    spinnerTo.setVisibility(View.GONE);
                    spinner.setVisibility(View.GONE);
                    byMiles_ed.setText("");
                    byMiles_ed.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                        @Override
                        public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {

                            return false;
                        }
                    });

                    // Position 0 leaves Go disabled, position 1 reads the number as miles, and
                    // position 2 reads it as kilometres and shows the info button.
                    spinnerDisUnit.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                            switch (i) {
                                case 0:
                                    gobtn.setBackgroundResource(R.drawable.a_car_pedal4);
                                    gobtn.setEnabled(false);
                                    kmMessageIBtn.setVisibility(View.GONE);
                                    break;
                                case 1:
                                    gobtn.setBackgroundResource(R.drawable.a_car_pedal3);
                                    gobtn.setEnabled(true);
                                    kmMessageIBtn.setVisibility(View.GONE);

                                    gobtn.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            String distanceText = byMiles_ed.getText().toString();

                                            // Only an empty field or exactly "0" is refused here;
                                            // "0.0" passes and sends 0 miles.
                                            if (distanceText.equals("0") || distanceText == null || distanceText.equals("") ) {
                                                Toast.makeText(FromTo.this, "Something went Wrong, Check Input", Toast.LENGTH_SHORT).show();

                                            }else {
                                                // A decimal is truncated to whole miles, so
                                                // "12.5" gives 12; text that is no number is refused.
                                                try {
                                                    miles = (int) Double.parseDouble(distanceText);
                                                } catch (NumberFormatException e) {
                                                    Toast.makeText(FromTo.this, "Something went Wrong, Check Input", Toast.LENGTH_SHORT).show();
                                                    return;
                                                }
                                                System.out.println("M to M = " +miles);
                                                // A typed distance has no addresses, so both labels
                                                // get fixed text in place of the values a lookup
                                                // would supply.
                                                disFrom = "No Data are available";
                                                disTo = "No Data are available";

                                                intentGetData();

                                                adView.destroy();
                                            }


                                        }
                                    });

                                    break;
                                case 2:
                                    gobtn.setBackgroundResource(R.drawable.a_car_pedal3);
                                    gobtn.setEnabled(true);
                                    kmMessageIBtn.setVisibility(View.VISIBLE);
                                    // The button only shows a toast about the conversion; it
                                    // changes no state.
                                    kmMessageIBtn.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            Toast.makeText(FromTo.this, "Kilometer will be converted to Miles. It won't affect your Estimate.", Toast.LENGTH_SHORT).show();
                                        }
                                    });
                                    gobtn.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            String distanceText = byMiles_ed.getText().toString();

                                            if (distanceText.equals("0") || distanceText == null || distanceText.equals("") ) {
                                                Toast.makeText(FromTo.this, "Something went Wrong, Check Input", Toast.LENGTH_SHORT).show();

                                            }else {
                                                double kilometres;
                                                try {
                                                    kilometres = Double.parseDouble(distanceText);
                                                } catch (NumberFormatException e) {
                                                    Toast.makeText(FromTo.this, "Something went Wrong, Check Input", Toast.LENGTH_SHORT).show();
                                                    return;
                                                }
                                                // Kilometres are divided by 1.60934 into miles and
                                                // truncated toward zero, so 100 becomes 62.137 and
                                                // then 62; 1 becomes 0.
                                                miles = (int) (kilometres / 1.60934);
                                                System.out.println("M to K = " +miles);
                                                disFrom = "No Data are available";
                                                disTo = "No Data are available";
                                                intentGetData();
                                                adView.destroy();
                                            }
                                        }
                                    });
                                    break;
                            }
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> adapterView) {

                        }
                    });

                }
            }
        });

    }

    private void intentGetData(){
        Intent intent = new Intent(FromTo.this, FuelType.class);
        intent.putExtra("ByMiles", miles);
        intent.putExtra("highway", hWay);
        intent.putExtra("mix", bWay);
        intent.putExtra("city", cWay);
        intent.putExtra("TankFuel", fuelTank);
        intent.putExtra("From", disFrom);
        intent.putExtra("To", disTo);
        startActivity(intent);
    }

    /**
     * Installs the listener on the lookup-kind spinner, which shows the inputs for zip codes
     * (position 1) or state names (position 2) and arms the matching trigger for the lookup.
     */
    private void SpinnerGet( ){

            spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    // Same value as i, read from the spinner itself.
                    int item = spinner.getSelectedItemPosition();

                    switch (item) {
                        case 0:
                            // Position 0 hides every input, and the fall-through still registers
                            // the zip Done listener on the hidden field.
                            if (item == 0) {
                                fromZip_ed.setText("");
                                toZip_ed.setText("");
                                fromZip_ed.setVisibility(View.GONE);
                                toZip_ed.setVisibility(View.GONE);
                                byMiles_ed.setVisibility(View.GONE);
                                spinnerFrom.setVisibility(View.GONE);
                                spinnerTo.setVisibility(View.GONE);
                            }
                            // falls through to the zip code setup
                        case 1:
                            if (item == 1) {
                                fromZip_ed.setText("");
                                toZip_ed.setText("");
                                spinner.setVisibility(View.VISIBLE);
                                fromZip_ed.setVisibility(View.VISIBLE);
                                toZip_ed.setVisibility(View.VISIBLE);
                                byMiles_ed.setVisibility(View.GONE);
                                spinnerFrom.setVisibility(View.GONE);
                                spinnerTo.setVisibility(View.GONE);

                                // The fields are unlocked again here because a zip lookup locks
                                // them and nothing else unlocks them.
                                fromZip_ed.setEnabled(true);
                                toZip_ed.setEnabled(true);
                                gobtn.setBackgroundResource(R.drawable.a_car_pedal4);
                                gobtn.setEnabled(false);

                            }

                            // Pressing Done in the destination field starts the lookup. It locks
                            // both fields and disables Go, then lets proGressBar re-enable Go
                            // after its delay.
                            toZip_ed.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                                @Override
                                public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                                    if (i == EditorInfo.IME_ACTION_DONE) {
                                        gobtn.setBackgroundResource(R.drawable.a_car_pedal4);
                                        gobtn.setEnabled(false);
                                        ZipCodeGet();
                                        pB.setVisibility(View.VISIBLE);
                                        proGressBar();
                                        fromZip_ed.setEnabled(false);
                                        toZip_ed.setEnabled(false);
                                    }
                                    return false;
                                }
                            });
                            break;
                        case 2:
                            // State mode: the two state spinners are unlocked here for the same
                            // reason the zip fields are in position 1.
                            if (item == 2) {
                                fromZip_ed.setVisibility(View.GONE);
                                toZip_ed.setVisibility(View.GONE);
                                byMiles_ed.setVisibility(View.GONE);
                                spinnerFrom.setVisibility(View.VISIBLE);
                                spinnerTo.setVisibility(View.VISIBLE);
                                spinner.setVisibility(View.VISIBLE);
                                pB.setVisibility(View.GONE);
                                spinnerFrom.setEnabled(true);
                                spinnerTo.setEnabled(true);
                                gobtn.setBackgroundResource(R.drawable.a_car_pedal4);
                                gobtn.setEnabled(false);
                            }

                            // Begins the From-then-To listener chain, so no lookup can run before
                            // an origin has been chosen.
                            spinnerFromFunction();

                            break;

                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });

    }

    /**
     * Registers the origin spinner's listener. Each origin selection stores the selected row view
     * and only then arms the destination spinner, so StateToStateGet always has both row views to
     * read.
     */
    private void spinnerFromFunction(){


        spinnerFrom.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // The row view is kept so its text can be read later; the cast relies on the
                // adapter's item layout being a TextView.
                fromTv_spinner = (TextView) view;

                spinnerFrom.setVisibility(View.VISIBLE);
                spinnerToFunction();



            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }
    /**
     * Registers the destination spinner's listener. Each selection stores the row view and starts
     * a state-to-state lookup with the same locking and timed re-enable as the zip path.
     */
    private void spinnerToFunction() {


        spinnerTo.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                gobtn.setBackgroundResource(R.drawable.a_car_pedal4);
                gobtn.setEnabled(false);

                toTv_spinner = (TextView) view;
                StateToStateGet();
                pB.setVisibility(View.VISIBLE);
                proGressBar();
                // Both spinners stay locked until position 2 of the lookup-kind spinner is
                // selected again.
                spinnerFrom.setEnabled(false);
                spinnerTo.setEnabled(false);

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

    }

    /**
     * Builds the request from the visible state names and starts BackgroundJson only for a usable
     * pair.
     */
    private void StateToStateGet() {

        String fromHolder = fromTv_spinner.getText().toString();
        String toHolder = toTv_spinner.getText().toString();

        String urlFirtPart = "https://maps.googleapis.com/maps/api/distancematrix/json?origins=";
        // Spaces are removed so the name fits in the query string unencoded, so "New York" becomes
        // "NewYork".
        String urlSecondPart = fromHolder.replace(" ", "");
        String urlThridPart = "&components=country:US&destinations=";
        String urlForthPart = toHolder.replace(" ", "");
        String urlFifthPart = "&components=country:US&mode=driving&language=er-ER&units=imperial&key=YOUR_API_KEY";

        AllURLSPart = urlFirtPart + urlSecondPart + urlThridPart + urlForthPart + urlFifthPart;
        System.out.println("URL: " +AllURLSPart);

        // The lookup runs only when the two names differ and neither spinner rests on the "Chose
        // Distention" entry; otherwise Go stays disabled, although proGressBar has already been
        // scheduled and will still enable it.
        if (!urlSecondPart.equals(urlForthPart) && spinnerFrom.getSelectedItem().toString().equals("Chose Distention") == false && spinnerTo.getSelectedItem().toString().equals("Chose Distention") == false) {
            new BackgroundJson().execute();
        } else{
            gobtn.setBackgroundResource(R.drawable.a_car_pedal4);
            gobtn.setEnabled(false);
        }
    }
    /**
     * Builds the request from the two typed zip codes, with the text inserted unencoded.
     */
    private void ZipCodeGet() {

        String urlFirtPart = "https://maps.googleapis.com/maps/api/distancematrix/json?origins=components=postal_code:";
        String urlSecondPart = fromZip_ed.getText().toString();
        String urlThridPart = "&components=country:US&destinations=components=postal_code:";
        String urlForthPart = toZip_ed.getText().toString();
        String urlFifthPart = "&components=country:US&mode=driving&language=er-ER&units=imperial&key=YOUR_API_KEY";

        AllURLSPart = urlFirtPart + urlSecondPart + urlThridPart + urlForthPart + urlFifthPart;

        // Each code must be non-empty and must not be "0" or "null"; otherwise no task starts and
        // a toast is shown, while the caller's timer still re-enables Go.
        if (!"0".equals(urlSecondPart) && urlSecondPart != null && !"null".equals(urlSecondPart) && !"".equals(urlSecondPart) && !"0".equals(urlForthPart) && urlForthPart != null && !"null".equals(urlForthPart) && !"".equals(urlForthPart)) {
            new BackgroundJson().execute();
        } else{
            Toast.makeText(this, "Wrong Enter", Toast.LENGTH_SHORT).show();
        }

    }

    private void proGressBar(){
        // Go is re-enabled and the progress bar hidden after a fixed 2000 ms. This is not tied to
        // BackgroundJson finishing; until it finishes, mileHolder is empty and Go refuses.
        handler.postDelayed(
                new Runnable(){
                    @Override
                    public void run() {
                        gobtn.setBackgroundResource(R.drawable.a_car_pedal3);
                        gobtn.setEnabled(true);
                        pB.setVisibility(View.GONE);
                    }
                }, 2000
        );
    }

    @Override
    protected void onPause() {
        // Destroyed on every pause, which is why onRestart rebuilds the activity rather than
        // resuming with a dead banner.
        adView.destroy();
        super.onPause();
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // Returning to the activity finishes it and starts a fresh copy with the same intent, so
        // the form resets and the original fuel extras are reused.
        finish();
        startActivity(getIntent());

    }

    /**
     * Inner AsyncTask that performs one distance lookup. It reads AllURLSPart, parses the JSON
     * reply and writes mileHolder1, disFrom and disTo on the worker thread, and its main-thread
     * callbacks copy the distance into mileHolder for Go.
     */
    public class BackgroundJson extends AsyncTask<String, String, String> {

        @Override
        protected String doInBackground(String... strings) {
            HttpURLConnection httpURLConnection = null;
            BufferedReader bufferedReader = null ;

            try {
                // The field is read when the task runs, so it holds whichever URL was built last
                // before execute.
                URL url = new URL(AllURLSPart);
                httpURLConnection = (HttpURLConnection) url.openConnection();
                httpURLConnection.connect();

            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }

            try {
                InputStream inputStream = httpURLConnection.getInputStream();
                bufferedReader = new BufferedReader(new InputStreamReader(inputStream));

                // The whole body is joined without line breaks, which JSON parsing does not need.
                StringBuffer stringBuffer = new StringBuffer();

                String line = "";
                while((line = bufferedReader.readLine()) != null){
                    stringBuffer.append(line);
                }
                String jsonResult = stringBuffer.toString();

                // distance text of the first route, stripped to a plain number
                JSONObject mainJsonO1 = new JSONObject(jsonResult);
                // Only the first row and its first element are read, matching one origin to one
                // destination. A missing key or empty array raises JSONException, which leaves the
                // distance empty, so onPostExecute reports the failure.
                JSONArray jsonArray1 = mainJsonO1.getJSONArray("rows");
                JSONObject mainJsonO2 = jsonArray1.getJSONObject(0);
                JSONArray jsonArray2 = mainJsonO2.getJSONArray("elements");
                JSONObject mainJsonO3 = jsonArray2.getJSONObject(0);
                JSONObject mainJsonO4 = mainJsonO3.getJSONObject("distance");
                mileHolder1 = mainJsonO4.getString("text");

                // Every 'm' and 'i' character is removed, then the commas: "1,234 mi" becomes
                // "1234 ", and "1 ft" is left as it is for the check below.
                mileHolder1 = mileHolder1.replaceAll("[mi]", "");
                mileHolder1 = mileHolder1.replaceAll(",", "");
                // A very short route comes in feet, such as "1 ft"; it is turned into miles.
                if (mileHolder1.endsWith("ft")) {
                    // For example "1 " parses to 1.0 and divided by 5280 gives about 0.000189,
                    // which Go later truncates to 0 miles.
                    mileHolder1 = String.valueOf(Double.parseDouble(mileHolder1.replace("ft", "")) / 5280);
                }

                // The first resolved destination and origin addresses become the labels that
                // intentGetData sends.
                JSONArray jsonArray3 = mainJsonO1.getJSONArray("destination_addresses");
                disTo = jsonArray3.getString(0);
                JSONArray jsonArray4 = mainJsonO1.getJSONArray("origin_addresses");
                disFrom = jsonArray4.getString(0);

            } catch (IOException e) {
                e.printStackTrace();
            }catch (JSONException e) {
                e.printStackTrace();
            }finally {
                // Cleanup runs on success and on failure alike, and each resource is released only
                // if it was created.
                if(httpURLConnection != null)
                {
                    httpURLConnection.disconnect();
                }

                if (bufferedReader != null)
                {
                    try{
                        bufferedReader.close();
                    }catch (IOException e){
                        e.printStackTrace();
                    }
                }
            }
            // The value is returned, but onPostExecute reads the field rather than its argument.
            return mileHolder1;
        }

        @Override
        protected void onPreExecute() {

            // The previous lookup's distance is dropped, so until this task completes, or when it
            // fails, Go has no distance to send.
            mileHolder1 = null;
            mileHolder = mileHolder1;
            mileChecker = mileChecker1;


        }

        @Override
        protected void onPostExecute(String s) {

            // Runs on the main thread after the task, so this is where Go's handler first sees the
            // new distance.
            mileHolder = mileHolder1;
            mileChecker = mileChecker1;

            // When the origin, destination or distance is null, a long toast reports the failure,
            // and mileHolder keeps whatever value was just copied.
            if (disFrom == "" || disFrom == "null" || disFrom == null || disTo == "" || disTo == "null"|| disTo == null || mileHolder1 == "" || mileHolder1 == "null" || mileHolder1 == null){

                Toast.makeText(FromTo.this, "Something went Wrong", Toast.LENGTH_LONG).show();
            }



        }
    }

}
