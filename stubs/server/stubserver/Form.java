// Part of the stand-in for the app's outside servers (see StubServer): reads a multipart/form-data body through OkHttp's MultipartReader.
package stubserver;

import com.sun.net.httpserver.HttpExchange;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import okhttp3.MediaType;
import okhttp3.MultipartReader;
import okhttp3.ResponseBody;

class Form {
    private static final Pattern NAME = Pattern.compile("[; ]name=\"([^\"]*)\"");
    private final Map<String, String> fields = new HashMap<>();
    private byte[] file;

    static Form parse(HttpExchange exchange) throws IOException {
        Form form = new Form();
        MediaType type = MediaType.parse(String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type")));
        if (type == null || type.parameter("boundary") == null) {
            return form;
        }
        try (MultipartReader reader = new MultipartReader(ResponseBody.create(exchange.getRequestBody().readAllBytes(), type))) {
            for (MultipartReader.Part part = reader.nextPart(); part != null; part = reader.nextPart()) {
                String disposition = String.valueOf(part.headers().get("Content-Disposition"));
                Matcher name = NAME.matcher(disposition);
                if (disposition.contains("filename=")) {
                    form.file = part.body().readByteArray();
                } else if (name.find()) {
                    form.fields.put(name.group(1), part.body().readUtf8());
                }
            }
        }
        return form;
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
