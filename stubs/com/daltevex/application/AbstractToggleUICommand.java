/*
 * Small replacement for a part of com.daltevex, the framework of MelriRo's maker, which no registry serves.
 */
package com.daltevex.application;

import com.daltevex.common.command.AbstractUICommand;
import com.daltevex.common.properties.MutableProperty;
import com.daltevex.common.properties.SimpleProperty;

/**
 * A command with an on/off state; executing it flips the state.
 */
public class AbstractToggleUICommand extends AbstractUICommand {
    private final MutableProperty<Boolean> toggleProperty = new SimpleProperty<>(Boolean.FALSE);

    public AbstractToggleUICommand(MutableProperty<String> titleProperty, String accelerator) {
        super(titleProperty, accelerator);
    }

    public MutableProperty<Boolean> toggleProperty() {
        return toggleProperty;
    }

    public void execute(Object source) {
        toggleProperty.setValue(!toggleProperty.getValue());
    }
}
