/*
 * Small replacement for a part of com.daltevex, the framework of MelriRo's maker, which no registry serves.
 */
package com.daltevex.igraphics.java2d;

import com.daltevex.igraphics.CPColor;
import com.daltevex.igraphics.CPFont;
import com.daltevex.igraphics.CPTextMetrics;
import com.daltevex.igraphics.GraphicsContext2D;
import com.daltevex.igraphics.IGraphics;

import java.awt.AlphaComposite;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Composite;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.GradientPaint;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.geom.AffineTransform;
import java.awt.geom.Path2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayDeque;
import java.util.Deque;

/**
 * Both drawing interfaces over one {@link Graphics2D}, antialiased. The graphics' paint serves for filling, stroking
 * and text alike.
 */
public class Java2DGraphics implements IGraphics, GraphicsContext2D<Color, Font> {
    private final Graphics2D g;
    private final Deque<State> states = new ArrayDeque<>();
    private Path2D path = new Path2D.Double();

    public Java2DGraphics(Graphics2D g) {
        this.g = g;
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        g.setRenderingHint(RenderingHints.KEY_STROKE_CONTROL, RenderingHints.VALUE_STROKE_PURE);
    }

    // IGraphics

    public void setColor(CPColor<?> color) {
        g.setPaint(Java2DColor.toNative(color));
    }

    public void fillRectangle(int x, int y, int width, int height) {
        g.fillRect(x, y, width, height);
    }

    public void drawLine(int x1, int y1, int x2, int y2) {
        g.drawLine(x1, y1, x2, y2);
    }

    public void setFont(CPFont<?> font) {
        g.setFont((Font) font.getNativeFont());
    }

    public float getStringWidth(String text) {
        return (float) g.getFontMetrics().getStringBounds(text, g).getWidth();
    }

    public float getAscent() {
        return g.getFontMetrics().getAscent();
    }

    public float getDescent() {
        return g.getFontMetrics().getDescent();
    }

    public void drawString(String text, int x, int y) {
        g.drawString(text, x, y);
    }

    public void setLineWidth(Float width) {
        g.setStroke(new BasicStroke(width == null ? 1f : width));
    }

    public void setGlobalAlpha(float alpha) {
        g.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, Math.max(0f, Math.min(1f, alpha))));
    }

    // GraphicsContext2D

    public void setFont(Font font) {
        g.setFont(font);
    }

    public void setFill(CPColor<Color> color) {
        g.setPaint(Java2DColor.toNative(color));
    }

    public void fillRect(double x, double y, double width, double height) {
        g.fill(new Rectangle2D.Double(x, y, width, height));
    }

    public void strokeRect(double x, double y, double width, double height) {
        g.draw(new Rectangle2D.Double(x, y, width, height));
    }

    public void rect(double x, double y, double width, double height) {
        path.append(new Rectangle2D.Double(x, y, width, height), false);
    }

    public CPTextMetrics getTextMetrics(String text) {
        FontMetrics metrics = g.getFontMetrics();
        double width = metrics.getStringBounds(text, g).getWidth();
        double ascent = metrics.getAscent();
        return new CPTextMetrics() {
            public double getWidth() {
                return width;
            }

            public double getAscent() {
                return ascent;
            }
        };
    }

    public void fillText(String text, double x, double y) {
        g.drawString(text, (float) x, (float) y);
    }

    public void save() {
        states.push(new State(g));
    }

    public void restore() {
        State state = states.poll();
        if (state != null) {
            g.setTransform(state.transform);
            g.setClip(state.clip);
            g.setPaint(state.paint);
            g.setFont(state.font);
            g.setStroke(state.stroke);
            g.setComposite(state.composite);
        }
    }

    public void translate(double x, double y) {
        g.translate(x, y);
    }

    public void rotate(double degrees) {
        g.rotate(Math.toRadians(degrees));
    }

    public void beginPath() {
        path = new Path2D.Double();
    }

    public void closePath() {
        if (path.getCurrentPoint() != null) {
            path.closePath();
        }
    }

    public void clip() {
        g.clip(path);
    }

    public void drawGradient(CPColor<Color> c1, CPColor<Color> c2, int x, int y, int width, int height, boolean vertical) {
        Paint paint = g.getPaint();
        g.setPaint(new GradientPaint(x, y, Java2DColor.toNative(c1), vertical ? x : x + width, vertical ? y + height : y,
                Java2DColor.toNative(c2)));
        g.fillRect(x, y, width, height);
        g.setPaint(paint);
    }

    /**
     * The clip is in the saved transform's space, so restore sets the transform first.
     */
    private static final class State {
        private final AffineTransform transform;
        private final Shape clip;
        private final Paint paint;
        private final Font font;
        private final Stroke stroke;
        private final Composite composite;

        private State(Graphics2D g) {
            transform = g.getTransform();
            clip = g.getClip();
            paint = g.getPaint();
            font = g.getFont();
            stroke = g.getStroke();
            composite = g.getComposite();
        }
    }
}
