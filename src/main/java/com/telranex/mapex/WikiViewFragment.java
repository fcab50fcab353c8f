/*
 * Shows a web page named in the fragment arguments in a WebView, with a progress bar and an ad
 * banner. onCreateView sets the toolbar title and schedules setup 200 ms later, so wikiWebView
 * stays null until then. While the fragment is resumed, the activity's menu button is hidden and
 * toolbar navigation steps back through web history. An inner client keeps link loads inside the
 * view and toggles the progress bar.
 */
package com.telranex.mapex;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class WikiViewFragment extends Fragment{
    private View root;
    private WebView wikiWebView;
    private String wikiName=null;
    private String wikiUrl;
    private ProgressBar wikiLoad;
    private AdView adFooter;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        root=inflater.inflate(R.layout.fragment_wiki_view,container,false);
        Handler delay_Animate=new Handler();
        // The arguments Bundle must exist; getArguments() returning null throws here.
        wikiUrl=getArguments().getString("WIKI_URL");
        wikiName=getArguments().getString("NAME");
        ((MainActivity)getContext()).getToolBar().setTitle(wikiName);
        // Deferring init by 200 ms leaves wikiWebView null until it runs, which is why the
        // navigation listener checks it.
        delay_Animate.postDelayed(new Runnable() {
            @Override
            public void run() {
                init();
            }
        },200);
        return root;
    }

    public void init(){
        wikiWebView = (WebView) root.findViewById(R.id.wiki_view);
        wikiLoad=(ProgressBar)root.findViewById(R.id.wiki_load);
        adFooter=(AdView) root.findViewById(R.id.banner_wiki);
        wikiLoad.setVisibility(View.GONE);
        // The client is set before loadUrl so the first page's start and finish events reach the
        // progress bar.
        wikiWebView.setWebViewClient(new WikiWebBrowser());
        WebSettings webSetting=wikiWebView.getSettings();
        webSetting.setJavaScriptEnabled(true);
        // A fixed mobile user-agent string is sent with every request from this view.
        webSetting.setUserAgentString("Mozilla/5.0 (iPhone; U; CPU like Mac OS X; en) AppleWebKit/420+ (KHTML, like Gecko) Version/3.0 Mobile/1A543a Safari/419.3");
        wikiWebView.loadUrl(wikiUrl);
        AdRequest adRequest= new AdRequest.Builder().build();
        adFooter.loadAd(adRequest);
    }

    @Override
    public void onResume() {
        super.onResume();
        ((MainActivity)getContext()).showButtonMenu(false);
        ((MainActivity)getContext()).getToolBar().setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Navigation press only steps back in web history; with no history, or before
                // init has run, it does nothing.
                if(wikiWebView != null && wikiWebView.canGoBack()) wikiWebView.goBack();
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        ((MainActivity)getContext()).showButtonMenu(true);
    }



    private class WikiWebBrowser extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Compares the host of the clicked link against the whole wikiUrl, so this only
            // matches when wikiUrl is a bare host name. getHost() is null for links such as mailto.
            if (TextUtils.equals(Uri.parse(url).getHost(), wikiUrl)) {
                // Returning false lets the WebView load the URL itself.
                return false;
            } else {
                // Other links are loaded into this same view, and returning true marks the request
                // as handled.
                view.loadUrl(url);
                return true;
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            wikiLoad.setVisibility(View.VISIBLE);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            wikiLoad.setVisibility(View.GONE);
        }
    }
}
