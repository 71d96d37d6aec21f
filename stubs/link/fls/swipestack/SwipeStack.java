// Stand-in for the SwipeStack library (link.fls.swipestack.SwipeStack): a FrameLayout that shows
// the adapter's card at the current position and lets the user drag it sideways. A drag past a
// third of the width, or 100dp when the view has no width yet, takes the card off and shows the
// next one. A shorter drag puts the card back. There are no animations, no cards stacked behind
// the top one, no XML attributes, and no data-set observer (data changes are not picked up).
package link.fls.swipestack;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Adapter;
import android.widget.FrameLayout;

/**
 * The library's SwipeStackListener, its setListener and its methods that swipe the top card from
 * code are absent here, so only the progress listener exists and nothing reports which way a card
 * went or that the stack ran empty.
 */
public class SwipeStack extends FrameLayout {

    public interface SwipeProgressListener {
        /** A swipe of the card at position started. */
        void onSwipeStart(int position);

        /** The swipe of the card at position ended, whether the card went off or came back. */
        void onSwipeEnd(int position);

        /** The card at position was dragged: progress is dx / width, clamped to -1..1. */
        void onSwipeProgress(int position, float progress);
    }

    private Adapter adapter;
    private SwipeProgressListener listener;
    private int position;
    private View card;
    private float downX;
    private boolean dragging;

    public SwipeStack(Context context) {
        super(context);
    }

    public SwipeStack(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(Adapter adapter) {
        this.adapter = adapter;
        position = 0;
        showCard();
    }

    public void setSwipeProgressListener(SwipeProgressListener listener) {
        this.listener = listener;
    }

    private void showCard() {
        removeAllViews();
        card = null;
        if (adapter != null && position < adapter.getCount()) {
            card = adapter.getView(position, null, this);
            addView(card, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }

    /** Width that counts as a full swipe. Before layout it is three times the 100dp threshold. */
    private float span() {
        return getWidth() > 0 ? getWidth() : 300 * getResources().getDisplayMetrics().density;
    }

    private void startDrag() {
        if (!dragging) {
            dragging = true;
            if (listener != null) listener.onSwipeStart(position);
        }
    }

    /** Takes the drag over from a card child (for example a clickable card) once it moves sideways. */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            dragging = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && card != null
                && Math.abs(ev.getX() - downX) > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
            startDrag();
            return true;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (card == null) return false;
        float dx = ev.getX() - downX;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                dragging = false;
                startDrag();
                break;
            case MotionEvent.ACTION_MOVE:
                startDrag();
                card.setTranslationX(dx);
                if (listener != null) {
                    listener.onSwipeProgress(position, Math.max(-1f, Math.min(1f, dx / span())));
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    int swiped = position;
                    if (Math.abs(dx) > span() / 3) {
                        position++;
                        showCard();
                    } else {
                        card.setTranslationX(0);
                    }
                    if (listener != null) listener.onSwipeEnd(swiped);
                }
                break;
        }
        return true;
    }
}
