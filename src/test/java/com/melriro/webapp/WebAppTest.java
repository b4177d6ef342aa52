/*
 * Exercises the web application's REST endpoints and HTML pages end to end over HTTP. One
 * TestServer is started for the whole class over a temporary folder that holds the sample dataset
 * at the top and again in a subfolder. Every test shares that server and the single HttpClient.
 * The tests cover listing, raw download, JSON export checked against the deserialized dataset, the
 * admin-only upload, and the list and dataset pages.
 */
package com.melriro.webapp;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.daltevex.application.survey.data.v1.SurveyModel;
import com.daltevex.data.serial.DaltevexObjectInputStream;
import com.daltevex.molap.dataframe.DataFrame;

import java.math.BigInteger;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.util.zip.GZIPInputStream;

import org.codehaus.jettison.json.JSONArray;
import org.codehaus.jettison.json.JSONObject;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Starts the web application of src/main/webapp on a free port over a copy of the sample dataset.
 */
class WebAppTest {
    /**
     * Static so the same folder and server serve all tests; the upload test must therefore remove
     * whatever it writes.
     */
    @TempDir
    static Path datasets;
    static byte[] sample;
    static TestServer server;
    static String base;
    static final HttpClient client = HttpClient.newHttpClient();

    @BeforeAll
    static void start() throws Exception {
        // Read relative to the working directory, which must be the project root; TestServer also
        // resolves src/main/webapp from there.
        sample = Files.readAllBytes(Path.of("datasets", "sample.msv"));
        Files.write(datasets.resolve("sample.msv"), sample);
        Files.createDirectory(datasets.resolve("sub"));
        Files.write(datasets.resolve("sub").resolve("b.msv"), sample);
        server = new TestServer(datasets);
        base = server.base;
    }

    @AfterAll
    static void stop() throws Exception {
        server.stop();
    }

    static HttpResponse<byte[]> send(HttpRequest.Builder request) throws Exception {
        return client.send(request.build(), HttpResponse.BodyHandlers.ofByteArray());
    }

    static HttpResponse<byte[]> get(String path) throws Exception {
        return send(HttpRequest.newBuilder(URI.create(base + path)));
    }

    /**
     * Fails with the path as the message unless the status is 200, then decodes the body as UTF-8.
     */
    static String text(String path) throws Exception {
        HttpResponse<byte[]> response = get(path);
        assertEquals(200, response.statusCode(), path);
        return new String(response.body(), "UTF-8");
    }

    @Test
    void listsDatasets() throws Exception {
        // The root listing names only sample.msv and does not include the sub folder.
        assertEquals("[\"sample.msv\"]", new JSONArray(text("rest/list/")).toString());
        assertEquals("[\"b.msv\"]", new JSONArray(text("rest/list/sub")).toString());
    }

    @Test
    void getsDatasetBytes() throws Exception {
        assertArrayEquals(sample, get("rest/get/sample.msv").body());
        assertEquals(404, get("rest/get/missing.msv").statusCode());
    }

    @Test
    void exportsDatasetAsJson() throws Exception {
        SurveyModel model;
        // The .msv file is a gzip stream holding one serialized SurveyModel; reading it here gives
        // the expected values.
        try (DaltevexObjectInputStream in = new DaltevexObjectInputStream(new GZIPInputStream(Files.newInputStream(datasets.resolve("sample.msv"))))) {
            model = (SurveyModel) in.readObject();
        }
        DataFrame<Integer, String, Object> raw = model.getRawDataFrame();
        JSONObject json = new JSONObject(text("rest/json/sample.msv"));
        JSONArray data = json.getJSONArray("data");
        // Row 0 holds the column keys and row 1 the type names, so raw row r sits at index r + 2.
        // For example, raw row 1 of column 1 is compared with data[3][1].
        assertEquals(raw.getRowCount() + 2, data.length());
        for (int c = 0; c < raw.getColumnCount(); c++) {
            assertEquals(raw.getColumnKey(c), data.getJSONArray(0).getString(c));
        }
        assertEquals("Double", data.getJSONArray(1).getString(1));
        assertEquals(((Number) raw.getValueAt(1, raw.getColumnKey(1))).doubleValue(), data.getJSONArray(3).getDouble(1));
        int nulls = 0;
        for (int r = 0; r < raw.getRowCount(); r++) {
            for (int c = 0; c < raw.getColumnCount(); c++) {
                if (raw.getValueAt(r, raw.getColumnKey(c)) == null) {
                    // the JSON literal null (Jettison's Null), not a string
                    assertTrue(JSONObject.NULL.getClass().isInstance(data.getJSONArray(r + 2).opt(c)));
                    nulls++;
                }
            }
        }
        // The sample has exactly one null cell, so this also proves the null check above ran once.
        assertEquals(1, nulls);
        assertEquals("Name", json.getJSONArray("observationsHierarchy").getJSONArray(0).getString(0));
        assertTrue(json.has("variablesHierarchy") && json.has("timeHierarchy") && json.has("levels") && json.has("paintingColors"));
        assertFalse(json.has("scaled"));
        assertEquals(404, get("rest/json/missing.msv").statusCode());
    }

    @Test
    void putsDatasetOnlyForTheAdmin() throws Exception {
        // Hex MD5 of "secret"; the positive BigInteger with %032x keeps leading zeros, so the
        // string is always 32 characters.
        String md5 = String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest("secret".getBytes("UTF-8"))));
        System.setProperty("melriro.admin", "admin");
        System.setProperty("melriro.password", md5);
        Path stored = datasets.resolve("new.msv");
        try {
            // These properties are set after the server started, so the server reads them per
            // request. With upload switched off the request gives 500, and a wrong user or hash
            // gives 404 with no file written.
            System.setProperty("melriro.upload", "false");
            assertEquals(500, put("new.msv/admin/" + md5));
            System.setProperty("melriro.upload", "true");
            assertEquals(404, put("new.msv/other/" + md5));
            assertEquals(404, put("new.msv/admin/0123456789abcdef0123456789abcdef"));
            assertFalse(Files.exists(stored));

            assertEquals(204, put("new.msv/admin/" + md5));
            assertArrayEquals(sample, Files.readAllBytes(stored));
            assertEquals("[\"new.msv\",\"sample.msv\"]", new JSONArray(text("rest/list/")).toString());
        } finally {
            // This cleanup lets listsDatasets still see only sample.msv, whatever order the tests
            // run in.
            Files.deleteIfExists(stored);
            System.clearProperty("melriro.upload");
            System.clearProperty("melriro.admin");
            System.clearProperty("melriro.password");
        }
    }

    /**
     * Uploads the sample bytes to rest/put/<name>/<user>/<hash> and returns only the status code.
     */
    static int put(String path) throws Exception {
        return send(HttpRequest.newBuilder(URI.create(base + "rest/put/" + path))
                .header("Content-Type", "application/octet-stream")
                .PUT(HttpRequest.BodyPublishers.ofByteArray(sample))).statusCode();
    }

    @Test
    void servesListPages() throws Exception {
        String page = text("sub/");
        // Page settings appear URL-encoded, with %2F for a slash: a listing one folder deep gets
        // relativePath ../ and datasetPath sub/.
        assertTrue(page.contains("\"relativePath=..%2F; datasetPath=sub%2F; dataset=\""));
        assertTrue(page.contains("var relativePath = \"../\";"));
    }

    @Test
    void servesDatasetPages() throws Exception {
        assertTrue(text("sub/b.msv").contains("\"relativePath=..%2F; dataset=..%2Frest%2Fjson%2Fsub%2Fb.msv\""));
        // An unknown dataset gives a page with both values empty rather than an error status.
        assertTrue(text("missing.msv").contains("\"relativePath=; dataset=\""));
    }
}
