/*
 * Canvas-backed header that draws one Kunststoff-style renderer per button of a LensHeaderModel on
 * a single drawing layer. It repaints whenever the shared coordinate system's transform or either
 * of its zoom strategies changes. getIndex hit-tests a mouse position against the buttons' world
 * extents along the header's axis, which is how the controller learns which button was pressed.
 */
package com.melriro.app.lens;

import com.daltevex.crossplatform.CPCanvas;
import com.daltevex.crossplatform.CPFactory;
import com.daltevex.igraphics.AbstractGraphicsContextDrawing;
import com.daltevex.igraphics.GraphicsContext2D;
import com.daltevex.transform.ScreenTransformEvent;
import com.daltevex.transform.ScreenTransformListener;
import com.daltevex.transform.twod.TwoDScreenTransform;
import com.daltevex.transform.twod.ZoomingTwoDScreenTransform;
import com.daltevex.transform.zoom.ZoomEvent;
import com.daltevex.transform.zoom.ZoomListener;

public class AbstractLensHeaderView<Component,Color,Font> implements LensHeaderView<Component,Color,Font> {
    private CPCanvas<Component> nativeComponent;
    private LensHeaderModel lensHeaderModel;
    private TwoDScreenTransform coordinateSystem;
    /**
     * Parallel to the model's buttons: entry i renders model button i, so the indices from
     * getIndex and the drawn order agree.
     */
    private LensButtonRenderer[] buttonViews;

    public AbstractLensHeaderView(CPFactory<Component,Font,?,Color> factory, LensHeaderModel controlModel,
                                  ZoomingTwoDScreenTransform coordinateSystem, float fontSize){
        nativeComponent = factory.createCanvas();
        lensHeaderModel = controlModel;
        this.coordinateSystem = coordinateSystem;
        buttonViews = new LensButtonRenderer[controlModel.getNumberOfButtons()];
        for (int i=0; i<buttonViews.length; i++)
            buttonViews[i] = new KunststoffLensButtonRenderer<Color,Font>(factory,factory,controlModel.getButton(i),coordinateSystem,controlModel.getOrientation(), fontSize);

        // Final so that the anonymous listeners below can capture it and request a repaint.
        final LensHeaderIDrawing drawing = new LensHeaderIDrawing();
        nativeComponent.addLayer(drawing);

        // Panning and both axes' zooming each move the buttons on screen, so all three events
        // trigger a repaint.
        coordinateSystem.addScreenTransformListener(new ScreenTransformListener() {
            public void transformChanged(ScreenTransformEvent e) {
                drawing.repaint();
            }
        });
        coordinateSystem.getXZoomStrategy().addZoomListener(new ZoomListener() {
            public void zoomChanged(ZoomEvent e) {
                drawing.repaint();
            }
        });
        coordinateSystem.getYZoomStrategy().addZoomListener(new ZoomListener() {
            public void zoomChanged(ZoomEvent e) {
                drawing.repaint();
            }
        });
    }

    /**
     * Only the coordinate along the orientation is converted and tested. Bounds are strict and the
     * first match wins. Example: a button covering world x 0 to 0.25 is hit at 0.1, but a press
     * exactly at 0.25 falls between buttons. The result is -1 on a miss or an unknown orientation.
     */
    public int getIndex(int mouseX, int mouseY) {
        int index = -1;
        switch (lensHeaderModel.getOrientation()) {
            case LensHeaderModel.HORIZONTAL:
                double x = coordinateSystem.xScreenToWorld(mouseX);
                for (int i=0; i<this.lensHeaderModel.getNumberOfButtons(); i++) {
                    if (x > this.lensHeaderModel.getButton(i).getX1() && x < this.lensHeaderModel.getButton(i).getX2()) {
                        index = i;
                        break;
                    }
                }
                break;
            case LensHeaderModel.VERTICAL:
                double y = coordinateSystem.yScreenToWorld(mouseY);
                for (int i=0; i<this.lensHeaderModel.getNumberOfButtons(); i++) {
                    if (y > this.lensHeaderModel.getButton(i).getY1() && y < this.lensHeaderModel.getButton(i).getY2()) {
                        index = i;
                        break;
                    }
                }
                break;
        }
        return index;
    }

    public void addMouseListener(CPCanvas.MouseListener listener) {
        nativeComponent.addMouseListener(listener);
    }

    public void setStyleClass(String... styleClasses) {

    }

    public Component getNativeComponent() {
        return nativeComponent.getNativeComponent();
    }

    /**
     * Single layer whose repaint signals the canvas that the drawing changed; draw paints every
     * button in array order, later ones over earlier ones.
     */
    private class LensHeaderIDrawing extends AbstractGraphicsContextDrawing {
        public void repaint() {
            notifyIDrawingChanged();
        }

        public void draw(GraphicsContext2D g, double width, double height) {
            for (int i=0; i<buttonViews.length; i++){
                buttonViews[i].draw(g,width,height);
            }
        }
    }
}
