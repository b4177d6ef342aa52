/*
 * Small replacement for a part of com.daltevex, the framework of MelriRo's maker, which no registry serves.
 */
package com.daltevex.application.swing;

import com.daltevex.application.menu.CPMenu;
import com.daltevex.application.menu.CPMenuBar;
import com.daltevex.application.status.CPStatusBar;
import com.daltevex.application.window.CPWindow;
import com.daltevex.common.properties.MutableProperty;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JMenuBar;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;
import java.awt.BorderLayout;
import java.awt.EventQueue;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.lang.reflect.InvocationTargetException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A Swing window: a {@link JFrame} with a menu bar, the content in the centre and a status bar at the
 * south. Closing it disposes the frame.
 */
public class SwingWindow implements CPWindow<JFrame, JComponent> {
    private final JFrame frame = new JFrame();
    private final JPanel statusPanel = new JPanel(new BorderLayout());
    private final List<Runnable> closeListeners = new CopyOnWriteArrayList<>();
    private JComponent content;

    private final CPMenuBar<JComponent> menuBar = new CPMenuBar<>() {
        public CPMenu<JComponent> addMenu(MutableProperty<String> title) {
            return add(new SwingMenu(title));
        }

        public CPMenu<JComponent> addMenu(String title) {
            return add(new SwingMenu(title));
        }

        private CPMenu<JComponent> add(SwingMenu menu) {
            frame.getJMenuBar().add(menu.getNativeComponent());
            frame.getJMenuBar().revalidate();
            return menu;
        }
    };

    private final CPStatusBar<JComponent> statusBar = component -> runInUIThread(() -> {
        statusPanel.removeAll();
        if (component != null) {
            statusPanel.add(component, BorderLayout.CENTER);
        }
        statusPanel.revalidate();
        statusPanel.repaint();
    });

    /**
     * A window of 1024 by 768 pixels.
     */
    public SwingWindow() {
        this(1024, 768);
    }

    /**
     * A window of the given size, centred on the screen when shown.
     */
    public SwingWindow(int width, int height) {
        runInUIThread(() -> {
            frame.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
            frame.setJMenuBar(new JMenuBar());
            frame.getContentPane().add(statusPanel, BorderLayout.SOUTH);
            frame.setSize(width, height);
            frame.setLocationRelativeTo(null);
            frame.addWindowListener(new WindowAdapter() {
                public void windowClosed(WindowEvent e) {
                    for (Runnable listener : closeListeners) {
                        listener.run();
                    }
                }
            });
        });
    }

    public JFrame getNativeWindow() {
        return frame;
    }

    public void setTitle(String title) {
        runInUIThread(() -> frame.setTitle(title));
    }

    public void setContent(JComponent newContent) {
        runInUIThread(() -> {
            if (content != null) {
                frame.getContentPane().remove(content);
            }
            content = newContent;
            if (newContent != null) {
                frame.getContentPane().add(newContent, BorderLayout.CENTER);
            }
            frame.getContentPane().revalidate();
            frame.repaint();
        });
    }

    public CPMenuBar<JComponent> getMenuBar() {
        return menuBar;
    }

    public CPStatusBar<JComponent> getStatusBar() {
        return statusBar;
    }

    public void showMessage(String message) {
        runInUIThread(() -> JOptionPane.showMessageDialog(frame.isShowing() ? frame : null, message,
                frame.getTitle(), JOptionPane.ERROR_MESSAGE));
    }

    public void show() {
        runInUIThread(() -> frame.setVisible(true));
    }

    public void close() {
        runInUIThread(frame::dispose);
    }

    public void addCloseListener(Runnable listener) {
        closeListeners.add(listener);
    }

    public void runInUIThread(Runnable task) {
        if (EventQueue.isDispatchThread()) {
            task.run();
            return;
        }
        try {
            SwingUtilities.invokeAndWait(task);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            }
            if (cause instanceof Error) {
                throw (Error) cause;
            }
            throw new IllegalStateException(cause);
        }
    }
}
