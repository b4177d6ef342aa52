/*
 * Base view that builds the shared menus and status bar for a survey document. It holds a
 * view-local properties object for labels and language, and an actions model created in init. The
 * menu bar and the status bar both take the reset action from that actions model, so init must run
 * before either customize method. The status bar offers one checkbox per year of the survey's time
 * hierarchy, each showing or hiding that year's rows in the document's appearance model, plus
 * palette buttons that select colours. Subclasses hook in through the window, language,
 * window-menu and full-screen methods, and close disposes the properties.
 */
package com.melriro.app.document;

import com.daltevex.application.document.AbstractView;
import com.daltevex.application.menu.CPMenu;
import com.daltevex.application.menu.CPMenuBar;
import com.daltevex.application.menu.ToggleGroup;
import com.daltevex.application.properties.DocumentBasedApplicationProperties;
import com.daltevex.application.properties.LocalDocumentBasedApplicationProperties;
import com.daltevex.application.status.CPStatusBar;
import com.daltevex.application.window.CPWindow;
import com.daltevex.common.command.Command;
import com.daltevex.common.properties.MutableProperty;
import com.daltevex.common.properties.PropertyEvent;
import com.daltevex.common.properties.PropertyListener;
import com.daltevex.common.properties.SimpleProperty;
import com.daltevex.crossplatform.CPButton;
import com.daltevex.crossplatform.CPCheckBox;
import com.daltevex.crossplatform.CPFactory;
import com.daltevex.crossplatform.CPHorizontalFlowPanel;
import com.daltevex.crossplatform.CPLabel;
import com.daltevex.database.multidim.NodeFactory;
import com.daltevex.database.multidim.NodeModel;
import com.daltevex.igraphics.CPColor;
import com.melriro.app.MelriRoProperties;
import com.melriro.app.action.MelriRoActionsModel;
import com.melriro.app.appearance.PaletteModel;

public abstract class AbstractMelriRoView<Component, Row, Column, Value, Color, Font> extends AbstractView<Component, MelriRoDocument> implements MelriRoView<Component> {
    /**
     * Set once in the constructor; every status-bar panel, label, checkbox and button is created
     * through it.
     */
    private final CPFactory<Component, Font, ?, Color> factory;
    protected MelriRoDocument document;
    /**
     * Per-view properties built from the application properties passed in; menu titles, the help
     * link and the language radios all read from it, and close disposes it.
     */
    protected DocumentBasedApplicationProperties properties;
    /**
     * Null until init runs; customizeMenuBar and customizeStatusBar both dereference it.
     */
    protected MelriRoActionsModel actionsModel;


    public AbstractMelriRoView(CPFactory<Component, Font, ?, Color> factory, MelriRoProperties properties) {
        this.factory = factory;
        this.properties = new LocalDocumentBasedApplicationProperties(properties);
    }

    public void init() {
        // Must be called before customizeMenuBar or customizeStatusBar, which read the reset
        // action from this model.
        actionsModel = new MelriRoActionsModel(properties);
    }

    public DocumentBasedApplicationProperties getProperties() {
        return properties;
    }

    @Override
    public void setDocument(MelriRoDocument document) {
        this.document = document;
    }

    @Override
    public MelriRoDocument getDocument() {
        return document;
    }

    /**
     * Empty hook; subclasses override it to adjust the window.
     */
    public void customizeWindow(CPWindow<?, Component> window) {

    }

    /**
     * Adds Edit, Options, Language, Window and Help menus in that order, taking most titles from
     * properties under menu.*.label keys.
     */
    public void customizeMenuBar(CPMenuBar<Component> menuBar) {

        //Edit menu
        CPMenu<Component> editMenu = menuBar.addMenu(properties.getProperty("menu.edit.label"));
        editMenu.addAction(actionsModel.getResetAction());

        //Options menu
        CPMenu<Component> optionsMenu = menuBar.addMenu(properties.getProperty("menu.options.label"));
        // Both option entries are checkboxes bound to toggle actions from the actions model.
        optionsMenu.addCheckBox(actionsModel.getGhostingToggleAction());
        optionsMenu.addCheckBox(actionsModel.getAlphablendingToggleAction());

        //Language menu
        createLanguageMenu(menuBar);

        //Window menu
        createWindowMenu(menuBar);

        //Help menu
        CPMenu<Component> helpMenu = menuBar.addMenu(properties.getProperty("menu.help.label"));
        // The link target is a supplier, so the language is read when it is evaluated rather than
        // when the menu is built, and a later language switch changes the page it points to.
        helpMenu.addLink(properties.getProperty("action.help.label"), () -> "https://www.docs-site.example/documentation/"+properties.languageProperty().getValue()+"/");
    }

    protected void createLanguageMenu(CPMenuBar<Component> menuBar) {
        CPMenu<Component> languageMenu = menuBar.addMenu(properties.getProperty("menu.language.label"));
        customizeLanguageMenu(languageMenu);
    }

    /**
     * All three radios share one ToggleGroup, and each LanguageUICommand ties its checked state to
     * the language property, so the radio matching the current language is the one shown selected.
     */
    protected void customizeLanguageMenu(CPMenu<Component> languageMenu) {
        ToggleGroup group = new ToggleGroup();
        languageMenu.addRadio(new LanguageUICommand(new SimpleProperty("English"), "en", getProperties()), group);
        languageMenu.addRadio(new LanguageUICommand(new SimpleProperty("Deutsch"), "de", getProperties()), group);
        languageMenu.addRadio(new LanguageUICommand(new SimpleProperty("Français"), "fr", getProperties()), group);
    }

    protected void createWindowMenu(CPMenuBar<Component> menuBar) {
        // Unlike the other menus, this title is a fixed string rather than a property lookup.
        CPMenu<Component> window = menuBar.addMenu("Window");
        customizeWindowMenu(window);
    }

    /**
     * Empty hook; subclasses add window items here.
     */
    protected void customizeWindowMenu(CPMenu<Component> windowMenu) {

    }

    public void customizeStatusBar(CPStatusBar<Component> statusBar) {
        // With no document attached, nothing is installed in the status bar.
        if (getDocument() != null) {
            PaletteModel<Color> paletteModel = getDocument().getPaletteModel();

            CPHorizontalFlowPanel<Component> flowPanel = factory.createHorizontalFlowPanel();
            flowPanel.setStyleClass("statusBarPanel");

            CPHorizontalFlowPanel<Component> gridYearPanel = factory.createHorizontalFlowPanel();
            gridYearPanel.setStyleClass("yearPanel");

            CPLabel<Component, Font> yearLabel = factory.createLabel(properties.getProperty("mainpanel.year.label").getValue().toString() + ": ");
            gridYearPanel.add(yearLabel);

            // Each child of the time hierarchy's root node is one year, and its indices are the
            // raw data rows belonging to that year.
            NodeModel yearRootNodeModel = NodeFactory.createNodeModel(getDocument().getSurveyModel().getTimeHierarchyDataFrame());
            CPCheckBox[] yearCheckBoxes = new CPCheckBox[yearRootNodeModel.getChildCount()];
            MutableProperty<Boolean>[] yearProperties = new MutableProperty[yearRootNodeModel.getChildCount()];
            MutableProperty<Boolean> lastYearProperty = null;
            for (int i = 0; i < yearRootNodeModel.getChildCount(); i++) {
                NodeModel nodeModel = yearRootNodeModel.getChild(i);
                // Every year starts unchecked; only the last one is switched on after the loop,
                // once all listeners are attached, so that change reaches the appearance model.
                SimpleProperty<Boolean> property = new SimpleProperty<>(false);
                CPCheckBox checkBox = factory.createCheckBox(nodeModel.getName().toString(), property);
                yearProperties[i] = property;
                lastYearProperty = property;
                yearCheckBoxes[i] = checkBox;
                property.addPropertyListener(new PropertyListener<Boolean>() {
                    public void propertyChanged(PropertyEvent<Boolean> event) {
                        // Applies the new state to each row index under this year: a year node
                        // with indices 3, 7 and 9 makes rows 3, 7 and 9 visible when checked and
                        // hidden when cleared, with the listener passed as the source of the
                        // change.
                        boolean active = property.getValue();
                        for (int j = 0; j < nodeModel.getIndexCount(); j++) {
                            int index = nodeModel.getIndex(j);
                            getDocument().getAppearanceDataModel().setVisible(this, index, active);
                        }

                        int selectedCount = 0;
                        for (int j = 0; j < yearRootNodeModel.getChildCount(); j++) {
                            if (yearProperties[j].getValue()) {
                                selectedCount++;
                            }
                        }

                        int selected = 0;
                        for (int j = 0; j < yearRootNodeModel.getChildCount(); j++) {
                        }
                    }
                });
                gridYearPanel.add(checkBox);
            }
            // The most recent year is shown initially
            lastYearProperty.setValue(true);
            flowPanel.add(gridYearPanel);

            CPHorizontalFlowPanel<Component> palettePanel = factory.createHorizontalFlowPanel();
            palettePanel.setStyleClass("palettePanel");

            // One colour button per palette slot; a slot with no colour is drawn grey (189, 189,
            // 189), and the copied index makes each button select its own slot, passing the
            // command as the source.
            for (int i = 0; i < paletteModel.getColorCount(); i++) {
                CPColor<Color> color = paletteModel.getColor(i);
                final int index = i;
                palettePanel.add(factory.createColorButton(color != null ? color : factory.createRGBColor(189, 189, 189), new Command() {
                    public void execute() {
                        paletteModel.selectColor(this, index);
                    }
                }));
            }

            CPButton<Component> reset = factory.createButton(getProperties().getProperty("action.reset.label"));
            // Shares the same reset action as the Edit menu item.
            reset.setCommand(actionsModel.getResetAction());
            palettePanel.add(reset);

            flowPanel.add(palettePanel);

            // Added only when a subclass returns a button; this base class returns null.
            CPButton<Component> fullScreenButton = getFullScreenButton();
            if (fullScreenButton != null) {
                flowPanel.add(fullScreenButton);
            }

            // The assembled panel is handed to the status bar as its native component.
            statusBar.setStatusComponent(flowPanel.getNativeComponent());
        }
    }

    public CPButton<Component> getFullScreenButton() {
        return null;
    }

    /**
     * Releases the view-local properties created in the constructor.
     */
    public void close() {
        properties.dispose();
    }

}
