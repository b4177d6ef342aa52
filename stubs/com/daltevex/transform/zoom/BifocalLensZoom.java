/*
 * Small replacement for a part of com.daltevex, the framework of MelriRo's maker, which no registry serves.
 */
package com.daltevex.transform.zoom;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A piecewise-linear bifocal lens on [0,1]. The focus [p - s/2, p + s/2] (position p, size s, clipped to
 * [0,1]) fills s·f of the screen (f the zoom factor; at most all of it). The two context parts on either
 * side share the rest of the screen in proportion to their world widths, so both are scaled alike and a
 * focus at an edge keeps its s·f. Position 0.5, size 0 and factor 1 (the start) give the identity; a focus
 * of size 0 always does. Safe to change from one thread while another maps.
 */
public class BifocalLensZoom implements ZoomStrategy {
    private final List<ZoomListener> listeners = new CopyOnWriteArrayList<>();
    private double position = 0.5;
    private double size = 0;
    private double zoomFactor = 1;

    public void setLensNormalized(final double position, final double size) {
        synchronized (this) {
            if (this.position == position && this.size == size) {
                return;
            }
            this.position = position;
            this.size = size;
        }
        fireZoomChanged();
    }

    public void setZoomFactor(final double zoomFactor) {
        synchronized (this) {
            if (this.zoomFactor == zoomFactor) {
                return;
            }
            this.zoomFactor = zoomFactor;
        }
        fireZoomChanged();
    }

    public synchronized double getFocusPositionNormalized() {
        return position;
    }

    public synchronized double getFocusSizeNormalized() {
        return size;
    }

    public synchronized double getZoomFactor() {
        return zoomFactor;
    }

    public double worldToScreen(final double world) {
        return map(world, true);
    }

    public double screenToWorld(final double screen) {
        return map(screen, false);
    }

    private synchronized double map(final double v, final boolean toScreen) {
        double lo = Math.max(0, Math.min(1, position - size / 2));
        double hi = Math.max(lo, Math.min(1, position + size / 2));
        double s = hi - lo;
        if (s <= 0) {
            return v;
        }
        double focus = s >= 1 ? 1 : Math.max(0, Math.min(1, s * zoomFactor)); // screen share of the focus
        double context = s >= 1 ? 0 : (1 - focus) / (1 - s); // scale of both context parts
        double focusScale = focus / s;
        double loScreen = lo * context;
        double hiScreen = loScreen + focus;
        if (toScreen) {
            if (v < lo) {
                return v * context;
            }
            return v <= hi ? loScreen + (v - lo) * focusScale : hiScreen + (v - hi) * context;
        }
        if (v < loScreen) {
            return context > 0 ? v / context : lo;
        }
        if (v <= hiScreen) {
            return focus > 0 ? lo + (v - loScreen) / focusScale : lo;
        }
        return context > 0 ? hi + (v - hiScreen) / context : hi;
    }

    public void addZoomListener(final ZoomListener listener) {
        listeners.add(listener);
    }

    protected void fireZoomChanged() {
        ZoomEvent event = new ZoomEvent();
        for (ZoomListener listener : listeners) {
            listener.zoomChanged(event);
        }
    }
}
