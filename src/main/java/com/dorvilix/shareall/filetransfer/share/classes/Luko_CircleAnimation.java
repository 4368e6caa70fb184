package com.dorvilix.shareall.filetransfer.share.classes;

import android.view.animation.Interpolator;

/**
 * A bounce that dies away: the value overshoots 1 and swings back, amplitude setting how far and
 * frequency how often.
 */
public class Luko_CircleAnimation implements Interpolator {

    double mAmplitude;
    double mFrequency;

    public Luko_CircleAnimation(double amplitude, double frequency) {
        mAmplitude = amplitude;
        mFrequency = frequency;
    }

    @Override
    public float getInterpolation(float time) {
        return (float) (-1 * Math.pow(Math.E, -time / mAmplitude) * Math.cos(mFrequency * time) + 1);
    }
}
