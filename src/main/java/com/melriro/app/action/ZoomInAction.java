/*
 * Zooms both lens axes onto the point last recorded with setXY. execute looks up the nearest node
 * and the top-level column under that point. It then drives the index expansion horizontally and
 * the level expansion vertically, in that order. Property changes refresh the title.
 */
package com.melriro.app.action;

import com.daltevex.application.properties.DocumentBasedApplicationProperties;
import com.daltevex.common.command.AbstractUICommand;
import com.daltevex.common.properties.PropertiesListener;
import com.daltevex.common.properties.PropertyEvent;
import com.melriro.app.HierarchicalParallelView;
import com.melriro.app.tree.DescriptionNode;

public class ZoomInAction extends AbstractUICommand {
  
  private IndexExpandAction indexExpandAction;
  private LevelExpandAction levelExpandAction;
  private HierarchicalParallelView parallelView;
  
  /**
   * Screen position set by setXY; it is -1 until then, which makes execute do nothing.
   */
  private int x;
  private int y;
  
  public ZoomInAction(final IndexExpandAction indexExpandAction, final LevelExpandAction levelExpandAction, 
                      final HierarchicalParallelView parallelView, 
                      final DocumentBasedApplicationProperties propertiesModel) {
    super(propertiesModel.getProperty("action.zoomin.label"), "PAGE_DOWN");
    updateProperties(propertiesModel);
    propertiesModel.addPropertiesListener(new PropertiesListener<String>() {
      public void propertyChanged(String name, PropertyEvent event) {
        updateProperties(propertiesModel);        
      }      
    });
    this.indexExpandAction = indexExpandAction;
    this.levelExpandAction = levelExpandAction;
    this.parallelView = parallelView;
    
    x = -1;
    y = -1;
  }
  
  public void execute(final Object source) {
    if(x >= 0 && y >= 0) {
      DescriptionNode node = parallelView.getClosestNode(x, y);
      // One below the node's level, so a node at level 1 selects band 0 of the level expansion.
      int level = node.getLevel() - 1;
      int index = parallelView.getTopLevelIndex(x, y);
      zoom(level, index);
    }
  }
  
  public void setXY(final int x, final int y) {
    this.x = x;
    this.y = y;
  }
  
  private void zoom(final int level, final int index) {
    // Each setter enables its action, and each execute starts its own animation on its own axis.
    indexExpandAction.setIndex(index);
    indexExpandAction.execute(this);
    
    levelExpandAction.setLevel(level);
    levelExpandAction.execute(this);
  }
  
  private void updateProperties(final DocumentBasedApplicationProperties propertiesModel) {
    // The title is reread from the same label key the constructor used.
    titleProperty().setValue(propertiesModel.getValue("action.zoomin.label"));
  }
}
