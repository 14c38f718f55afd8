/*
 * Wraps one shared OkHttpClient and sends every request as a synchronous multipart form POST. The
 * public endpoints feed post or postParts, which add an optional image part named "file", one part
 * per text field and an optional "index" header. postParts then runs the call, rejects non-2xx
 * replies with an IOException and parses the body as a JSON object. toBean maps that object onto a
 * BaseBean of the endpoint's data type, while postData and translate unwrap the "data" member
 * themselves.
 */
package com.braredor.common.http;

import com.braredor.common.bean.ShadowBean;
import com.braredor.common.bean.ShadowResultBean;
import com.braredor.common.http.bean.BaseBean;
import com.braredor.common.http.bean.ReadReportBean;
import com.braredor.common.http.bean.UpLoadFileBean;
import com.braredor.common.http.interceptro.HttpOCRInterceptor;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 服务器接口。所有方法都是同步的，需在子线程调用。
 */
public class OkHttpApi {
    /**
     * Created lazily by the synchronized getInstance, so concurrent first callers still share a
     * single client and its connection pool.
     */
    private static OkHttpApi instance;
    private final OkHttpClient client;

    private OkHttpApi() {
        // Connecting gives up after 10 seconds, while each read may wait up to 120 seconds.
        client = new OkHttpClient.Builder()
                .addInterceptor(new HttpOCRInterceptor())
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(120, TimeUnit.SECONDS)
                .build();
    }

    public static synchronized OkHttpApi getInstance() {
        if (instance == null) {
            instance = new OkHttpApi();
        }
        return instance;
    }

    /**
     * Paths such as "api/upload" are appended with no separator, so the configured base must end
     * with "/".
     */
    public String getBaseUrl() {
        return OkHttpConfig.HTTP_IMAGE_SHADOW_HOSTURL;
    }

    /**
     * multipart/form-data 提交：图片放在"file"，indexHeader 作为第一个请求头（拦截器按它回填页码或任务id）
     */
    public JsonObject post(String path, File image, Map<String, String> fields, String indexHeader) throws IOException {
        Map<String, RequestBody> parts = new HashMap<>();
        if (fields != null) {
            for (Map.Entry<String, String> entry : fields.entrySet()) {
                // Each field becomes a part with no media type; a null map adds no text parts.
                parts.put(entry.getKey(), RequestBody.create(entry.getValue(), null));
            }
        }
        return postParts(path, image, parts, indexHeader);
    }

    /**
     * 同post，返回回复的"data"；code不是200时抛出
     */
    public JsonObject postData(String path, File image, Map<String, String> fields, String indexHeader) throws IOException {
        JsonObject body = post(path, image, fields, indexHeader);
        // The null and has checks run first, so a missing or incomplete reply fails with an
        // IOException carrying the path and raw body instead of a Gson exception.
        if (body == null || !body.has("code") || body.get("code").getAsInt() != 200 || !body.has("data")) {
            throw new IOException(path + ": " + body);
        }
        return body.getAsJsonObject("data");
    }

    /**
     * 翻译，from/to为语言代码，空的为自动检测
     */
    public String translate(String text, String from, String to) throws IOException {
        Map<String, String> fields = new HashMap<>();
        fields.put("text", text);
        // A null or empty language code is sent as "auto".
        fields.put("from", from == null || from.isEmpty() ? "auto" : from);
        fields.put("to", to == null || to.isEmpty() ? "auto" : to);
        // The translated text is read from data.dst.
        return postData("api/translate", null, fields, null).get("dst").getAsString();
    }

    private JsonObject postParts(String path, File image, Map<String, RequestBody> parts, String indexHeader) throws IOException {
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
        if (image != null) {
            body.addFormDataPart("file", image.getName(), RequestBody.create(image, MediaType.parse("image/*")));
        }
        for (Map.Entry<String, RequestBody> entry : parts.entrySet()) {
            body.addFormDataPart(entry.getKey(), null, entry.getValue());
        }
        Request.Builder request = new Request.Builder().url(getBaseUrl() + path);
        // header replaces any earlier value, so at most one index header is sent.
        if (indexHeader != null) {
            request.header("index", indexHeader);
        }
        // try-with-resources closes the response and its body on every path; a status outside
        // 200..299 becomes "HTTP <code>".
        try (Response response = client.newCall(request.post(body.build()).build()).execute()) {
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code());
            }
            // A body that is not a JSON object throws an unchecked Gson or IllegalStateException
            // instead of an IOException.
            return JsonParser.parseString(response.body().string()).getAsJsonObject();
        }
    }

    private static <T> BaseBean<T> toBean(JsonObject json, Class<T> cls) {
        // getParameterized builds the type BaseBean<cls>, so Gson parses data as cls rather than
        // as a generic map.
        return new Gson().fromJson(json, TypeToken.getParameterized(BaseBean.class, cls).getType());
    }

    /**
     * 文字识别，index为页码
     */
    public BaseBean<ReadReportBean> ocr(File image, int index) throws IOException {
        return toBean(post("api/ocr/b/accurate", image, null, String.valueOf(index)), ReadReportBean.class);
    }

    /**
     * 提交去阴影任务，index为页码，返回任务id
     */
    public BaseBean<ShadowBean> shadow(File image, int index) throws IOException {
        return toBean(post("ai/image/async-shadow", image, null, String.valueOf(index)), ShadowBean.class);
    }

    /**
     * 查询去阴影任务
     */
    public BaseBean<ShadowResultBean> shadowCheck(String imgId) throws IOException {
        Map<String, String> fields = new HashMap<>();
        fields.put("imgId", imgId);
        // The task id goes both into the imgId field and into the index header.
        return toBean(post("ai/image/async-shadow-check", null, fields, imgId), ShadowResultBean.class);
    }

    /**
     * 上传文件
     */
    public BaseBean<UpLoadFileBean> upload(File file, Map<String, RequestBody> params) throws IOException {
        // The caller's parts go out unchanged next to the file, with no index header.
        return toBean(postParts("api/upload", file, params, null), UpLoadFileBean.class);
    }
}
