// Part of the stand-in for the app's outside servers (see StubServer): api/translate. No served package
// translates, so it answers from the text it gets: common words from a small built-in Chinese/English list
// are swapped, and text it cannot translate comes back marked with the target language code.
package stubserver;

import com.google.gson.JsonObject;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

class Translate {
    private static final String[][] WORDS = {
            {"早上好", "good morning"}, {"你好", "hello"}, {"世界", "world"}, {"谢谢", "thank you"}, {"再见", "goodbye"},
            {"文档", "document"}, {"文件", "file"}, {"扫描", "scan"}, {"图片", "picture"}, {"文字", "text"},
            {"识别", "recognition"}, {"翻译", "translation"}, {"今天", "today"}, {"天气", "weather"}, {"中文", "Chinese"},
            {"英文", "English"}, {"我们", "we"}, {"你", "you"}, {"我", "I"}, {"是", "is"}};

    static JsonObject translate(String text, String to) throws StubServer.Failure {
        if (text == null || text.trim().isEmpty()) {
            throw new StubServer.Failure(400, "text is empty");
        }
        String target = to == null || to.isEmpty() ? "zh" : to;
        String result = text;
        for (String[] pair : WORDS) {
            if (target.equals("en")) {
                result = result.replace(pair[0], pair[1] + " ");
            } else if (target.equals("zh")) {
                Matcher matcher = Pattern.compile("(?i)\\b" + Pattern.quote(pair[1]) + "\\b").matcher(result);
                result = matcher.replaceAll(pair[0]);
            }
        }
        if (result.equals(text)) {
            result = "[" + target + "] " + text;
        } else {
            result = result.replaceAll(" +(\\n|$|[,.!?，。！？])", "$1").replaceAll(" {2,}", " ")
                    .replaceAll("(?<=[\\u2E80-\\u9FFF]) +(?=[\\u2E80-\\u9FFF])", "");
        }
        JsonObject data = new JsonObject();
        data.addProperty("src", text);
        data.addProperty("dst", result);
        return data;
    }
}
