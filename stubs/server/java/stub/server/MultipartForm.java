package stub.server;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A small multipart/form-data reader for the stand-in server: splits a request body on its
 * boundary and keeps text fields as UTF-8 strings and file parts as raw bytes, so binary uploads
 * arrive unchanged.
 */
public class MultipartForm {

    /**
     * One file part: the form field it was sent under, the file name the client gave and its bytes.
     */
    public static class FilePart {
        public final String field;
        public final String fileName;
        public final String contentType;
        public final byte[] content;

        FilePart(String field, String fileName, String contentType, byte[] content) {
            this.field = field;
            this.fileName = fileName;
            this.contentType = contentType;
            this.content = content;
        }
    }

    private final Map<String, String> fields = new LinkedHashMap<>();
    private final List<FilePart> files = new ArrayList<>();

    /**
     * Reads the body of a request whose Content-Type header is given.
     *
     * @throws IllegalArgumentException if the header names no boundary
     */
    public MultipartForm(String contentType, byte[] body) {
        String boundary = headerParam(contentType, "boundary");
        if (boundary == null || boundary.isEmpty()) {
            throw new IllegalArgumentException("multipart body without boundary");
        }
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        // A delimiter is matched anywhere in the body, even mid-line, where the multipart format
        // only allows one at the start of a line after a line break.
        int pos = indexOf(body, delimiter, 0);
        while (pos >= 0) {
            int start = pos + delimiter.length;
            // "--" right after a delimiter closes the body
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break;
            }
            start = skipLineEnd(body, start);
            int next = indexOf(body, delimiter, start);
            if (next < 0) {
                break;
            }
            // the line break before the next delimiter belongs to the delimiter
            int end = next;
            if (end >= 2 && body[end - 2] == '\r' && body[end - 1] == '\n') {
                end -= 2;
            } else if (end >= 1 && body[end - 1] == '\n') {
                end -= 1;
            }
            readPart(body, start, Math.max(start, end));
            pos = next;
        }
    }

    /** Text fields in the order they came. */
    public Map<String, String> fields() {
        return fields;
    }

    /** File parts in the order they came. */
    public List<FilePart> files() {
        return files;
    }

    /** The first file part sent under the given field name, or null. */
    public FilePart file(String field) {
        for (FilePart part : files) {
            if (part.field.equals(field)) {
                return part;
            }
        }
        return null;
    }

    private void readPart(byte[] body, int start, int end) {
        // Bare LF line ends are accepted as well as CRLF, which is looser than the multipart
        // format.
        int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
        int contentStart;
        if (headerEnd >= 0 && headerEnd < end) {
            contentStart = headerEnd + 4;
        } else {
            headerEnd = indexOf(body, "\n\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headerEnd < 0 || headerEnd >= end) {
                return;
            }
            contentStart = headerEnd + 2;
        }
        // header values may carry UTF-8 file names
        String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
        String disposition = null;
        String type = null;
        for (String line : headers.split("\r?\n")) {
            int colon = line.indexOf(':');
            if (colon < 0) {
                continue;
            }
            String name = line.substring(0, colon).trim();
            String value = line.substring(colon + 1).trim();
            if (name.equalsIgnoreCase("Content-Disposition")) {
                disposition = value;
            } else if (name.equalsIgnoreCase("Content-Type")) {
                type = value;
            }
        }
        if (disposition == null) {
            return;
        }
        String field = headerParam(disposition, "name");
        if (field == null) {
            return;
        }
        String fileName = headerParam(disposition, "filename");
        ByteArrayOutputStream content = new ByteArrayOutputStream();
        content.write(body, contentStart, Math.max(0, end - contentStart));
        if (fileName != null) {
            files.add(new FilePart(field, fileName, type, content.toByteArray()));
        } else {
            fields.put(field, new String(content.toByteArray(), StandardCharsets.UTF_8));
        }
    }

    /**
     * The value of a ";"-separated parameter of a header value (quoted or not), or null.
     */
    static String headerParam(String headerValue, String param) {
        if (headerValue == null) {
            return null;
        }
        for (String piece : headerValue.split(";")) {
            String p = piece.trim();
            int eq = p.indexOf('=');
            if (eq > 0 && p.substring(0, eq).trim().equalsIgnoreCase(param)) {
                String value = p.substring(eq + 1).trim();
                if (value.length() >= 2 && value.startsWith("\"") && value.endsWith("\"")) {
                    value = value.substring(1, value.length() - 1);
                }
                return value;
            }
        }
        return null;
    }

    private static int skipLineEnd(byte[] body, int pos) {
        if (pos < body.length && body[pos] == '\r') {
            pos++;
        }
        if (pos < body.length && body[pos] == '\n') {
            pos++;
        }
        return pos;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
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
