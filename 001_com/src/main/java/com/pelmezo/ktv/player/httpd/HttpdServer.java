/*
 * Runs an embedded HTTP server on port 8192 of every interface and routes each request by its
 * first path segment to a registered handler. Handlers are created by reflection and keyed by
 * their annotation name. The matched handler, or a fallback when none matches, either returns its
 * own response or fills a shared map. That map is then serialised to JSON and sent with a
 * permissive CORS header.
 */
package com.pelmezo.ktv.player.httpd;

import android.util.Log;

import com.pelmezo.ktv.BaseHttpHandler;
import com.pelmezo.ktv.DebugHandler;
import com.pelmezo.ktv.FallbackHandler;
import com.pelmezo.ktv.InformHandler;
import com.pelmezo.ktv.SongHandler;
import com.pelmezo.ktv.player.utils.JackSonUtils;

import fi.iki.elonen.NanoHTTPD;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class HttpdServer extends NanoHTTPD {

    private final static HttpdServer INSTANCE = new HttpdServer();

    public static HttpdServer getInstance() {
        return INSTANCE;
    }

    /**
     * Keyed by the annotation name, which must be lowercase to be found, because serve lowercases
     * the path segment before the lookup.
     */
    private final Map<String, BaseHttpHandler> handlers = new ConcurrentHashMap<String, BaseHttpHandler>();

    private HttpdServer() {
        super("0.0.0.0", 8192);
        registerHandlers(InformHandler.class);
        registerHandlers(DebugHandler.class);
        registerHandlers(SongHandler.class);
    }

    /**
     * For a POST whose body is not a form, NanoHTTPD's parseBody stores the raw body under the
     * postData key; form posts leave the result null, as does any parse failure.
     */
    private static String parsePostData(IHTTPSession session) {
        String postData = null;
        try {
            Map<String, String> maps = new HashMap<String, String>(); //用于接收body parser解析后的数据
            session.parseBody(maps);
            postData = maps.get("postData");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return postData;
    }

    // 注册路由
    public HttpdServer registerHandlers(Class<? extends BaseHttpHandler>... clazzes) {
		for (Class<? extends BaseHttpHandler> clazz : clazzes) {
            HttpdHandler anno = clazz.getAnnotation(HttpdHandler.class);
            // Classes without the annotation or with an empty name are skipped silently, and a
            // repeated name replaces the earlier handler.
            if (anno != null && anno.name() != null && anno.name().length() > 0) {
                try {
                    // Needs an accessible no-argument constructor; instantiation failures are only
                    // logged.
                    BaseHttpHandler handler = (BaseHttpHandler) clazz.newInstance();
                    handlers.put(anno.name(), handler);
                } catch (InstantiationException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        }
        return this;
    }

    public void startServer() {
        try {
            if (INSTANCE != null) {
                INSTANCE.start();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 拦截方法
    @Override
    public Response serve(IHTTPSession session) {
        Method method = session.getMethod();

        HashMap<String, Object> map = new HashMap<>();
        Response response = null;

        String postData = null;
        if (Method.POST == method) {
            postData = parsePostData(session);
        }

        String uri = session.getUri();
        if (uri.startsWith("/")) {
            uri = uri.substring(1);
        }
        int pos = uri.indexOf("/");
		// Example: /song/play/Abc gives handler "song" and action "play/abc"; /inform alone gives
		// handler "inform" and an empty action.
		String handlerName = (pos > 0 ? uri.substring(0, pos) : uri.toString()).toLowerCase();
        uri = pos > 0 ? uri.substring(pos + 1).toLowerCase() : "";

        // 获取相应的处理器和对应的action，处理业务
        BaseHttpHandler handler = handlers.get(handlerName);
        if (handler != null) {
            try {
                response = handler.serve(handlerName, uri, session, postData, map);
            } catch (HttpdException e) {
                e.printStackTrace();
                BaseHttpHandler.putError(map, e.code, e.msg);
            }
        } else {
            try {
                // The fallback's return value is discarded, so it can only answer through the map.
                FallbackHandler.getInstance().serve(handlerName, uri, session, postData, map);
            } catch (HttpdException e) {
                e.printStackTrace();
                BaseHttpHandler.putError(map, e.code, e.msg);
            }
        }
        // A null response means the handler wrote its result or error into the map, which becomes
        // the JSON body sent with status 200.
        if (response == null) {
            String info = JackSonUtils.writeValueAsString(map);
            // 生成自定义返回给页面的 response
            response = newFixedLengthResponse(info);
            response.addHeader("Access-Control-Allow-Origin", "*");
            Log.i("HttpServer", info);
        }
        return response;
    }
}
