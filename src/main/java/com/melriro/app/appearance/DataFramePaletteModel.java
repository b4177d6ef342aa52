/*
 * Read-only color palette loaded from a data frame: row 0 holds the selection colors, each later
 * row holds one base color in column "Color 1", and further columns hold colors derived from it.
 * The constructor parses the base colors and records which row each came from, so derived colors
 * can later be found by color rather than by index. Selecting a color only notifies listeners;
 * nothing is stored.
 */
package com.melriro.app.appearance;

import com.daltevex.igraphics.CPColor;
import com.daltevex.igraphics.CPColorFactory;
import com.daltevex.molap.dataframe.DataFrame;

import java.util.Hashtable;
import java.util.Vector;

/**
 * A palette model based on a data frame.
 */
public class DataFramePaletteModel<Color> implements PaletteModel<Color> {

    private CPColorFactory<Color> colorFactory;
    private CPColor<Color>[] colors;
    private CPColor<Color>[] selectionColors;
    private DataFrame<Integer,String,Object> dataModel;
    private Hashtable hashtable;
    private Vector listeners;

    public DataFramePaletteModel(DataFrame<Integer,String,Object> dataModel, CPColorFactory<Color> colorFactory) {
        this.dataModel = dataModel;
        this.colorFactory = colorFactory;

        // Extract colors from the first derived color column
        colors = new CPColor[this.dataModel.getRowCount()];
        hashtable = new Hashtable();
        // Starts at row 1 because row 0 is read only by getDerivedSelectionColor. Row i goes to
        // slot i - 1 and the map records color to row; for example, row 1's color sits in slot 0
        // and maps to 1.
        for (int i = 1; i < this.dataModel.getRowCount(); i++) {
            colors[i - 1] = colorFactory.parseRBGColor((String) this.dataModel.getValueAt(dataModel.getRowKey(i), "Color 1"));
            hashtable.put(colors[i - 1], i);
        }

        listeners = new Vector();
    }

    public int getColorCount() {
        return colors.length;
    }

    public CPColor<Color> getColor(int index) {
        return colors[index];
    }

    public void setColor(Object source, int index, CPColor<Color> color) {
        // Always throws; the colors are fixed once they are parsed in the constructor.
        throw new RuntimeException("Operation not supported");
    }

    public void selectColor(Object source, int index) {
        // Notify selected color
        notifyPaletteSelected(new PaletteEvent(source, this, getColor(index)));
    }

    public int getDerivedColorCount() {
        // The first column is an index column
        return dataModel.getColumnCount() - 1;
    }

    public CPColor<Color> getDerivedColor(CPColor<Color> color, int index) {
        // Finds the row recorded for this color in the constructor; a color not in the map yields
        // null, and unboxing it throws NullPointerException. Derived index 0 reads column 1, just
        // past the index column.
        int row = (Integer) hashtable.get(color);
        return colorFactory.parseRBGColor((String) dataModel.getValueAt(dataModel.getRowKey(row),
                dataModel.getColumnKey(index + 1)));
    }

    public CPColor<Color> getDerivedSelectionColor(int index) {
        return colorFactory.parseRBGColor((String) dataModel.getValueAt(dataModel.getRowKey(0),
                dataModel.getColumnKey(index + 1)));
    }

    public void addPaletteListener(PaletteListener listener) {
        listeners.addElement(listener);
    }

    public void removePaletteListener(PaletteListener listener) {
        listeners.removeElement(listener);
    }

    private void notifyPaletteChanged(PaletteEvent event) {
        for (int i = 0; i < listeners.size(); i++) {
            PaletteListener paletteListener = (PaletteListener) listeners.elementAt(i);
            paletteListener.paletteChanged(event);
        }
    }

    private void notifyPaletteSelected(PaletteEvent event) {
        for (int i = 0; i < listeners.size(); i++) {
            PaletteListener paletteListener = (PaletteListener) listeners.elementAt(i);
            paletteListener.paletteSelected(event);
        }
    }
}
