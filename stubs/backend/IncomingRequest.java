// Stands in for the request parsing of the app's backend: query, form, JSON (OkGo upJson) and multipart bodies as OkGo sends them.
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IncomingRequest {

    /** One file part of a multipart body. */
    public static class FilePart {
        public String fileName;
        public String contentType;
        public byte[] bytes;
    }

    public final String method;
    public final String scheme;
    public final String host;
    public final String path;
    public final String rawQuery;
    public final Headers headers;
    public final byte[] body;
    public final Map<String, String> query = new HashMap<>();
    /** Form-urlencoded fields and the text parts of a multipart body. */
    public final Map<String, String> fields = new HashMap<>();
    public final Map<String, FilePart> files = new HashMap<>();
    /** Every file part by name, in the order sent (OkGo sends a key given twice as two parts). */
    public final Map<String, List<FilePart>> fileLists = new HashMap<>();
    /** The body when it is a JSON object, else null. */
    public JsonObject json;

    public IncomingRequest(HttpExchange exchange, String scheme) throws IOException {
        this.method = exchange.getRequestMethod().toUpperCase();
        this.scheme = scheme;
        String hostHeader = exchange.getRequestHeaders().getFirst("Host");
        this.host = hostHeader == null || hostHeader.isEmpty() ? "localhost" : hostHeader;
        this.path = exchange.getRequestURI().getPath();
        this.rawQuery = exchange.getRequestURI().getRawQuery();
        this.headers = exchange.getRequestHeaders();
        this.body = readAll(exchange.getRequestBody());
        parseUrlEncoded(rawQuery, query);
        String contentType = headers.getFirst("Content-Type");
        String type = contentType == null ? "" : contentType.toLowerCase();
        if (type.startsWith("multipart/form-data")) {
            parseMultipart(boundary(contentType));
        } else if (type.startsWith("application/x-www-form-urlencoded")) {
            parseUrlEncoded(new String(body, StandardCharsets.UTF_8), fields);
        } else if (body.length > 0) {
            String text = new String(body, StandardCharsets.UTF_8).trim();
            if (text.startsWith("{")) {
                JsonElement element = JsonParser.parseString(text);
                json = element.getAsJsonObject();
            }
        }
    }

    /** A field from the JSON body, the form or multipart fields, or the query, in that order; null if absent. */
    public String param(String name) {
        if (json != null && json.has(name) && !json.get(name).isJsonNull()) {
            JsonElement value = json.get(name);
            return value.isJsonPrimitive() ? value.getAsString() : value.toString();
        }
        if (fields.containsKey(name)) {
            return fields.get(name);
        }
        return query.get(name);
    }

    public boolean has(String name) {
        return param(name) != null;
    }

    /** The token the app sends in the access_token header (a query or form field is read too). */
    public String token() {
        String token = headers.getFirst("access_token");
        if (token == null || token.isEmpty()) {
            token = fields.containsKey("access_token") ? fields.get("access_token") : query.get("access_token");
        }
        return token == null ? "" : token.trim();
    }

    /** scheme://host[:port] as the client addressed this server. */
    public String baseUrl() {
        return scheme + "://" + host;
    }

    public String pathAndQuery() {
        return rawQuery == null ? path : path + "?" + rawQuery;
    }

    private static byte[] readAll(InputStream input) throws IOException {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int count;
        while ((count = input.read(buffer)) != -1) {
            output.write(buffer, 0, count);
        }
        return output.toByteArray();
    }

    private static void parseUrlEncoded(String text, Map<String, String> into) throws UnsupportedEncodingException {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int equals = pair.indexOf('=');
            String name = equals < 0 ? pair : pair.substring(0, equals);
            String value = equals < 0 ? "" : pair.substring(equals + 1);
            into.put(URLDecoder.decode(name, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
    }

    private static String boundary(String contentType) {
        for (String piece : contentType.split(";")) {
            String trimmed = piece.trim();
            if (trimmed.toLowerCase().startsWith("boundary=")) {
                String value = trimmed.substring("boundary=".length());
                return value.startsWith("\"") ? value.substring(1, value.length() - 1) : value;
            }
        }
        throw new IllegalArgumentException("multipart body without boundary");
    }

    /** Splits the body at each "--boundary" line; each part is headers, a blank line, then its bytes. */
    private void parseMultipart(String boundary) {
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] partDelimiter = ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] headerEnd = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int position = indexOf(body, delimiter, 0);
        while (position >= 0) {
            position += delimiter.length;
            if (position + 1 < body.length && body[position] == '-' && body[position + 1] == '-') {
                return;
            }
            position += 2;
            int headersEnd = indexOf(body, headerEnd, position);
            if (headersEnd < 0) {
                return;
            }
            String partHeaders = new String(body, position, headersEnd - position, StandardCharsets.UTF_8);
            int contentStart = headersEnd + headerEnd.length;
            int contentEnd = indexOf(body, partDelimiter, contentStart);
            if (contentEnd < 0) {
                return;
            }
            byte[] content = new byte[contentEnd - contentStart];
            System.arraycopy(body, contentStart, content, 0, content.length);
            addPart(partHeaders, content);
            position = contentEnd + 2;
        }
    }

    private void addPart(String partHeaders, byte[] content) {
        String name = null;
        String fileName = null;
        String contentType = null;
        for (String line : partHeaders.split("\r\n")) {
            String lower = line.toLowerCase();
            if (lower.startsWith("content-disposition:")) {
                name = headerParameter(line, "name");
                fileName = headerParameter(line, "filename");
            } else if (lower.startsWith("content-type:")) {
                contentType = line.substring("content-type:".length()).trim();
            }
        }
        if (name == null) {
            return;
        }
        if (fileName == null) {
            fields.put(name, new String(content, StandardCharsets.UTF_8));
        } else {
            FilePart part = new FilePart();
            part.fileName = fileName;
            part.contentType = contentType;
            part.bytes = content;
            files.put(name, part);
            fileLists.computeIfAbsent(name, key -> new ArrayList<>()).add(part);
        }
    }

    private static String headerParameter(String line, String parameter) {
        for (String piece : line.split(";")) {
            String trimmed = piece.trim();
            if (trimmed.startsWith(parameter + "=")) {
                String value = trimmed.substring(parameter.length() + 1);
                return value.startsWith("\"") && value.endsWith("\"") ? value.substring(1, value.length() - 1) : value;
            }
        }
        return null;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
