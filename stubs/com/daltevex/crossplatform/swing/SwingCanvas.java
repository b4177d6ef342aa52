/*
 * Small replacement for a part of com.daltevex, the framework of MelriRo's maker, which no registry serves.
 */
package com.daltevex.crossplatform.swing;

import com.daltevex.crossplatform.CPCanvas;
import com.daltevex.geom.Point2D;
import com.daltevex.igraphics.AbstractIDrawing;
import com.daltevex.igraphics.java2d.Java2DGraphics;

import javax.swing.JComponent;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.MouseAdapter;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class SwingCanvas extends JComponent implements CPCanvas<JComponent>, SwingFactory.Widget {
    private final List<AbstractIDrawing> layers = new CopyOnWriteArrayList<>();
    private final List<MouseListener> mouseListeners = new CopyOnWriteArrayList<>();
    private final List<MouseMotionListener> mouseMotionListeners = new CopyOnWriteArrayList<>();
    private final List<ContextMenuListener> contextMenuListeners = new CopyOnWriteArrayList<>();
    private final List<CanvasListener> canvasListeners = new CopyOnWriteArrayList<>();
    private final AbstractIDrawing.IDrawingListener repainter = new AbstractIDrawing.IDrawingListener() {
        public void iDrawingChanged(AbstractIDrawing drawing) {
            repaint();
        }
    };
    private Dimension size = new Dimension();
    private boolean contextMenuShown;

    public SwingCanvas() {
        setOpaque(true);
        setBackground(Color.WHITE);
        MouseAdapter mouse = new MouseAdapter() {
            public void mousePressed(java.awt.event.MouseEvent e) {
                contextMenuShown = false;
                for (MouseListener l : mouseListeners) {
                    l.mousePressed(convert(e));
                }
                contextMenu(e);
            }

            public void mouseReleased(java.awt.event.MouseEvent e) {
                for (MouseListener l : mouseListeners) {
                    l.mouseReleased(convert(e));
                }
                contextMenu(e);
            }

            public void mouseClicked(java.awt.event.MouseEvent e) {
                for (MouseListener l : mouseListeners) {
                    l.mouseClicked(convert(e));
                }
            }

            public void mouseEntered(java.awt.event.MouseEvent e) {
                for (MouseListener l : mouseListeners) {
                    l.mouseEntered(convert(e));
                }
            }

            public void mouseExited(java.awt.event.MouseEvent e) {
                for (MouseListener l : mouseListeners) {
                    l.mouseExited(convert(e));
                }
            }

            public void mouseMoved(java.awt.event.MouseEvent e) {
                for (MouseMotionListener l : mouseMotionListeners) {
                    l.mouseMoved(convert(e));
                }
            }

            public void mouseDragged(java.awt.event.MouseEvent e) {
                for (MouseMotionListener l : mouseMotionListeners) {
                    l.mouseDragged(convert(e));
                }
            }
        };
        addMouseListener(mouse);
        addMouseMotionListener(mouse);
        addComponentListener(new ComponentAdapter() {
            public void componentResized(ComponentEvent e) {
                if (!getSize().equals(size)) {
                    size = getSize();
                    for (CanvasListener l : canvasListeners) {
                        l.sizeChange(size.width, size.height);
                    }
                }
            }
        });
    }

    private static MouseEvent convert(java.awt.event.MouseEvent e) {
        return new MouseEvent(e.getX(), e.getY(), e.getClickCount(), e.isPopupTrigger());
    }

    /**
     * Asks for a context menu once per press and release: platforms differ in which one is the popup trigger.
     */
    private void contextMenu(java.awt.event.MouseEvent e) {
        if (e.isPopupTrigger() && !contextMenuShown) {
            contextMenuShown = true;
            int x = e.getX();
            int y = e.getY();
            ContextMenuEvent event = new ContextMenuEvent() {
                public int getX() {
                    return x;
                }

                public int getY() {
                    return y;
                }
            };
            for (ContextMenuListener l : contextMenuListeners) {
                l.contextMenu(event);
            }
        }
    }

    @Override
    protected void paintComponent(Graphics g) {
        Rectangle clip = g.getClipBounds() != null ? g.getClipBounds() : new Rectangle(getSize());
        if (isOpaque()) {
            g.setColor(getBackground());
            g.fillRect(clip.x, clip.y, clip.width, clip.height);
        }
        com.daltevex.geom.Rectangle clipBounds = new com.daltevex.geom.Rectangle(clip.x, clip.y, clip.width, clip.height);
        for (AbstractIDrawing layer : layers) {
            Graphics2D g2 = (Graphics2D) g.create();
            try {
                if (getFont() != null) {
                    g2.setFont(getFont());
                }
                layer.draw(new Java2DGraphics(g2), new Point2D(0, 0), getWidth(), getHeight(), clipBounds);
            } finally {
                g2.dispose();
            }
        }
    }

    public void addLayer(AbstractIDrawing layer) {
        layers.add(layer);
        layer.addIDrawingListener(repainter);
        repaint();
    }

    public void addMouseListener(MouseListener listener) {
        mouseListeners.add(listener);
    }

    public void addMouseMotionListener(MouseMotionListener listener) {
        mouseMotionListeners.add(listener);
    }

    public void addContextMenuListener(ContextMenuListener listener) {
        contextMenuListeners.add(listener);
    }

    /**
     * Also tells the listener at once if the canvas already has a size.
     */
    public void addCanvasListener(CanvasListener listener) {
        canvasListeners.add(listener);
        Dimension current = size;
        if (current.width > 0 || current.height > 0) {
            listener.sizeChange(current.width, current.height);
        }
    }
}
