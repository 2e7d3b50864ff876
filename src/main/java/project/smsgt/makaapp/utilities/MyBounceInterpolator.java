package project.smsgt.makaapp.utilities;

import android.view.animation.Interpolator;

/**
 * A damped bounce: overshoots and settles at the end value, faster with a smaller amplitude and
 * with more swings at a higher frequency.
 */
public class MyBounceInterpolator implements Interpolator {

    private double mAmplitude;
    private double mFrequency;

    public MyBounceInterpolator(double amplitude, double frequency) {
        mAmplitude = amplitude;
        mFrequency = frequency;
    }

    @Override
    public float getInterpolation(float time) {
        return (float) (-1 * Math.pow(Math.E, -time / mAmplitude) * Math.cos(mFrequency * time) + 1);
    }
}
