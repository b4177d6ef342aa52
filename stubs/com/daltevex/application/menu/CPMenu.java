/*
 * Small replacement for a part of com.daltevex, the framework of MelriRo's maker, which no registry serves.
 */
package com.daltevex.application.menu;

import com.daltevex.application.AbstractToggleUICommand;
import com.daltevex.common.command.AbstractUICommand;
import com.daltevex.common.properties.MutableProperty;

import java.util.function.Supplier;

/**
 * The items follow their command's title, enabled state and
 * (for check boxes and radios) toggle state, also when these change later.
 */
public interface CPMenu<Component> {
    void addAction(AbstractUICommand command);

    void addCheckBox(AbstractToggleUICommand command);

    /**
     * Adds a radio item of the group. Clicking an item whose toggle is off executes its command (which
     * turns it on); clicking an item that is already on does nothing, so a radio is never turned off by a click.
     */
    void addRadio(AbstractToggleUICommand command, ToggleGroup group);

    /**
     * Adds an item that opens the address, as the supplier gives it when clicked, in the system browser, or
     * shows it where no browser can be opened.
     */
    void addLink(MutableProperty<String> title, Supplier<String> url);
}
