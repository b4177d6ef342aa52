/*
 * Exposes a survey's data as data frames with integer row keys, string column keys and untyped
 * cells: raw, scaled and standard-deviation values, three hierarchies, levels and painting colors.
 */
package com.daltevex.application.survey.data.v1;

import com.daltevex.molap.dataframe.DataFrame;

public interface SurveyModel {

    DataFrame<Integer, String, Object> getRawDataFrame();

    DataFrame<Integer, String, Object> getScaledDataFrame();

    DataFrame<Integer, String, Object> getStdDevDataFrame();

    DataFrame<Integer, String, Object> getObservationsHierarchyDataFrame();

    DataFrame<Integer, String, Object> getVariablesHierarchyDataFrame();

    DataFrame<Integer, String, Object> getTimeHierarchyDataFrame();

    DataFrame<Integer, String, Object> getLevelsDataFrame();

    DataFrame<Integer, String, Object> getPaintingColorsDataFrame();
}
