/*
 * Fills list rows from R.layout.liner with a car make's name and a drawable found by name in the
 * parallel carLogo array, matched by position.
 */
package com.jaldero.gastravel.Supplements;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaldero.gastravel.R;

public class CustemAdapter extends ArrayAdapter<String> {

    private Activity context;
    private String[] carLogo_;
    private String[] carMakes_;

    public CustemAdapter(Activity context, String[] carLogo, String[] carMakes_) {
        // The row count comes from carMakes_, so carLogo must have at least as many entries or
        // getView goes out of bounds.
        super(context, R.layout.liner, carMakes_);

        this.context = context;
        this.carMakes_ = carMakes_;
        this.carLogo_ = carLogo;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent){

        // A new row is inflated on every call.
        View rv = context.getLayoutInflater().inflate(R.layout.liner,null);//create view

        //setup text
        TextView tv_l=(TextView)rv.findViewById(R.id.car_make_tv);
        tv_l.setText(carMakes_[position]);

        //set car image
        ImageView imageView=(ImageView)rv.findViewById(R.id.car_logo);
        // getIdentifier returns 0 when no drawable has that name.
        int id=context.getResources().getIdentifier(carLogo_[position], "drawable", context.getPackageName());
        imageView.setImageResource(id);


        //return the view
        return rv;
    }
}
