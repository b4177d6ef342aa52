/*
 * Zooms out by driving two other actions: each execution sets the index action and then the level
 * action to -1 and runs them. The command's title follows the "action.zoomout.label" property and
 * is refreshed whenever the application properties change.
 */
package com.melriro.app.action;

import com.daltevex.application.properties.DocumentBasedApplicationProperties;
import com.daltevex.common.command.AbstractUICommand;
import com.daltevex.common.properties.PropertiesListener;
import com.daltevex.common.properties.PropertyEvent;

public class ZoomOutAction extends AbstractUICommand {

    private IndexExpandAction indexExpandAction;
    private LevelExpandAction levelExpandAction;

    public ZoomOutAction(IndexExpandAction indexExpandAction, LevelExpandAction levelExpandAction, final DocumentBasedApplicationProperties propertiesModel) {
        super(propertiesModel.getProperty("action.zoomout.label"), "PAGE_UP");

        // Sets the title once now, because the listener below fires only on later changes. Any
        // changed key refreshes the title, not just the label key.
        updateProperties(propertiesModel);
        propertiesModel.addPropertiesListener(new PropertiesListener<String>() {
            public void propertyChanged(String key, PropertyEvent event) {
                updateProperties(propertiesModel);
            }
        });

        this.indexExpandAction = indexExpandAction;
        this.levelExpandAction = levelExpandAction;
    }

    public void execute(Object source) {
        zoom(-1, - 1);
    }

    private void zoom(int level, int index) {
        // The index is set and executed before the level, and both actions run with this command
        // as their source.
        indexExpandAction.setIndex(index);
        indexExpandAction.execute(this);
        levelExpandAction.setLevel(level);
        levelExpandAction.execute(this);
    }

    private void updateProperties(DocumentBasedApplicationProperties propertiesModel) {
        titleProperty().setValue(propertiesModel.getValue("action.zoomout.label"));
    }
}
