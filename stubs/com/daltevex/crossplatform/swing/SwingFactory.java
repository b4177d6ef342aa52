/*
 * Small replacement for a part of com.daltevex, the framework of MelriRo's maker, which no registry serves.
 */
package com.daltevex.crossplatform.swing;

import com.daltevex.common.command.AbstractUICommand;
import com.daltevex.common.command.Command;
import com.daltevex.common.properties.MutableProperty;
import com.daltevex.common.properties.PropertyEvent;
import com.daltevex.common.properties.PropertyListener;
import com.daltevex.crossplatform.AbsoluteCPContainer;
import com.daltevex.crossplatform.CPButton;
import com.daltevex.crossplatform.CPCanvas;
import com.daltevex.crossplatform.CPCheckBox;
import com.daltevex.crossplatform.CPComponent;
import com.daltevex.crossplatform.CPFactory;
import com.daltevex.crossplatform.CPHorizontalFlowPanel;
import com.daltevex.crossplatform.CPHorizontalPanel;
import com.daltevex.crossplatform.CPLabel;
import com.daltevex.crossplatform.CPPopupMenu;
import com.daltevex.crossplatform.CPSplitPanel;
import com.daltevex.crossplatform.CPTree;
import com.daltevex.crossplatform.CPTreeModel;
import com.daltevex.crossplatform.Layout;
import com.daltevex.igraphics.CPColor;
import com.daltevex.igraphics.CPFont;
import com.daltevex.igraphics.java2d.Java2DColor;
import com.daltevex.igraphics.java2d.Java2DFont;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JSplitPane;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;
import java.awt.Color;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

/**
 * Bound properties may change on any thread; the widgets follow them on the event dispatch thread.
 */
public class SwingFactory implements CPFactory<JComponent, Font, Rectangle, Color> {
    private static final CPColor<Color> WHITE = new Java2DColor(Color.WHITE);
    private static final CPColor<Color> BLACK = new Java2DColor(Color.BLACK);

    /**
     * Runs the task now on the event dispatch thread, else later on it.
     */
    public static void onEdt(Runnable task) {
        if (SwingUtilities.isEventDispatchThread()) {
            task.run();
        } else {
            SwingUtilities.invokeLater(task);
        }
    }

    /**
     * Calls the setter with the property's value now and after each change, on the event dispatch thread.
     *
     * @return what removes the binding
     */
    public static <T> Runnable bind(MutableProperty<T> property, Consumer<T> setter) {
        PropertyListener<T> listener = new PropertyListener<T>() {
            public void propertyChanged(PropertyEvent<T> event) {
                onEdt(new Runnable() {
                    public void run() {
                        setter.accept(event.getNewValue());
                    }
                });
            }
        };
        property.addPropertyListener(listener);
        onEdt(new Runnable() {
            public void run() {
                setter.accept(property.getValue());
            }
        });
        return new Runnable() {
            public void run() {
                property.removePropertyListener(listener);
            }
        };
    }

    public CPColor<Color> createRGBColor(int red, int green, int blue) {
        return new Java2DColor(red, green, blue, 255);
    }

    public CPColor<Color> createRGBAColor(int red, int green, int blue, int alpha) {
        return new Java2DColor(red, green, blue, alpha);
    }

    public CPColor<Color> getWhite() {
        return WHITE;
    }

    public CPColor<Color> getBlack() {
        return BLACK;
    }

    public CPColor<Color> parseRBGColor(String rgb) {
        if (rgb == null) {
            return null;
        }
        String hex = rgb.trim();
        return new Java2DColor(new Color(Integer.parseInt(hex.startsWith("#") ? hex.substring(1) : hex, 16)));
    }

    public CPFont<Font> createDefaultFont() {
        return new Java2DFont(new Font(Font.SANS_SERIF, Font.PLAIN, 12));
    }

    public Rectangle createRectangle(int x, int y, int width, int height) {
        return new Rectangle(x, y, width, height);
    }

    public CPCanvas<JComponent> createCanvas() {
        return new SwingCanvas();
    }

    public <T> CPTree<JComponent, Color, T> createTree(CPTreeModel<T> model) {
        return new SwingTree<>(model);
    }

    public CPPopupMenu<JComponent> createPopupMenu() {
        return new PopupMenu();
    }

    public AbsoluteCPContainer<JComponent, Rectangle> createAbsoluteContainer(Layout layout) {
        return new AbsoluteContainer(layout);
    }

    public CPHorizontalPanel<JComponent> createHorizontalPanel() {
        return new Panel(new GridLayout(1, 0));
    }

    public CPHorizontalFlowPanel<JComponent> createHorizontalFlowPanel() {
        return new Panel(new FlowLayout(FlowLayout.LEFT, 4, 2));
    }

    public CPSplitPanel<JComponent> createVerticalSplitPanel() {
        return new SplitPanel();
    }

    public CPLabel<JComponent, Font> createLabel(String text) {
        return new Label(text);
    }

    public CPCheckBox<JComponent> createCheckBox(String text, MutableProperty<Boolean> selected) {
        return new CheckBox(text, selected);
    }

    public CPButton<JComponent> createColorButton(CPColor<Color> color, Command command) {
        Button button = new Button();
        button.setIcon(new ColorIcon(color, 14));
        button.setCommand(command);
        return button;
    }

    public CPButton<JComponent> createButton(MutableProperty<String> title) {
        Button button = new Button();
        bind(title, new Consumer<String>() {
            public void accept(String text) {
                button.setText(text);
            }
        });
        return button;
    }

    interface Widget extends CPComponent<JComponent> {
        default JComponent getNativeComponent() {
            return (JComponent) this;
        }

        default void setStyleClass(String... styleClasses) {
            getNativeComponent().setName(String.join(" ", styleClasses));
        }
    }

    /**
     * Only the outline when there is no color.
     */
    static final class ColorIcon implements Icon {
        private final CPColor<?> color;
        private final int size;

        ColorIcon(CPColor<?> color, int size) {
            this.color = color;
            this.size = size;
        }

        public void paintIcon(Component c, Graphics g, int x, int y) {
            if (color != null) {
                g.setColor(Java2DColor.toNative(color));
                g.fillRect(x, y, size, size);
            }
            g.setColor(Color.GRAY);
            g.drawRect(x, y, size - 1, size - 1);
        }

        public int getIconWidth() {
            return size;
        }

        public int getIconHeight() {
            return size;
        }
    }

    static final class Panel extends JPanel implements Widget, CPHorizontalPanel<JComponent>, CPHorizontalFlowPanel<JComponent> {
        Panel(java.awt.LayoutManager layout) {
            super(layout);
        }

        public void add(CPComponent<JComponent> widget) {
            onEdt(new Runnable() {
                public void run() {
                    add(widget.getNativeComponent());
                    revalidate();
                }
            });
        }
    }

    /**
     * 70 % of its height for the first widget when it is first shown.
     */
    static final class SplitPanel extends JSplitPane implements Widget, CPSplitPanel<JComponent> {
        SplitPanel() {
            super(VERTICAL_SPLIT, true);
            setResizeWeight(0.7);
            setOneTouchExpandable(true);
            addComponentListener(new ComponentAdapter() {
                public void componentResized(ComponentEvent e) {
                    if (getHeight() > 0) {
                        removeComponentListener(this);
                        setDividerLocation(0.7);
                    }
                }
            });
        }

        public void setFirstWidget(CPComponent<JComponent> widget) {
            onEdt(new Runnable() {
                public void run() {
                    setTopComponent(widget.getNativeComponent());
                }
            });
        }

        public void setLastWidget(CPComponent<JComponent> widget) {
            onEdt(new Runnable() {
                public void run() {
                    setBottomComponent(widget.getNativeComponent());
                }
            });
        }
    }

    static final class AbsoluteContainer extends JPanel implements Widget, AbsoluteCPContainer<JComponent, Rectangle> {
        private final Layout layout;

        AbsoluteContainer(Layout layout) {
            super(null);
            this.layout = layout;
        }

        @Override
        public void doLayout() {
            if (getWidth() > 0 && getHeight() > 0) {
                layout.layout(this, getWidth(), getHeight());
            }
        }

        public void addComponent(CPComponent<JComponent> component) {
            onEdt(new Runnable() {
                public void run() {
                    add(component.getNativeComponent());
                    revalidate();
                }
            });
        }

        public void setBounds(CPComponent<JComponent> component, Rectangle bounds) {
            component.getNativeComponent().setBounds(bounds);
        }
    }

    static final class Label extends JLabel implements Widget, CPLabel<JComponent, Font> {
        Label(String text) {
            super(text);
        }
    }

    static final class CheckBox extends JCheckBox implements Widget, CPCheckBox<JComponent> {
        CheckBox(String text, MutableProperty<Boolean> selected) {
            super(text);
            bind(selected, new Consumer<Boolean>() {
                public void accept(Boolean value) {
                    setSelected(Boolean.TRUE.equals(value));
                }
            });
            addItemListener(new ItemListener() {
                public void itemStateChanged(ItemEvent e) {
                    selected.setValue(isSelected());
                }
            });
        }
    }

    static final class Button extends JButton implements Widget, CPButton<JComponent> {
        private Command command;
        private Runnable unbind;

        Button() {
            addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    if (command instanceof AbstractUICommand) {
                        ((AbstractUICommand) command).execute(Button.this);
                    } else if (command != null) {
                        command.execute();
                    }
                }
            });
        }

        public void setCommand(Command command) {
            if (unbind != null) {
                unbind.run();
                unbind = null;
            }
            this.command = command;
            if (command instanceof AbstractUICommand) {
                unbind = bind(((AbstractUICommand) command).enabledProperty(), new Consumer<Boolean>() {
                    public void accept(Boolean value) {
                        setEnabled(!Boolean.FALSE.equals(value));
                    }
                });
            }
        }
    }

    /**
     * Its items follow their commands while the menu is shown.
     */
    static final class PopupMenu implements CPPopupMenu<JComponent> {
        private final JPopupMenu menu = new JPopupMenu();
        private final List<Runnable> unbinds = new ArrayList<>();

        PopupMenu() {
            menu.addPopupMenuListener(new PopupMenuListener() {
                public void popupMenuWillBecomeVisible(PopupMenuEvent e) {
                }

                public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {
                    for (Runnable unbind : unbinds) {
                        unbind.run();
                    }
                    unbinds.clear();
                }

                public void popupMenuCanceled(PopupMenuEvent e) {
                }
            });
        }

        public void add(AbstractUICommand command) {
            onEdt(new Runnable() {
                public void run() {
                    JMenuItem item = new JMenuItem();
                    unbinds.add(bind(command.titleProperty(), new Consumer<String>() {
                        public void accept(String text) {
                            item.setText(text);
                        }
                    }));
                    unbinds.add(bind(command.enabledProperty(), new Consumer<Boolean>() {
                        public void accept(Boolean value) {
                            item.setEnabled(!Boolean.FALSE.equals(value));
                        }
                    }));
                    if (command.getAccelerator() != null) {
                        item.setAccelerator(KeyStroke.getKeyStroke(command.getAccelerator()));
                    }
                    item.addActionListener(new ActionListener() {
                        public void actionPerformed(ActionEvent e) {
                            command.execute(item);
                        }
                    });
                    menu.add(item);
                }
            });
        }

        public void show(JComponent component, int x, int y) {
            onEdt(new Runnable() {
                public void run() {
                    menu.show(component, x, y);
                }
            });
        }
    }
}
