/*
 * Draws one lens button in a flat style, despite the class name for either orientation. The
 * button's world extent along the header's axis is converted to screen pixels, while the other
 * axis spans the whole canvas. The button is filled white, outlined, and gets its label centred:
 * horizontal buttons draw it straight, and vertical ones draw it rotated about the button centre.
 */
package com.melriro.app.lens;

import com.daltevex.igraphics.CPColorFactory;
import com.daltevex.igraphics.CPTextMetrics;
import com.daltevex.igraphics.GraphicsContext2D;
import com.daltevex.transform.twod.ZoomingTwoDScreenTransform;

public class HorizontalLensButtonRenderer<Color,Font> implements LensButtonRenderer<Color,Font> {
    private final CPColorFactory<Color> colorFactory;
    private LensButtonModel buttonModel;
    private ZoomingTwoDScreenTransform coordinateSystem;
    private int orientation;

    public HorizontalLensButtonRenderer(CPColorFactory<Color> colorFactory, LensButtonModel buttonModel, ZoomingTwoDScreenTransform coordinateSystem, int orientation){
        this.colorFactory = colorFactory;
        this.buttonModel = buttonModel;
        this.coordinateSystem = coordinateSystem;
        this.orientation = orientation;
    }

    public void draw(GraphicsContext2D<Color,Font> g, double w, double h) {

        // Horizontal buttons take their x range from world coordinates and their y range from the
        // full height; vertical buttons are the reverse.
        int x1 = 0, x2 = 0, y1 = 0, y2 = 0;

        switch (orientation) {
            case LensHeaderModel.HORIZONTAL:
                x1 = coordinateSystem.xWorldToScreen(buttonModel.getX1());
                x2 = coordinateSystem.xWorldToScreen(buttonModel.getX2());
                y1 = 0;
                // h - 1 keeps the outline's last row inside a canvas of height h.
                y2 = (int)h - 1;
                break;
            case LensHeaderModel.VERTICAL:
                x1 = 0;
                x2 = (int)w - 1;
                y1 = coordinateSystem.yWorldToScreen(buttonModel.getY1());
                y2 = coordinateSystem.yWorldToScreen(buttonModel.getY2());
                break;
        }

        // Width or height is negative if the transform maps the second bound left of or above the
        // first.
        int width =  x2 - x1;
        int height = y2 - y1;

        //internal
        g.setFill(colorFactory.getWhite());
        g.fillRect(x1, y1, width, height);
        g.setFill(colorFactory.getBlack());
        g.strokeRect(x1,y1,width, height);

        CPTextMetrics fontMetrics = g.getTextMetrics(buttonModel.getLabel());

        double label_x, label_y;
        // The centre uses integer division, so x1 = 10 and x2 = 51 give 30; a 20-pixel-wide label
        // then starts at 20.
        label_x = (x1+x2)/2 - fontMetrics.getWidth()/2.0;
        label_y = (y1+y2)/2 + fontMetrics.getAscent()/2.0;

        g.setFill(colorFactory.getBlack());
        switch (orientation) {
            case LensHeaderModel.HORIZONTAL:
                g.fillText(buttonModel.getLabel(),label_x,label_y);
                break;
            case LensHeaderModel.VERTICAL:
                // save and restore keep the translation and the -90 rotation from leaking into the
                // next button drawn on the same context.
                g.save();
                g.translate((x1+x2)/2,(y1+y2)/2);
                g.rotate(-90.0);
                // After translating to the button centre, the label is offset by half its width
                // and ascent so it stays centred after rotation.
                g.fillText(buttonModel.getLabel(),-fontMetrics.getWidth()/2.0,fontMetrics.getAscent()/2.0);
                g.restore();
                break;
        }

    }
}
