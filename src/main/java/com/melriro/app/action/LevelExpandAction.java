/*
 * Animates the vertical bifocal lens so that one level band of the sliced description tree is
 * magnified. setLevel picks the band, and execute turns it into a target centre, height and zoom
 * factor for setFocus. setFocus cancels any running interpolator and starts one that blends the
 * lens toward that target. Property changes reread the zoom width and re-run the expansion.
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
import com.melriro.app.interpolation.InterpolatorEvent;
import com.melriro.app.interpolation.InterpolatorFactory;
import com.melriro.app.interpolation.InterpolatorListener;
import com.melriro.app.interpolation.InterpolatorModel;

public class LevelExpandAction extends AbstractUICommand {
  private final InterpolatorFactory interpolatorFactory;
  private Object mutex = new Object();
  private HierarchicalParallelView hierarchicalParallelView;
  private HierarchicalParallelModel hierarchicalParallelModel;
  /**
   * -1 means no level is chosen; execute then returns the lens to its neutral state.
   */
  private int level;
  private InterpolatorModel interpolatorModel = null;
  private double zoomWidth;

  public LevelExpandAction(final InterpolatorFactory interpolatorFactory,
                           final HierarchicalParallelModel hierarchicalParallelModel,
                           final HierarchicalParallelView hierarchicalParallelView,
                           final DocumentBasedApplicationProperties propertiesModel) {
    super("Level");
    this.interpolatorFactory = interpolatorFactory;
    this.hierarchicalParallelModel = hierarchicalParallelModel;
    this.hierarchicalParallelView = hierarchicalParallelView;
    level = -1;
    enabledProperty().setValue(Boolean.FALSE);
    updateProperties(propertiesModel);
    propertiesModel.addPropertiesListener(new PropertiesListener<String>() {
      public void propertyChanged(String name, PropertyEvent event) {
        updateProperties(propertiesModel);
        execute(this);
      }
    });
  }

  public void execute(final Object source) {
    final ZoomStrategy zoomStrategy = hierarchicalParallelView.getCoordinateSystem().getYZoomStrategy();
    // This counts the gaps between levels, so each band is 1/levels of the normalized axis.
    float levels = (hierarchicalParallelModel.getSlicedDescriptionTree().getNumberOfLevels() - 1);
    if (level >= 0) {
      // The centre is the middle of band `level`. For example, 5 levels give levels 4, so level 1
      // targets centre 0.125 + 0.25 = 0.375 and height 0.25, and a zoom width of 0.5 gives a zoom
      // factor of 2.
      setFocus(zoomStrategy, 1d/(2f*levels) + level*(1d/levels), 1d/levels, zoomWidth/(1d/levels));
    } else {
      // Neutral target, the same one the other expand actions use: centre 0.5, width 0 and factor
      // 1.
      setFocus(zoomStrategy, 0.5, 0d, 1d);
    }

  }

  private void setFocus(final ZoomStrategy yZoomStrategy, final double newY, final double newHeight, final double newZoomFactor) {
    final BifocalLensZoom bifocalLens = (BifocalLensZoom) yZoomStrategy;
    double startFocusHeight = bifocalLens.getFocusSizeNormalized();
    double startFocusY = bifocalLens.getFocusPositionNormalized();
    double startZoomFactor = bifocalLens.getZoomFactor();

    // A still-running animation is cancelled and joined before a new one replaces it.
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
        // Each callback moves every lens value the same fraction of the way from its start toward
        // the target.
        double focusY = startFocusY + factor*(newY - startFocusY);
        double focusHeight = startFocusHeight + factor*(newHeight - startFocusHeight);
        double zoomFactor = startZoomFactor + factor*(newZoomFactor - startZoomFactor);
        synchronized (mutex) {
          bifocalLens.setLensNormalized(focusY, focusHeight);
          bifocalLens.setZoomFactor(zoomFactor);
        }
      }

    });
  }

  public int getLevel() {
    return level;
  }

  public void setLevel(final int level) {
    this.level = level;
    // Selecting a level also enables the command.
    enabledProperty().setValue(true);
  }

  private void updateProperties(DocumentBasedApplicationProperties propertiesModel) {
    // Reread on every property change through the constructor's listener.
    zoomWidth = propertiesModel.getValue("action.levelexpand.zoomWidth");
  }
}
