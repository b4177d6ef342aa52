/*
 * Animates the horizontal bifocal lens so that a single description-tree node, at any depth, is
 * magnified. setNode chooses the node, and execute converts its box into a target centre, width
 * and zoom factor. setFocus then cancels any running interpolator and starts one that blends the
 * lens toward the target. Any property change re-runs execute.
 */
package com.melriro.app.action;

import com.daltevex.application.properties.DocumentBasedApplicationProperties;
import com.daltevex.common.command.AbstractUICommand;
import com.daltevex.common.properties.PropertiesListener;
import com.daltevex.common.properties.PropertyEvent;
import com.daltevex.transform.zoom.BifocalLensZoom;
import com.daltevex.transform.zoom.ZoomStrategy;
import com.melriro.app.HierarchicalParallelModel;
import com.melriro.app.HierarchicalParallelView;
import com.melriro.app.NodeView;
import com.melriro.app.interpolation.InterpolatorEvent;
import com.melriro.app.interpolation.InterpolatorFactory;
import com.melriro.app.interpolation.InterpolatorListener;
import com.melriro.app.interpolation.InterpolatorModel;
import com.melriro.app.tree.DescriptionNode;

public class NodeExpandAction extends AbstractUICommand {
  private final InterpolatorFactory interpolatorFactory;
  private Object mutex = new Object();
  private HierarchicalParallelView hierarchicalParallelView;
  private HierarchicalParallelModel hierarchicalParallelModel;
  private InterpolatorModel interpolatorModel = null;
  /**
   * Null means no node is chosen; execute then relaxes the lens to the neutral state.
   */
  private DescriptionNode node;
  private double zoomWidth;

  public NodeExpandAction(final InterpolatorFactory interpolatorFactory,
                          final HierarchicalParallelView hierarchicalParallelView,
                          final HierarchicalParallelModel hierarchicalParallelModel,
                          final DocumentBasedApplicationProperties propertiesModel) {
    super("Exand Node");
    this.interpolatorFactory = interpolatorFactory;
    this.hierarchicalParallelView = hierarchicalParallelView;
    this.hierarchicalParallelModel = hierarchicalParallelModel;
    enabledProperty().setValue(Boolean.FALSE);
    node = null;
    updateProperties(propertiesModel);
    propertiesModel.addPropertiesListener(new PropertiesListener<String>() {
      public void propertyChanged(String name, PropertyEvent event) {
        updateProperties(propertiesModel);
        // The lens is re-targeted on each property change even though zoomWidth itself stays
        // fixed.
        execute(this);
      }
    });
  }

  public void execute(final Object source) {
    final ZoomStrategy zoomStrategy = hierarchicalParallelView.getCoordinateSystem().getXZoomStrategy();

    if(node != null){
      NodeView nodeView = node.getUserObject();
      // Example: a box from 0.6 to 0.7 gives centre 0.65 and width 0.1, and with zoomWidth 0.5 a
      // zoom factor of 5.
      double focus_location = (nodeView.getBoxX1() + nodeView.getBoxX2()) / 2d;
      double focus_width = nodeView.getBoxX2() - nodeView.getBoxX1();
      double zoom_factor = zoomWidth / focus_width;
      setFocus(zoomStrategy, focus_location, focus_width, zoom_factor);
    }else{
      setFocus(zoomStrategy, 0.5, 0d, 1d);
    }
  }

  public DescriptionNode getNode() {
    return node;
  }

  public void setNode(final DescriptionNode node) {
    this.node = node;
    // Setting a node, even null, enables the command.
    enabledProperty().setValue(true);
  }

  private void setFocus(final ZoomStrategy zoomStrategy, final double newX, final double newWidth, final double newZoomFactor) {
    final BifocalLensZoom bifocalLens = (BifocalLensZoom) zoomStrategy;
    double startFocusWidth = bifocalLens.getFocusSizeNormalized();
    double startFocusX = bifocalLens.getFocusPositionNormalized();
    double startZoomFactor = bifocalLens.getZoomFactor();

    // Only one interpolator per action drives the lens; an unfinished one is cancelled and joined
    // first.
    if (interpolatorModel != null && interpolatorModel.isAlive()) {
      interpolatorModel.cancel();
      try {
        interpolatorModel.join();
      } catch (Exception e) {
        e.printStackTrace();
      }
    }

    interpolatorModel = interpolatorFactory.create(0, 1, 1000, 50, new InterpolatorListener() {

      public void interpolatorChanged(final InterpolatorEvent event) {
        // The factor is the blend weight: 0 keeps the starting lens and 1 reaches the target.
        double factor = event.getInterpolatorModel().getLinearValue();
        double focusX = startFocusX + factor * (newX - startFocusX);
        double focusWidth = startFocusWidth + factor * (newWidth - startFocusWidth);
        double zoomFactor = startZoomFactor + factor * (newZoomFactor - startZoomFactor);
        // The lock keeps the position, size and zoom factor from one callback together; it is per
        // instance.
        synchronized (mutex) {
          bifocalLens.setLensNormalized(focusX, focusWidth);
          bifocalLens.setZoomFactor(zoomFactor);
        }
      }
    });
  }

  private void updateProperties(DocumentBasedApplicationProperties propertiesModel) {
    // Fixed at 0.5 on each call, so the properties model does not affect the zoom width here.
    zoomWidth = 0.5;
  }
}
