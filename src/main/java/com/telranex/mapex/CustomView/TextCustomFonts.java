/*
 * A TextView that applies a custom typeface named by the fontName attribute, loading the font file
 * from the app's assets. Every constructor calls the same initializer after super, passing
 * whatever style defaults it received. When no attribute set is given, the default typeface is
 * kept.
 */
package com.telranex.mapex.CustomView;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import com.telranex.mapex.R;

public class TextCustomFonts extends TextView {
    @TargetApi(21)
    public TextCustomFonts(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        // Both style arguments are forwarded so that fontName can also come from a default style
        // attribute or style resource, not only from the XML tag.
        initFonts(context,defStyleAttr,defStyleRes,attrs);
    }

    public TextCustomFonts(Context context) {
        super(context);
        // Views built in code have no attribute set, so the initializer skips everything.
        initFonts(context,0,0,null);
    }

    public TextCustomFonts(Context context, AttributeSet attrs) {
        super(context, attrs);
        initFonts(context,0,0,attrs);
    }

    public TextCustomFonts(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initFonts(context,defStyleAttr,0,attrs);
    }

    private void initFonts(Context context, int defStyleAttr, int defStyleRes, AttributeSet attrs) {
        if(attrs!=null){
            // Looks up fontName first in the XML attributes, then in defStyleAttr from the theme,
            // then in defStyleRes.
            TypedArray typed= context.obtainStyledAttributes(attrs, R.styleable.TextCustomFonts, defStyleAttr, defStyleRes);
            // fontName holds the font file name under assets/fonts
            String nameFont = typed.getString(R.styleable.TextCustomFonts_fontName);
            if(nameFont != null){
                try {
                    // A missing or unreadable font file throws here; the empty catch leaves the
                    // view with its previous typeface.
                    Typeface typeface_custom=Typeface.createFromAsset(getResources().getAssets(),"fonts/"+nameFont);
                    setTypeface(typeface_custom);
                }catch (Exception e){
                }
            }
            // TypedArray is a pooled object, so it is handed back only after the string has been
            // read.
            typed.recycle();
        }
    }


}
