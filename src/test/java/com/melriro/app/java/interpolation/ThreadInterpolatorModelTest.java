/*
 * Runs interpolator models from ThreadInterpolatorFactory on their own threads and checks their
 * listener callbacks. One model runs to completion and must report rising smooth values that end
 * exactly at its end value of 4. A second, much longer run is cancelled once at least two
 * callbacks have arrived, and it must stop short of its end value of 1. join() lets the test read
 * results only after each thread has finished.
 */
package com.melriro.app.java.interpolation;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.melriro.app.interpolation.InterpolatorModel;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

class ThreadInterpolatorModelTest {
    // Rising values, the last the end value; cancel() ends the thread before the end.
    @Test
    @Timeout(20)
    void interpolatesUntilEndOrCancel() throws Exception {
        // Callbacks run on the interpolator's thread while the test thread reads, so the list must
        // be safe for concurrent use.
        List<Double> values = new CopyOnWriteArrayList<>();
        InterpolatorModel model = new ThreadInterpolatorFactory().create(2, 4, 200, 10, e -> values.add(e.getInterpolatorModel().getSmoothValue()));
        model.join();
        assertFalse(model.isAlive());
        assertTrue(values.size() > 3 && values.get(0) >= 2 && values.get(1) > values.get(0), values::toString);
        assertTrue(values.get(values.size() - 1) == 4 && model.getLinearValue() == 4, values::toString);
        values.clear();
        CountDownLatch called = new CountDownLatch(2);
        InterpolatorModel slow = new ThreadInterpolatorFactory().create(0, 1, 60_000, 10, e -> {
            values.add(e.getInterpolatorModel().getLinearValue());
            called.countDown();
        });
        assertTrue(called.await(10, TimeUnit.SECONDS));
        slow.cancel();
        slow.join();
        assertFalse(slow.isAlive());
        assertTrue(values.get(values.size() - 1) < 1, values::toString);
    }
}
