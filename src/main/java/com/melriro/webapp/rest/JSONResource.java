/*
 * Converts a stored ".msv" dataset into JSON on request. The handler resolves the file under the
 * datasets location and passes its stream to convert. convert un-gzips the stream, deserializes
 * one SurveyModel and writes several of its data frames as named sections through a single
 * JSONDataFrameWriter into memory. export writes one data frame as a row of column names, an
 * optional row of column types, and then one row per data row. A null result from convert becomes
 * a 404 response.
 */
package com.melriro.webapp.rest;

import com.daltevex.application.survey.data.v1.SurveyModel;
import com.daltevex.data.serial.DaltevexObjectInputStream;
import com.daltevex.data.table.TableHelper;
import com.daltevex.molap.dataframe.DataFrame;
import com.daltevex.molap.exporter.java.JSONDataFrameWriter;
import com.melriro.webapp.ssr.MelriRoUI;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.zip.GZIPInputStream;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.WebApplicationException;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

import org.apache.commons.vfs2.FileObject;
import org.apache.commons.vfs2.FileSystemException;
import org.apache.commons.vfs2.FileSystemManager;
import org.apache.commons.vfs2.NameScope;
import org.apache.commons.vfs2.VFS;
import org.locationtech.jts.geom.Geometry;

/**
 * JSONResource portion of the REST API.
 */
@Path("/json/{file:.*}.msv")
public class JSONResource {

    @GET
    @Produces(MediaType.APPLICATION_JSON)
    public Response getMelriRoAsResponse(@PathParam("file") String file) {
        InputStream in = null;

        try {
            FileSystemManager fsManager = VFS.getManager();
            FileObject directory = fsManager.resolveFile(MelriRoUI.getDatasetsLocation());
            FileObject fileObject = directory.resolveFile(file+".msv", NameScope.DESCENDENT);
            URL dataURL = fileObject.getURL();

            // convert closes the stream itself and returns null on any I/O or class-loading
            // failure, in which case in stays null.
            byte[] data = convert(dataURL.openStream());
            if (data != null) {
                in = new ByteArrayInputStream(data);
            }

        } catch (FileSystemException e) {
            e.printStackTrace();
            throw new WebApplicationException(404);
        } catch (IOException e) {
            e.printStackTrace();
            throw new WebApplicationException(404);
        }

        if (in != null) {
            return Response.ok(in).build();
        }

        // Reached when convert returned null, for example for a file that is not gzip data.
        return Response.status(404).build();
    }


    /**
     * The input must be a gzip stream whose first serialized object is a SurveyModel; a
     * ClassCastException from another type is not caught here and propagates.
     */
    protected static byte[] convert(InputStream inputStream) {
        // try-with-resources on an existing variable closes the caller's stream on every exit,
        // including the null returns.
        try (inputStream) {
            InputStream in = new BufferedInputStream(new GZIPInputStream(inputStream));
            ObjectInputStream oin = new DaltevexObjectInputStream(in);
            SurveyModel surveyModel = (SurveyModel) oin.readObject();
            oin.close();

            String newLine = "\n";


            ByteArrayOutputStream output = new ByteArrayOutputStream();
            // The JSON text is encoded as UTF-8 regardless of the platform charset, with "\n" as
            // the line separator.
            JSONDataFrameWriter writer = new JSONDataFrameWriter(new OutputStreamWriter(output, StandardCharsets.UTF_8), newLine);

            // The raw data and the observations, variables and time hierarchy frames are always
            // written; scaled, stdDev, levels and paintingColors are written only when present, in
            // this fixed order.
            export(surveyModel.getRawDataFrame(), "data", writer);

            if (surveyModel.getScaledDataFrame() != null) {
                export(surveyModel.getScaledDataFrame(), "scaled", writer);
            }
            if (surveyModel.getStdDevDataFrame() != null) {
                export(surveyModel.getStdDevDataFrame(), "stdDev", writer);
            }
            export(surveyModel.getObservationsHierarchyDataFrame(), "observationsHierarchy", writer);
            export(surveyModel.getVariablesHierarchyDataFrame(), "variablesHierarchy", writer);
            export(surveyModel.getTimeHierarchyDataFrame(), "timeHierarchy", writer);
            if (surveyModel.getLevelsDataFrame() != null) {
                export(surveyModel.getLevelsDataFrame(), "levels", writer);
            }
            if (surveyModel.getPaintingColorsDataFrame() != null) {
                export(surveyModel.getPaintingColorsDataFrame(), "paintingColors", writer);
            }

            // terminate runs once after all sections and before the buffer is read.
            writer.terminate();
            return output.toByteArray();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Every row kind is closed with nextRow. The flag passed with each column is true for all but
     * the last, so with 3 columns it is true, true, false, which lets the writer tell the last
     * column of a row.
     */
    protected static void export(DataFrame dataFrame, String name, JSONDataFrameWriter writer) throws IOException {
        writer.start(name);
        for (int column = 0; column < dataFrame.getColumnCount(); column++) {
            String value = dataFrame.getColumnName(dataFrame.getColumnKey(column));
            writer.writeColumnName(value, column < dataFrame.getColumnCount() - 1);
        }
        writer.nextRow();


        // The type row is written only when the writer reports that it includes types.
        if (writer.includeType()) {
            for (int column = 0; column < dataFrame.getColumnCount(); column++) {
                Class value = dataFrame.getColumnClass(dataFrame.getColumnKey(column));
                writer.writeType(value, column < dataFrame.getColumnCount() - 1);
            }
            writer.nextRow();
        }

        for (int row = 0; row < dataFrame.getRowCount(); row++) {
            for (int column = 0; column < dataFrame.getColumnCount(); column++) {
                try {
                    final Object rowKey = dataFrame.getRowKey(row);
                    final Object columnKey = dataFrame.getColumnKey(column);

                    Object value = dataFrame.getValueAt(rowKey, columnKey);

                    // Geometry values are turned into WKT text before being handed to the writer.
                    if (value instanceof Geometry) {
                        value = TableHelper.convertGeometryToWKT((Geometry) value);
                    }

                    writer.writeCell(value, dataFrame, rowKey, columnKey);
                } catch (Exception e) {
                    // If writing of this cell fails, we just continue.
                    e.printStackTrace();
                } finally {
                    // Because this sits in finally, a cell that failed and was skipped still
                    // advances the column, so every row keeps the same column count.
                    writer.nextColumn(column < dataFrame.getColumnCount() - 1);
                }
            }
            writer.nextRow();
        }
        writer.end();
    }
}
