/*
 * Wraps one shared OkHttpClient, with a 15 s connect timeout and a 30 s read timeout, for three
 * kinds of call. Form posts and multipart uploads run asynchronously through enqueue. download
 * runs on the calling thread and returns the open response. enqueue passes each answer to the
 * caller's Callback and then closes the response, so a callback must read the body before it
 * returns and must not keep it.
 */
package com.ss.union.gamecommon.network;

import android.content.Context;

import com.ss.union.gamecommon.util.UrlBuilder;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * The SDK's HTTP calls to its server, on okhttp. Answers reach the callback on okhttp's threads.
 */
public class HttpClient {
    /**
     * Created eagerly, so every caller shares the same connection pool and timeouts.
     */
    private static final HttpClient INSTANCE = new HttpClient();
    private final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .build();

    public static HttpClient getInstance() {
        return INSTANCE;
    }

    /**
     * Posts the parameters as a form; the answer goes to the callback.
     */
    public void post(String url, List<Event> params, Callback callback) {
        FormBody.Builder form = new FormBody.Builder();
        if (params != null) {
            for (Event param : params) {
                // Pairs with a null name or value are skipped rather than sent as empty fields.
                if (param.name != null && param.value != null) {
                    form.add(param.name, param.value);
                }
            }
        }
        enqueue(new Request.Builder().url(url).post(form.build()).build(), callback);
    }

    /**
     * Fetches a file and waits for it; the caller reads and closes the body.
     */
    public Response download(String url, List<Event> headers) throws IOException {
        Request.Builder request = new Request.Builder().url(url);
        if (headers != null) {
            for (Event header : headers) {
                // addHeader appends, so a repeated name is sent more than once rather than
                // replaced.
                request.addHeader(header.name, header.value);
            }
        }
        // execute blocks until the answer arrives, so this must not run on the main thread;
        // ImageLoader calls it from its own thread.
        Response response = client.newCall(request.build()).execute();
        // A non-2xx answer is closed here and reported as null; IO errors still propagate as
        // IOException.
        if (!response.isSuccessful()) {
            response.close();
            return null;
        }
        return response;
    }

    /**
     * Uploads a video file with its share type and, for a high-quality video, its id.
     */
    public void upload(Context context, String url, String path, int type, String videoId,
                       Callback callback) {
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("type", String.valueOf(type));
        if (videoId != null) {
            body.addFormDataPart("video_id", videoId);
        }
        // A path that is not an existing file is sent as text under "path" instead of as a file
        // part; a null path sends the string "null".
        File file = path == null ? null : new File(path);
        if (file != null && file.isFile()) {
            body.addFormDataPart("video", file.getName(), RequestBody.create(MediaType.get("video/mp4"), file));
        } else {
            body.addFormDataPart("path", String.valueOf(path));
        }
        enqueue(new Request.Builder().url(new UrlBuilder(url).toString()).post(body.build()).build(), callback);
    }

    private void enqueue(Request request, final Callback callback) {
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A null callback means the answer is ignored; the response is still closed below.
                if (callback != null) {
                    callback.onFailure(call, e);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    if (callback != null) {
                        callback.onResponse(call, response);
                    }
                } finally {
                    // finally closes the response even when the callback throws, so the connection
                    // is released either way.
                    response.close();
                }
            }
        });
    }
}
