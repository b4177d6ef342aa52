/*
 * Small replacement for a part of com.daltevex, the framework of MelriRo's maker, which no registry serves.
 */
package com.daltevex.crossplatform;

import com.daltevex.common.command.Command;
import com.daltevex.common.properties.MutableProperty;
import com.daltevex.igraphics.CPColor;
import com.daltevex.igraphics.CPColorFactory;
import com.daltevex.igraphics.CPFontFactory;

public interface CPFactory<Component, Font, Rectangle, Color> extends CPColorFactory<Color>, CPFontFactory<Font> {
    CPCanvas<Component> createCanvas();

    CPPopupMenu<Component> createPopupMenu();

    /**
     * @param layout places the children whenever the container gets a size
     */
    AbsoluteCPContainer<Component, Rectangle> createAbsoluteContainer(Layout layout);

    Rectangle createRectangle(int x, int y, int width, int height);

    <T> CPTree<Component, Color, T> createTree(CPTreeModel<T> model);

    /**
     * @return a panel whose children share its width
     */
    CPHorizontalPanel<Component> createHorizontalPanel();

    /**
     * @return a panel showing its first widget above its last one
     */
    CPSplitPanel<Component> createVerticalSplitPanel();

    /**
     * @return a panel placing its children side by side, left to right
     */
    CPHorizontalFlowPanel<Component> createHorizontalFlowPanel();

    CPLabel<Component, Font> createLabel(String text);

    /**
     * @param selected checked while its value is true; checking and unchecking sets it
     */
    CPCheckBox<Component> createCheckBox(String text, MutableProperty<Boolean> selected);

    CPButton<Component> createColorButton(CPColor<Color> color, Command command);

    /**
     * @param title the button's text, followed when it changes
     */
    CPButton<Component> createButton(MutableProperty<String> title);
}
