/*
 * An on-screen key that draws a cell bitmap over its bounds and a label bitmap over the largest
 * square centred in those bounds. It can glide between rectangles using a 400 ms eased
 * ValueAnimator. attach must run first: it sets the owning InputButtonsView, allocates both rects
 * and creates the animator with this object as both its update listener and its end listener.
 * animate records the start and end rects, resets the state's mode to 0 and starts the animator.
 * Each update interpolates the bounds and invalidates the view; at the end, if commit was
 * requested, the key snaps to the target and tells the state the animation finished.
 */
package app.alvolia;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.solmevel.crossword_puzzle.views.InputButtonsView;

import game.ScanwordState;

public final class KeyButton extends AnimatorListenerAdapter implements ValueAnimator.AnimatorUpdateListener {
    /**
     * One interpolator instance is shared by all keys.
     */
    public static final AccelerateDecelerateInterpolator INTERPOLATOR = new AccelerateDecelerateInterpolator();

    public InputButtonsView view;
    public ValueAnimator animator;
    public RectF bounds;
    public RectF squareBounds;
    public boolean touchable;
    public boolean visible;

    public int slot = -1;
    public String label = null;

    /**
     * Set by animate and cleared in onAnimationEnd, so an end callback with no preceding animate
     * does nothing.
     */
    public boolean animating = false;
    /**
     * Chooses whether the end of the animation snaps to toRect and notifies the state, or just
     * stops where the last update left it.
     */
    public boolean commit = false;
    public final RectF fromRect = new RectF();
    public final RectF toRect = new RectF();

    public Bitmap cellBitmap;
    public Bitmap bitmap;

    public final void animate(RectF from, RectF to, boolean update) {
        commit = update;
        animating = true;

        final ScanwordState state = view.state;
        // Mode is forced to 0 before moving; the listener is told only when the mode actually
        // changes.
        if (state.mode != 0) {
            state.mode = 0;
            state.listener.onModeChanged();
        }

        // RectF.set copies the values, so later changes to the caller's rects do not alter the
        // animation path.
        fromRect.set(from);
        toRect.set(to);
        animator.start();
    }

    /**
     * A null label leaves the flags untouched. An empty label hides the key, and any other shows it.
     */
    public final void updateVisibility() {
        if (label == null) {
            return;
        }

        if (label.isEmpty()) {
            visible = false;
            touchable = false;
        } else {
            visible = true;
            touchable = true;
        }
    }

    public final void attach(InputButtonsView keyboard) {
        view = keyboard;
        bounds = new RectF();
        squareBounds = new RectF();
        // Both flags start true, then the label decides them; with a null label the key stays
        // visible and touchable.
        touchable = true;
        visible = touchable;
        updateVisibility();

        animator = ValueAnimator.ofFloat(0.0f, 1.0f);
        animator.addUpdateListener(this);
        animator.addListener(this);
        animator.setDuration(400);
        animator.setInterpolator(INTERPOLATOR);
    }

    public final void setBounds(float left, float top, float right, float bottom) {
        bounds.left = left;
        bounds.right = right;
        bounds.top = top;
        bounds.bottom = bottom;

        // Largest square centred in the bounds
        final float gap = (right - left - (bottom - top)) / 2.0f;
        if (gap > 0.0f) {
            squareBounds.left = left + gap;
            squareBounds.right = right - gap;
            squareBounds.top = top;
            squareBounds.bottom = bottom;
        } else {
            squareBounds.left = left;
            squareBounds.right = right;
            squareBounds.top = top - gap;
            squareBounds.bottom = bottom + gap;
        }
    }

    public final void setBounds(RectF source) {
        setBounds(source.left, source.top, source.right, source.bottom);
    }

    public final String getLabel() {
        return label;
    }

    /**
     * The key's cell over its bounds, then its label over the centred square, when it is shown.
     */
    public final void draw(Canvas canvas) {
        if (!visible) {
            return;
        }
        if (cellBitmap != null) {
            // A null source rect draws the whole bitmap, scaled to fill the bounds.
            canvas.drawBitmap(cellBitmap, null, bounds, null);
        }
        if (bitmap != null) {
            canvas.drawBitmap(bitmap, null, squareBounds, null);
        }
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        // Animator also calls onAnimationEnd after a cancel; the flag makes only the first end
        // after each animate take effect.
        if (animating) {
            animating = false;
            if (commit) {
                setBounds(toRect);
                view.state.onAnimationFinished();
                view.invalidate();
            }
        }
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {
        // Progress runs from 0 to 1; at 0.25, each edge is 0.75 of fromRect plus 0.25 of toRect,
        // and setBounds also recomputes the centred square.
        final float progress = (Float) animator.getAnimatedValue();
        final float inverse = 1.0f - progress;

        setBounds(
                fromRect.left * inverse + toRect.left * progress,
                fromRect.top * inverse + toRect.top * progress,
                fromRect.right * inverse + toRect.right * progress,
                fromRect.bottom * inverse + toRect.bottom * progress);
        view.invalidate();
    }
}
