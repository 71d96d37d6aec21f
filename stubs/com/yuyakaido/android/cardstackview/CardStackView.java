// Stand-in for the CardStackView library (com.yuyakaido.android.cardstackview.CardStackView): a
// FrameLayout that shows the adapter's card at the top index. Dragging the card past a third of
// the width (or height, for a vertical drag) swipes it away: the top index moves on by one, the
// next card is shown, and the listener is told the direction. A shorter drag puts the card back,
// and a tap reports a click. There are no animations, no cards stacked behind the top one, no
// reverse (CardEventListener.onCardReversed is never called), and no XML attributes.
//
// Data changes: by default a change of the adapter's data starts the stack again at index 0.
// setPaginationReserved() pins the top index instead. Every data change after it keeps the
// current top index, until the next swipe or setAdapter. The pin lasts for more than one change
// because the app calls setPaginationReserved() and then ArrayAdapter.addAll, which already
// notifies once, and then notifyDataSetChanged.
package com.yuyakaido.android.cardstackview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;

/**
 * Unlike the library, there are no swipe or reverse methods, so a card leaves the stack only
 * through a touch drag.
 */
public class CardStackView extends FrameLayout {

    public interface CardEventListener {
        /** The top card is being dragged: dx / width and dy / height, each clamped to -1..1. */
        void onCardDragging(float percentX, float percentY);

        /** The top card was swiped away in direction. getTopIndex() already points at the next card. */
        void onCardSwiped(SwipeDirection direction);

        /** A swiped card came back. The stand-in has no reverse and never calls this. */
        void onCardReversed();

        /** The card at index was tapped. */
        void onCardClicked(int index);
    }

    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            if (!keepTopIndex) topIndex = 0;
            showCard();
        }

        @Override
        public void onInvalidated() {
            onChanged();
        }
    };

    private ArrayAdapter<?> adapter;
    private CardEventListener listener;
    private int topIndex;
    private boolean keepTopIndex;
    private View card;
    private float downX, downY;
    private boolean dragging;

    public CardStackView(Context context) {
        super(context);
    }

    public CardStackView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(ArrayAdapter<?> adapter) {
        if (this.adapter != null) this.adapter.unregisterDataSetObserver(observer);
        this.adapter = adapter;
        if (adapter != null) adapter.registerDataSetObserver(observer);
        topIndex = 0;
        keepTopIndex = false;
        showCard();
    }

    public void setCardEventListener(CardEventListener listener) {
        this.listener = listener;
    }

    public int getTopIndex() {
        return topIndex;
    }

    /** Keeps the top index through the coming data changes (see the note at the top of the file). */
    public void setPaginationReserved() {
        keepTopIndex = true;
    }

    private void showCard() {
        removeAllViews();
        card = null;
        if (adapter != null && topIndex < adapter.getCount()) {
            card = adapter.getView(topIndex, null, this);
            addView(card, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }

    /** Full swipe length along one axis. Before layout it is three times a 100dp threshold. */
    private float span(int size) {
        return size > 0 ? size : 300 * getResources().getDisplayMetrics().density;
    }

    private static float clamp(float v) {
        return Math.max(-1f, Math.min(1f, v));
    }

    private boolean moved(float dx, float dy) {
        int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        return Math.abs(dx) > slop || Math.abs(dy) > slop;
    }

    /** Takes the drag over from a card child (for example a clickable card) once it moves. */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downY = ev.getY();
            dragging = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && card != null
                && moved(ev.getX() - downX, ev.getY() - downY)) {
            dragging = true;
            return true;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (card == null) return false;
        float dx = ev.getX() - downX, dy = ev.getY() - downY;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                dragging = true;
                break;
            case MotionEvent.ACTION_MOVE:
                dragging = true;
                card.setTranslationX(dx);
                card.setTranslationY(dy);
                if (listener != null) listener.onCardDragging(clamp(dx / span(getWidth())), clamp(dy / span(getHeight())));
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!dragging) break;
                dragging = false;
                boolean vertical = Math.abs(dy) > Math.abs(dx);
                if (vertical ? Math.abs(dy) > span(getHeight()) / 3 : Math.abs(dx) > span(getWidth()) / 3) {
                    topIndex++;
                    keepTopIndex = false;
                    showCard();
                    if (listener != null) {
                        listener.onCardSwiped(vertical ? (dy < 0 ? SwipeDirection.Top : SwipeDirection.Bottom)
                                : (dx < 0 ? SwipeDirection.Left : SwipeDirection.Right));
                    }
                } else {
                    card.setTranslationX(0);
                    card.setTranslationY(0);
                    if (ev.getActionMasked() == MotionEvent.ACTION_UP && !moved(dx, dy) && listener != null) {
                        listener.onCardClicked(topIndex);
                    }
                }
                break;
        }
        return true;
    }
}
