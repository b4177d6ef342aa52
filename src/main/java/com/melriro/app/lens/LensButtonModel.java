package com.melriro.app.lens;

/**
 * A button of a lens header: its label and its extent in world coordinates.
 */
public class LensButtonModel {
    private final String label;
    private final double x1, x2, y1, y2;

    public LensButtonModel(String label, double x1, double x2, double y1, double y2) {
        this.label = label;
        this.x1 = x1;
        this.x2 = x2;
        this.y1 = y1;
        this.y2 = y2;
    }

    public String getLabel() {
        return label;
    }

    public double getX1() {
        return x1;
    }

    public double getX2() {
        return x2;
    }

    public double getY1() {
        return y1;
    }

    public double getY2() {
        return y2;
    }
}
