/*
 * Small replacement for a part of com.daltevex, the framework of MelriRo's maker, which no registry serves.
 */
package com.daltevex.transform.twod;

import com.daltevex.transform.ScreenTransformListener;

public interface TwoDScreenTransform {
    int xWorldToScreen(double x);

    int yWorldToScreen(double y);

    double xScreenToWorld(int x);

    double yScreenToWorld(int y);

    int getScreenWidth();

    int getScreenHeight();

    void addScreenTransformListener(ScreenTransformListener listener);
}
