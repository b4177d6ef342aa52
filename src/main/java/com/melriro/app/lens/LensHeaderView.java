/*
 * View of a lens header that maps a mouse position to a button index and accepts canvas mouse
 * listeners.
 */
package com.melriro.app.lens;

import com.daltevex.crossplatform.CPCanvas;
import com.daltevex.crossplatform.CPComponent;

public interface LensHeaderView<Component, Color, Font> extends CPComponent<Component>{
    public int getIndex (int mouseX, int mouseY);
    public void addMouseListener(CPCanvas.MouseListener listener);
}
