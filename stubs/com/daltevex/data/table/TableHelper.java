/*
 * Small replacement for a part of com.daltevex, the framework of MelriRo's maker, which no registry serves.
 */
package com.daltevex.data.table;

import org.locationtech.jts.geom.Geometry;
import org.locationtech.jts.io.WKTWriter;

public final class TableHelper {
    private TableHelper() {
    }

    /**
     * @return the geometry as Well-Known Text, or null for null.
     */
    public static String convertGeometryToWKT(Geometry geometry) {
        return geometry == null ? null : new WKTWriter().write(geometry);
    }
}
