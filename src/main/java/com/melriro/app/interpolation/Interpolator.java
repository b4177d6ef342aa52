/*
 * Interpolates from a start value to an end value over a duration in milliseconds counted from
 * construction, reading the clock on every call. Both getters turn elapsed time into a fraction of
 * the duration. Once the time is past the duration, they return endValue and set the finished
 * flag.
 */
package com.melriro.app.interpolation;

import java.util.Date;

@SuppressWarnings("UnusedDeclaration")
public final class Interpolator {
    private Date startTime;
    private double startValue, endValue;
    private long duration;

    public Interpolator(double start_value, double end_value, long dur) {
        startValue = start_value;
        endValue = end_value;
        duration = dur;
        finished = false;
        startTime = new Date();
    }

    public double getLinearValue() {
        Date current_time = new Date();
        // The comparison is strict, so at exactly the end time the fraction is 1 and the formula
        // itself yields endValue.
        if (current_time.getTime() > startTime.getTime() + duration){
            finished = true;
            return endValue;
        }
        double fraction = (current_time.getTime()-startTime.getTime()) / (double)duration;
        return startValue + fraction * (endValue-startValue);
    }

    public double getSmoothValue() {
        Date current_time = new Date();
        if (current_time.getTime() > startTime.getTime() + duration){
            finished = true;
            return endValue;
        }
        double fraction = (current_time.getTime()-startTime.getTime()) / (double)duration;
        // Cosine ease: a fraction of 0.25 becomes (1 - cos(0.25π)) / 2 ≈ 0.146, while 0.5 stays
        // 0.5, so change is slow at both ends.
        fraction = ( 1.0-Math.cos(Math.PI * fraction)) / 2.0;
        return startValue + fraction * (endValue - startValue);
    }

    public boolean finished(){
        return finished;
    }
    /**
     * This flag is only set by a getter called after the duration; finished() does no clock check
     * of its own.
     */
    private boolean finished=false;
}
