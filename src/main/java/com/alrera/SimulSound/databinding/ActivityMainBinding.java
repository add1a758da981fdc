/*
 * Inflates the main layout without a parent and keeps its root view. The layout's root must be a
 * ConstraintLayout or the cast fails, and the caller has to set getRoot() as its content itself.
 */
package com.alrera.SimulSound.databinding;

import android.view.LayoutInflater;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.alrera.SimulSound.R;

/**
 * View binding of layout activity_main.
 */
public final class ActivityMainBinding {
    private final ConstraintLayout rootView;

    private ActivityMainBinding(ConstraintLayout rootView) {
        this.rootView = rootView;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ActivityMainBinding inflate(LayoutInflater inflater) {
        return new ActivityMainBinding((ConstraintLayout) inflater.inflate(R.layout.activity_main, null, false));
    }
}
