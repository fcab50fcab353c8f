/*
 * Binds a list of Country records to RecyclerView rows, each showing name, capital, first calling
 * code, region, time zone and a flag loaded through the image loader. Tapping a row opens
 * CountryMapFragment for that one country, and the wiki button opens WikiViewFragment. Both
 * fragments replace the content_main container and go on the back stack, so back returns to the
 * list. The hosting fragment owns the full list and hands filtered copies in through setFilter,
 * which swaps the rows the adapter counts and binds.
 */
package com.telranex.mapex;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.telranex.mapex.Model.Country;

import java.util.ArrayList;
import java.util.List;

public class CountryListAdapter extends RecyclerView.Adapter<CountryListAdapter.ViewHolder>{

    /**
     * Rows shown, in order. Until setFilter swaps in a copy, this is the caller's list object
     * itself.
     */
    private List<Country> countryLst;
    private Context context;
    private View v;



    /**
     * Looks up each row's views once when the row is created, so binding only sets values.
     */
    public class ViewHolder extends RecyclerView.ViewHolder{
        private TextView countryName;
        private TextView countryCapital;
        private TextView countryDialingCode;
        private TextView countryRegion;
        private TextView countryTimeZone;
        private ImageView countryFlag;
        private Button wikiBtn;

        public ViewHolder(View itemView) {
            super(itemView);
            wikiBtn = (Button) itemView.findViewById(R.id.wiki_btn);
            countryFlag = (ImageView) itemView.findViewById(R.id.flag_country);
            countryName = (TextView) itemView.findViewById(R.id.country_name);
            countryCapital = (TextView) itemView.findViewById(R.id.capital_name);
            countryDialingCode = (TextView) itemView.findViewById(R.id.dialing_code);
            countryRegion = (TextView) itemView.findViewById(R.id.region);
            countryTimeZone = (TextView) itemView.findViewById(R.id.time_zone);

        }
    }
    /**
     * The context must be a MainActivity, because the click handlers cast it to reach its fragment
     * manager. It also supplies the label strings.
     */
    public CountryListAdapter(Context context, List<Country> countryLst) {
        this.context = context;
        this.countryLst = countryLst;
    }

    @Override
    public CountryListAdapter.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        // attachToParent is false because the RecyclerView adds the row itself.
        v = LayoutInflater.from(context).inflate(R.layout.item_country_list, parent, false);
        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder,int position) {
        // data is final so both click listeners keep this row's country. Listeners are set again
        // on every bind, so a recycled row opens whichever country it now shows.
        final Country data = countryLst.get(position);
        // Each text is what define.getCountryReal returns for a label string resource and the
        // country's value.
        holder.countryName.setText(define.getCountryReal(context.getResources().getString(R.string.country), data.getName().getCommon()));
        holder.countryCapital.setText(define.getCountryReal(context.getResources().getString(R.string.capital), data.getCapital()));
        // Only the first calling code is shown, so the array needs at least one entry.
        holder.countryDialingCode.setText(define.getCountryReal(context.getResources().getString(R.string.calling_code), data.getCallingCode()[0]));
        holder.countryRegion.setText(define.getCountryReal(context.getResources().getString(R.string.region), data.getRegion()));
        // The flag URL is fetched by the image loader, which MainActivity initialises in onCreate
        // before the list appears.
        ImageLoader.getInstance().displayImage(data.getFlag(), holder.countryFlag);
        holder.countryTimeZone.setText(define.getCountryReal(context.getResources().getString(R.string.timezone), data.getTimezone()));
        // A TextView with marquee ellipsizing only scrolls its text while selected.
        holder.countryTimeZone.setSelected(true);
        holder.wikiBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WikiViewFragment wikiView = new WikiViewFragment();
                FragmentManager frMan = ((MainActivity) context).getSupportFragmentManager();
                FragmentTransaction frTran = frMan.beginTransaction();
                // Replace whatever is in the content_main view with this fragment
                frTran.replace(R.id.content_main, wikiView).addToBackStack(wikiView.getClass().getName());
                Bundle arg = new Bundle();
                // These are the same keys CountryMapFragment uses when it opens WikiViewFragment
                // from a marker.
                arg.putString("WIKI_URL",data.getWiki());
                arg.putString("NAME",data.getName().getCommon());
                wikiView.setArguments(arg);
                // Commit the transaction
                frTran.commit();
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CountryMapFragment countryMapFr = new CountryMapFragment();
                FragmentManager frMan = ((MainActivity) context).getSupportFragmentManager();
                FragmentTransaction frTran = frMan.beginTransaction();
                // Replace whatever is in the content_main view with this fragment
                frTran.replace(R.id.content_main, countryMapFr).addToBackStack(countryMapFr.getClass().getName());
                Bundle args = new Bundle();
                // START 1 tells CountryMapFragment to show just this country from DATA instead of
                // loading every country. The Country is passed as a Serializable.
                args.putSerializable("DATA", data);
                args.putInt("START", 1);
                countryMapFr.setArguments(args);
                frTran.commit();
            }
        });
    }

    @Override
    public int getItemCount() {
        // Counts the current rows, filtered or not.
        return countryLst.size();
    }

    /**
     * Copies the given list into a new one, so the adapter stops sharing the list it was built
     * with. Later clear or add calls on the caller's list don't reach the rows until the next
     * setFilter. notifyDataSetChanged then rebinds every row.
     */
    public void setFilter(List<Country> countryModels) {
        countryLst = new ArrayList<>();
        countryLst.addAll(countryModels);
        notifyDataSetChanged();
    }
}
