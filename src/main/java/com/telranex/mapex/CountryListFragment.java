/*
 * Shows every country from the Firebase database in a vertical RecyclerView and narrows it by name
 * as the user types in the search action. onCreateView posts init half a second later. init wires
 * the list, banner ad and title, then attaches a value listener. Each callback of that listener
 * refills countryList and builds a fresh CountryListAdapter. Search callbacks filter countryList
 * into copies passed to setFilter and do nothing until the first data has created an adapter. The
 * listener is removed in onDestroyView so each view has only its own.
 */
package com.telranex.mapex;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.SearchView;

import com.firebase.client.DataSnapshot;
import com.firebase.client.Firebase;
import com.firebase.client.FirebaseError;
import com.firebase.client.ValueEventListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.telranex.mapex.Model.Country;

import java.util.ArrayList;
import java.util.List;

public class CountryListFragment extends Fragment implements SearchView.OnQueryTextListener{

    /**
     * Full data set from the last database snapshot. Search results are built from it and never
     * written back.
     */
    private List<Country> countryList;
    private ProgressBar loadingBar;
    private RecyclerView.LayoutManager countryLstLM;
    private RecyclerView countryRecyclerView;
    /**
     * Holds the last country read; each snapshot child overwrites it.
     */
    private Country country = new Country();
    private CountryListAdapter countryAdapter;
    private View root;
    private Firebase myFirebaseRef;
    private ValueEventListener dataListener;

    //banner Ad
    private AdView adViewFooter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        root = inflater.inflate(R.layout.fragment_country_list,container,false);
        // Without this, onCreateOptionsMenu is not called and the search action is never added.
        setHasOptionsMenu(true);
        Handler delayAnimate = new Handler();
        // init runs 500 ms after the view is returned, so the views it looks up already exist.
        // Anything that uses the adapter must cope with it still being null during that window.
        delayAnimate.postDelayed(new Runnable() {
            @Override
            public void run() {
                init();
            }
        },500);

        return root;
    }

    public void init() {
        countryRecyclerView = (RecyclerView) root.findViewById(R.id.country_list);
        loadingBar = (ProgressBar) root.findViewById(R.id.progress_loading);
        adViewFooter = (AdView) root.findViewById(R.id.banner_list);
        // The banner request is built with default settings and loaded right away.
        AdRequest adRequest = new AdRequest.Builder().build();
        adViewFooter.loadAd(adRequest);
        // Connect to firebase
        Firebase.setAndroidContext(getContext());
        // Set title
        ((MainActivity) getContext()).getSupportActionBar().setTitle(R.string.flag_list);
        //new list
        countryList = new ArrayList<>();
        //linear layout manager(range of list = vertical)
        countryLstLM = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        countryRecyclerView.setLayoutManager(countryLstLM);
        // Tells the RecyclerView that row changes don't alter its own size, so it skips
        // re-measuring itself.
        countryRecyclerView.setHasFixedSize(true);

        // The fetch starts only after the layout manager is set, because the first callback hands
        // the RecyclerView its adapter.
        loadingDataFromFireBase();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_search,menu);

        final MenuItem item = menu.findItem(R.id.action_search);
        // The cast needs the menu's action view to be android.widget.SearchView, the type whose
        // listener this fragment implements.
        SearchView searchView = (SearchView) MenuItemCompat.getActionView(item);

        searchView.setOnQueryTextListener(this);

        MenuItemCompat.setOnActionExpandListener(item, new MenuItemCompat.OnActionExpandListener() {
            @Override
            public boolean onMenuItemActionExpand(MenuItem item) {
                // Expanding the search resets the rows to the full list, once data has arrived.
                if (countryAdapter != null) countryAdapter.setFilter(countryList);
                return true;
            }

            @Override
            public boolean onMenuItemActionCollapse(MenuItem item) {
                // Returning true lets the search view collapse.
                return true;
            }
        });
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Returning false leaves the submit to the SearchView's default handling, since filtering
        // already happens on each keystroke.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Filters the full countryList, not the rows on screen, so deleting characters widens the
        // result again. Before data arrives there are no rows to filter.
        if (countryAdapter == null) return true;
        List<Country> filteredModelList = filter(countryList, newText);
        countryAdapter.setFilter(filteredModelList);
        return true;
    }

    public void loadingDataFromFireBase() {
        // read from firebase
        myFirebaseRef = new Firebase(getContext().getResources().getString(R.string.url_firebase));

        // The listener stays attached until the view is destroyed and fires on every change in the
        // database, rebuilding the whole list each time.
        dataListener = myFirebaseRef.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // the snapshot holds the full data set each time
                countryList.clear();
                for(DataSnapshot ds : dataSnapshot.getChildren()){
                    try{
                        // getValue maps the child's fields onto Country. A child that fails to map
                        // is dropped, so the list can be shorter than the child count.
                        country = ds.getValue(Country.class);
                        countryList.add(country);

                    }catch (Exception e){
                        // Skip entries that can't be read
                    }
                }

                // A new adapter is built on every change and starts with the same countryList
                // object. As a result, an active search filter is dropped and all countries show
                // again.
                countryAdapter = new CountryListAdapter(getContext(),countryList);

                countryRecyclerView.setAdapter(countryAdapter);
                //notify for changing of data base
                countryAdapter.notifyDataSetChanged();
                // Hiding the bar repeats harmlessly on later changes; the first time, it marks
                // that data has arrived.
                loadingBar.setVisibility(View.GONE);

            }

            @Override
            public void onCancelled(FirebaseError firebaseError) {
                // Report the request error
                define.errorFeed(getContext(), getResources().getString(R.string.request_error));
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The next view adds a listener of its own in init
        if (dataListener != null) myFirebaseRef.removeEventListener(dataListener);
    }

    /**
     * Keeps models whose common name contains the query, ignoring case; an empty query keeps them
     * all. For example, "Ger" becomes "ger", which matches "Germany", "Algeria", "Niger" and
     * "Nigeria".
     */
    private List<Country> filter(List<Country> models, String query) {
        query = query.toLowerCase();
        final List<Country> filteredModelList = new ArrayList<>();
        for (Country model : models) {
            final String text = model.getName().getCommon().toLowerCase();
            if (text.contains(query)) {
                filteredModelList.add(model);
            }
        }
        return filteredModelList;
    }
}
