// Stand-in for the MorphingButton library (com.dd.morphingbutton), written for this project.
// Only the members the app calls are here: morph(Params) resizes the button over the given
// duration, recolours its background and sets its icon; blockTouch() makes it ignore touches.
package com.dd.morphingbutton;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.Button;

public class MorphingButton extends Button {

    private ValueAnimator animator;
    private boolean touchBlocked;

    public MorphingButton(Context context) {
        this(context, null);
    }

    public MorphingButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void morph(Params params) {
        morph(params, 0, null);
    }

    // Sets the background and icon at once, then changes the size over params' duration. When
    // the size is reached, onEnd (if not null) is run, unless another morph started meanwhile.
    protected void morph(Params params, float cornerRadius, final Runnable onEnd) {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        setBackground(createBackground(params, cornerRadius));
        setCompoundDrawablesWithIntrinsicBounds(params.icon, 0, 0, 0);

        final int startWidth = getWidth();
        final int startHeight = getHeight();
        final int endWidth = params.width;
        final int endHeight = params.height;
        if (params.duration <= 0 || startWidth == 0 || startHeight == 0) {
            setSize(endWidth, endHeight);
            if (onEnd != null) {
                onEnd.run();
            }
            return;
        }
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(params.duration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float fraction = animation.getAnimatedFraction();
                setSize(startWidth + Math.round((endWidth - startWidth) * fraction),
                        startHeight + Math.round((endHeight - startHeight) * fraction));
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!cancelled && onEnd != null) {
                    onEnd.run();
                }
            }
        });
        animator.start();
    }

    public void blockTouch() {
        touchBlocked = true;
    }

    public void unblockTouch() {
        touchBlocked = false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // While blocked, the touch is consumed so that it neither clicks this button nor
        // reaches the views behind it.
        return touchBlocked || super.onTouchEvent(event);
    }

    private void setSize(int width, int height) {
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new ViewGroup.LayoutParams(width, height);
        } else {
            layoutParams.width = width;
            layoutParams.height = height;
        }
        setLayoutParams(layoutParams);
    }

    private static Drawable createBackground(Params params, float cornerRadius) {
        GradientDrawable normal = createShape(params.color, cornerRadius);
        if (params.colorPressed == null) {
            return normal;
        }
        StateListDrawable states = new StateListDrawable();
        states.addState(new int[] {android.R.attr.state_pressed},
                createShape(params.colorPressed, cornerRadius));
        states.addState(new int[0], normal);
        return states;
    }

    private static GradientDrawable createShape(int color, float cornerRadius) {
        GradientDrawable shape = new GradientDrawable();
        shape.setColor(color);
        shape.setCornerRadius(cornerRadius);
        return shape;
    }

    // What to morph into. Width and height are in pixels and must be set; the pressed colour
    // and the icon are optional.
    public static class Params {

        private int duration;
        private int width;
        private int height;
        private int color;
        private Integer colorPressed;
        private int icon;

        private Params() {
        }

        public static Params create() {
            return new Params();
        }

        public Params duration(int duration) {
            this.duration = duration;
            return this;
        }

        public Params width(int width) {
            this.width = width;
            return this;
        }

        public Params height(int height) {
            this.height = height;
            return this;
        }

        public Params color(int color) {
            this.color = color;
            return this;
        }

        public Params colorPressed(int colorPressed) {
            this.colorPressed = colorPressed;
            return this;
        }

        public Params icon(int icon) {
            this.icon = icon;
            return this;
        }
    }
}
