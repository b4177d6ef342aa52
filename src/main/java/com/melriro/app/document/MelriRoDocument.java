/*
 * Document that wraps a survey model together with the appearance and palette state that views
 * read and change.
 */
package com.melriro.app.document;

import com.daltevex.application.document.AbstractDocument;
import com.daltevex.application.survey.data.v1.SurveyModel;
import com.daltevex.igraphics.CPColorFactory;
import com.melriro.app.appearance.AppearanceDataModel;
import com.melriro.app.appearance.DataFramePaletteModel;
import com.melriro.app.appearance.PaletteModel;
import com.melriro.app.appearance.SimpleAppearanceDataModel;

public class MelriRoDocument<Color> extends AbstractDocument {
    private SurveyModel surveyModel;
    private PaletteModel<Color> paletteModel;

    private final AppearanceDataModel appearanceDataModel;

    public MelriRoDocument(String name, String url, SurveyModel surveyModel, CPColorFactory<Color> colorFactory) {
        super(name, url);
        this.surveyModel = surveyModel;
        // One appearance entry per raw data row, each starting black; the year checkboxes toggle
        // visibility by these row indices.
        appearanceDataModel = new SimpleAppearanceDataModel(surveyModel.getRawDataFrame().getRowCount(), colorFactory.getBlack());
        // Palette colours come from the survey's painting-colours data frame, converted through
        // the colour factory.
        paletteModel = new DataFramePaletteModel(surveyModel.getPaintingColorsDataFrame(), colorFactory);
    }

    public SurveyModel getSurveyModel() {
        return surveyModel;
    }

    public AppearanceDataModel getAppearanceDataModel() {
        return appearanceDataModel;
    }

    public PaletteModel<Color> getPaletteModel() {
        return paletteModel;
    }

    /**
     * Reports no unsaved changes, and save below writes nothing.
     */
    public boolean isModified() {
        return false;
    }

    public void save() {

    }
}
