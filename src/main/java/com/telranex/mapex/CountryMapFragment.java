/*
 * Shows countries as markers on a Google map, either every country from Firebase or a single one
 * passed in. onCreateView posts init after 500 ms. init requests the child map fragment's
 * GoogleMap, and onMapReady styles it and calls loadingMapContent, which picks the mode from the
 * START argument. Each marker's id keys two maps: flag bitmaps, filled when the image loader
 * finishes and read by InfoWindownCustomAdapter, and wiki URLs, read when an info window is
 * tapped. In all-countries mode, a Firebase listener rebuilds the markers on every database change
 * until onDestroyView removes it.
 */
package com.telranex.mapex;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.firebase.client.DataSnapshot;
import com.firebase.client.Firebase;
import com.firebase.client.FirebaseError;
import com.firebase.client.ValueEventListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.telranex.mapex.Model.Country;

import java.util.HashMap;

public class CountryMapFragment extends Fragment implements OnMapReadyCallback {

    /**
     * Set only in onMapReady; every method that adds markers runs after that point.
     */
    private GoogleMap mapCountryView;
    private View root = null;
    /**
     * Mode read from the arguments in loadingMapContent.
     */
    private int START;
    /**
     * In single-country mode, replaced by the Country passed under DATA.
     */
    private Country data = new Country();
    //banner Ad
    private AdView adFooter;
    //flag bitmap per marker id
    private HashMap<String,Bitmap> markerList;
    //wiki url per marker id
    private HashMap<String,String> wikiList;
    private Firebase firebaseRef;
    private ValueEventListener locationListener;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        root = inflater.inflate(R.layout.fragment_country_map,container,false);
        // init runs 500 ms after the view is returned, so the layout's map fragment can be found
        // through the child fragment manager.
        Handler delayAnimate = new Handler();
        delayAnimate.postDelayed(new Runnable() {
            @Override
            public void run() {
                init();
            }
        },500);
        return root;
    }

    public void init(){
        // Fresh maps for each view, so ids from an earlier view don't carry over.
        markerList = new HashMap<String, Bitmap>();
        wikiList = new HashMap<String,String>();
        adFooter = (AdView) root.findViewById(R.id.banner_map);
        // Found under R.id.map in the child fragment manager. getMapAsync hands its GoogleMap to
        // onMapReady once the map is usable.
        SupportMapFragment mapFr = (SupportMapFragment)
               getChildFragmentManager().findFragmentById(R.id.map);
        mapFr.getMapAsync(CountryMapFragment.this);
        AdRequest adRequest = new AdRequest.Builder().build();
        adFooter.loadAd(adRequest);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        mapCountryView = googleMap;
        mapCountryView.setBuildingsEnabled(true);
        // Moves the map's controls and logo up by 100 pixels from the bottom edge.
        mapCountryView.setPadding(0, 0, 0, 100);
        //for zoom buttons
        UiSettings uiSettings = mapCountryView.getUiSettings();
        uiSettings.setZoomControlsEnabled(true);
        // Content is loaded only here, so no marker is added before the map exists.
        loadingMapContent();
    }

    public void loadingMapContent() {
        // START: 0 = all countries, 1 = a single country
        START = getArguments().getInt("START");
        if (START == 0){
            // Change the title
            ((MainActivity) getContext()).getSupportActionBar().setTitle(R.string.flag_map);
            getLocationFromFireBase();
        }
        else if (START == 1){
            // Put there as a Serializable by the list row click, together with START 1.
            data = (Country) getArguments().getSerializable("DATA");
            // Change the title
            ((MainActivity) getContext()).getSupportActionBar().setTitle(data.getName().getCommon());
            // getLatlng holds latitude then longitude, the order LatLng takes them, so the array
            // needs two entries.
            LatLng countryLocation = new LatLng(data.getLatlng()[0],data.getLatlng()[1]);
            MarkerOptions countryMaker = new MarkerOptions()
                    .position(countryLocation).title(data.getName().getCommon())
                    .snippet(data.getRegion());
            final Marker marker = mapCountryView.addMarker(countryMaker);
            // The flag loads asynchronously, so its bitmap reaches markerList after the marker
            // exists. An info window opened before that finds no flag for the id.
            ImageLoader.getInstance().loadImage(data.getFlag(), new SimpleImageLoadingListener(){
                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    super.onLoadingComplete(imageUri, view, loadedImage);
                    markerList.put(marker.getId(), loadedImage);
                }
            });
            wikiList.put(marker.getId(),data.getWiki());
            // Set custom info window
            InfoWindownCustomAdapter adapter = new InfoWindownCustomAdapter(getContext(), markerList);
            mapCountryView.setInfoWindowAdapter(adapter);
            // Centres the camera on the country at zoom level 5.
            mapCountryView.moveCamera(CameraUpdateFactory.newLatLngZoom(countryLocation, 5));
        }
        // Open the wiki page on info window click
        mapCountryView.setOnInfoWindowClickListener(new GoogleMap.OnInfoWindowClickListener() {
            @Override
            public void onInfoWindowClick(Marker marker) {
                infoWindownMapClick(marker);
            }
        });
    }
    /**
     * Stays attached until the view is destroyed, so each database change clears the map and adds
     * every marker again. Old ids stay in the maps but are never looked up again.
     */
    public void getLocationFromFireBase(){
        // read from firebase
        firebaseRef = new Firebase(getContext().getResources().getString(R.string.url_firebase));

        // The first callback delivers the current data; later callbacks follow every change.
        locationListener = firebaseRef.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                //clear map
                mapCountryView.clear();
                Log.v("DATACHANGE","DAta");
                Log.v("COUT", dataSnapshot.getChildrenCount()+"");
                for(DataSnapshot ds : dataSnapshot.getChildren()){
                    try{
                        Country country = ds.getValue(Country.class);
                        // Uses the same latitude, longitude order as single-country mode. A child
                        // without two coordinates throws and is skipped by the catch below.
                        LatLng countryLocation = new LatLng(country.getLatlng()[0],country.getLatlng()[1]);
                        MarkerOptions countryMaker = new MarkerOptions()
                                .position(countryLocation).title(country.getName().getCommon())
                                .snippet(country.getRegion());
                        final Marker marker = mapCountryView.addMarker(countryMaker);
                        ImageLoader.getInstance().loadImage(country.getFlag(), new SimpleImageLoadingListener(){
                            @Override
                            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                                super.onLoadingComplete(imageUri, view, loadedImage);
                                markerList.put(marker.getId(), loadedImage);

                            }
                        });
                        wikiList.put(marker.getId(),country.getWiki());
                    }catch (Exception e){
                        // Skip entries that can't be read
                    }
                }
                // Set custom info window
                InfoWindownCustomAdapter adapter = new InfoWindownCustomAdapter(getContext(), markerList);
                // A new adapter on each change, still reading the same markerList.
                mapCountryView.setInfoWindowAdapter(adapter);
            }

            @Override
            public void onCancelled(FirebaseError firebaseError) {
                // Report the request error
                define.errorFeed(getContext(),getResources().getString(R.string.request_error));
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The next view adds a listener of its own once its map is ready
        if (locationListener != null) firebaseRef.removeEventListener(locationListener);
    }

    /**
     * Opens WikiViewFragment for the tapped marker, using the URL stored under its id and its
     * title as the name. add rather than replace keeps this fragment, its view and its listener
     * alive underneath. Back pops the wiki page and shows the map again.
     */
    private void infoWindownMapClick(Marker marker) {
        WikiViewFragment wikiFr = new WikiViewFragment();
        FragmentManager frMan = ((MainActivity) getContext()).getSupportFragmentManager();
        FragmentTransaction frTran = frMan.beginTransaction();
        // Add this fragment on top of the content_main view
        frTran.add(R.id.content_main, wikiFr).addToBackStack(wikiFr.getClass().getName());
        Bundle arg = new Bundle();
        // The URL was stored under this marker's id when the marker was added.
        arg.putString("WIKI_URL",wikiList.get(marker.getId()));
        arg.putString("NAME",marker.getTitle());
        wikiFr.setArguments(arg);
        // Commit the transaction
        frTran.commit();
    }
}
