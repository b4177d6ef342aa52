/*
 * Small replacement for a part of com.daltevex, the framework of MelriRo's maker, which no registry serves.
 */
package com.daltevex.common.command;

import com.daltevex.common.properties.MutableProperty;
import com.daltevex.common.properties.SimpleProperty;

/**
 * A command shown in a user interface: a title, an enabled state and an accelerator in
 * {@link javax.swing.KeyStroke} form ("ctrl R", "F5", "PAGE_DOWN").
 */
public abstract class AbstractUICommand implements Command {
    private final MutableProperty<String> titleProperty;
    private final MutableProperty<Boolean> enabledProperty = new SimpleProperty<>(Boolean.TRUE);
    private final String accelerator;

    public AbstractUICommand(String title) {
        this(new SimpleProperty<>(title), null);
    }

    public AbstractUICommand(MutableProperty<String> titleProperty, String accelerator) {
        this.titleProperty = titleProperty;
        this.accelerator = accelerator;
    }

    public MutableProperty<String> titleProperty() {
        return titleProperty;
    }

    public MutableProperty<Boolean> enabledProperty() {
        return enabledProperty;
    }

    public String getAccelerator() {
        return accelerator;
    }

    public abstract void execute(Object source);

    public void execute() {
        execute(this);
    }
}
