/*
 * Animates a filled dot along a curve and then discards the view. A caller sets both end points,
 * adds the view to a parent and calls startBeizerAnimation. On each animation frame
 * BezierEvaluator computes a new point, the update listener stores it in current and redraws, and
 * onDraw paints the dot there.
 */
package com.Dorvimex.Gesoo.module.merchant.main.anim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;

import com.Dorvimex.Gesoo.R;

/**
 * A dot that flies from the tapped "+" to the cart badge along a quadratic Bezier curve, then
 * removes itself from its parent. Positions are window coordinates; the view is added to the
 * decor view, which shares the window origin.
 */
public class ShoppingCartAnimationView extends View {

    /**
     * Flight time in milliseconds.
     */
    private static final long DURATION = 600;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * 8 dp in pixels: at density 2.0 this is 16 px, and the cast truncates, so density 2.625 gives
     * 21.
     */
    private final int radius;
    private Point startPosition = new Point();
    private Point endPosition = new Point();
    /**
     * Null until the first frame, so nothing is drawn before the animation runs.
     */
    private Point current;

    public ShoppingCartAnimationView(Context context) {
        super(context);
        paint.setColor(ContextCompat.getColor(context, R.color.main_color));
        radius = (int) (8 * context.getResources().getDisplayMetrics().density);
    }

    /**
     * Keeps the caller's Point itself. Set both ends before startBeizerAnimation, because the
     * control point is computed from them when it starts.
     */
    public void setStartPosition(Point startPosition) {
        this.startPosition = startPosition;
    }

    public void setEndPosition(Point endPosition) {
        this.endPosition = endPosition;
    }

    public void startBeizerAnimation() {
        // The control point sits above the middle of the two ends, so the dot arcs upwards.
        Point control = new Point((startPosition.x + endPosition.x) / 2,
                Math.min(startPosition.y, endPosition.y) - 200);
        // With start (100, 800) and end (600, 1200) the control point is (350, 600). The 200 is
        // raw pixels, so the arc's height does not scale with screen density.
        ValueAnimator animator = ValueAnimator.ofObject(new BezierEvaluator(control), startPosition, endPosition);
        animator.setDuration(DURATION);
        animator.addUpdateListener(animation -> {
            current = (Point) animation.getAnimatedValue();
            // Each frame triggers onDraw with the new position.
            invalidate();
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                ViewGroup parent = (ViewGroup) getParent();
                // Removing the view at the end stops finished dots from piling up in the parent.
                // The null check covers a view that was never added or was already removed.
                if (parent != null) {
                    parent.removeView(ShoppingCartAnimationView.this);
                }
            }
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (current != null) {
            // current is the top-left corner of the dot's box, so the centre is offset by one
            // radius in each direction.
            canvas.drawCircle(current.x + radius, current.y + radius, radius, paint);
        }
    }

    private static class BezierEvaluator implements TypeEvaluator<Point> {
        private final Point control;

        BezierEvaluator(Point control) {
            this.control = control;
        }

        @Override
        public Point evaluate(float t, Point start, Point end) {
            float u = 1 - t;
            // Quadratic Bezier (1-t)^2 P0 + 2t(1-t) C + t^2 P1. At t = 0.5 with P0.x 100, C.x 350
            // and P1.x 600 it gives 25 + 175 + 150 = 350. The int cast truncates toward zero.
            int x = (int) (u * u * start.x + 2 * t * u * control.x + t * t * end.x);
            int y = (int) (u * u * start.y + 2 * t * u * control.y + t * t * end.y);
            return new Point(x, y);
        }
    }
}
