/*
 * Creates and holds one instance each of the reset, alphablending and ghosting commands, all built
 * from the same properties; each starts disabled until its own setter is given a model or view.
 */
package com.melriro.app.action;

import com.daltevex.application.properties.DocumentBasedApplicationProperties;

public class MelriRoActionsModel {

  private final AlphablendingToggleAction alphablendingToggleAction;
  private final GhostingToggleAction ghostingToggleAction;
  private final ResetAction resetAction;

  public MelriRoActionsModel(final DocumentBasedApplicationProperties properties) {
    resetAction = new ResetAction(properties);
    alphablendingToggleAction = new AlphablendingToggleAction(properties);
    ghostingToggleAction = new GhostingToggleAction(properties);
  }

  public ResetAction getResetAction() {
    return resetAction;
  }

  public AlphablendingToggleAction getAlphablendingToggleAction() {
    return alphablendingToggleAction;
  }

  public GhostingToggleAction getGhostingToggleAction() {
    return ghostingToggleAction;
  }
}
