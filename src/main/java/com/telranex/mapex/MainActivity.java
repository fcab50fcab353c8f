/*
 * Hosts the app's screens: a toolbar with a navigation drawer that switches content_main between
 * one shared CountryListFragment and one shared CountryMapFragment. onCreate sets up the StartApp
 * and AdMob SDKs and the image loader, wires the drawer toggle and shows the list first without a
 * back-stack entry. Fragments pushed later by the list and map go on the back stack, and the back
 * button pops them one at a time; with none left, it asks before closing. Fragments reach this
 * activity by casting their context to it.
 */
package com.telranex.mapex;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.google.android.gms.ads.MobileAds;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.StartAppSDK;

public class MainActivity extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener{

    private Toolbar mainToolbar;
    private ActionBarDrawerToggle drawerToggle;
    private DrawerLayout drawerLayout;
    private NavigationView navView;
    /**
     * Created once and reused for each drawer selection.
     */
    private CountryListFragment countryListFr = new CountryListFragment();
    /**
     * Created once and reused; its START argument is set to 0 each time the drawer shows it.
     */
    private CountryMapFragment countryMapFr = new CountryMapFragment();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StartAppSDK.init(this, "YOUR_STARTAPP_APP_ID", true);
        setContentView(R.layout.activity_main);
        StartAppAd.showSplash(this,savedInstanceState);
        MobileAds.initialize(getApplicationContext(),  "YOUR_ADMOB_APP_ID");
        // The list and the map load flags through the image loader
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(getApplicationContext()));
        // set layout
        mainToolbar = (Toolbar) findViewById(R.id.main_toolbar);
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        navView = (NavigationView) findViewById(R.id.nav_view);

        // The toolbar must be the support action bar before the toggle and the fragments call
        // getSupportActionBar.
        setSupportActionBar(mainToolbar);
        //Toogle button
        drawerToggle = new ActionBarDrawerToggle(this,drawerLayout,mainToolbar,R.string.drawer_open,R.string.drawer_close);
        // The toggle listens to the drawer so its icon follows opening and closing.
        drawerLayout.addDrawerListener(drawerToggle);
        navView.setNavigationItemSelectedListener(this);
        // Interface manager
        FragmentManager frMan = getSupportFragmentManager();
        // The first screen is not added to the back stack, so pressing back on it brings up the
        // exit dialog.
        FragmentTransaction frTran = frMan.beginTransaction();
        // Replace whatever is in the content_main view with this fragment
        frTran.replace(R.id.content_main, countryListFr).commit();
    }

    /**
     * true brings back the drawer and its toggle. false locks the drawer closed and shows a back
     * arrow. Each true call replaces the drawer listener with a new toggle.
     */
    public void showButtonMenu(boolean isEnable){
        if (isEnable){
            //default setting
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            getSupportActionBar().setDisplayShowHomeEnabled(false);
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
            drawerLayout.removeDrawerListener(drawerToggle);
            drawerToggle = new ActionBarDrawerToggle(
                    this,
                    drawerLayout,
                    mainToolbar,
                    R.string.drawer_open,
                    R.string.drawer_close);
            drawerLayout.addDrawerListener(drawerToggle);

            drawerToggle.syncState();
        }
        else{
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);

            mainToolbar.setNavigationIcon(R.drawable.ic_keyboard_arrow_left_white_24dp);
        }

    }

    public Toolbar getToolBar() {
        return mainToolbar;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The search item triggers the activity's search request and is consumed; any other item
        // goes to the default handling.
        if (item.getItemId() == R.id.action_search) {
            this.onSearchRequested();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {

        int id = item.getItemId();
        FragmentManager frMan = getSupportFragmentManager();
        FragmentTransaction frTran = frMan.beginTransaction();

        switch (id){
            case R.id.flag_list:
                // Skips the transaction when the list is already on screen; the drawer closes
                // either way.
                if (!countryListFr.isVisible())
                    frTran.replace(R.id.content_main, countryListFr).commit();
                drawerLayout.closeDrawers();
                return true;
            case R.id.flag_map:
                // Same check for the map. START 0 asks the map fragment to load every country from
                // Firebase.
                if (!countryMapFr.isVisible()){
                    frTran.replace(R.id.content_main, countryMapFr);
                    Bundle args= new Bundle();
                    args.putInt("START", 0);
                    countryMapFr.setArguments(args);
                    frTran.commit();
                }
                drawerLayout.closeDrawers();
                return true;
        }

        // Other ids are not handled, and returning false leaves the item unselected in the drawer.
        return false;
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // After state is restored, matches the toggle's icon to whether the drawer is open.
        drawerToggle.syncState();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Passes configuration changes on so the toggle can update.
        drawerToggle.onConfigurationChanged(newConfig);
    }

    @Override
    public void onBackPressed() {
        // StartApp gets the back press first, before this method decides anything.
        StartAppAd.onBackPressed(this);
        FragmentManager frMan = getSupportFragmentManager();
        // Drawer switches are not added to the back stack, so an empty stack means a drawer screen
        // or the first screen is showing.
        if (getSupportFragmentManager().getBackStackEntryCount() == 0){
            final AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
            alertDialog.setMessage(R.string.exit);
            // Not cancelable, so the dialog only closes through one of its two buttons.
            alertDialog.setCancelable(false);
            alertDialog.setNegativeButton(R.string.exit_n, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    alertDialog.create().dismiss();
                }
            });
            alertDialog.setPositiveButton(R.string.close, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // finish closes the activity.
                    finish();
                }
            });
            alertDialog.create().show();
        }
        else {
            // Pops one entry; for example, a wiki page returns to the map or list it was opened
            // from.
            frMan.popBackStack();
        }

    }
}
