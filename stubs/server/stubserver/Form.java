// Part of the stand-in for the app's outside servers (see StubServer): reads a multipart/form-data body.
package stubserver;

import com.sun.net.httpserver.HttpExchange;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

class Form {
    private static final Pattern NAME = Pattern.compile("[; ]name=\"([^\"]*)\"");
    private static final byte[] HEADER_END = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
    private final Map<String, String> fields = new HashMap<>();
    private byte[] file;

    static Form parse(HttpExchange exchange) throws IOException {
        Form form = new Form();
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        byte[] body = exchange.getRequestBody().readAllBytes();
        if (type == null || !type.contains("boundary=")) {
            return form;
        }
        byte[] delimiter = ("--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", "")).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delimiter, 0);
        while (pos >= 0) {
            int start = pos + delimiter.length + 2;
            int next = indexOf(body, delimiter, start);
            int headerEnd = indexOf(body, HEADER_END, start);
            if (next < 0 || headerEnd < 0 || headerEnd > next) {
                break;
            }
            String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(body, headerEnd + HEADER_END.length, next - 2);
            Matcher name = NAME.matcher(headers);
            if (headers.contains("filename=")) {
                form.file = content;
            } else if (name.find()) {
                form.fields.put(name.group(1), new String(content, StandardCharsets.UTF_8));
            }
            pos = next;
        }
        return form;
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

    String field(String name) {
        return fields.get(name);
    }

    byte[] file() throws StubServer.Failure {
        if (file == null || file.length == 0) {
            throw new StubServer.Failure(400, "no file");
        }
        return file;
    }

    BufferedImage image() throws IOException, StubServer.Failure {
        BufferedImage image = ImageIO.read(new ByteArrayInputStream(file()));
        if (image == null) {
            throw new StubServer.Failure(400, "file is not an image");
        }
        return image;
    }
}
