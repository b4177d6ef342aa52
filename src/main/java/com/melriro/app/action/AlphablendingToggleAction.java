/*
 * Toggles translucent drawing of a parallel view. The toggle's boolean state is copied into the
 * view's alpha by a property listener, and the command stays disabled until a view is attached.
 */
package com.melriro.app.action;

import com.daltevex.application.AbstractToggleUICommand;
import com.daltevex.application.properties.DocumentBasedApplicationProperties;
import com.daltevex.common.properties.PropertyEvent;
import com.daltevex.common.properties.PropertyListener;
import com.melriro.app.HierarchicalParallelView;

public class AlphablendingToggleAction extends AbstractToggleUICommand {

  private HierarchicalParallelView hierarchicalParallelView;

  public AlphablendingToggleAction(final DocumentBasedApplicationProperties propertiesModel) {
    super(propertiesModel.getProperty("action.alphablending.label"), "F8");
    // Starts disabled and off; off corresponds to full opacity.
    enabledProperty().setValue(Boolean.FALSE);
    toggleProperty().setValue(Boolean.FALSE);

    toggleProperty().addPropertyListener(new PropertyListener<Boolean>() {
      public void propertyChanged(final PropertyEvent<Boolean> event) {
        // Reads the property rather than the event; on gives alpha 0.3 and off restores 1.0.
        if (toggleProperty().getValue()) {
          hierarchicalParallelView.setAlpha(0.3F);
        } else {
          hierarchicalParallelView.setAlpha(1.0F);
        }
      }
    });
  }

  @Override
  public void execute(final Object source) {
    super.execute(source);
  }

  public void setHierarchicalParallelView(HierarchicalParallelView hierarchicalParallelView) {
    this.hierarchicalParallelView = hierarchicalParallelView;
    // Enabled tracks whether a view is attached; passing null disables the command.
    enabledProperty().setValue(hierarchicalParallelView != null);
  }
}
