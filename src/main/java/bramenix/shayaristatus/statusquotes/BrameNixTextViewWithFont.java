/*
 * A TextView whose three constructors each call the superclass first and then init, so whether the
 * view is built in code, inflated from XML or inflated with a style attribute, it ends with the
 * same shared font applied.
 */
package bramenix.shayaristatus.statusquotes;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A TextView that draws its text in the app font, loaded from assets/fonts/BrameNix.ttf by every
 * constructor.
 */
public class BrameNixTextViewWithFont extends TextView {

    /**
     * Static, so one Typeface serves every instance for the life of the process; it stays null
     * until the first init fills it.
     */
    private static Typeface typeface;

    public BrameNixTextViewWithFont(Context context) {
        super(context);
        init(context);
    }

    public BrameNixTextViewWithFont(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BrameNixTextViewWithFont(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * The font is read from the assets once, by the first view, and shared by the rest.
     */
    private void init(Context context) {
        if (typeface == null) {
            typeface = Typeface.createFromAsset(context.getAssets(), "fonts/BrameNix.ttf");
        }
        setTypeface(typeface);
    }
}
