package com.github.florent37.viewanimator;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the ViewAnimator library (no registry serves it): builds property animations of
 * one view and runs them together.
 */
public class ViewAnimator {
    private final View view;
    private final List<Animator> animators = new ArrayList<>();
    private long duration = 3000;

    private ViewAnimator(View view) {
        this.view = view;
    }

    public static ViewAnimator animate(View view) {
        return new ViewAnimator(view);
    }

    /** Spins in from small and transparent, like a thrown newspaper page. */
    public ViewAnimator newsPaper() {
        return add("alpha", 0, 1).add("scaleX", 0.1f, 1).add("scaleY", 0.1f, 1).add("rotation", 1080, 0);
    }

    /** Turns in edge-on from the side while growing and fading in. */
    public ViewAnimator slit() {
        return add("rotationY", 90, 0).add("alpha", 0, 1).add("scaleX", 0.5f, 1).add("scaleY", 0.5f, 1);
    }

    public ViewAnimator fadeIn() {
        return add("alpha", 0, 1);
    }

    public ViewAnimator duration(long millis) {
        duration = millis;
        return this;
    }

    public void start() {
        AnimatorSet set = new AnimatorSet();
        set.playTogether(animators);
        set.setDuration(duration);
        set.start();
    }

    private ViewAnimator add(String property, float... values) {
        animators.add(ObjectAnimator.ofFloat(view, property, values));
        return this;
    }
}
