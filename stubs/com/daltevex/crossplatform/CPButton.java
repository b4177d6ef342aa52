/*
 * Small replacement for a part of com.daltevex, the framework of MelriRo's maker, which no registry serves.
 */
package com.daltevex.crossplatform;

import com.daltevex.common.command.Command;

public interface CPButton<Component> extends CPComponent<Component> {
    /**
     * @param command an {@link com.daltevex.common.command.AbstractUICommand} also enables and disables the button
     */
    void setCommand(Command command);
}
