/*
 * HubDbStandIn: a small in-memory stand-in for HubSpot's HubDB v3 API (with the CRM owners list and
 * the OAuth token endpoint), for the driver's tests and the example. It is NOT the real service.
 * It listens on 127.0.0.1 only, loads a fresh copy of its seed file (stubs/hubdb-seed.json) at every
 * start, keeps everything in memory and answers only the paths the driver builds:
 *   GET  cms/v3/hubdb/tables[/draft]                     table lists (published / draft copies)
 *   GET  cms/v3/hubdb/tables/{id}[/draft]                one table with its columns; PATCH .../draft
 *   GET  cms/v3/hubdb/tables/{id}/rows[/draft]           rows: limit, after, sort, properties, filters
 *   GET  cms/v3/hubdb/tables/{id}/rows/{rowId}[/draft]   one row; PATCH and DELETE .../draft
 *   POST cms/v3/hubdb/tables/{id}/rows                   new draft row
 *   POST .../{id}/draft/publish, .../{id}/unpublish, .../{id}/draft/clone, .../{id}/draft/import
 *   GET  .../{id}/export, .../{id}/draft/export          CSV
 *   GET  crm/v3/owners/                                  owners
 *   POST oauth/v1/token                                  authorization_code and refresh_token grants
 * Every request but the token endpoint needs "Authorization: Bearer <token>" with a known token.
 * Requests are served one at a time on the server's dispatcher thread, so no locking is needed.
 */
package hubdbstub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.*;
import java.time.format.DateTimeFormatter;
import java.util.*;
import java.util.function.*;
import java.util.regex.*;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class HubDbStandIn {
    public static final String DEFAULT_SEED = "stubs/hubdb-seed.json";

    private static final DateTimeFormatter ISO =
            DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").withZone(ZoneOffset.UTC);
    private static final List<String> STATIC_FIELDS =
            List.of("id", "createdAt", "updatedAt", "publishedAt", "path", "name", "childTableId");
    private static final Set<String> DATE_FIELDS = Set.of("DATE", "DATETIME", "createdAt", "updatedAt", "publishedAt");
    private static final Set<String> NUMBER_FIELDS = Set.of("NUMBER", "CURRENCY", "VIDEO", "id");
    private static final Set<String> LIST_TYPES = Set.of("SELECT", "MULTISELECT", "FOREIGN_ID");
    private static final List<String> OPERATORS =
            List.of("eq", "ne", "lt", "lte", "gt", "gte", "in", "is_null", "not_null", "contains");
    private static final Set<String> ROW_PARAMS = Set.of("limit", "after", "sort", "properties", "archived");
    private static final Map<String, Boolean> BOOLEANS =
            Map.of("true", true, "1", true, "yes", true, "false", false, "0", false, "no", false);
    private static final Pattern PART_NAME = Pattern.compile("(?i)[;\\s]name=\"([^\"]*)\"");
    private static final String JSON = "application/json;charset=utf-8";

    /** One copy (draft or published) of a table: its fields with its columns, and its rows. */
    private record Copy(JSONObject table, List<JSONObject> rows) {
        Copy deepCopy() {
            List<JSONObject> copied = new ArrayList<>();
            rows.forEach(row -> copied.add(new JSONObject(row.toString())));
            return new Copy(new JSONObject(table.toString()), copied);
        }

        JSONArray columns() {
            return table.optJSONArray("columns", new JSONArray());
        }
    }

    /** A table: its draft copy, and its published copy once published (null otherwise). */
    private static final class Table {
        Copy draft, published;
    }

    /** A filterable or sortable field: a column of the table, or a static row field (column null). */
    private record Field(String name, String type, JSONObject column) { }

    private record Reply(int status, String contentType, String body) { }

    /** An error answer: HTTP status and a JSON body. */
    private static final class ApiError extends RuntimeException {
        final int status;
        final JSONObject body;

        ApiError(int status, JSONObject body) {
            super(body.optString("message"));
            this.status = status;
            this.body = body;
        }
    }

    private final HttpServer server;
    private final Set<String> tokens = new HashSet<>();
    private final JSONArray clients;
    private final Map<String, String> issuedRefreshTokens = new HashMap<>(); // refresh token -> client id
    private final JSONArray owners;
    private final Map<String, Table> tables = new LinkedHashMap<>();
    private long nextId;

    private HubDbStandIn(JSONObject seed, int port) throws IOException {
        seed.optJSONArray("tokens", new JSONArray()).forEach(token -> tokens.add(token.toString()));
        clients = seed.optJSONArray("oauthClients", new JSONArray());
        owners = seed.optJSONArray("owners", new JSONArray());
        List<JSONObject> seedTables = objects(seed.optJSONArray("tables", new JSONArray()));
        // First the tables and columns, then the rows; a foreign id names a row of a table listed earlier.
        for (JSONObject given : seedTables) {
            JSONObject t = new JSONObject(given.toString());
            t.remove("rows");
            t.put("archived", t.optBoolean("archived"));
            for (JSONObject column : objects(t.optJSONArray("columns", new JSONArray()))) {
                column.put("type", column.getString("type").toUpperCase());
                if (column.has("options")) {
                    column.put("options", options(column.getJSONArray("options")));
                }
            }
            Table table = new Table();
            table.draft = new Copy(t, new ArrayList<>());
            tables.put(t.getString("id"), table);
            nextId = Math.max(nextId, Long.parseLong(t.getString("id")));
        }
        for (JSONObject given : seedTables) {
            Table table = tables.get(given.getString("id"));
            boolean published = Boolean.TRUE.equals(table.draft.table.remove("published"));
            for (JSONObject seedRow : objects(given.optJSONArray("rows", new JSONArray()))) {
                JSONObject row = new JSONObject().put("id", seedRow.getString("id"))
                        .put("createdAt", seedRow.getString("createdAt")).put("updatedAt", seedRow.getString("updatedAt"))
                        .put("childTableId", "0").put("values", new JSONObject());
                if (published) {
                    row.put("publishedAt", table.draft.table.optString("publishedAt", row.getString("updatedAt")));
                }
                applyRow(table.draft, row, seedRow);
                table.draft.rows.add(row);
                nextId = Math.max(nextId, Long.parseLong(row.getString("id")));
            }
            table.published = published ? table.draft.deepCopy() : null;
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
    }

    /** Starts a stand-in on the port (0 = a free one) with a fresh copy of stubs/hubdb-seed.json. */
    public static HubDbStandIn start(int port) {
        return start(port, DEFAULT_SEED);
    }

    /** Starts a stand-in on the port (0 = a free one) with a fresh copy of the given seed file. */
    public static HubDbStandIn start(int port, String seedPath) {
        try {
            JSONObject seed = new JSONObject(Files.readString(Path.of(seedPath), StandardCharsets.UTF_8));
            HubDbStandIn standIn = new HubDbStandIn(seed, port);
            standIn.server.start();
            return standIn;
        } catch (IOException e) {
            throw new UncheckedIOException("HubDB stand-in: cannot start with seed " + seedPath, e);
        }
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** The address that replaces https://api.hubapi.com/, e.g. http://127.0.0.1:8089/ */
    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    /** args[0] = port (default 8089), args[1] = seed file (default stubs/hubdb-seed.json). */
    public static void main(String[] args) throws InterruptedException {
        HubDbStandIn standIn = start(args.length > 0 ? Integer.parseInt(args[0]) : 8089,
                args.length > 1 ? args[1] : DEFAULT_SEED);
        System.out.println("HubDB stand-in (not the real service) listening at " + standIn.baseUrl());
        Thread.currentThread().join();
    }

    // ---------------------------------------------------------------- dispatch

    private void handle(HttpExchange ex) throws IOException {
        try {
            Reply reply;
            try {
                reply = route(ex);
            } catch (ApiError e) {
                reply = new Reply(e.status, JSON, e.body.toString());
            } catch (JSONException | IllegalArgumentException e) {
                reply = new Reply(400, JSON, bad("Invalid input: " + e.getMessage()).body.toString());
            } catch (RuntimeException e) {
                reply = new Reply(500, JSON, error(String.valueOf(e), "INTERNAL_ERROR").toString());
            }
            byte[] bytes = reply.body == null ? new byte[0] : reply.body.getBytes(StandardCharsets.UTF_8);
            if (reply.contentType != null) {
                ex.getResponseHeaders().set("Content-Type", reply.contentType);
            }
            ex.sendResponseHeaders(reply.status, bytes.length == 0 ? -1 : bytes.length);
            ex.getResponseBody().write(bytes);
        } finally {
            ex.close();
        }
    }

    private Reply route(HttpExchange ex) throws IOException {
        String method = ex.getRequestMethod().toUpperCase();
        String path = ex.getRequestURI().getRawPath();
        List<String> seg = new ArrayList<>();
        for (String s : path.split("/")) {
            if (!s.isEmpty()) {
                seg.add(decode(s));
            }
        }
        List<String[]> query = parseParams(ex.getRequestURI().getRawQuery());
        byte[] body = ex.getRequestBody().readAllBytes();
        if (seg.equals(List.of("oauth", "v1", "token")) && method.equals("POST")) {
            return token(parseParams(new String(body, StandardCharsets.UTF_8)));
        }
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        if (auth == null || !auth.regionMatches(true, 0, "Bearer ", 0, 7) || !tokens.contains(auth.substring(7).trim())) {
            throw new ApiError(401, error("Authentication credentials not found. This API supports OAuth 2.0"
                    + " authentication and you can find more details at"
                    + " https://developers.hubspot.com/docs/methods/auth/oauth-overview", "INVALID_AUTHENTICATION"));
        }
        if (seg.equals(List.of("crm", "v3", "owners")) && method.equals("GET")) {
            JSONObject page = page(objects(owners), query, path, 100);
            page.remove("total");
            return json(200, page);
        }
        if (seg.size() >= 4 && seg.subList(0, 4).equals(List.of("cms", "v3", "hubdb", "tables"))) {
            return tables(method, seg.subList(4, seg.size()), query, path, ex, body);
        }
        throw notFound("No endpoint for " + method + " " + path);
    }

    private Reply tables(String method, List<String> s, List<String[]> q, String path, HttpExchange ex, byte[] body) {
        if (s.size() <= 1 && method.equals("GET") && (s.isEmpty() || s.get(0).equals("draft"))) {
            return json(200, listTables(!s.isEmpty(), q, path));
        }
        Table t = findTable(s.isEmpty() ? "" : s.get(0));
        // The shape of the rest of the path, with a row id written as {row}.
        List<String> shape = new ArrayList<>(s.subList(1, s.size()));
        String rowId = null;
        if (shape.size() >= 2 && shape.get(0).equals("rows") && !shape.get(1).equals("draft")) {
            rowId = shape.set(1, "{row}");
        }
        return switch (method + " " + String.join("/", shape)) {
            case "GET " -> json(200, tableJson(t, published(t)));
            case "GET draft" -> json(200, tableJson(t, t.draft));
            case "PATCH draft" -> json(200, tableJson(t, patchTable(t, parseBody(body))));
            case "GET rows" -> json(200, rows(published(t), q, path));
            case "GET rows/draft" -> json(200, rows(t.draft, q, path));
            case "GET rows/{row}" -> json(200, findRow(published(t), rowId));
            case "GET rows/{row}/draft" -> json(200, findRow(t.draft, rowId));
            case "POST rows" -> json(201, insertRow(t, parseBody(body)));
            case "PATCH rows/{row}/draft" -> {
                JSONObject row = findRow(t.draft, rowId);
                applyRow(t.draft, row, parseBody(body));
                t.draft.table.put("updatedAt", row.put("updatedAt", now()).getString("updatedAt"));
                yield json(200, row);
            }
            case "DELETE rows/{row}/draft" -> {
                t.draft.rows.remove(findRow(t.draft, rowId));
                t.draft.table.put("updatedAt", now());
                yield new Reply(204, null, null);
            }
            case "POST draft/publish" -> json(200, publish(t));
            case "POST unpublish" -> {
                t.published = null;
                t.draft.table.remove("publishedAt");
                yield json(200, tableJson(t, t.draft));
            }
            case "POST draft/clone" -> json(200, cloneTable(t, parseBody(body)));
            case "POST draft/import" -> json(200, importCsv(t, ex.getRequestHeaders().getFirst("Content-Type"), body));
            case "GET export" -> export(published(t), q);
            case "GET draft/export" -> export(t.draft, q);
            default -> throw notFound("No endpoint for " + method + " " + path);
        };
    }

    // ---------------------------------------------------------------- tables

    private Table findTable(String idOrName) {
        return tables.containsKey(idOrName) ? tables.get(idOrName) : tables.values().stream()
                .filter(t -> t.draft.table.getString("name").equals(idOrName)
                        || t.published != null && t.published.table.getString("name").equals(idOrName))
                .findFirst().orElseThrow(() -> notFound("Table " + idOrName + " not found."));
    }

    private static Copy published(Table t) {
        if (t.published == null) {
            throw notFound("The published version of table " + t.draft.table.getString("id") + " does not exist.");
        }
        return t.published;
    }

    private static JSONObject tableJson(Table t, Copy c) {
        return new JSONObject(c.table.toString()).put("rowCount", c.rows.size())
                .put("columnCount", c.columns().length()).put("published", t.published != null);
    }

    private JSONObject listTables(boolean draft, List<String[]> q, String path) {
        boolean archived = "true".equalsIgnoreCase(param(q, "archived"));
        List<JSONObject> list = new ArrayList<>();
        for (Table t : tables.values()) {
            Copy c = draft ? t.draft : t.published;
            if (c != null && (archived || !c.table.optBoolean("archived"))) {
                list.add(tableJson(t, c));
            }
        }
        return page(list, q, path, 1000);
    }

    private void checkNewName(Table t, String name) {
        if (tables.values().stream().anyMatch(o -> o != t && o.draft.table.getString("name").equals(name))) {
            throw bad("A table named " + name + " already exists.");
        }
    }

    /** Table fields, and the label, name and options of the columns given by id; all checked first. */
    private Copy patchTable(Table t, JSONObject body) {
        if (body.has("name")) {
            checkNewName(t, body.getString("name"));
        }
        Map<JSONObject, JSONObject> changes = new LinkedHashMap<>();
        for (JSONObject change : objects(body.optJSONArray("columns", new JSONArray()))) {
            changes.put(change, findColumn(t.draft, change.optString("id"), true));
        }
        for (String key : List.of("label", "name", "useForPages", "allowPublicApiAccess", "allowChildTables")) {
            if (body.has(key)) {
                t.draft.table.put(key, body.get(key));
            }
        }
        changes.forEach((change, column) -> {
            if (change.has("label")) {
                column.put("label", change.get("label"));
            }
            if (change.has("options")) {
                column.put("options", options(change.getJSONArray("options")));
            }
            String oldName = column.getString("name");
            String newName = change.optString("name", oldName);
            if (!newName.isEmpty() && !newName.equals(oldName)) {
                for (JSONObject row : t.draft.rows) {
                    JSONObject values = row.getJSONObject("values");
                    if (values.has(oldName)) {
                        values.put(newName, values.remove(oldName));
                    }
                }
                column.put("name", newName);
            }
        });
        t.draft.table.put("updatedAt", now());
        return t.draft;
    }

    private JSONObject publish(Table t) {
        String now = now();
        t.draft.table.put("publishedAt", now);
        t.draft.rows.forEach(row -> row.put("publishedAt", now));
        t.published = t.draft.deepCopy();
        return tableJson(t, t.published);
    }

    private JSONObject cloneTable(Table t, JSONObject body) {
        String name = body.optString("newName", "");
        if (name.isEmpty()) {
            throw bad("newName is required.");
        }
        checkNewName(null, name);
        Copy copy = t.draft.deepCopy();
        String now = now();
        String id = newId();
        copy.table.put("id", id).put("name", name).put("label", body.optString("newLabel", copy.table.optString("label")))
                .put("createdAt", now).put("updatedAt", now).put("archived", false).remove("publishedAt");
        if (!body.optBoolean("copyRows", false)) {
            copy.rows.clear();
        }
        for (JSONObject row : copy.rows) {
            row.put("id", newId()).put("createdAt", now).put("updatedAt", now).remove("publishedAt");
        }
        Table clone = new Table();
        clone.draft = copy;
        tables.put(id, clone);
        return tableJson(clone, copy);
    }

    /** Select options from names or objects, with id (1, 2, ...), name, label, type and order. */
    private static JSONArray options(JSONArray given) {
        JSONArray out = new JSONArray();
        for (int i = 0; i < given.length(); i++) {
            Object o = given.get(i);
            JSONObject option = o instanceof JSONObject ? new JSONObject(o.toString()) : new JSONObject().put("name", o.toString());
            option.put("id", option.has("id") ? option.get("id").toString() : String.valueOf(i + 1));
            option.put("label", option.optString("label", option.getString("name")));
            out.put(option.put("type", "option").put("order", option.optInt("order", i)));
        }
        return out;
    }

    // ---------------------------------------------------------------- rows

    private static JSONObject findRow(Copy c, String rowId) {
        return c.rows.stream().filter(row -> row.getString("id").equals(rowId)).findFirst()
                .orElseThrow(() -> notFound("Row " + rowId + " not found in table " + c.table.getString("id") + "."));
    }

    private static JSONObject findColumn(Copy c, String key, boolean byId) {
        return objects(c.columns()).stream().filter(column -> column.optString(byId ? "id" : "name").equals(key)).findFirst()
                .orElseThrow(() -> bad("Column " + (byId ? "id " : "") + key + " does not exist in table "
                        + c.table.getString("id") + "."));
    }

    private JSONObject insertRow(Table t, JSONObject body) {
        String now = now();
        JSONObject row = new JSONObject().put("createdAt", now).put("updatedAt", now)
                .put("childTableId", "0").put("values", new JSONObject());
        applyRow(t.draft, row, body);
        t.draft.rows.add(row.put("id", newId()));
        t.draft.table.put("updatedAt", now);
        return row;
    }

    /** Merges body's values (converted by column type) and static fields into row; nothing changes on error. */
    private void applyRow(Copy c, JSONObject row, JSONObject body) {
        JSONObject values = new JSONObject(row.getJSONObject("values").toString());
        JSONObject given = body.optJSONObject("values", new JSONObject());
        for (String key : given.keySet()) {
            values.put(key, coerce(findColumn(c, key, false), given.get(key))); // null removes the key
        }
        row.put("values", values);
        for (String key : List.of("path", "name", "childTableId")) {
            if (body.has(key)) {
                row.put(key, body.isNull(key) ? (key.equals("childTableId") ? "0" : null) : body.get(key).toString());
            }
        }
    }

    /** A value as stored for the column's type; null for no value. Throws 400 on a bad value. */
    private Object coerce(JSONObject column, Object v) {
        String type = column.getString("type");
        if (v == null || JSONObject.NULL.equals(v) || "".equals(v) && !type.endsWith("TEXT")) {
            return null;
        }
        String s = v.toString().trim();
        Supplier<ApiError> invalid = () -> bad("Invalid " + type.toLowerCase() + " value for column " + column.getString("name") + ": " + s);
        try {
            return coerce(column, type, v, s, invalid);
        } catch (NumberFormatException e) {
            throw invalid.get();
        }
    }

    private Object coerce(JSONObject column, String type, Object v, String s, Supplier<ApiError> invalid) {
        switch (type) {
            case "NUMBER", "CURRENCY", "VIDEO":
                return v instanceof Number ? v : new BigDecimal(s);
            case "BOOLEAN":
                if (v instanceof Boolean || BOOLEANS.containsKey(s.toLowerCase())) {
                    return v instanceof Boolean ? v : BOOLEANS.get(s.toLowerCase());
                }
                throw invalid.get();
            case "DATE", "DATETIME":
                return millis(v);
            case "SELECT":
                return option(column, v);
            case "MULTISELECT", "FOREIGN_ID":
                JSONArray items = v instanceof JSONArray ? (JSONArray) v : v instanceof JSONObject ? new JSONArray().put(v)
                        : new JSONArray(Arrays.asList(s.split("\\s*[;,]\\s*")));
                JSONArray out = new JSONArray();
                for (Object item : items) {
                    if (!item.toString().isEmpty()) {
                        out.put(type.equals("FOREIGN_ID") ? foreignRef(column, item) : option(column, item));
                    }
                }
                return out;
            case "LOCATION":
                String[] latLong = v instanceof JSONObject
                        ? new String[] {((JSONObject) v).get("lat").toString(), ((JSONObject) v).get("long").toString()}
                        : s.split("\\s*[;,]\\s*");
                if (latLong.length != 2) {
                    throw invalid.get();
                }
                return new JSONObject().put("lat", new BigDecimal(latLong[0])).put("long", new BigDecimal(latLong[1]))
                        .put("type", "location");
            case "IMAGE":
                return (v instanceof JSONObject ? new JSONObject(s) : new JSONObject().put("url", s)).put("type", "image");
            default:
                return v instanceof String ? v : s;
        }
    }

    /** The column's option named (or with the id) given as a string, number, or {name}/{id} object. */
    private static JSONObject option(JSONObject column, Object v) {
        String key = v instanceof JSONObject ? ((JSONObject) v).optString("name", ((JSONObject) v).optString("id"))
                : v.toString().trim();
        return objects(column.optJSONArray("options", new JSONArray())).stream()
                .filter(option -> option.getString("name").equals(key) || option.optString("id").equals(key))
                .map(option -> new JSONObject(option.toString())).findFirst()
                .orElseThrow(() -> bad("Option " + key + " is not valid for column " + column.getString("name") + "."));
    }

    /** A foreign_id entry for a row of the column's foreign table, named after that row. */
    private JSONObject foreignRef(JSONObject column, Object v) {
        String id = v instanceof JSONObject ? ((JSONObject) v).get("id").toString() : v.toString().trim();
        String name = "";
        Table foreign = tables.get(column.opt("foreignTableId") == null ? "" : column.get("foreignTableId").toString());
        if (foreign != null) {
            String nameColumn = column.has("foreignColumnId")
                    ? findColumn(foreign.draft, column.get("foreignColumnId").toString(), true).getString("name") : "name";
            for (JSONObject row : foreign.draft.rows) {
                if (row.getString("id").equals(id)) {
                    name = row.getJSONObject("values").optString(nameColumn, row.optString("name"));
                }
            }
        }
        return new JSONObject().put("id", id).put("name", name).put("type", "foreignid");
    }

    /** A page of the copy's rows after filters and sort, with only the "properties" values if given. */
    private JSONObject rows(Copy c, List<String[]> q, String path) {
        List<JSONObject> rows = new ArrayList<>(c.rows);
        for (String[] p : q) {
            int i = p[0].lastIndexOf("__");
            // Only the suffixes in OPERATORS are recognised. With any other suffix, such as not_in
            // or startswith, which HubDB accepts, this stub looks up the whole key as a column
            // name, so the filter is usually ignored.
            boolean suffixed = i > 0 && OPERATORS.contains(p[0].substring(i + 2));
            String op = suffixed ? p[0].substring(i + 2) : "eq"; // a bare column name means __eq
            Field f = ROW_PARAMS.contains(p[0]) ? null : field(c, suffixed ? p[0].substring(0, i) : p[0]);
            if (f != null) { // unknown parameters are ignored
                rows.removeIf(row -> !matches(f, op, p[1], row));
            }
        }
        Comparator<JSONObject> order = null;
        for (String sort : params(q, "sort")) {
            for (String key : sort.split(",")) {
                Field f = field(c, key.startsWith("-") ? key.substring(1) : key);
                if (f == null) {
                    throw bad("Cannot sort by unknown column " + key + ".");
                }
                Comparator<JSONObject> one = (a, b) -> compareNullsLast(sortKey(f, a), sortKey(f, b));
                one = key.startsWith("-") ? one.reversed() : one;
                order = order == null ? one : order.thenComparing(one);
            }
        }
        if (order != null) {
            rows.sort(order); // stable: ties keep insertion order
        }
        String properties = param(q, "properties");
        if (properties != null && !properties.isEmpty()) {
            List<String> keep = Arrays.asList(properties.split("\\s*,\\s*"));
            rows.replaceAll(row -> {
                JSONObject copy = new JSONObject(row.toString());
                copy.getJSONObject("values").keySet().removeIf(k -> !keep.contains(k));
                return copy;
            });
        }
        return page(rows, q, path, 1000);
    }

    /** The column of that name, else the static row field of that name, else null. */
    private static Field field(Copy c, String name) {
        for (JSONObject column : objects(c.columns())) {
            if (column.getString("name").equals(name)) {
                return new Field(name, column.getString("type"), column);
            }
        }
        return STATIC_FIELDS.contains(name) ? new Field(name, name, null) : null;
    }

    private static Object rawValue(Field f, JSONObject row) {
        Object v = f.column == null ? row.opt(f.name) : row.getJSONObject("values").opt(f.name);
        return JSONObject.NULL.equals(v) || "".equals(v) ? null : v;
    }

    /** A comparable form of the row's value: Double (dates as epoch millis), Boolean or String; null when empty. */
    private static Object sortKey(Field f, JSONObject row) {
        Object v = rawValue(f, row);
        if (v == null || v instanceof Boolean) {
            return v;
        }
        if (DATE_FIELDS.contains(f.type) || NUMBER_FIELDS.contains(f.type)) {
            return DATE_FIELDS.contains(f.type) ? (double) millis(v) : Double.valueOf(v.toString());
        }
        if (f.column != null && LIST_TYPES.contains(f.type)) {
            List<String> names = new ArrayList<>();
            items(v).forEach(item -> names.add(item.optString("name")));
            return String.join(";", names);
        }
        return v.toString();
    }

    /** The entries of a select (one), multiselect or foreign_id value. */
    private static List<JSONObject> items(Object v) {
        return v instanceof JSONObject ? List.of((JSONObject) v) : v instanceof JSONArray ? objects((JSONArray) v) : List.of();
    }

    /** The filter value in the field's comparable form. */
    private static Object filterValue(Field f, String s) {
        try {
            return DATE_FIELDS.contains(f.type) ? (Object) (double) millis(s) : NUMBER_FIELDS.contains(f.type) ? Double.valueOf(s)
                    : f.type.equals("BOOLEAN") ? (Object) (s.equalsIgnoreCase("true") || s.equals("1")) : s;
        } catch (NumberFormatException e) {
            throw bad("Invalid number in filter on " + f.name + ": " + s);
        }
    }

    private static boolean matches(Field f, String op, String given, JSONObject row) {
        Object raw = rawValue(f, row);
        boolean list = f.column != null && LIST_TYPES.contains(f.type);
        boolean empty = raw == null || list && items(raw).isEmpty();
        if (op.equals("is_null") || op.equals("not_null")) {
            return empty == op.equals("is_null");
        }
        List<String> wanted = Arrays.asList(given.split("\\s*,\\s*"));
        Object key = sortKey(f, row);
        if (list && List.of("eq", "ne", "in", "contains").contains(op)) {
            // Options and foreign rows match by name or by id; eq wants exactly the given ones.
            List<JSONObject> items = items(raw);
            Predicate<String> has = w -> items.stream().anyMatch(it -> w.equals(it.optString("name")) || w.equals(it.optString("id")));
            boolean all = !empty && wanted.stream().allMatch(has);
            boolean same = all && items.size() == wanted.size();
            return op.equals("eq") ? same : op.equals("ne") ? !same : op.equals("in") ? wanted.stream().anyMatch(has) : all;
        }
        if (key == null) {
            return op.equals("ne");
        }
        int c = op.equals("contains") || op.equals("in") ? 0 : compare(key, list ? given : filterValue(f, given));
        return switch (op) {
            case "contains" -> key.toString().toLowerCase().contains(given.toLowerCase());
            case "in" -> wanted.stream().anyMatch(w -> compare(key, filterValue(f, w)) == 0);
            case "eq" -> c == 0;
            case "ne" -> c != 0;
            case "lt" -> c < 0;
            case "lte" -> c <= 0;
            case "gt" -> c > 0;
            default -> c >= 0;
        };
    }

    private static int compare(Object a, Object b) {
        return a instanceof Double && b instanceof Double ? Double.compare((Double) a, (Double) b)
                : a instanceof Boolean && b instanceof Boolean ? Boolean.compare((Boolean) a, (Boolean) b)
                : a.toString().compareTo(b.toString());
    }

    private static int compareNullsLast(Object a, Object b) {
        return a == null ? (b == null ? 0 : 1) : b == null ? -1 : compare(a, b);
    }

    // ---------------------------------------------------------------- import and export

    /** Appends the CSV rows of the "file" part; its header names the columns; "config" may set skipRows. */
    private JSONObject importCsv(Table t, String contentType, byte[] body) {
        Map<String, String> parts = multipart(contentType, body);
        if (!parts.containsKey("file")) {
            throw bad("The multipart body has no \"file\" part.");
        }
        // Only skipRows is read from the config part in this stub. Other HubDB import settings,
        // such as separator or columnMappings, are ignored, and the header is matched to columns
        // by name or label instead.
        int skipRows = Math.max(0, new JSONObject(parts.getOrDefault("config", "{}")).optInt("skipRows", 1));
        List<List<String>> lines = parseCsv(parts.get("file"));
        List<JSONObject> columns = objects(t.draft.columns());
        // Which column each CSV field goes to: by the header's names or labels, or in order when there is no header.
        Map<Integer, String> target = new HashMap<>();
        if (skipRows == 0 || lines.isEmpty()) {
            for (int i = 0; i < columns.size(); i++) {
                target.put(i, columns.get(i).getString("name"));
            }
        } else {
            List<String> header = lines.get(0);
            for (int i = 0; i < header.size(); i++) {
                for (JSONObject column : columns) {
                    if (column.getString("name").equalsIgnoreCase(header.get(i).trim())
                            || column.optString("label").equalsIgnoreCase(header.get(i).trim())) {
                        target.put(i, column.getString("name"));
                    }
                }
            }
        }
        JSONArray errors = new JSONArray();
        int imported = 0;
        for (int n = skipRows; n < lines.size(); n++) {
            JSONObject values = new JSONObject();
            for (int i = 0; i < lines.get(n).size(); i++) {
                if (target.containsKey(i) && !lines.get(n).get(i).isEmpty()) {
                    values.put(target.get(i), lines.get(n).get(i));
                }
            }
            try {
                insertRow(t, new JSONObject().put("values", values));
                imported++;
            } catch (ApiError e) {
                errors.put(new JSONObject().put("lineNumber", n + 1).put("message", e.getMessage()));
            }
        }
        // In this stub duplicateRows and rowLimitExceeded are fixed values, whereas HubDB reports
        // the duplicates it finds and sets the flag when the row limit is exceeded.
        return new JSONObject().put("rowsImported", imported).put("duplicateRows", 0)
                .put("rowLimitExceeded", false).put("errors", errors);
    }

    /** The parts of a multipart/form-data body by name, as UTF-8 text. */
    private static Map<String, String> multipart(String contentType, byte[] body) {
        int b = contentType == null ? -1 : contentType.toLowerCase().indexOf("boundary=");
        if (b < 0 || !contentType.toLowerCase().startsWith("multipart/form-data")) {
            throw bad("Expected a multipart/form-data body.");
        }
        String boundary = contentType.substring(b + 9).split(";")[0].trim().replace("\"", "");
        Map<String, String> parts = new HashMap<>();
        for (String part : new String(body, StandardCharsets.ISO_8859_1).split(Pattern.quote("--" + boundary))) {
            int h = part.indexOf("\r\n\r\n");
            Matcher m = PART_NAME.matcher(h < 0 ? "" : part.substring(0, h));
            if (m.find()) {
                String content = part.substring(h + 4);
                content = content.endsWith("\r\n") ? content.substring(0, content.length() - 2) : content;
                parts.put(m.group(1), new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
        return parts;
    }

    /** CSV lines (comma separated, "" quoting, quoted newlines); blank lines are dropped. */
    private static List<List<String>> parseCsv(String text) {
        List<List<String>> lines = new ArrayList<>();
        List<String> line = new ArrayList<>();
        StringBuilder cell = new StringBuilder();
        boolean quoted = false;
        for (int i = 0; i <= text.length(); i++) {
            char ch = i < text.length() ? text.charAt(i) : '\n';
            if (quoted && ch == '"' && i + 1 < text.length() && text.charAt(i + 1) == '"') {
                cell.append(ch);
                i++;
            } else if (ch == '"') {
                quoted = !quoted;
            } else if (quoted || ch != ',' && ch != '\n' && ch != '\r') {
                cell.append(ch);
            } else {
                line.add(cell.toString());
                cell.setLength(0);
                if (ch != ',') {
                    if (ch == '\r' && i + 1 < text.length() && text.charAt(i + 1) == '\n') {
                        i++;
                    }
                    if (line.size() > 1 || !line.get(0).isEmpty()) {
                        lines.add(line);
                    }
                    line = new ArrayList<>();
                }
            }
        }
        return lines;
    }

    /** The copy as CSV: a header of column names, then one line per row. */
    private static Reply export(Copy c, List<String[]> q) {
        String format = param(q, "format");
        // Unlike HubDB, which can also export XLSX and XLS, this stub answers any format other
        // than CSV with 400.
        if (format != null && !format.equalsIgnoreCase("CSV")) {
            throw bad("The stand-in exports only CSV, not " + format + ".");
        }
        List<JSONObject> columns = objects(c.columns());
        StringBuilder out = new StringBuilder();
        for (int r = -1; r < c.rows.size(); r++) {
            List<String> cells = new ArrayList<>();
            for (JSONObject column : columns) {
                String name = column.getString("name");
                cells.add(csvCell(r < 0 ? name : cellText(c.rows.get(r).getJSONObject("values").opt(name))));
            }
            out.append(String.join(",", cells)).append('\n');
        }
        return new Reply(200, "text/csv;charset=utf-8", out.toString());
    }

    /** Select as its name, multiselect names and foreign ids joined by ';', location as lat,long, image as url. */
    private static String cellText(Object v) {
        if (v == null) {
            return "";
        }
        if (v instanceof Number) {
            return JSONObject.numberToString((Number) v);
        }
        if (v instanceof JSONArray) {
            List<String> parts = new ArrayList<>();
            items(v).forEach(it -> parts.add(it.getString(it.getString("type").equals("foreignid") ? "id" : "name")));
            return String.join(";", parts);
        }
        JSONObject o = v instanceof JSONObject ? (JSONObject) v : new JSONObject();
        return switch (o.optString("type")) {
            case "option" -> o.getString("name");
            case "location" -> o.get("lat") + "," + o.get("long");
            case "image" -> o.optString("url");
            default -> v.toString();
        };
    }

    private static String csvCell(String s) {
        return s.matches("(?s).*[,\"\r\n].*") ? "\"" + s.replace("\"", "\"\"") + "\"" : s;
    }

    // ---------------------------------------------------------------- OAuth

    /** The token endpoint: a seed client's id and secret, and a seed code or a seed or issued refresh token. */
    private Reply token(List<String[]> form) {
        JSONObject client = null;
        for (JSONObject c : objects(clients)) {
            if (c.getString("clientId").equals(param(form, "client_id"))
                    && c.getString("clientSecret").equals(param(form, "client_secret"))) {
                client = c;
            }
        }
        if (client == null) {
            return oauthError("BAD_CLIENT_ID", "missing or unknown client id, or wrong client secret");
        }
        String grant = String.valueOf(param(form, "grant_type"));
        String clientId = client.getString("clientId");
        if (grant.equals("authorization_code")) {
            if (client.has("redirectUri") && !client.getString("redirectUri").equals(param(form, "redirect_uri"))) {
                return oauthError("BAD_REDIRECT_URI", "redirect_uri does not match the app's redirect URL");
            }
            if (!client.optJSONArray("codes", new JSONArray()).toList().contains(param(form, "code"))) {
                return oauthError("BAD_AUTH_CODE", "missing or unknown auth code");
            }
        } else if (grant.equals("refresh_token")) {
            String refresh = param(form, "refresh_token");
            if (!client.optJSONArray("refreshTokens", new JSONArray()).toList().contains(refresh)
                    && !clientId.equals(issuedRefreshTokens.get(refresh))) {
                return oauthError("BAD_REFRESH_TOKEN", "missing or unknown refresh token");
            }
        } else {
            return oauthError("BAD_GRANT_TYPE", "unsupported grant_type " + grant);
        }
        String access = "stand-in-access-" + UUID.randomUUID().toString().replace("-", "");
        String refresh = "stand-in-refresh-" + UUID.randomUUID().toString().replace("-", "");
        // Issued access tokens join the accepted set and are never removed, so in this stub they
        // never expire, unlike HubDB access tokens, which stop working after expires_in seconds.
        tokens.add(access);
        issuedRefreshTokens.put(refresh, clientId);
        return json(200, new JSONObject().put("access_token", access).put("refresh_token", refresh)
                .put("expires_in", 1800).put("token_type", "bearer"));
    }

    private static Reply oauthError(String status, String message) {
        return json(400, new JSONObject().put("status", status).put("message", message)
                .put("correlationId", UUID.randomUUID().toString()));
    }

    // ---------------------------------------------------------------- helpers

    /** A list answer: total, the page of results from offset "after", and paging when more remain. */
    private JSONObject page(List<JSONObject> all, List<String[]> q, String path, int defaultLimit) {
        int offset = intParam(q, "after", 0);
        int limit = intParam(q, "limit", defaultLimit);
        limit = limit <= 0 ? defaultLimit : limit;
        JSONObject out = new JSONObject().put("total", all.size()).put("results",
                new JSONArray(all.subList(Math.min(offset, all.size()), Math.min(offset + limit, all.size()))));
        if (offset + limit < all.size()) {
            StringBuilder link = new StringBuilder(baseUrl()).append(path.substring(1)).append('?');
            for (String[] p : q) {
                if (!p[0].equals("after")) {
                    link.append(URLEncoder.encode(p[0], StandardCharsets.UTF_8)).append('=')
                            .append(URLEncoder.encode(p[1], StandardCharsets.UTF_8)).append('&');
                }
            }
            String after = String.valueOf(offset + limit);
            out.put("paging", new JSONObject().put("next", new JSONObject().put("after", after).put("link", link + "after=" + after)));
        }
        return out;
    }

    private static int intParam(List<String[]> q, String name, int dflt) {
        String v = param(q, name);
        try {
            return v == null || v.isEmpty() ? dflt : Math.max(0, Integer.parseInt(v));
        } catch (NumberFormatException e) {
            throw bad("Invalid " + name + ": " + v);
        }
    }

    /** Query or form parameters in order, decoded. */
    private static List<String[]> parseParams(String raw) {
        List<String[]> out = new ArrayList<>();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (!pair.isEmpty()) {
                out.add(new String[] {decode(eq < 0 ? pair : pair.substring(0, eq)), eq < 0 ? "" : decode(pair.substring(eq + 1))});
            }
        }
        return out;
    }

    private static String param(List<String[]> q, String name) {
        return params(q, name).stream().findFirst().orElse(null);
    }

    private static List<String> params(List<String[]> q, String name) {
        return q.stream().filter(p -> p[0].equals(name)).map(p -> p[1]).toList();
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return s; // not percent-encoded after all: take it as it is
        }
    }

    private static List<JSONObject> objects(JSONArray array) {
        List<JSONObject> out = new ArrayList<>();
        array.forEach(o -> out.add((JSONObject) o));
        return out;
    }

    private static JSONObject parseBody(byte[] body) {
        String text = new String(body, StandardCharsets.UTF_8).trim();
        return text.isEmpty() ? new JSONObject() : new JSONObject(text);
    }

    /** Epoch millis from a number, a string of digits, or an ISO-8601 date or date-time (UTC if no zone). */
    private static long millis(Object v) {
        if (v instanceof Number) {
            return ((Number) v).longValue();
        }
        String s = v.toString().trim();
        if (s.matches("-?\\d+(\\.0*)?")) {
            return new BigDecimal(s).longValue();
        }
        List<Function<String, Long>> parsers = List.of(
                x -> OffsetDateTime.parse(x).toInstant().toEpochMilli(),
                x -> LocalDateTime.parse(x.replace(' ', 'T')).toInstant(ZoneOffset.UTC).toEpochMilli(),
                x -> LocalDate.parse(x).atStartOfDay(ZoneOffset.UTC).toInstant().toEpochMilli());
        for (Function<String, Long> parser : parsers) {
            try {
                return parser.apply(s);
            } catch (RuntimeException e) {
                // try the next form
            }
        }
        throw bad("Invalid date value: " + s);
    }

    private String newId() {
        return String.valueOf(++nextId);
    }

    private static String now() {
        return ISO.format(Instant.now());
    }

    private static JSONObject error(String message, String category) {
        return new JSONObject().put("status", "error").put("message", message).put("category", category)
                .put("correlationId", UUID.randomUUID().toString());
    }

    private static ApiError bad(String message) {
        return new ApiError(400, error(message, "VALIDATION_ERROR"));
    }

    private static ApiError notFound(String message) {
        return new ApiError(404, error(message, "OBJECT_NOT_FOUND"));
    }

    private static Reply json(int status, JSONObject body) {
        return new Reply(status, JSON, body.toString());
    }
}
