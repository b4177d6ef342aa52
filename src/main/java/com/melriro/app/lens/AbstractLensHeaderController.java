/*
 * Turns single mouse presses on a lens header into expand actions. The view maps the press
 * position to a button index. The model's orientation then picks which action receives it:
 * IndexExpandAction for a horizontal header, LevelExpandAction for a vertical one. Pressing the
 * already selected button sets -1, so each button toggles between expanded and collapsed.
 */
package com.melriro.app.lens;

import com.daltevex.crossplatform.CPCanvas;
import com.melriro.app.HierarchicalParallelModel;
import com.melriro.app.HierarchicalParallelView;
import com.melriro.app.action.IndexExpandAction;
import com.melriro.app.action.LevelExpandAction;

public class AbstractLensHeaderController {

    private LensHeaderView lensHeaderView;
    private LensHeaderModel lensHeaderModel;
    private HierarchicalParallelModel hierarchicalParallelModel;
    private HierarchicalParallelView hierarchicalParallelView;

    public AbstractLensHeaderController(LensHeaderView lensHeaderView, LensHeaderModel lensHeaderModel, HierarchicalParallelModel hierarchicalParallelModel, HierarchicalParallelView hierarchicalParallelView, final IndexExpandAction indexExpandAction, final LevelExpandAction levelExpandAction) {
        this.lensHeaderView = lensHeaderView;
        this.lensHeaderModel = lensHeaderModel;
        this.hierarchicalParallelModel = hierarchicalParallelModel;
        this.hierarchicalParallelView = hierarchicalParallelView;
        lensHeaderView.addMouseListener(new CPCanvas.MouseListener() {
            public void mousePressed(CPCanvas.MouseEvent e) {
                // Only the first press of a click sequence acts; the second press of a double
                // click has a count of 2 and is ignored.
                if (e.getClickCount()==1) {
                    int index = lensHeaderView.getIndex(e.getX(), e.getY());
                    switch (lensHeaderModel.getOrientation()) {
                        case LensHeaderModel.HORIZONTAL:
                            // Toggle example: if index 3 is set, pressing button 3 stores -1 and
                            // pressing button 5 stores 5. A press outside every button yields -1
                            // from getIndex, and either branch then stores -1, which clears the
                            // selection.
                            if (indexExpandAction.getIndex() != index) {
                                indexExpandAction.setIndex(index);
                            }
                            else {
                                indexExpandAction.setIndex(-1);
                            }
                            // The anonymous listener itself is passed to execute, not the
                            // controller.
                            indexExpandAction.execute(this);
                            break;
                        // Any other orientation value matches neither case, so the press does
                        // nothing.
                        case LensHeaderModel.VERTICAL:
                            if (levelExpandAction.getLevel() != index) {
                                levelExpandAction.setLevel(index);
                            }
                            else {
                                levelExpandAction.setLevel(-1);
                            }
                            levelExpandAction.execute(this);
                            break;
                    }
                }
            }

            // Only presses matter; the other mouse callbacks are left empty.
            public void mouseClicked(CPCanvas.MouseEvent e) {
            }

            public void mouseReleased(CPCanvas.MouseEvent e) {
            }

            public void mouseEntered(CPCanvas.MouseEvent e) {
            }

            public void mouseExited(CPCanvas.MouseEvent e) {
            }
        });
    }

}
