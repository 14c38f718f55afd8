// Part of the stand-in for the app's outside servers (see StubServer): api/upload keeps the file in a temp
// folder under its MD5, after checking the sign the camera screen computes (md5(soft + md5(file) + secret)).
package stubserver;

import com.google.gson.JsonObject;

import java.io.IOException;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

class Upload {
    private static final String SIGN_SECRET = "YOUR_SIGN_SECRET";
    private static Path folder;

    static synchronized JsonObject store(byte[] file, String sign, String soft) throws IOException, NoSuchAlgorithmException, StubServer.Failure {
        String md5 = md5(file);
        if (sign == null || !sign.equals(md5((soft + md5 + SIGN_SECRET).getBytes(StandardCharsets.UTF_8)))) {
            throw new StubServer.Failure(403, "sign error");
        }
        if (folder == null) {
            folder = Files.createTempDirectory("stubserver-upload");
        }
        Path path = folder.resolve(md5);
        Files.write(path, file);
        JsonObject data = new JsonObject();
        data.addProperty("url", path.toUri().toString());
        data.addProperty("md5", md5);
        return data;
    }

    private static String md5(byte[] bytes) throws NoSuchAlgorithmException {
        return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(bytes)));
    }
}
