package project.smsgt.makaapp.kenburnsview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The app's background image view with a slow pan and zoom, drawn by the KenBurnsView library.
 */
public class KenBurnsView extends com.flaviofaria.kenburnsview.KenBurnsView {

    public KenBurnsView(Context context) {
        super(context);
    }

    public KenBurnsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KenBurnsView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
