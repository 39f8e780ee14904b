// Stands in for the outside se.emilsjolander.flipview.FlipView: shows one page of a ListAdapter at
// a time and flips to the next or previous page with a swipe or flipTo.
package se.emilsjolander.flipview;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ListAdapter;

public class FlipView extends FrameLayout {

    public interface OnFlipListener {
        void onFlippedToPage(FlipView v, int position, long id);
    }

    public interface OnOverFlipListener {
        void onOverFlip(FlipView v, OverFlipMode mode, boolean overFlippingPrevious,
                float overFlipDistance, float flipDistancePerPage);
    }

    /** GLOW only reports the over flip; RUBBER_BAND also drags the page a little. */
    public enum OverFlipMode {
        GLOW, RUBBER_BAND
    }

    private ListAdapter adapter;
    private View page;
    private int current = -1;
    private OnFlipListener flipListener;
    private OnOverFlipListener overFlipListener;
    private OverFlipMode overFlipMode = OverFlipMode.GLOW;
    private boolean peakEveryFlip;
    private ObjectAnimator peak;
    private final int touchSlop;
    private float downX, downY;
    private boolean vertical = true;

    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            showPage(Math.min(Math.max(current, 0), adapter.getCount() - 1));
        }

        @Override
        public void onInvalidated() {
            onChanged();
        }
    };

    public FlipView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setAdapter(ListAdapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        showPage(0);
    }

    public void setOnFlipListener(OnFlipListener listener) {
        flipListener = listener;
    }

    public void setOnOverFlipListener(OnOverFlipListener listener) {
        overFlipListener = listener;
    }

    public void setOverFlipMode(OverFlipMode mode) {
        overFlipMode = mode;
    }

    /** Shows the page at position and tells the flip listener when it differs from the current. */
    public void flipTo(int position) {
        if (adapter == null || position < 0 || position >= adapter.getCount()) {
            throw new IllegalArgumentException("No page " + position);
        }
        if (position == current) {
            return;
        }
        showPage(position);
        if (flipListener != null) {
            flipListener.onFlippedToPage(this, position, adapter.getItemId(position));
        }
        if (peakEveryFlip) {
            nudge();
        }
    }

    /**
     * Nudges the page up and back as a hint that a next page follows; when once is false the hint
     * comes again after every flip.
     */
    public void peakNext(boolean once) {
        peakEveryFlip = !once;
        nudge();
    }

    private void nudge() {
        if (page == null || current >= adapter.getCount() - 1) {
            return;
        }
        float distance = 24 * getResources().getDisplayMetrics().density;
        peak = ObjectAnimator.ofFloat(page, View.TRANSLATION_Y, 0f, -distance, 0f);
        peak.setDuration(600);
        peak.start();
    }

    private void showPage(int position) {
        if (peak != null) {
            peak.cancel();
        }
        View old = page;
        int oldType = current >= 0 && adapter != null && current < adapter.getCount()
                ? adapter.getItemViewType(current) : -1;
        removeAllViews();
        page = null;
        current = -1;
        if (adapter == null || position < 0 || position >= adapter.getCount()) {
            return;
        }
        boolean reuse = old != null && oldType == adapter.getItemViewType(position);
        page = adapter.getView(position, reuse ? old : null, this);
        page.setTranslationX(0f);
        page.setTranslationY(0f);
        addView(page);
        current = position;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Taps stay with the page's own views; a drag past the touch slop becomes a flip.
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downY = ev.getY();
            return false;
        }
        return ev.getActionMasked() == MotionEvent.ACTION_MOVE && Math.abs(drag(ev)) > touchSlop;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (page == null) {
            return false;
        }
        switch (ev.getActionMasked()) {
        case MotionEvent.ACTION_DOWN:
            downX = ev.getX();
            downY = ev.getY();
            break;
        case MotionEvent.ACTION_MOVE:
            overFlip(drag(ev));
            break;
        case MotionEvent.ACTION_UP:
            float distance = drag(ev);
            settle();
            // Up or left goes to the next page, down or right to the previous one.
            int target = current + (distance < 0 ? 1 : -1);
            if (Math.abs(distance) > touchSlop && target >= 0 && target < adapter.getCount()) {
                flipTo(target);
            }
            break;
        case MotionEvent.ACTION_CANCEL:
            settle();
            break;
        }
        return true;
    }

    /** The drag along its main axis since the touch went down; negative is toward the next page. */
    private float drag(MotionEvent ev) {
        float dx = ev.getX() - downX;
        float dy = ev.getY() - downY;
        vertical = Math.abs(dy) >= Math.abs(dx);
        return vertical ? dy : dx;
    }

    private void overFlip(float distance) {
        boolean previous = distance > 0 && current == 0;
        if (!previous && !(distance < 0 && current == adapter.getCount() - 1)) {
            return;
        }
        if (overFlipMode == OverFlipMode.RUBBER_BAND) {
            if (vertical) {
                page.setTranslationY(distance / 3);
            } else {
                page.setTranslationX(distance / 3);
            }
        }
        if (overFlipListener != null) {
            float perPage = vertical ? getHeight() : getWidth();
            overFlipListener.onOverFlip(this, overFlipMode, previous, Math.abs(distance), perPage);
        }
    }

    private void settle() {
        if (page != null) {
            page.setTranslationX(0f);
            page.setTranslationY(0f);
        }
    }
}
