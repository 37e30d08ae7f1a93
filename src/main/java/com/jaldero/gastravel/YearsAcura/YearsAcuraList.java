/*
 * Lists Acura model years and acts on a tap by its list position. The first entry, "2015", opens
 * Acura2015, and every other entry only shows a short toast. The switch cases follow the order of
 * yearsList, so the two must change together.
 */
package com.jaldero.gastravel.YearsAcura;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.jaldero.gastravel.R;

public class YearsAcuraList extends AppCompatActivity {
    // list view and adapter objects
    private ListView listView;
    /**
     * Shows yearsList in the array's order, one plain text row per year.
     */
    private ArrayAdapter<String>adapter;
    // String array to be loaded in the list view.
    private String[] yearsList = {"2015", "2014","2013","2012","2011","2010","2009","2008","2007","2006","2005","2004","2003","2002","2001","2000","1999","1989"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_years_list);
        super.setTitle("Advance Search");

        // set the adapter on the list view
        adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, yearsList);
        listView = (ListView)findViewById(R.id.list_view_years);
        listView.setAdapter(adapter);
        // method for clicking item.
        yearsListView();

    }

    /**
     * Installs the tap handler, which onCreate calls after the adapter is set on the list.
     */
    private void yearsListView() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // position indexes yearsList: 0 is "2015", 1 is "2014", and 17, the last of the
                // eighteen entries, is "1989". The switch has no default, so a position without a
                // case does nothing.
                switch (position) {
                    case 0:
                        // No extras are passed, because Acura2015 builds its own node paths.
                        Intent i = new Intent(YearsAcuraList.this, Acura2015.class);
                        startActivity(i);
                        break;
                    case 1:

                        // Position 1 ("2014") is the only entry with this message; positions 2
                        // through 17 show "Not ready yet".
                        Toast.makeText(YearsAcuraList.this, "Comming Soon", Toast.LENGTH_SHORT).show();
                        break;
                    case 2:

                        Toast.makeText(YearsAcuraList.this, "Not ready yet", Toast.LENGTH_SHORT).show();
                        break;
                    case 3:

                        Toast.makeText(YearsAcuraList.this, "Not ready yet", Toast.LENGTH_SHORT).show();

                        break;
                    case 4:

                        Toast.makeText(YearsAcuraList.this, "Not ready yet", Toast.LENGTH_SHORT).show();
                        break;
                    case 5:

                        Toast.makeText(YearsAcuraList.this, "Not ready yet", Toast.LENGTH_SHORT).show();
                        break;
                    case 6:

                        Toast.makeText(YearsAcuraList.this, "Not ready yet", Toast.LENGTH_SHORT).show();
                        break;
                    case 7:

                        Toast.makeText(YearsAcuraList.this, "Not ready yet", Toast.LENGTH_SHORT).show();
                        break;
                    case 8:

                        Toast.makeText(YearsAcuraList.this, "Not ready yet", Toast.LENGTH_SHORT).show();
                        break;
                    case 9:

                        Toast.makeText(YearsAcuraList.this, "Not ready yet", Toast.LENGTH_SHORT).show();
                        break;
                    case 10:

                        Toast.makeText(YearsAcuraList.this, "Not ready yet", Toast.LENGTH_SHORT).show();
                        break;
                    case 11:

                        Toast.makeText(YearsAcuraList.this, "Not ready yet", Toast.LENGTH_SHORT).show();
                        break;
                    case 12:

                        Toast.makeText(YearsAcuraList.this, "Not ready yet", Toast.LENGTH_SHORT).show();
                        break;
                    case 13:

                        Toast.makeText(YearsAcuraList.this, "Not ready yet", Toast.LENGTH_SHORT).show();
                        break;
                    case 14:

                        Toast.makeText(YearsAcuraList.this, "Not ready yet", Toast.LENGTH_SHORT).show();
                        break;
                    case 15:

                        Toast.makeText(YearsAcuraList.this, "Not ready yet", Toast.LENGTH_SHORT).show();
                        break;
                    case 16:

                        Toast.makeText(YearsAcuraList.this, "Not ready yet", Toast.LENGTH_SHORT).show();
                        break;
                    case 17:

                        Toast.makeText(YearsAcuraList.this, "Not ready yet", Toast.LENGTH_SHORT).show();
                        // Last case. Inserting a year at the front of yearsList shifts every
                        // position by one, so "2015" would no longer be case 0.
                        break;
                }

            }
        });
    }
}
