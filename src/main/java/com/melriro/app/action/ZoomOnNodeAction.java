/*
 * Zooms the horizontal lens onto the node nearest a point recorded with setXY, by handing that
 * node to the node expansion and running it. The title follows the label property.
 */
package com.melriro.app.action;

import com.daltevex.application.properties.DocumentBasedApplicationProperties;
import com.daltevex.common.command.AbstractUICommand;
import com.daltevex.common.properties.PropertiesListener;
import com.daltevex.common.properties.PropertyEvent;
import com.melriro.app.HierarchicalParallelView;
import com.melriro.app.tree.DescriptionNode;

public class ZoomOnNodeAction extends AbstractUICommand {
  
  private NodeExpandAction nodeExpandAction;
  private HierarchicalParallelView parallelView;
  
  /**
   * Negative until setXY is called; execute does nothing while either coordinate is negative.
   */
  private int x;
  private int y;
  
  public ZoomOnNodeAction(final NodeExpandAction nodeExpandAction,
                      final HierarchicalParallelView parallelView, 
                      final DocumentBasedApplicationProperties propertiesModel) {
    super(propertiesModel.getProperty("action.zoomonnode.label"), "PAGE_DOWN");
    updateProperties(propertiesModel);
    propertiesModel.addPropertiesListener(new PropertiesListener<String>() {
      public void propertyChanged(String name, PropertyEvent event) {
        updateProperties(propertiesModel);        
      }      
    });
    this.nodeExpandAction = nodeExpandAction;
    this.parallelView = parallelView;
    
    x = -1;
    y = -1;
  }
  
  public void execute(final Object source) {
    if(x >= 0 && y >= 0) {
      DescriptionNode node = parallelView.getClosestNode(x, y);
      // The closest node is passed on as given; the node expansion treats null as a request to
      // return to the neutral lens.
      nodeExpandAction.setNode(node);
      nodeExpandAction.execute(this);
    }
  }
  
  public void setXY(final int x, final int y) {
    this.x = x;
    this.y = y;
  }
  
  private void updateProperties(final DocumentBasedApplicationProperties propertiesModel) {
    // Reread on every property change.
    titleProperty().setValue(propertiesModel.getValue("action.zoomonnode.label"));
  }
}
