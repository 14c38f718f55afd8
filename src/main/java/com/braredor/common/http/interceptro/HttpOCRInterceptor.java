/*
 * Buffers every response body in full, then rewrites it for three endpoints: the OCR result, the
 * shadow-removal submit and the shadow-removal check. For each of these, the JSON is parsed into a
 * BaseBean with the matching data type. A parse failure becomes an empty bean with code 201, and
 * missing data gets an empty object. The value of the first request header is written into that
 * data, and the bean is re-serialized as the new body, so the reply carries the tag its request
 * was sent with. Any other URL gets the original response back, with its body already buffered.
 */
package com.braredor.common.http.interceptro;

import com.alibaba.fastjson.util.IOUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jk.fufeicommon.utils.FufeiCommonLogUtil;
import com.braredor.common.bean.ShadowBean;
import com.braredor.common.bean.ShadowResultBean;
import com.braredor.common.http.OkHttpConfig;
import com.braredor.common.http.bean.BaseBean;
import com.braredor.common.http.bean.ReadReportBean;

import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.UnsupportedCharsetException;
import java.util.Objects;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;

/**
 * 需要拦截的请求地址做处理的拦截器
 */
public class HttpOCRInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        FufeiCommonLogUtil.e("http", "拦截器开始执行");
        Request request = chain.request();
        Response response = chain.proceed(request);
        ResponseBody responseBody = response.body();

        // contentLength() is -1 when the length is unknown, as with chunked replies, so such
        // bodies still pass the != 0 checks below; only a declared empty body skips the rewrite.
        long contentLength = responseBody.contentLength();
        BufferedSource source = responseBody.source();
        source.request(Long.MAX_VALUE); // Buffer the entire body.
        // Later reads go through clone(), which leaves these bytes in the buffer, so a response
        // returned unchanged can still be read by the caller.
        Buffer buffer = source.buffer();

        Charset charset = IOUtils.UTF8;
        MediaType contentType = responseBody.contentType();
        if (contentType != null) {
            try {
                // Uses the charset declared in Content-Type, or UTF-8 when none is declared; an
                // unknown charset name returns the response untouched.
                charset = contentType.charset(IOUtils.UTF8);
            } catch (UnsupportedCharsetException e) {
                return response;
            }
        }
        source.request(Long.MAX_VALUE);
        FufeiCommonLogUtil.e("http", "拦截器结束执行");
        // contains matches the OCR path anywhere in the URL, while the shadow branches need the
        // exact URL, so a query string stops them matching; equals also keeps async-shadow from
        // catching async-shadow-check.
        if (request.url().toString().contains("api/ocr/b/accurate")) {
            if (contentLength != 0) {
                String responseString = buffer.clone().readString(charset);
                //要求的格式转换
                BaseBean bean = null;
                try {
                    bean = Objects.requireNonNull(new Gson().fromJson(responseString, new TypeToken<BaseBean<ReadReportBean>>() {
                    }.getType()));
                } catch (Exception e) {
                    // Unparseable JSON, or an empty body that Gson reads as null, becomes an empty
                    // bean with code 201, so callers still get a well-formed body instead of an
                    // exception.
                    bean = new BaseBean();
                    bean.setCode(201);
                }
                // Data is filled with an empty ReadReportBean so the index below can be set even
                // when parsing failed or the server sent no data.
                if (bean.getData() == null) {
                    bean.setData(new ReadReportBean());
                }
                //取出传递过来的请求头，作为业务跟踪的判断
                Integer index = Integer.valueOf(request.headers().value(0));
                ((ReadReportBean) bean.getData()).setIndex(index);
                //将数据做处理重新封装到新的response对象中返回
                MediaType mediaType = response.body().contentType();
                // The new body keeps the original media type but holds Gson's re-serialization of
                // the bean, so JSON fields the bean types do not declare are dropped.
                ResponseBody newBody = ResponseBody.create(mediaType, new Gson().toJson(bean));
                // newBuilder copies status and headers, replacing only the body.
                response = response.newBuilder().body(newBody).build();
            }
        } else if (request.url().toString().equals(OkHttpConfig.HTTP_IMAGE_SHADOW_HOSTURL + "ai/image/async-shadow")) {
            if (contentLength != 0) {
                String responseString = buffer.clone().readString(charset);
                //要求的格式转换
                BaseBean bean = null;
                try {
                    // Same fallback as the OCR branch: any failure yields an empty bean with code
                    // 201.
                    bean = Objects.requireNonNull(new Gson().fromJson(responseString, new TypeToken<BaseBean<ShadowBean>>() {
                    }.getType()));
                } catch (Exception e) {
                    bean = new BaseBean();
                    bean.setCode(201);
                }
                if (bean.getData() == null) {
                    bean.setData(new ShadowBean());
                }
                // As in the OCR branch, the first request header must hold a decimal integer;
                // otherwise Integer.valueOf throws NumberFormatException out of intercept.
                int index = Integer.valueOf(request.headers().value(0));
                ((ShadowBean) bean.getData()).setIndex(index);
                //将数据做处理重新封装到新的response对象中返回
                MediaType mediaType = response.body().contentType();
                ResponseBody newBody = ResponseBody.create(mediaType, new Gson().toJson(bean));
                response = response.newBuilder().body(newBody).build();
            }
        } else if (request.url().toString().equals(OkHttpConfig.HTTP_IMAGE_SHADOW_HOSTURL + "ai/image/async-shadow-check")) {
            if (contentLength != 0) {
                String responseString = buffer.clone().readString(charset);
                //要求的格式转换
                BaseBean bean = null;
                try {
                    bean = Objects.requireNonNull(new Gson().fromJson(responseString, new TypeToken<BaseBean<ShadowResultBean>>() {
                    }.getType()));
                } catch (Exception e) {
                    bean = new BaseBean();
                    bean.setCode(201);
                }
                if (bean.getData() == null) {
                    bean.setData(new ShadowResultBean());
                }
                // Here the first header's value is copied as a string image id, with no number
                // parsing.
                String imgId = request.headers().value(0);
                ((ShadowResultBean) bean.getData()).setImgId(imgId);
                //将数据做处理重新封装到新的response对象中返回
                MediaType mediaType = response.body().contentType();
                ResponseBody newBody = ResponseBody.create(mediaType, new Gson().toJson(bean));
                response = response.newBuilder().body(newBody).build();
            }
        }
        return response;
    }
}
