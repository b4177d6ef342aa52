/*
 * Small replacement for a part of com.daltevex, the framework of MelriRo's maker, which no registry serves.
 */
package com.daltevex.application.survey.data.v1;

import com.daltevex.molap.dataframe.DataFrame;

import java.io.Serializable;

/**
 * A survey held in memory: the raw data and the frames that describe it. The frames must be serializable too for
 * the model to be written to a dataset file.
 */
public class SimpleSurveyModel implements SurveyModel, Serializable {
    private static final long serialVersionUID = 1L;

    private final DataFrame<Integer, String, Object> rawDataFrame;
    private final DataFrame<Integer, String, Object> scaledDataFrame;
    private final DataFrame<Integer, String, Object> stdDevDataFrame;
    private final DataFrame<Integer, String, Object> observationsHierarchyDataFrame;
    private final DataFrame<Integer, String, Object> variablesHierarchyDataFrame;
    private final DataFrame<Integer, String, Object> timeHierarchyDataFrame;
    private final DataFrame<Integer, String, Object> levelsDataFrame;
    private final DataFrame<Integer, String, Object> paintingColorsDataFrame;

    public SimpleSurveyModel(DataFrame<Integer, String, Object> rawDataFrame,
                             DataFrame<Integer, String, Object> scaledDataFrame,
                             DataFrame<Integer, String, Object> stdDevDataFrame,
                             DataFrame<Integer, String, Object> observationsHierarchyDataFrame,
                             DataFrame<Integer, String, Object> variablesHierarchyDataFrame,
                             DataFrame<Integer, String, Object> timeHierarchyDataFrame,
                             DataFrame<Integer, String, Object> levelsDataFrame,
                             DataFrame<Integer, String, Object> paintingColorsDataFrame) {
        this.rawDataFrame = rawDataFrame;
        this.scaledDataFrame = scaledDataFrame;
        this.stdDevDataFrame = stdDevDataFrame;
        this.observationsHierarchyDataFrame = observationsHierarchyDataFrame;
        this.variablesHierarchyDataFrame = variablesHierarchyDataFrame;
        this.timeHierarchyDataFrame = timeHierarchyDataFrame;
        this.levelsDataFrame = levelsDataFrame;
        this.paintingColorsDataFrame = paintingColorsDataFrame;
    }

    public DataFrame<Integer, String, Object> getRawDataFrame() {
        return rawDataFrame;
    }

    public DataFrame<Integer, String, Object> getScaledDataFrame() {
        return scaledDataFrame;
    }

    public DataFrame<Integer, String, Object> getStdDevDataFrame() {
        return stdDevDataFrame;
    }

    public DataFrame<Integer, String, Object> getObservationsHierarchyDataFrame() {
        return observationsHierarchyDataFrame;
    }

    public DataFrame<Integer, String, Object> getVariablesHierarchyDataFrame() {
        return variablesHierarchyDataFrame;
    }

    public DataFrame<Integer, String, Object> getTimeHierarchyDataFrame() {
        return timeHierarchyDataFrame;
    }

    public DataFrame<Integer, String, Object> getLevelsDataFrame() {
        return levelsDataFrame;
    }

    public DataFrame<Integer, String, Object> getPaintingColorsDataFrame() {
        return paintingColorsDataFrame;
    }
}
