/*
 * Toggles the display of ghosted items in a parallel view. A listener copies the toggle's boolean
 * into the view's ghosting flag, and the command stays disabled until a view is set.
 */
package com.melriro.app.action;

import com.daltevex.application.AbstractToggleUICommand;
import com.daltevex.application.properties.DocumentBasedApplicationProperties;
import com.daltevex.common.properties.PropertyEvent;
import com.daltevex.common.properties.PropertyListener;
import com.melriro.app.HierarchicalParallelView;

public class GhostingToggleAction extends AbstractToggleUICommand {

  private HierarchicalParallelView hierarchicalParallelView;

  public GhostingToggleAction(final DocumentBasedApplicationProperties propertiesModel) {
    super(propertiesModel.getProperty("action.ghosting.label"), "F5");
    enabledProperty().setValue(Boolean.FALSE);
    // Starts on, but the listener below fires only on later changes, so this initial value is not
    // applied to the view.
    toggleProperty().setValue(Boolean.TRUE);

    toggleProperty().addPropertyListener(new PropertyListener<Boolean>() {
      public void propertyChanged(final PropertyEvent<Boolean> event) {
        if (toggleProperty().getValue()) {
          hierarchicalParallelView.setShowGhosted(true);
        } else {
          hierarchicalParallelView.setShowGhosted(false);
        }
      }
    });
  }

  public void setHierarchicalParallelView(HierarchicalParallelView hierarchicalParallelView) {
    this.hierarchicalParallelView = hierarchicalParallelView;
    // Attaching a view does not push the current toggle state to it; null disables the command.
    enabledProperty().setValue(hierarchicalParallelView != null);
  }
}
