/*
 * The constructors only pass through to ListView; all the behaviour is in onMeasure, which
 * replaces the height offered by the parent with its own.
 */
package bramenix.shayaristatus.statusquotes.gujaratistatus;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ListView;

/**
 * A ListView that is as tall as all its rows, so it does not scroll by itself and can sit inside
 * a ScrollView.
 */
public class GujaratiStatusNonScrollListView extends ListView {

    public GujaratiStatusNonScrollListView(Context context) {
        super(context);
    }

    public GujaratiStatusNonScrollListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GujaratiStatusNonScrollListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Measures with an almost unbounded AT_MOST height, which makes ListView lay out every row, and
     * keeps that height in the layout params.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Shifted right by two because a MeasureSpec packs its mode into the top two bits, leaving
        // 30 bits for the size; Integer.MAX_VALUE itself would spill into the mode bits.
        int expandedHeightSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandedHeightSpec);
        ViewGroup.LayoutParams params = getLayoutParams();
        // The measured height is written into the layout params, so the parent's later measure
        // passes see a fixed height that covers all rows.
        params.height = getMeasuredHeight();
    }
}
