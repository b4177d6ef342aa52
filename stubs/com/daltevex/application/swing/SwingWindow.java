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
 * Closing the window disposes the frame.
 */
public class SwingWindow implements CPWindow<JFrame, JComponent> {
    private final JFrame frame = new JFrame();
    private final JPanel statusPanel = new JPanel(new BorderLayout());
    private final List<Runnable> closeListeners = new CopyOnWriteArrayList<>();
    private JComponent content;

    private final CPMenuBar<JComponent> menuBar = new CPMenuBar<JComponent>() {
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

    private final CPStatusBar<JComponent> statusBar = new CPStatusBar<JComponent>() {
        public void setStatusComponent(JComponent component) {
            runInUIThread(new Runnable() {
                public void run() {
                    statusPanel.removeAll();
                    if (component != null) {
                        statusPanel.add(component, BorderLayout.CENTER);
                    }
                    statusPanel.revalidate();
                    statusPanel.repaint();
                }
            });
        }
    };

    /**
     * A window of 1024 by 768 pixels, centered on the screen when shown.
     */
    public SwingWindow() {
        runInUIThread(new Runnable() {
            public void run() {
                frame.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
                frame.setJMenuBar(new JMenuBar());
                frame.getContentPane().add(statusPanel, BorderLayout.SOUTH);
                frame.setSize(1024, 768);
                frame.setLocationRelativeTo(null);
                frame.addWindowListener(new WindowAdapter() {
                    public void windowClosed(WindowEvent e) {
                        for (Runnable listener : closeListeners) {
                            listener.run();
                        }
                    }
                });
            }
        });
    }

    public void setTitle(String title) {
        runInUIThread(new Runnable() {
            public void run() {
                frame.setTitle(title);
            }
        });
    }

    public void setContent(JComponent newContent) {
        runInUIThread(new Runnable() {
            public void run() {
                if (content != null) {
                    frame.getContentPane().remove(content);
                }
                content = newContent;
                if (newContent != null) {
                    frame.getContentPane().add(newContent, BorderLayout.CENTER);
                }
                frame.getContentPane().revalidate();
                frame.repaint();
            }
        });
    }

    public CPMenuBar<JComponent> getMenuBar() {
        return menuBar;
    }

    public CPStatusBar<JComponent> getStatusBar() {
        return statusBar;
    }

    public void showMessage(String message) {
        runInUIThread(new Runnable() {
            public void run() {
                JOptionPane.showMessageDialog(frame.isShowing() ? frame : null, message,
                        frame.getTitle(), JOptionPane.ERROR_MESSAGE);
            }
        });
    }

    public void show() {
        runInUIThread(new Runnable() {
            public void run() {
                frame.setVisible(true);
            }
        });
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
