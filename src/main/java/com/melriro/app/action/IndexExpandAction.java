/*
 * Animates the horizontal bifocal lens so that one top-level child of the description tree is
 * magnified. setIndex picks the child, and execute turns that child's box into a target centre,
 * width and zoom factor for setFocus. setFocus replaces any running interpolator with one that
 * blends the lens from its current state to the target. A change to any property rereads the zoom
 * width and re-runs execute.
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

public class IndexExpandAction extends AbstractUICommand {

  private final InterpolatorFactory interpolatorFactory;
  /**
   * Lock for the paired lens writes in the interpolator callback, so the position, size and zoom
   * factor from one step are applied together; it is private to this instance.
   */
  private Object mutex = new Object();
  private HierarchicalParallelView hierarchicalParallelView;
  private HierarchicalParallelModel hierarchicalParallelModel;
  private InterpolatorModel interpolatorModel = null;
  /**
   * -1 means no child is chosen, which makes execute relax the lens to its neutral state.
   */
  private int index;
  /**
   * Normalized width the chosen child should reach after zooming; it is divided by the child's own
   * width to get the zoom factor.
   */
  private double zoomWidth;

  public IndexExpandAction(final InterpolatorFactory interpolatorFactory,
                           final HierarchicalParallelView hierarchicalParallelView,
                           final HierarchicalParallelModel hierarchicalParallelModel,
                           final DocumentBasedApplicationProperties propertiesModel) {
    super("Expand index");
    this.interpolatorFactory = interpolatorFactory;
    this.hierarchicalParallelView = hierarchicalParallelView;
    this.hierarchicalParallelModel = hierarchicalParallelModel;
    enabledProperty().setValue(false);
    index = -1;

    updateProperties(propertiesModel);
    propertiesModel.addPropertiesListener(new PropertiesListener<String>() {
      public void propertyChanged(String name, PropertyEvent event) {
        updateProperties(propertiesModel);
        // `this` here is the listener, not the action, and is passed only as the command source.
        execute(this);
      }
    });
  }

  public void execute(final Object source) {
    final ZoomStrategy zoomStrategy = hierarchicalParallelView.getCoordinateSystem().getXZoomStrategy();
    int numberOfNodes = hierarchicalParallelModel.getSlicedDescriptionTree().getNumberOfNodes(1);

    // With one or no nodes on level 1 of the sliced tree there is nothing to choose between, so
    // the lens is left as it is.
    if (numberOfNodes > 1) {
      if (index >= 0) {
        DescriptionNode description_tree = hierarchicalParallelModel.getDescriptionTree();
        DescriptionNode child_node = description_tree.getChildAt(index);
        NodeView child_description = child_node.getUserObject();
        // Example with zoom width 0.5: a child whose box spans 0.2 to 0.4 gives centre 0.3, width
        // 0.2 and zoom factor 2.5.
        double focus_location = (child_description.getBoxX1() + child_description.getBoxX2()) / 2d;
        double focus_width = child_description.getBoxX2() - child_description.getBoxX1();
        double zoom_factor = zoomWidth / focus_width;
        setFocus(zoomStrategy, focus_location, focus_width, zoom_factor);
      } else {
        setFocus(zoomStrategy, 0.5, 0d, 1d);
      }
    }
  }

  public int getIndex() {
    return index;
  }

  public void setIndex(final int index) {
    this.index = index;
    enabledProperty().setValue(true);
  }


  private void setFocus(final ZoomStrategy zoomStrategy, final double newX, final double newWidth, final double newZoomFactor) {
    final BifocalLensZoom bifocalLens = (BifocalLensZoom) zoomStrategy;
    double startFocusWidth = bifocalLens.getFocusSizeNormalized();
    double startFocusX = bifocalLens.getFocusPositionNormalized();
    double startZoomFactor = bifocalLens.getZoomFactor();

    // An unfinished animation is stopped first, so only the new interpolator keeps writing to this
    // lens.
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
        double factor = event.getInterpolatorModel().getLinearValue();
        // Linear blend from start to target: for example, start x 0.5, target 0.3 and factor 0.5
        // give 0.4.
        double focusX = startFocusX + factor * (newX - startFocusX);
        double focusWidth = startFocusWidth + factor * (newWidth - startFocusWidth);
        double zoomFactor = startZoomFactor + factor * (newZoomFactor - startZoomFactor);
        synchronized (mutex) {
          bifocalLens.setLensNormalized(focusX, focusWidth);
          bifocalLens.setZoomFactor(zoomFactor);
        }
      }
    });
  }

  private void updateProperties(DocumentBasedApplicationProperties propertiesModel) {
    zoomWidth = propertiesModel.getValue("action.indexexpand.zoomWidth");
  }
}
