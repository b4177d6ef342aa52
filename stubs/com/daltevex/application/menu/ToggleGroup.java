/*
 * Small replacement for a part of com.daltevex, the framework of MelriRo's maker, which no registry serves.
 */
package com.daltevex.application.menu;

import com.daltevex.application.AbstractToggleUICommand;
import com.daltevex.common.properties.PropertyEvent;
import com.daltevex.common.properties.PropertyListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Toggle commands of which at most one is on: turning one on turns the others off.
 */
public class ToggleGroup {
    private final List<AbstractToggleUICommand> commands = new CopyOnWriteArrayList<>();

    /**
     * Adds the command to the group (once); if it is on, the others already in the group are turned off.
     */
    public void add(AbstractToggleUICommand command) {
        if (commands.contains(command)) {
            return;
        }
        commands.add(command);
        command.toggleProperty().addPropertyListener(new PropertyListener<Boolean>() {
            public void propertyChanged(PropertyEvent<Boolean> event) {
                if (Boolean.TRUE.equals(event.getNewValue())) {
                    turnOffOthers(command);
                }
            }
        });
        if (Boolean.TRUE.equals(command.toggleProperty().getValue())) {
            turnOffOthers(command);
        }
    }

    private void turnOffOthers(AbstractToggleUICommand on) {
        for (AbstractToggleUICommand command : commands) {
            if (command != on) {
                command.toggleProperty().setValue(Boolean.FALSE);
            }
        }
    }
}
