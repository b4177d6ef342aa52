/*
 * Small replacement for a part of com.daltevex, the framework of MelriRo's maker, which no registry serves.
 */
package com.daltevex.application.swing;

import com.daltevex.application.AbstractToggleUICommand;
import com.daltevex.application.menu.CPMenu;
import com.daltevex.application.menu.ToggleGroup;
import com.daltevex.common.command.AbstractUICommand;
import com.daltevex.common.properties.MutableProperty;
import com.daltevex.common.properties.PropertyEvent;
import com.daltevex.common.properties.PropertyListener;
import com.daltevex.crossplatform.swing.SwingFactory;

import javax.swing.AbstractButton;
import javax.swing.ButtonGroup;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JComponent;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import java.awt.Desktop;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.URI;
import java.util.IdentityHashMap;
import java.util.Map;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Supplier;

/**
 * A Swing menu ({@link JMenu}) whose items follow their command's properties. Property changes may come
 * from any thread; the items are updated on the event dispatch thread. Items are added on that thread.
 */
public class SwingMenu implements CPMenu<JComponent> {
    private final JMenu menu = new JMenu();
    private final Map<ToggleGroup, ButtonGroup> buttonGroups = new IdentityHashMap<>();

    public SwingMenu(MutableProperty<String> title) {
        follow(title, menu);
    }

    public SwingMenu(String title) {
        menu.setText(title);
    }

    public JMenu getNativeComponent() {
        return menu;
    }

    public void addAction(AbstractUICommand command) {
        JMenuItem item = bind(new JMenuItem(), command);
        item.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                command.execute(item);
            }
        });
        menu.add(item);
    }

    public void addCheckBox(AbstractToggleUICommand command) {
        addToggle(new JCheckBoxMenuItem(), command, null);
    }

    /**
     * Clicking a radio whose toggle is off executes the command (which turns it on); clicking one that is
     * on does nothing, since executing would flip it off. The group turns the other commands off.
     */
    public void addRadio(AbstractToggleUICommand command, ToggleGroup group) {
        group.add(command);
        addToggle(new JRadioButtonMenuItem(), command, buttonGroups.computeIfAbsent(group, new Function<ToggleGroup, ButtonGroup>() {
            public ButtonGroup apply(ToggleGroup g) {
                return new ButtonGroup();
            }
        }));
    }

    /**
     * The address is opened as given, when clicked.
     */
    public void addLink(MutableProperty<String> title, Supplier<String> url) {
        JMenuItem item = new JMenuItem();
        follow(title, item);
        item.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                browse(item.getText(), url.get());
            }
        });
        menu.add(item);
    }

    private void addToggle(JMenuItem item, AbstractToggleUICommand command, ButtonGroup group) {
        bind(item, command);
        if (group != null) {
            group.add(item);
        }
        MutableProperty<Boolean> toggle = command.toggleProperty();
        select(item, group, toggle.getValue());
        toggle.addPropertyListener(new PropertyListener<Boolean>() {
            public void propertyChanged(PropertyEvent<Boolean> event) {
                SwingFactory.onEdt(new Runnable() {
                    public void run() {
                        select(item, group, toggle.getValue());
                    }
                });
            }
        });
        item.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                if (group == null || !Boolean.TRUE.equals(toggle.getValue())) {
                    command.execute(item);
                }
                // the item shows the command's state, whatever the click did to it
                select(item, group, toggle.getValue());
            }
        });
        menu.add(item);
    }

    private static void select(AbstractButton item, ButtonGroup group, Boolean on) {
        if (Boolean.TRUE.equals(on)) {
            item.setSelected(true);
        } else if (item.isSelected()) {
            if (group != null) {
                group.clearSelection();
            } else {
                item.setSelected(false);
            }
        }
    }

    private static <B extends JMenuItem> B bind(B item, AbstractUICommand command) {
        follow(command.titleProperty(), item);
        SwingFactory.bind(command.enabledProperty(), new Consumer<Boolean>() {
            public void accept(Boolean value) {
                item.setEnabled(!Boolean.FALSE.equals(value));
            }
        });
        if (command.getAccelerator() != null) {
            item.setAccelerator(KeyStroke.getKeyStroke(command.getAccelerator()));
        }
        return item;
    }

    private static void follow(MutableProperty<String> title, AbstractButton button) {
        SwingFactory.bind(title, new Consumer<String>() {
            public void accept(String text) {
                button.setText(text);
            }
        });
    }

    private void browse(String title, String url) {
        try {
            if (Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(Desktop.Action.BROWSE)) {
                Desktop.getDesktop().browse(new URI(url));
                return;
            }
        } catch (Exception e) {
            // no browser could be opened: show the address below
        }
        JTextField address = new JTextField(url);
        address.setEditable(false);
        JOptionPane.showMessageDialog(SwingUtilities.getWindowAncestor(menu), address, title, JOptionPane.INFORMATION_MESSAGE);
    }
}
