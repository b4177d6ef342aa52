/*
 * Tests the frame-backed palette and the per-row appearance data model by recording their listener
 * calls in the shared events list through a dynamic proxy.
 */
package com.melriro.app.appearance;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.daltevex.crossplatform.swing.SwingFactory;
import com.daltevex.igraphics.CPColor;
import com.daltevex.molap.dataframe.SimpleDataFrame;
import java.lang.reflect.Proxy;
import java.awt.Color;
import java.util.ArrayList;
import java.util.List;
import org.junit.jupiter.api.Test;

class AppearanceModelsTest {
    final SwingFactory f = new SwingFactory();
    final List<Object> events = new ArrayList<>();

    @SuppressWarnings("unchecked")
    <T> T listener(Class<T> type) {
        // The proxy accepts any single-argument listener method. It records "method:" followed by
        // the palette event's color or by the appearance event's index and source, so
        // "appearanceColorChanged:1s" means row 1, source "s".
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (p, m, a) -> events.add(m.getName() + ":" + (a[0] instanceof PaletteEvent
                ? ((PaletteEvent<?>) a[0]).getColor() : ((AppearanceDataEvent) a[0]).getIndex() + "" + ((AppearanceDataEvent) a[0]).getSource())));
    }

    // Palette rows 1.., a null (grey) entry; derived colors from the color's row, selection ones from row 0.
    @Test
    void paletteReadsColorsFromFrame() {
        // Rows 1 and 2 become colors 0 and 1, and a null third entry brings the count to 3.
        // Derived color k of a color comes from that color's row, and the selection color from row
        // 0.
        DataFramePaletteModel<Color> palette = new DataFramePaletteModel<>(new SimpleDataFrame(new String[] {"Index", "Color 1", "Color 2"}, new Class<?>[3],
                new Object[][] {{0, "#ff0000", "#ff8080"}, {1, "#00ff00", "#80ff80"}, {2, "#0000ff", "#8080ff"}}), f);
        CPColor<Color> blue = palette.getColor(1);
        // For blue (row 2), derived color 1 is "#8080ff" and derived color 0 is blue itself. The
        // derived selection color 1 is row 0's "#ff8080".
        assertEquals(List.of(3, f.parseRBGColor("#00ff00"), f.parseRBGColor("#0000ff"), f.parseRBGColor("#8080ff"), blue, f.parseRBGColor("#ff8080")),
                List.of(palette.getColorCount(), palette.getColor(0), blue, palette.getDerivedColor(blue, 1), palette.getDerivedColor(blue, 0), palette.getDerivedSelectionColor(1)));
        assertNull(palette.getColor(2));
        palette.addPaletteListener(listener(PaletteListener.class));
        // Selecting index 2, the null entry, still fires an event, carrying a null color.
        palette.selectColor(this, 1);
        palette.selectColor(this, 2);
        assertEquals(List.of("paletteSelected:" + blue, "paletteSelected:null"), events);
        // Setting a color in this palette is rejected with a RuntimeException.
        assertThrows(RuntimeException.class, () -> palette.setColor(this, 0, blue));
    }

    // Rows keep their own appearance; each setter fires its event only on a change.
    @Test
    void appearanceDataFiresOnChangeOnly() {
        CPColor<Color> red = f.createRGBColor(255, 0, 0);
        // The model has three rows, all black. The unchanged writes below show the defaults: not
        // highlighted, visible, selected, nor given a new model.
        SimpleAppearanceDataModel<Color> model = new SimpleAppearanceDataModel<>(3, f.getBlack());
        model.addAppearanceListener(listener(AppearanceDataListener.class));
        model.setColor("s", 1, f.getBlack());
        model.setHighlighted("s", 1, false);
        model.setVisible("s", 1, false);
        model.setSelected("s", 1, false);
        // Passing a row's own model back counts as no change.
        model.setAppearanceModel("s", 1, model.getAppearanceModel(1));
        assertEquals(List.of(), events);
        model.setColor("s", 1, red);
        model.setHighlighted("s", 2, true);
        model.setVisible("s", 0, true);
        model.setSelected("s", 1, true);
        // Row 2 differs from the new model in color, highlighting and visibility but not in
        // selection, so exactly three events fire, in that order, after the four single-setter
        // events.
        model.setAppearanceModel("s", 2, new SimpleAppearanceModel<>(red, true, false, false));
        assertEquals(List.of("appearanceColorChanged:1s", "appearanceHighlightingChanged:2s", "appearanceVisibilityChanged:0s",
                "appearanceSelectionChanged:1s", "appearanceColorChanged:2s",
                "appearanceHighlightingChanged:2s", "appearanceVisibilityChanged:2s"), events);
        assertEquals(List.of(f.getBlack(), red, red, false), List.of(model.getColor(0), model.getColor(1), model.getColor(2), model.isVisible(1)));
    }
}
