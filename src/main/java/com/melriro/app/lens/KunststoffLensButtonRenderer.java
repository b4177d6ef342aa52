/*
 * Draws one lens button in a raised style. Each button gets a white base, a darker shadow offset
 * by SHIFT pixels, and a lighter face, then an optional translucent cushion gradient clipped to
 * the face. A white bold label comes last, shortened with "..." by truncateString to fit the
 * button's long axis, and is centred as in the flat renderer, rotated for vertical headers. The
 * label font is set on the context before any text is measured, because the measurements depend on
 * it.
 */
package com.melriro.app.lens;

import com.daltevex.igraphics.CPColor;
import com.daltevex.igraphics.CPColorFactory;
import com.daltevex.igraphics.CPFont;
import com.daltevex.igraphics.CPFontFactory;
import com.daltevex.igraphics.CPTextMetrics;
import com.daltevex.igraphics.GraphicsContext2D;
import com.daltevex.transform.twod.ZoomingTwoDScreenTransform;

public class KunststoffLensButtonRenderer<Color,Font> implements LensButtonRenderer<Color,Font> {
    private final CPColorFactory<Color> colorFactory;
    private LensButtonModel buttonModel;
    private ZoomingTwoDScreenTransform coordinateSystem;
    private int orientation;
    private CPFont<Font> labelFont;
    /**
     * The 12 here is always replaced by the constructor's fontSize.
     */
    private Float labelFontSize = 12f;

    /**
     * Pixel offset of the shadow; the face is also shrunk by this much on the right and bottom.
     */
    private static int SHIFT = 2;
    /**
     * Set to true and not changed in this class, so every draw paints the cushion.
     */
    private boolean cushionEffect = true;
    private CPColor<Color> highlightColor, shadowColor;

    public KunststoffLensButtonRenderer(CPColorFactory<Color> colorFactory, CPFontFactory<Font> fontFactory, LensButtonModel buttonModel, ZoomingTwoDScreenTransform coordinateSystem, int orientation, float fontSize){
        this.colorFactory = colorFactory;
        this.buttonModel = buttonModel;
        this.coordinateSystem = coordinateSystem;
        this.orientation = orientation;
        this.labelFontSize = fontSize;

        highlightColor = colorFactory.createRGBColor(154,154,154);
        shadowColor = colorFactory.createRGBColor(68, 68, 68);
        // The bold font is derived once per renderer and reused on every draw.
        labelFont = fontFactory.createDefaultFont().deriveFontSize(labelFontSize).deriveFontWeight(CPFont.Weight.BOLD);
    }

    public void draw(GraphicsContext2D<Color,Font> g, double w, double h) {

        // Must come before truncateString and getTextMetrics, which measure with the context's
        // current font.
        g.setFont(labelFont.getNativeFont());

        int x1 = 0, x2 = 0, y1 = 0, y2 = 0;

        switch (orientation) {
            case LensHeaderModel.HORIZONTAL:
                x1 = coordinateSystem.xWorldToScreen(buttonModel.getX1());
                x2 = coordinateSystem.xWorldToScreen(buttonModel.getX2());
                y1 = 0;
                y2 = (int)h - 1;
                break;
            case LensHeaderModel.VERTICAL:
                x1 = 0;
                x2 = (int)w - 1;
                y1 = coordinateSystem.yWorldToScreen(buttonModel.getY1());
                y2 = coordinateSystem.yWorldToScreen(buttonModel.getY2());
                break;
        }

        int width =  x2 - x1;
        int height = y2 - y1;

        //internal
        g.setFill(colorFactory.getWhite());
        g.fillRect(x1, y1, width, height);

        // Painting order makes the shadow show as an L-shaped strip: with width 100 and SHIFT 2,
        // the shadow covers x1+2 to x1+100, the face covers x1 to x1+98, and a 2-pixel band
        // remains visible on the right and bottom.
        g.setFill(shadowColor);
        g.fillRect( x1 + SHIFT,
                y1 + SHIFT,
                width - SHIFT,
                height - SHIFT);

        g.setFill(highlightColor);
        g.fillRect(x1, y1,
                width - SHIFT,
                height - SHIFT);

        if (cushionEffect){
            // Translating to the face corner lets the gradient rectangles use face-relative
            // coordinates; the clip keeps them off the shadow strip, and restore undoes both.
            g.save();
            g.translate(x1, y1);
            g.beginPath();
            g.rect(0,0, width - SHIFT, height - SHIFT);
            g.closePath();
            g.clip();

            CPColor<Color> colorReflection = colorFactory.createRGBAColor(245, 245, 255, 96);
            CPColor<Color> colorShadow = colorFactory.createRGBAColor(0, 0, 10, 48);

            switch (orientation) {
                // Horizontal buttons get the reflection over the whole face and the shadow over
                // its lower half, each fading against a version of its colour from
                // getTranslucentColor(0).
                case LensHeaderModel.HORIZONTAL:

                    if (colorReflection != null) {
                        CPColor<Color> colorReflectionFaded = colorReflection.getTranslucentColor(0);
                        g.drawGradient(colorReflection, colorReflectionFaded, 0, 0, width - SHIFT, height - SHIFT, true);
                    }

                    if (colorShadow != null) {
                        CPColor<Color> colorShadowFaded = colorShadow.getTranslucentColor(0);
                        g.drawGradient(colorShadowFaded, colorShadow, 0, (height - SHIFT) / 2, width - SHIFT, (height - SHIFT) / 2, true);
                    }

                    break;
                // Vertical buttons split the face into left and right halves instead, with the
                // final argument false.
                case LensHeaderModel.VERTICAL:
                    if (colorReflection != null) {
                        CPColor<Color> colorReflectionFaded = colorReflection.getTranslucentColor(0);
                        g.drawGradient(colorReflection, colorReflectionFaded, 0, 0, (width - SHIFT) / 2, height - SHIFT, false);
                    }
                    if (colorShadow != null) {
                        CPColor<Color> colorShadowFaded = colorShadow.getTranslucentColor(0);
                        g.drawGradient(colorShadowFaded, colorShadow, (width - SHIFT) / 2, 0, (width - SHIFT) / 2, height - SHIFT, false);
                    }
                    break;
            }
            g.restore();
        }

        g.setFill(colorFactory.getWhite());
        String label = buttonModel.getLabel();
        // A vertical label is drawn rotated, so it is fitted to the button height rather than its
        // width, keeping at least 3 characters or none.
        label = truncateString(label,(orientation == LensHeaderModel.HORIZONTAL ? width : height), 3,g);

        CPTextMetrics fontMetrics = g.getTextMetrics(label);

        double label_x, label_y;
        label_x = (x1+x2)/2 - fontMetrics.getWidth()/2.0;
        label_y = (y1+y2)/2 + fontMetrics.getAscent()/2.0;

        switch (orientation) {
            case LensHeaderModel.HORIZONTAL:
                g.fillText(label,label_x,label_y);
                break;
            case LensHeaderModel.VERTICAL:
                g.save();
                g.translate((x1+x2)/2,(y1+y2)/2);
                g.rotate(-90.0);
                g.fillText(label,-fontMetrics.getWidth()/2.0,fontMetrics.getAscent()/2.0);
                g.restore();
                break;
        }

    }

    //todo: move this to graphics context
    public String truncateString(String text, int maxWidth, int minStringLength, GraphicsContext2D<Color, Font> fontMetrics) {
        String appendix = "...";
        String truncated_text;
        int truncated_length;
        double truncated_width, appendix_width, full_width;

        full_width = fontMetrics.getTextMetrics(text).getWidth();
        if (full_width <= maxWidth)
            return text;

        appendix_width = fontMetrics.getTextMetrics(appendix).getWidth();
        truncated_width = maxWidth - appendix_width;

        if (truncated_width<=appendix_width)
            return "";

        truncated_length = (int)Math.floor( text.length() * ( truncated_width / full_width) );
        if (truncated_length < minStringLength)
            return "";

        truncated_text = text.substring(0,truncated_length);

        // The proportional guess assumes even character widths, so the loop corrects it against
        // real measurements.
        while (truncated_text.length() >= minStringLength &&
                fontMetrics.getTextMetrics(truncated_text).getWidth() > truncated_width)
            truncated_text = truncated_text.substring(0,truncated_text.length()-1);

        if (truncated_text.length() < minStringLength)
            return "";

        // Trailing spaces are trimmed so the ellipsis follows the last visible character.
        return truncated_text.trim() + appendix;
    }
}
