/*
 * Starts a TestServer over the datasets folder and opens sample.msv, either through MelriRo.main
 * or through OpenDatasetCommand with an application subclass that captures the view. Each test
 * then drives the window with dispatched mouse events and clicks, checking models, components and
 * painted pixels. Swing access goes through run and get, which execute on the event dispatch
 * thread and rethrow failures in the test thread. until polls every 20 ms for up to 15 s, since
 * loading, layout and lens animation finish asynchronously. After each test every window is
 * disposed, so frame lookups by title see only the current test's window.
 */
package com.melriro.app.java;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assertions.fail;

import com.daltevex.application.swing.SwingWindow;
import com.daltevex.crossplatform.swing.SwingCanvas;
import com.daltevex.crossplatform.swing.SwingFactory;
import com.daltevex.database.multidim.NodeFactory;
import com.daltevex.database.multidim.NodeModel;
import com.daltevex.igraphics.CPColor;
import com.daltevex.transform.twod.ZoomingTwoDScreenTransform;
import com.daltevex.transform.zoom.BifocalLensZoom;
import com.melriro.app.MelriRoProperties;
import com.melriro.app.NodeView;
import com.melriro.app.appearance.AppearanceDataModel;
import com.melriro.app.document.MelriRoDocument;
import com.melriro.app.document.MelriRoView;
import com.melriro.app.java.document.OpenDatasetCommand;
import com.melriro.app.java.document.SwingMelriRoApplication;
import com.melriro.app.java.document.SwingMelriRoView;
import com.melriro.app.java.interpolation.ThreadInterpolatorFactory;
import com.melriro.app.tree.AppearanceNode;
import com.melriro.app.tree.DescriptionNode;
import com.melriro.webapp.TestServer;

import java.awt.Component;
import java.awt.Container;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;
import java.util.function.IntPredicate;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.KeyStroke;
import javax.swing.MenuSelectionManager;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Starts the web application, then the desktop program on sample.msv, and drives its window with AWT events.
 */
class DesktopTest {
    /**
     * Started once for the class; its base address is what main and OpenDatasetCommand read
     * datasets from.
     */
    static TestServer server;
    /**
     * The default locale from before start switched it to English, which the English menu texts
     * expect; stop restores it.
     */
    static Locale locale;
    /**
     * Set by open's overridden createView; the main-method test never sets it.
     */
    SwingMelriRoView view;
    JFrame frame;

    /**
     * Like Runnable but allowed to throw checked exceptions, which run hands back to the calling
     * thread.
     */
    interface Task {
        void run() throws Exception;
    }

    @BeforeAll
    static void start() throws Exception {
        locale = Locale.getDefault();
        Locale.setDefault(Locale.ENGLISH);
        server = new TestServer(Path.of("datasets"));
    }

    @AfterAll
    static void stop() throws Exception {
        server.stop();
        Locale.setDefault(locale);
    }

    @AfterEach
    void dispose() throws Exception {
        run(() -> {
            // Closing any open menu or popup first keeps a popup from a test from lingering into
            // the next one.
            MenuSelectionManager.defaultManager().clearSelectedPath();
            for (Window window : Window.getWindows()) {
                window.dispose();
            }
        });
    }

    // main opens the window with plot, headers, trees, menus and status bar; an unknown dataset gives a message
    @Test
    void mainOpensTheDatasetWindow() throws Exception {
        MelriRo.main(new String[]{server.base, "sample.msv"});
        // The corner canvas at (0,0) being 30 high shows that the layout has run.
        until(() -> (frame = frame("sample")) != null && canvas(0, 0).getHeight() == 30);
        assertEquals(30, get(() -> canvas(0, 0).getWidth()));
        // The top header at (30,0) is 30 high and the side header at (0,30) is 30 wide, and the
        // plot at (30,30) has a width.
        assertTrue(get(() -> canvas(30, 0).getHeight() == 30 && canvas(0, 30).getWidth() == 30 && canvas(30, 30).getWidth() > 0));
        assertEquals(List.of("Lake Geneva Region", "Northwestern Switzerland"), get(() -> all(frame, JTree.class).stream().map(t -> t.getModel().getRoot().toString()).toList()));
        assertEquals(List.of("Edit", "Options", "Language", "Window", "Help"), get(this::menus));
        assertEquals(List.of("2019 false", "2020 false", "2021 true"), get(() -> all(frame, JCheckBox.class).stream().map(b -> b.getText() + " " + b.isSelected()).toList()));
        // Each color button's icon is painted into a 20×20 image and one inner pixel is read,
        // masked to RGB.
        List<Integer> colors = get(() -> colorButtons().stream().map(b -> {
            BufferedImage icon = new BufferedImage(20, 20, BufferedImage.TYPE_INT_RGB);
            b.getIcon().paintIcon(b, icon.getGraphics(), 0, 0);
            return icon.getRGB(7, 7) & 0xffffff;
        }).toList());
        assertEquals(List.of(0x08519c, 0xa63603, 0x006d2c, 0x54278f, 0xbdbdbd), colors);
        assertEquals("Reset", get(() -> button("Reset").getText()));

        Throwable[] error = {null};
        // main runs on its own thread because it shows a modal error dialog, which the test must
        // find and dispose from here.
        Thread opener = new Thread(() -> {
            try {
                MelriRo.main(new String[]{server.base, "missing.msv"});
            } catch (Throwable e) {
                error[0] = e;
            }
        });
        opener.start();
        JDialog dialog = dialog();
        assertEquals(JOptionPane.ERROR_MESSAGE, get(() -> all(dialog, JOptionPane.class).get(0).getMessageType()));
        run(dialog::dispose);
        // The opener must end within 10 s once the dialog is gone, without throwing, and must
        // leave no window for the missing dataset.
        opener.join(10000);
        assertFalse(opener.isAlive());
        assertNull(error[0]);
        assertNull(get(() -> frame("missing")));
    }

    // boxes per group and level, an axis per variable, grey polylines of the visible rows
    @Test
    void drawsBoxesAxesAndLines() throws Exception {
        open();
        BufferedImage image = image();
        // Counts separate stretches of one box grey along the row between box tops and axis tops.
        // There are two at Labour market's level and five at Doctorate's, one per box.
        assertEquals(2, runs(image, aboveAxes("Labour market"), 228));
        assertEquals(5, runs(image, aboveAxes("Doctorate"), 235));
        ZoomingTwoDScreenTransform cs = cs();
        for (String name : List.of("Labour market", "Education", "Full-time employment", "Part-time employment", "University degree", "Higher vocational degree", "Doctorate")) {
            NodeView axis = node(name).getUserObject();
            int x = cs.xWorldToScreen(axis.getAxisX(0));
            // The box pixel above the axis is the reference; every pixel strictly between the axis
            // ends must be darker, so the axis is drawn along the whole column.
            int box = image.getRGB(x, aboveAxes(name)) & 0xff;
            for (int y = cs.yWorldToScreen(axis.getAxisY1()) + 1; y < cs.yWorldToScreen(axis.getAxisY2()); y++) {
                assertTrue((image.getRGB(x, y) & 0xff) < box, name + " axis at " + y);
            }
        }
        // No pixel has unequal channels, so the uncolored plot is entirely grey-scale.
        assertEquals(0, count(image, rgb -> (rgb >> 16 & 0xff) != (rgb & 0xff) || (rgb >> 8 & 0xff) != (rgb & 0xff)));
        // Adding 2019 must add ink, and showing no year at all must leave less ink than 2021
        // alone.
        int oneYear = ink(image);
        run(() -> checkBox("2019").doClick());
        int twoYears = ink(image());
        run(() -> checkBox("2019").doClick());
        run(() -> checkBox("2021").doClick());
        int noYear = ink(image());
        assertTrue(noYear < oneYear && oneYear < twoYears, noYear + " " + oneYear + " " + twoYears);
    }

    // the mouse over the plot probes the node under it and lights its box
    @Test
    void probesTheNodeUnderTheMouse() throws Exception {
        open();
        Point doctorate = point("Doctorate", 0.5);
        // Records the blue channel of Doctorate's box before probing.
        int before = grey(image(), doctorate.x, aboveAxes("Doctorate"));
        run(() -> mouse(plot(), MouseEvent.MOUSE_MOVED, doctorate.x, doctorate.y, false));
        assertEquals("Doctorate", get(() -> view.getMainPanel().getProbeModel().getNode().getUserObject().getName()));
        assertEquals(0, get(() -> view.getMainPanel().getProbeModel().getAxisNodeIndex()));
        BufferedImage image = image();
        // After probing, Doctorate's box is lighter than University degree's at the same row,
        // which is lighter than Doctorate's was. Full-time employment's box keeps the earlier
        // value.
        assertTrue(grey(image, doctorate.x, aboveAxes("Doctorate")) > grey(image, point("University degree", 0.5).x, aboveAxes("Doctorate")));
        assertTrue(grey(image, point("University degree", 0.5).x, aboveAxes("Doctorate")) > before);
        assertEquals(before, grey(image, point("Full-time employment", 0.5).x, aboveAxes("Doctorate")));
        // A quarter of the way up Labour market's axis range, the probe must move to that node.
        Point labour = point("Labour market", 0.25);
        run(() -> mouse(plot(), MouseEvent.MOUSE_MOVED, labour.x, labour.y, false));
        assertEquals("Labour market", get(() -> view.getMainPanel().getProbeModel().getNode().getUserObject().getName()));
    }

    // a click on Geneva 2021's line (top of University degree) selects Geneva in plot and tree; a tree press too
    @Test
    void selectsFromThePlotAndFromTheTrees() throws Exception {
        open();
        NodeView university = node("University degree").getUserObject();
        // Three pixels right of University degree's first axis and two below its top, the point
        // where the selected line passes.
        int x = cs().xWorldToScreen(university.getAxisX(0)) + 3;
        int y = cs().yWorldToScreen(university.getAxisY1()) + 2;
        run(() -> click(plot(), x, y));
        assertSelected("Geneva");
        // Only the first tree holds the selection; the second reports "-".
        assertEquals(List.of("Geneva", "-"), get(() -> all(frame, JTree.class).stream().map(t -> t.getSelectionPath() == null ? "-" : t.getSelectionPath().getLastPathComponent().toString()).toList()));
        pressTree("Basel");
        assertSelected("Basel");
    }

    // palette buttons color the selection and clear it, grey uncolors, Reset (button, Edit > Reset) clears all
    @Test
    void colorsTheSelection() throws Exception {
        open();
        AppearanceDataModel model = view.getDocument().getAppearanceDataModel();
        // Palette color 0, expected on rows colored by the first button.
        CPColor<?> blue = view.getDocument().getPaletteModel().getColor(0);
        pressTree("Geneva");
        run(() -> colorButtons().get(0).doClick());
        // Coloring highlights every Geneva row with that color and clears their selection.
        for (int row : rows("Geneva")) {
            assertTrue(model.isHighlighted(row) && blue.equals(model.getColor(row)) && !model.isSelected(row));
        }
        pressTree("Geneva");
        // Pressing Geneva again reselects it; the fifth button then leaves its first row neither
        // highlighted nor selected.
        run(() -> colorButtons().get(4).doClick());
        assertFalse(model.isHighlighted(rows("Geneva")[0]) || model.isSelected(rows("Geneva")[0]));
        JMenuItem reset = item("Edit", "Reset");
        assertEquals(KeyStroke.getKeyStroke("ctrl R"), reset.getAccelerator());
        // Both the Reset button and Edit > Reset must clear highlighting and selection on every
        // row, after Geneva is colored and Basel selected.
        for (AbstractButton button : List.of(button("Reset"), reset)) {
            pressTree("Geneva");
            run(() -> colorButtons().get(1).doClick());
            pressTree("Basel");
            assertTrue(model.isHighlighted(rows("Geneva")[0]) && model.isSelected(rows("Basel")[0]));
            run(button::doClick);
            for (int row = 0; row < model.getColorCount(); row++) {
                assertFalse(model.isHighlighted(row) || model.isSelected(row), "row " + row);
            }
        }
    }

    // year check boxes show and hide their rows; an observation without visible data is hidden
    @Test
    void yearsShowAndHideRows() throws Exception {
        open();
        AppearanceDataModel model = view.getDocument().getAppearanceDataModel();
        // Built from the time hierarchy frame separately from the view. Child i of the root is
        // year i (2019, 2020, 2021), holding that year's rows.
        NodeModel years = NodeFactory.createNodeModel(view.getDocument().getSurveyModel().getTimeHierarchyDataFrame());
        // True when every row of the year is visible, which includes a year with no rows.
        IntPredicate visible = year -> {
            NodeModel rows = years.getChild(year);
            boolean all = true;
            for (int i = 0; i < rows.getIndexCount(); i++) {
                all &= model.isVisible(rows.getIndex(i));
            }
            return all;
        };
        assertTrue(visible.test(2) && !visible.test(0));
        run(() -> checkBox("2019").doClick());
        assertTrue(visible.test(0) && visible.test(2));
        run(() -> checkBox("2021").doClick());
        // With only 2019 shown, row 1 is visible and row 3 is not.
        assertTrue(visible.test(0) && !visible.test(2) && model.isVisible(1) && !model.isVisible(3));
        assertTrue(observation("Geneva").isVisible());
        run(() -> checkBox("2019").doClick());
        // Hiding the last shown year hides Geneva and its region, since neither has visible data
        // left.
        assertFalse(observation("Geneva").isVisible() || observation("Lake Geneva Region").isVisible());
        run(() -> checkBox("2020").doClick());
        assertTrue(observation("Geneva").isVisible() && visible.test(1));
    }

    // lens header buttons, the corner and the popup menu's Zoom In zoom the plot
    @Test
    void zoomsThroughHeadersCornerAndPopup() throws Exception {
        open();
        BifocalLensZoom xLens = (BifocalLensZoom) cs().getXZoomStrategy();
        BifocalLensZoom yLens = (BifocalLensZoom) cs().getYZoomStrategy();
        NodeView labour = node("Labour market").getUserObject();
        // The first press on the top header zooms to Labour market's box width. The second press
        // at the recomputed screen centre returns the lens to size 0.
        for (double size : new double[]{labour.getBoxX2() - labour.getBoxX1(), 0}) {
            int x = cs().xWorldToScreen((labour.getBoxX1() + labour.getBoxX2()) / 2);
            run(() -> mouse(canvas(30, 0), MouseEvent.MOUSE_PRESSED, x, 15, false));
            settles(xLens, size);
        }
        // A press on the side header at world y 0.75 must settle the y lens at size 0.5.
        run(() -> mouse(canvas(0, 30), MouseEvent.MOUSE_PRESSED, 15, cs().yWorldToScreen(0.75), false));
        settles(yLens, 0.5);
        run(() -> mouse(canvas(30, 0), MouseEvent.MOUSE_PRESSED, cs().xWorldToScreen(0.1), 15, false));
        settles(xLens, 0.4);
        // A press on the corner resets both lenses.
        run(() -> mouse(canvas(0, 0), MouseEvent.MOUSE_PRESSED, 15, 15, false));
        settles(xLens, 0);
        settles(yLens, 0);
        // The popup's first item zooms in to Education's box width on x and size 0.5 on y.
        JPopupMenu popup = popup(point("Doctorate", 0.5));
        assertEquals(List.of("Zoom In", "Zoom Out", "Zoom on Axis"), labels(popup));
        run(() -> ((JMenuItem) popup.getComponent(0)).doClick());
        NodeView education = node("Education").getUserObject();
        settles(xLens, education.getBoxX2() - education.getBoxX1());
        settles(yLens, 0.5);
    }

    // Options > Ghosting (F5) hides the grey lines, Options > Alpha-blending (F8) lightens them
    @Test
    void ghostingAndAlphaBlending() throws Exception {
        open();
        JMenuItem ghosting = item("Options", "Ghosting");
        JMenuItem alpha = item("Options", "Alpha-blending");
        assertEquals(KeyStroke.getKeyStroke("F5"), ghosting.getAccelerator());
        assertEquals(KeyStroke.getKeyStroke("F8"), alpha.getAccelerator());
        assertTrue(ghosting.isSelected() && !alpha.isSelected());
        // Ghosting starts selected, so this image includes the grey lines and "none" below lacks
        // them.
        BufferedImage lines = image();
        run(ghosting::doClick);
        BufferedImage none = image();
        assertFalse(ghosting.isSelected());
        long ink = difference(lines, none);
        assertTrue(ink > 0);
        run(ghosting::doClick);
        // Turning ghosting back on must reproduce exactly the same pixel difference.
        assertEquals(ink, difference(image(), none));
        run(alpha::doClick);
        assertTrue(alpha.isSelected());
        long light = difference(image(), none);
        // Alpha-blended lines differ from the empty plot by less than half as much as opaque ones.
        assertTrue(light > 0 && light < ink / 2, light + " " + ink);
        run(alpha::doClick);
        assertEquals(ink, difference(image(), none));
    }

    // the Language menu relabels menus, the Reset button and the popup actions
    @Test
    void relabelsInEachLanguage() throws Exception {
        open();
        run(() -> item("Language", "Deutsch").doClick());
        // The Window menu keeps its English title in every language.
        assertEquals(List.of("Bearbeiten", "Optionen", "Sprache", "Window", "Hilfe"), get(this::menus));
        assertEquals("Zurücksetzen", item("Bearbeiten", "Zurücksetzen").getText());
        get(() -> button("Zurücksetzen"));
        assertEquals(List.of("Vergrössern", "Verkleinern", "Achse Vergrössern"), labels(popup(point("Doctorate", 0.5))));
        // popup leaves the popup open; it is closed before the next menu is used.
        run(() -> MenuSelectionManager.defaultManager().clearSelectedPath());
        run(() -> item("Sprache", "Français").doClick());
        assertEquals(List.of("Editer", "Options", "Langue", "Window", "Aide"), get(this::menus));
        get(() -> button("Réinitialiser"));
        assertEquals(List.of("Agrandir", "Rapetisser", "Agrandir l'axe"), labels(popup(point("Doctorate", 0.5))));
        run(() -> MenuSelectionManager.defaultManager().clearSelectedPath());
        run(() -> item("Langue", "English").doClick());
        assertEquals(List.of("Edit", "Options", "Language", "Window", "Help"), get(this::menus));
        get(() -> button("Reset"));
    }

    // Help > Help shows the documentation address of the current language when no browser opens
    @Test
    void helpShowsTheDocumentationAddress() throws Exception {
        open();
        JMenuItem help = item("Help", "Help");
        // invokeLater is used because the click opens a modal dialog, which would block run's
        // invokeAndWait.
        SwingUtilities.invokeLater(help::doClick);
        JDialog dialog = dialog();
        assertEquals("https://www.docs-site.example/documentation/en/", get(() -> all(dialog, JTextField.class).get(0).getText()));
        run(dialog::dispose);
        run(() -> item("Language", "Deutsch").doClick());
        SwingUtilities.invokeLater(item("Hilfe", "Hilfe")::doClick);
        JDialog german = dialog();
        assertEquals("https://www.docs-site.example/documentation/de/", get(() -> all(german, JTextField.class).get(0).getText()));
        run(german::dispose);
    }

    void open() throws Exception {
        MelriRoProperties properties = MelriRoProperties.createInstance("en");
        // The subclass only stores the created view in the test's field.
        SwingMelriRoApplication application = new SwingMelriRoApplication(new SwingFactory(), properties, new ThreadInterpolatorFactory()) {
            public MelriRoView<JComponent> createView(MelriRoDocument document) {
                return view = (SwingMelriRoView) super.createView(document);
            }
        };
        new OpenDatasetCommand<>(application, new SwingWindow(), server.base, "sample.msv").execute();
        // Layout counts as done when the window is shown, the plot has a height and the coordinate
        // system's screen size equals the plot's size.
        Callable<Boolean> laidOut = () -> (frame = frame("sample")) != null && plot().getHeight() > 0 && cs().getScreenWidth() == plot().getWidth() && cs().getScreenHeight() == plot().getHeight();
        until(laidOut);
        // Two empty round trips through the event queue let events posted by the first layout run
        // before laidOut is checked again.
        run(() -> { });
        run(() -> { });
        until(laidOut);
    }

    static void run(Task task) throws Exception {
        // invokeAndWait cannot be called on the dispatch thread itself, so the task runs directly
        // there.
        if (SwingUtilities.isEventDispatchThread()) {
            task.run();
            return;
        }
        Throwable[] error = {null};
        SwingUtilities.invokeAndWait(() -> {
            try {
                task.run();
            } catch (Throwable e) {
                error[0] = e;
            }
        });
        // Errors, including failed assertions, are rethrown as they are; anything else is rethrown
        // as an Exception.
        if (error[0] instanceof Error e) {
            throw e;
        } else if (error[0] != null) {
            throw (Exception) error[0];
        }
    }

    @SuppressWarnings("unchecked")
    static <T> T get(Callable<T> callable) throws Exception {
        // The one-element array carries the value out of the lambda run on the dispatch thread.
        Object[] result = {null};
        run(() -> result[0] = callable.call());
        return (T) result[0];
    }

    void until(Callable<Boolean> condition) throws Exception {
        // The condition is evaluated on the dispatch thread. The test fails with "timed out" once
        // 15 s pass without it holding.
        for (long end = System.currentTimeMillis() + 15000; !get(condition); Thread.sleep(20)) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
        }
    }

    void settles(BifocalLensZoom lens, double size) throws Exception {
        // At size 0 the zoom factor must be 1, otherwise 0.8/size; a lens of size 0.5, for
        // example, must reach factor 1.6.
        until(() -> Math.abs(lens.getFocusSizeNormalized() - size) < 1e-9 && Math.abs(lens.getZoomFactor() - (size == 0 ? 1 : 0.8 / size)) < 1e-9);
    }

    /**
     * Depth-first, with the component itself first and then its children in order.
     */
    static <T> List<T> all(Component component, Class<T> type) {
        List<T> found = new ArrayList<>();
        if (type.isInstance(component)) {
            found.add(type.cast(component));
        }
        if (component instanceof Container container) {
            for (Component child : container.getComponents()) {
                found.addAll(all(child, type));
            }
        }
        return found;
    }

    static JFrame frame(String title) {
        for (Window window : Window.getWindows()) {
            // Only a showing JFrame with exactly this title counts; null if none does.
            if (window instanceof JFrame jFrame && window.isShowing() && title.equals(jFrame.getTitle())) {
                return jFrame;
            }
        }
        return null;
    }

    JDialog dialog() throws Exception {
        JDialog[] dialog = {null};
        until(() -> {
            for (Window window : Window.getWindows()) {
                // If several dialogs are showing, the last one in window order is kept.
                if (window instanceof JDialog jDialog && window.isShowing()) {
                    dialog[0] = jDialog;
                }
            }
            return dialog[0] != null;
        });
        return dialog[0];
    }

    SwingCanvas canvas(int x, int y) {
        // Canvases are told apart only by their position in their parent.
        return all(frame, SwingCanvas.class).stream().filter(c -> c.getX() == x && c.getY() == y).findFirst().orElseThrow();
    }

    SwingCanvas plot() {
        return canvas(30, 30);
    }

    ZoomingTwoDScreenTransform cs() {
        return view.getMainPanel().getHierarchicalParallelView().getCoordinateSystem();
    }

    List<String> menus() {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < frame.getJMenuBar().getMenuCount(); i++) {
            titles.add(frame.getJMenuBar().getMenu(i).getText());
        }
        return titles;
    }

    JMenuItem item(String menu, String item) throws Exception {
        return get(() -> {
            for (int i = 0; i < frame.getJMenuBar().getMenuCount(); i++) {
                JMenu jMenu = frame.getJMenuBar().getMenu(i);
                // Only items of the menu with that exact title are searched; otherwise an
                // AssertionError names the pair.
                for (int j = 0; menu.equals(jMenu.getText()) && j < jMenu.getItemCount(); j++) {
                    if (item.equals(jMenu.getItem(j).getText())) {
                        return jMenu.getItem(j);
                    }
                }
            }
            throw new AssertionError(menu + " > " + item);
        });
    }

    JCheckBox checkBox(String text) {
        return all(frame, JCheckBox.class).stream().filter(b -> text.equals(b.getText())).findFirst().orElseThrow();
    }

    JButton button(String text) {
        return all(frame, JButton.class).stream().filter(b -> text.equals(b.getText())).findFirst().orElseThrow();
    }

    List<JButton> colorButtons() {
        // The palette buttons, in component order, are the only buttons with icons.
        return all(frame, JButton.class).stream().filter(b -> b.getIcon() != null).toList();
    }

    DescriptionNode node(String name) throws Exception {
        return get(() -> {
            // The closest node's path starts at the root of the description tree, which is
            // searched breadth-first for the first node with that name.
            Enumeration<?> nodes = view.getMainPanel().getHierarchicalParallelView().getClosestNode(0, 0).getPath()[0].breadthFirstEnumeration();
            while (nodes.hasMoreElements()) {
                DescriptionNode node = (DescriptionNode) nodes.nextElement();
                if (name.equals(node.getUserObject().getName())) {
                    return node;
                }
            }
            throw new AssertionError(name);
        });
    }

    Point point(String name, double height) throws Exception {
        NodeView box = node(name).getUserObject();
        // The box's horizontal middle at the given fraction of its axis height, so 0.5 is midway
        // up the axes.
        return get(() -> new Point(cs().xWorldToScreen((box.getBoxX1() + box.getBoxX2()) / 2), cs().yWorldToScreen(box.getAxisY1() + height * (box.getAxisY2() - box.getAxisY1()))));
    }

    int aboveAxes(String name) throws Exception {
        NodeView box = node(name).getUserObject();
        // Midway between box top and axis top in world coordinates, a row inside the box but above
        // its axes.
        return get(() -> cs().yWorldToScreen((box.getBoxY1() + box.getAxisY1()) / 2));
    }

    AppearanceNode observation(String name) throws Exception {
        return get(() -> {
            for (JTree tree : all(frame, JTree.class)) {
                // Both trees are searched breadth-first by node text; the first match wins.
                Enumeration<?> nodes = ((AppearanceNode) tree.getModel().getRoot()).breadthFirstEnumeration();
                while (nodes.hasMoreElements()) {
                    AppearanceNode node = (AppearanceNode) nodes.nextElement();
                    if (name.equals(node.toString())) {
                        return node;
                    }
                }
            }
            throw new AssertionError(name);
        });
    }

    int[] rows(String name) throws Exception {
        NodeModel rows = observation(name).getNodeModel();
        int[] indices = new int[rows.getIndexCount()];
        for (int i = 0; i < indices.length; i++) {
            indices[i] = rows.getIndex(i);
        }
        return indices;
    }

    void assertSelected(String name) throws Exception {
        AppearanceDataModel model = view.getDocument().getAppearanceDataModel();
        List<Integer> own = Arrays.stream(rows(name)).boxed().toList();
        for (int row = 0; row < model.getColorCount(); row++) {
            // Each of the observation's rows must be selected or hidden, and every other row
            // unselected. The first tree with a selection must show the name.
            assertTrue(own.contains(row) ? model.isSelected(row) || !model.isVisible(row) : !model.isSelected(row), name + " row " + row);
        }
        assertEquals(name, get(() -> all(frame, JTree.class).stream().filter(t -> t.getSelectionPath() != null).map(t -> t.getSelectionPath().getLastPathComponent().toString()).findFirst().orElse("-")));
    }

    void pressTree(String name) throws Exception {
        run(() -> {
            for (JTree jTree : all(frame, JTree.class)) {
                // Only rows currently displayed in a tree can be pressed, at the middle of the
                // row's bounds.
                for (int row = 0; row < jTree.getRowCount(); row++) {
                    if (name.equals(jTree.getPathForRow(row).getLastPathComponent().toString())) {
                        Rectangle bounds = jTree.getRowBounds(row);
                        mouse(jTree, MouseEvent.MOUSE_PRESSED, bounds.x + bounds.width / 2, bounds.y + bounds.height / 2, false);
                        return;
                    }
                }
            }
            throw new AssertionError(name);
        });
    }

    JPopupMenu popup(Point at) throws Exception {
        run(() -> {
            // The move probes the point; the right-button press carrying the popup-trigger flag
            // opens the popup, the first element of the menu selection path.
            mouse(plot(), MouseEvent.MOUSE_MOVED, at.x, at.y, false);
            mouse(plot(), MouseEvent.MOUSE_PRESSED, at.x, at.y, true);
        });
        return get(() -> (JPopupMenu) MenuSelectionManager.defaultManager().getSelectedPath()[0]);
    }

    static List<String> labels(JPopupMenu popup) throws Exception {
        return get(() -> all(popup, JMenuItem.class).stream().map(JMenuItem::getText).toList());
    }

    static void mouse(Component target, int id, int x, int y, boolean popup) {
        boolean button = id != MouseEvent.MOUSE_MOVED;
        // Moves carry no button or modifiers; presses use button 1, or button 3 for a popup, with
        // a click count of 1.
        int modifiers = !button ? 0 : popup ? InputEvent.BUTTON3_DOWN_MASK : InputEvent.BUTTON1_DOWN_MASK;
        target.dispatchEvent(new MouseEvent(target, id, System.currentTimeMillis(), modifiers, x, y, 1, popup, !button ? MouseEvent.NOBUTTON : popup ? MouseEvent.BUTTON3 : MouseEvent.BUTTON1));
    }

    static void click(Component target, int x, int y) {
        // Press, release and click, in that order, as a real click sends them.
        mouse(target, MouseEvent.MOUSE_PRESSED, x, y, false);
        mouse(target, MouseEvent.MOUSE_RELEASED, x, y, false);
        mouse(target, MouseEvent.MOUSE_CLICKED, x, y, false);
    }

    BufferedImage image() throws Exception {
        return get(() -> {
            // Painted on the dispatch thread into an RGB image the size of the plot.
            BufferedImage image = new BufferedImage(plot().getWidth(), plot().getHeight(), BufferedImage.TYPE_INT_RGB);
            plot().paint(image.getGraphics());
            return image;
        });
    }

    static int grey(BufferedImage image, int x, int y) {
        // The blue channel, read as the grey level, since the plot's pixels are grey-scale.
        return image.getRGB(x, y) & 0xff;
    }

    static int count(BufferedImage image, IntPredicate pixel) {
        int count = 0;
        for (int x = 0; x < image.getWidth(); x++) {
            for (int y = 0; y < image.getHeight(); y++) {
                count += pixel.test(image.getRGB(x, y) & 0xffffff) ? 1 : 0;
            }
        }
        return count;
    }

    static int ink(BufferedImage image) {
        // Pixels other than the three excluded colors count as ink.
        return count(image, rgb -> rgb != 0xffffff && rgb != 0xe4e4e4 && rgb != 0xebebeb);
    }

    static int runs(BufferedImage image, int y, int grey) {
        int runs = 0;
        // A run starts where the pixel has the grey and the previous one did not. previous starts
        // at -1, so a run at x = 0 counts. Greys 228, 228, 0, 228 give 2 runs.
        for (int x = 0, previous = -1; x < image.getWidth(); previous = grey(image, x, y), x++) {
            runs += grey(image, x, y) == grey && previous != grey ? 1 : 0;
        }
        return runs;
    }

    static long difference(BufferedImage a, BufferedImage b) {
        long sum = 0;
        // Sums absolute blue-channel differences over a's size; b is read at the same coordinates.
        for (int x = 0; x < a.getWidth(); x++) {
            for (int y = 0; y < a.getHeight(); y++) {
                sum += Math.abs(grey(a, x, y) - grey(b, x, y));
            }
        }
        return sum;
    }
}
