/*
 * Small replacement for a part of com.daltevex, the framework of MelriRo's maker, which no registry serves.
 */
package com.daltevex.transform.twod;

import com.daltevex.common.interval.SimpleBoundedInterval;
import com.daltevex.transform.ScreenTransformEvent;
import com.daltevex.transform.ScreenTransformListener;
import com.daltevex.transform.zoom.ZoomEvent;
import com.daltevex.transform.zoom.ZoomListener;
import com.daltevex.transform.zoom.ZoomStrategy;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Maps the world [xMin, xMax] x [yMin, yMax] (the bounds of the two intervals), normalized to [0,1] and
 * passed through the x and y zoom strategies, onto the pixels [0, width - 1] x [0, height - 1] of the screen,
 * shifted by the screen origin. A change of the screen size or of either zoom is told to the listeners.
 */
public class ZoomingTwoDScreenTransform implements TwoDScreenTransform {
    private final SimpleBoundedInterval xWorld;
    private final SimpleBoundedInterval yWorld;
    private final int screenX;
    private final int screenY;
    private final ZoomStrategy xZoom;
    private final ZoomStrategy yZoom;
    private final boolean invertY;
    private final List<ScreenTransformListener> listeners = new CopyOnWriteArrayList<>();
    private volatile int screenWidth;
    private volatile int screenHeight;

    /**
     * @param screenX the screen x of the world's left edge
     * @param screenY the screen y of the world's top edge
     * @param screenSize the screen width and height until {@link #setScreenSize(int, int)}
     * @param invertY whether world y grows upwards (screen y grows downwards)
     */
    public ZoomingTwoDScreenTransform(final SimpleBoundedInterval xWorld, final SimpleBoundedInterval yWorld,
                                      final int screenX, final int screenY, final int screenSize,
                                      final ZoomStrategy xZoom, final ZoomStrategy yZoom, final boolean invertY) {
        this.xWorld = xWorld;
        this.yWorld = yWorld;
        this.screenX = screenX;
        this.screenY = screenY;
        this.screenWidth = screenSize;
        this.screenHeight = screenSize;
        this.xZoom = xZoom;
        this.yZoom = yZoom;
        this.invertY = invertY;
        ZoomListener zoomListener = new ZoomListener() {
            public void zoomChanged(ZoomEvent event) {
                fireTransformChanged();
            }
        };
        xZoom.addZoomListener(zoomListener);
        yZoom.addZoomListener(zoomListener);
    }

    public void setScreenSize(final int width, final int height) {
        if (width == screenWidth && height == screenHeight) {
            return;
        }
        screenWidth = width;
        screenHeight = height;
        fireTransformChanged();
    }

    public int getScreenWidth() {
        return screenWidth;
    }

    public int getScreenHeight() {
        return screenHeight;
    }

    public ZoomStrategy getXZoomStrategy() {
        return xZoom;
    }

    public ZoomStrategy getYZoomStrategy() {
        return yZoom;
    }

    public int xWorldToScreen(final double x) {
        return screenX + toPixels(xZoom.worldToScreen(normalize(x, xWorld)), screenWidth);
    }

    public int yWorldToScreen(final double y) {
        double screen = yZoom.worldToScreen(normalize(y, yWorld));
        return screenY + toPixels(invertY ? 1 - screen : screen, screenHeight);
    }

    public double xScreenToWorld(final int x) {
        return denormalize(xZoom.screenToWorld(fromPixels(x - screenX, screenWidth)), xWorld);
    }

    public double yScreenToWorld(final int y) {
        double screen = fromPixels(y - screenY, screenHeight);
        return denormalize(yZoom.screenToWorld(invertY ? 1 - screen : screen), yWorld);
    }

    public void addScreenTransformListener(final ScreenTransformListener listener) {
        listeners.add(listener);
    }

    protected void fireTransformChanged() {
        ScreenTransformEvent event = new ScreenTransformEvent();
        for (ScreenTransformListener listener : listeners) {
            listener.transformChanged(event);
        }
    }

    private static double normalize(final double world, final SimpleBoundedInterval interval) {
        double length = interval.getLength();
        return length == 0 ? 0 : (world - interval.getMin()) / length;
    }

    private static double denormalize(final double normalized, final SimpleBoundedInterval interval) {
        return interval.getMin() + normalized * interval.getLength();
    }

    private static int toPixels(final double normalized, final int size) {
        return (int) Math.round(normalized * Math.max(1, size - 1));
    }

    private static double fromPixels(final int pixels, final int size) {
        return pixels / (double) Math.max(1, size - 1);
    }
}
