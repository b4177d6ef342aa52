/*
 * Small replacement for a part of com.daltevex, the framework of MelriRo's maker, which no registry serves.
 */
package com.daltevex.crossplatform;

import com.daltevex.igraphics.AbstractIDrawing;

/**
 * Draws its layers in the order they were added, each over the whole widget.
 */
public interface CPCanvas<Component> extends CPComponent<Component> {
    /**
     * The canvas repaints when the layer calls {@link AbstractIDrawing#notifyIDrawingChanged()}.
     */
    void addLayer(AbstractIDrawing layer);

    void addMouseListener(MouseListener listener);

    void addMouseMotionListener(MouseMotionListener listener);

    void addContextMenuListener(ContextMenuListener listener);

    void addCanvasListener(CanvasListener listener);

    /**
     * In the canvas' coordinates.
     */
    class MouseEvent {
        private final int x;
        private final int y;
        private final int clickCount;
        private final boolean popupTrigger;

        public MouseEvent(int x, int y, int clickCount, boolean popupTrigger) {
            this.x = x;
            this.y = y;
            this.clickCount = clickCount;
            this.popupTrigger = popupTrigger;
        }

        public int getX() {
            return x;
        }

        public int getY() {
            return y;
        }

        public int getClickCount() {
            return clickCount;
        }

        /**
         * @return whether this event asks for a context menu on this platform
         */
        public boolean isPopupTrigger() {
            return popupTrigger;
        }
    }

    interface MouseListener {
        void mouseClicked(MouseEvent event);

        void mousePressed(MouseEvent event);

        void mouseReleased(MouseEvent event);

        void mouseEntered(MouseEvent event);

        void mouseExited(MouseEvent event);
    }

    interface MouseMotionListener {
        void mouseDragged(MouseEvent event);

        void mouseMoved(MouseEvent event);
    }

    interface ContextMenuEvent {
        int getX();

        int getY();
    }

    interface ContextMenuListener {
        void contextMenu(ContextMenuEvent event);
    }

    interface CanvasListener {
        /**
         * Also called when the canvas is first given a size.
         */
        void sizeChange(int width, int height);
    }
}
