/*
 * Forwards single-tap-up and long-press gestures to the board view's handleTap, so both gestures
 * do the same thing.
 */
package app.alvolia;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.solmevel.crossword_puzzle.views.AlvoliaView;

public final class BoardGestureListener extends GestureDetector.SimpleOnGestureListener {
    public final AlvoliaView view;

    public BoardGestureListener(AlvoliaView view) {
        this.view = view;
    }

    @Override
    public final boolean onDown(MotionEvent eventDown) {
        // Returning true reports the down event as handled, so the detector goes on to deliver the
        // tap or long press that follows it.
        return true;
    }

    @Override
    public final void onLongPress(MotionEvent event) {
        view.handleTap(event);
    }

    @Override
    public final boolean onSingleTapUp(MotionEvent event) {
        view.handleTap(event);
        return true;
    }
}
