/*
 * Shows a list of entries, each with a name and an icon loaded by Glide, and opens the entry's
 * link with an ACTION_VIEW intent when its row is tapped. The three string lists are parallel by
 * index, so entry i uses dName, dIcon and dLink at i.
 */
package brivotix.autocallrecorder.Adapter;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import brivotix.autocallrecorder.R;

public class AppList_Adapter_splash1 extends RecyclerView.Adapter<AppList_Adapter_splash1.MyViewHolder> {

    //Declare Variables
    ArrayList<String> dLink = new ArrayList<String>();
    ArrayList<String> dName = new ArrayList<String>();
    ArrayList<String> dIcon = new ArrayList<String>();
    SparseBooleanArray mSparseBooleanArray;

    private static LayoutInflater inflater = null;
    private Activity activity;

    int width;

    public AppList_Adapter_splash1(Activity dAct, ArrayList<String> dLinkUrl, ArrayList<String> dIcon, ArrayList<String> dName) {
        super();
        activity = dAct;
        this.dLink = dLinkUrl;
        this.dName = dName;
        this.dIcon = dIcon;
        mSparseBooleanArray = new SparseBooleanArray(dLink.size());
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        public int position = getAdapterPosition();
        public ImageView imgIcon;
        public TextView txtname;

        public MyViewHolder(View view) {
            super(view);

            imgIcon = (ImageView) view.findViewById(R.id.imglogo);
            txtname = (TextView) view.findViewById(R.id.txtname);
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Passing parent with attachToRoot false applies the layout's params, and RecyclerView
        // attaches the row itself.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_appstore_splash, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        holder.txtname.setText(dName.get(position));

        // A TextView only scrolls a marquee-ellipsized text while it is selected.
        holder.txtname.setSelected(true);
        // Tying the request to the activity stops the load with that activity's lifecycle; the
        // launcher icon shows until the image arrives.
        Glide.with(activity)
                .load(dIcon.get(position))
                .placeholder(R.mipmap.ic_launcher)
                .crossFade()
                .into(holder.imgIcon);

        // open the item's link on click
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The position captured at bind time picks the link, which is read from dLink when
                // the click happens.
                Uri uri = Uri.parse(dLink.get(position));
                Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    activity.startActivity(myAppLinkToMarket);
                } catch (ActivityNotFoundException e) {
                    // An ActivityNotFoundException means no installed app can handle the URI, so a
                    // toast is shown instead of crashing.
                    Toast.makeText(activity, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
                }
            }
        });

        System.gc();
    }

    @Override
    public int getItemCount() {
        // The count comes from dLink alone, so dName and dIcon need at least as many entries, or
        // binding throws IndexOutOfBoundsException.
        return dLink.size();
    }



}
