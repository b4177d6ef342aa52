/*
 * Radio-style command bound both ways to the language property: it is checked exactly when the
 * language equals its code, and checking it sets that code.
 */
package com.melriro.app.document;

import com.daltevex.application.AbstractToggleUICommand;
import com.daltevex.application.properties.DocumentBasedApplicationProperties;
import com.daltevex.common.properties.MutableProperty;
import com.daltevex.common.properties.PropertyEvent;
import com.daltevex.common.properties.PropertyListener;

public class LanguageUICommand extends AbstractToggleUICommand {
    public LanguageUICommand(MutableProperty<String> titleProperty, final String language, DocumentBasedApplicationProperties properties) {
        super(titleProperty, null);
        properties.languageProperty().addPropertyListener(new PropertyListener<String>() {
            public void propertyChanged(PropertyEvent<String> event) {
                toggleProperty().setValue(event.getNewValue().equals(language));
            }
        });
        // The initial state is set before the toggle listener is added, so building the command
        // never writes the language.
        toggleProperty().setValue(properties.languageProperty().getValue().equals(language));
        toggleProperty().addPropertyListener(new PropertyListener<Boolean>() {
            public void propertyChanged(PropertyEvent<Boolean> event) {
                // Only turning the toggle on writes the language; turning it off leaves the
                // language unchanged.
                if (toggleProperty().getValue()) {
                    properties.languageProperty().setValue(language);
                }
            }
        });
    }

}
