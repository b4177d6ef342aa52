/*
 * Clears every highlighted entry and then every selected entry in an appearance model; the command
 * is enabled only while such a model is attached.
 */
package com.melriro.app.action;

import com.daltevex.application.properties.DocumentBasedApplicationProperties;
import com.daltevex.common.command.AbstractUICommand;
import com.melriro.app.appearance.AppearanceDataModel;

public class ResetAction extends AbstractUICommand {

  private AppearanceDataModel appearanceDataModel;

  /**
   * Disabled until setAppearanceDataModel supplies a model.
   */
  public ResetAction(final DocumentBasedApplicationProperties properties) {
    super(properties.getProperty("action.reset.label"), "ctrl R");
    enabledProperty().setValue(Boolean.FALSE);
  }

  public void execute(final Object source) {
    for (int i = 0; i < appearanceDataModel.getColorCount(); i++) {
      // Only entries that are currently highlighted are changed, and this action is passed as the
      // change source.
      if(appearanceDataModel.isHighlighted(i)){
        appearanceDataModel.setHighlighted(this, i, false);
      }
    }

    // Selections are cleared in a second pass, after all highlights.
    for (int i = 0; i < appearanceDataModel.getColorCount(); i++) {
      if(appearanceDataModel.isSelected(i)){
        appearanceDataModel.setSelected(this, i, false);
      }
    }
  }

  public void setAppearanceDataModel(final AppearanceDataModel appearanceDataModel) {
    this.appearanceDataModel = appearanceDataModel;
    if (appearanceDataModel != null) {
      enabledProperty().setValue(true);
    } else {
      enabledProperty().setValue(false);
    }
  }

}
