// Stand-in for FlagKit's FlagImageView (com.haipq.android.flagkit), which no registry serves:
// shows the app's drawable "flag_<code>" for a country code, and no drawable for a code without one.
package com.haipq.android.flagkit;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class FlagImageView extends ImageView {

    public FlagImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCountryCode(String countryCode) {
        int id = getResources().getIdentifier("flag_" + countryCode, "drawable", getContext().getPackageName());
        if (id == 0) {
            setImageDrawable(null);
        } else {
            setImageResource(id);
        }
    }
}
