/*
 * Wraps two HTTP stacks: a static asynchronous POST that runs on a lazily created shared OkHttp
 * client and reports to an IResponseCallListener, and blocking HttpURLConnection GET and POST
 * methods that return the body stream only when the status is 200, and null otherwise. The
 * instance methods store the connection they last opened in httpurlconnection, and
 * closeInputStream disconnects it, so each instance should run one request at a time and call
 * closeInputStream after reading. The instance doPost first checks connectivity, calling
 * NetStateListener when offline, and on mobile networks routes through the system default proxy.
 * Constructing with a Context resets the process-wide HTTPS hostname verifier to the one captured
 * when the class loaded.
 */
package com.pelmezo.android.stb.util.http;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;

import com.pelmezo.android.stb.util.log.Logger;
import com.pelmezo.android.stb.util.phone.Network;
import com.pelmezo.android.stb.util.string.StringUtil;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.Proxy;
import java.net.URL;
import java.util.Iterator;
import java.util.LinkedHashMap;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * http client
 *
 */
public class HttpManager {
    private static final String TAG = "HttpManager";

    /**
     * Created on the first static doPost call and reused by every later call.
     */
    private static OkHttpClient sOkHttpClient;
    /**
     * Captured at class initialisation, so setDefaultHostnameVerifier can put this verifier back
     * even if other code later replaces the default.
     */
    private static final HostnameVerifier PLATFORM_HOSTNAME_VERIFIER = HttpsURLConnection.getDefaultHostnameVerifier();
    /**
     * Timeouts in milliseconds, used whenever doGet or doPost receives a negative timeout.
     */
    public static final int defaultReadTimeout = 30000;
    public static final int defaultConnectTimeou = 30000;
    /**
     * Only detectProxy assigns this, and only to a non-null proxy, so once set it stays in use for
     * every later doPost on this instance.
     */
    Proxy mProxy = null;
    Context mContext = null;
    /**
     * Last connection opened by doGet, doPost or getServerFileLength, and the one that
     * closeInputStream disconnects.
     */
    private HttpURLConnection httpurlconnection = null;
    public static final String REQUEST_MEEHOD_POST = "POST";
    public static final String REQUEST_MEEHOD_GET = "GET";
    public static final String Encoding_UTF8 = "utf-8";

    /**
     * Null unless set; only getUrlByNetWorkState reads it.
     */
    private NetStateListener netStateListener = null;


    public interface NetStateListener {
        /**
         * shownotnet
         */
        void showNoNetToast();
    }

    /**
     * doGet and getServerFileLength work without a Context, but the instance doPost's network
     * check and proxy lookup read mContext.
     */
    public HttpManager() {

    }

    /**
     * Besides storing the context, this resets the JVM-wide default hostname verifier, which
     * affects every HttpsURLConnection in the process.
     */
    public HttpManager(Context mContext) {
        this.mContext = mContext;
        setDefaultHostnameVerifier();
    }


    public static String attachHttpGetParams(String url, LinkedHashMap<String, String> parameters) {
        Iterator<String> keys = parameters.keySet().iterator();
        Iterator<String> values = parameters.values().iterator();
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append("?");

        // The keySet and values iterators of one LinkedHashMap walk the entries in the same
        // insertion order, so each key is paired with its own value.
        for (int i = 0; i < parameters.size(); i++) {
            stringBuffer.append(keys.next() + "=" + values.next());
            if (i != parameters.size() - 1) {
                stringBuffer.append("&");
            }
        }

        return url + stringBuffer.toString();
    }

    private void detectProxy() {
        ConnectivityManager connManager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeinfo = connManager.getActiveNetworkInfo();
        // A proxy is looked up only when the active network is mobile; on Wi-Fi or other networks
        // mProxy keeps whatever value it already had.
        if (activeinfo != null && activeinfo.isAvailable() && activeinfo.getType() == ConnectivityManager.TYPE_MOBILE) {
            String proxyHost = android.net.Proxy.getDefaultHost();
            int port = android.net.Proxy.getDefaultPort();
            // A null host means no system proxy is configured, so no Proxy is built.
            if (proxyHost != null) {
                InetSocketAddress addess = new InetSocketAddress(proxyHost, port);
                mProxy = new Proxy(Proxy.Type.HTTP, addess);
            }
        }
    }

    /**
     * Returns at once; OkHttp runs the request and calls back on its own background thread. A null
     * params value is sent as an empty text/plain body.
     */
    public static void doPost(final String url, final String params, final IResponseCallListener responseCallListener) {
        if (null == sOkHttpClient) {
            sOkHttpClient = new OkHttpClient();
        }
        MediaType mediaType = MediaType.parse("text/plain");
        String parameters;
        if (params == null) {
            parameters = "";
        } else {
            parameters = params;
        }
        final Request request = new Request.Builder().url(url).post(RequestBody.create(mediaType, parameters)).build();
        sOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Logger.debug(TAG, "doPost onFailure url = " + url + " ,params = " + params);
                if (responseCallListener != null) {
                    responseCallListener.onFailure(request, e);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (responseCallListener != null) {
                    responseCallListener.onResponse(response);
                } else {
                    response.close();
                }
            }
        });
    }

    /**
     * Blocks the calling thread for the GET. doGet returns null on any error or non-200 status,
     * and that null is handed to StringUtil.convertStreamToString.
     */
    public static String getStringByUrl(String url, Context context) {
        HttpManager httpmanager = new HttpManager(context);
        InputStream inputStream = httpmanager.doGet(url, null, -1, -1, null);
        return StringUtil.convertStreamToString(inputStream);
    }

    /**
     * Returns null when offline, after notifying the listener. Otherwise it opens a connection
     * through mProxy when one is set; a malformed URL leaves u null, the open call then throws and
     * is caught, and null is returned.
     */
    private HttpURLConnection getUrlByNetWorkState(String url) {
        boolean net = Network.isNetworkEnable(mContext);
        if (!net) {
            if (netStateListener != null) {
                netStateListener.showNoNetToast();
            }
            return null;
        } else {
            HttpURLConnection httpURLConnection = null;
            URL u = null;
            // Runs before the connection opens so that mProxy reflects the current network type.
            detectProxy();
            try {
                u = new URL(url);
            } catch (MalformedURLException e) {
                e.printStackTrace();
            }
            if (mProxy != null) {
                try {
                    httpURLConnection = (HttpURLConnection) u.openConnection(mProxy);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                try {
                    httpURLConnection = (HttpURLConnection) u.openConnection();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            return httpURLConnection;
        }

    }

    /**
     * Installs the platform's default hostname verifier.
     */
    private void setDefaultHostnameVerifier() {
        // Process-wide setting: every HttpsURLConnection created afterwards uses this verifier.
        HttpsURLConnection.setDefaultHostnameVerifier(PLATFORM_HOSTNAME_VERIFIER);
    }

    /**
     * closeInputstream
     */
    public void closeInputStream(InputStream inputStream) {
        // Closing the stream and disconnecting are both needed to release the request; only the
        // connection this instance opened last is disconnected.
        if (inputStream != null) {
            try {
                inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if (httpurlconnection != null) {
            httpurlconnection.disconnect();
        }
    }

    /**
     * writeString
     */
    public static byte[] writeString(String string) {
        byte[] bytes = null;
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            DataOutputStream dos = new DataOutputStream(baos);
            dos.writeUTF(string);
            dos.flush();
            dos.close();
            bytes = baos.toByteArray();
            baos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bytes;
    }

    /**
     * httpget
     */
    public InputStream doGet(String url, String params, int connTimeout, int readTimeout, Bundle cookieData) {
        if (connTimeout < 0) {
            connTimeout = defaultConnectTimeou;
        }
        if (readTimeout < 0) {
            readTimeout = defaultReadTimeout;
        }
        InputStream is = null;
        if (StringUtil.isNotNull(params)) {
            url = url + "&" + params;
        }
        URL u = null;
        try {
            u = new URL(url);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        try {
            httpurlconnection = (HttpURLConnection) u.openConnection();
            httpurlconnection.setConnectTimeout(connTimeout);
            httpurlconnection.setReadTimeout(readTimeout);
            httpurlconnection.setRequestMethod(REQUEST_MEEHOD_GET);
            httpurlconnection.connect();
            // Stays -1 when reading the status hits end of stream, so that case falls through as a
            // non-200 response.
            int code = -1;
            try {
                code = httpurlconnection.getResponseCode();
            } catch (EOFException e) {
                // ignore this exception as we will do our own error
                // handling below
            }
            Logger.debug(TAG, "code IS :" + code);
            // For any other status the method returns null and leaves the error body unread.
            if (code == HttpURLConnection.HTTP_OK) {
                is = httpurlconnection.getInputStream();
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return is;
    }

    /**
     * httppost
     */
    public InputStream doPost(String urlString, String params, int connTimeout, int readTimeout, Bundle cookieData) {
        if (connTimeout < 0) {
            connTimeout = defaultConnectTimeou;
        }
        if (readTimeout < 0) {
            readTimeout = defaultReadTimeout;
        }
        InputStream inputStream = null;
        // This returns null when offline. The connection it returns is replaced below by one
        // opened the same way, through mProxy when one is set.
        httpurlconnection = getUrlByNetWorkState(urlString);
        if (httpurlconnection == null) {
            return null;
        }
        try {
            byte[] data = params.getBytes(Encoding_UTF8);
            URL url = new URL(urlString);
            httpurlconnection = (HttpURLConnection) (mProxy != null ? url.openConnection(mProxy) : url.openConnection());
            httpurlconnection.setConnectTimeout(connTimeout);
            httpurlconnection.setReadTimeout(readTimeout);
            httpurlconnection.setDoInput(true);
            httpurlconnection.setDoOutput(true);
            httpurlconnection.setUseCaches(false);
            httpurlconnection.setRequestMethod(REQUEST_MEEHOD_POST);
            // The length is the UTF-8 byte count, not the character count: "é" counts as 2.
            httpurlconnection.setRequestProperty("Content-length", "" + data.length);
            httpurlconnection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            httpurlconnection.setRequestProperty("Connection", "Keep-Alive");
            httpurlconnection.connect();
            OutputStream outputStream = httpurlconnection.getOutputStream();
            outputStream.write(data);
            outputStream.flush();
            outputStream.close();
            // Blocks until the server's status line arrives, which is after the whole body has
            // been written above.
            int code = httpurlconnection.getResponseCode();
            Logger.debug(TAG, "code IS :" + code);
            if (code == HttpURLConnection.HTTP_OK) {
                inputStream = httpurlconnection.getInputStream();
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return inputStream;
    }

    /**
     * Both methods run on OkHttp's background thread, not the UI thread.
     */
    public interface IResponseCallListener {

        /**
         * This listener method is called when executing request or receiving
         * response is failed.
         *
         * @param request   executed request
         * @param exception exception that occurred
         */
        void onFailure(Request request, IOException exception);

        /**
         * This listener method is called when server's response is received
         *
         * @param response response from the server node
         */
        void onResponse(Response response) throws IOException;

    }

    /**
     * Opening the URL fails → 0; otherwise getContentLength connects and returns the
     * Content-Length header, or -1 when the header is missing. Only the connect timeout is
     * shortened to 500 ms, and the read timeout keeps the connection's default.
     */
    public int getServerFileLength(String urlString) {
        try {
            URL url = new URL(urlString);
            httpurlconnection = (HttpURLConnection) url.openConnection();
        } catch (Exception e) {
            e.printStackTrace();
            httpurlconnection = null;
        }
        if (null != httpurlconnection) {
            try {
                httpurlconnection.setRequestMethod(REQUEST_MEEHOD_GET);
            } catch (ProtocolException e1) {

                e1.printStackTrace();
            }
            httpurlconnection.setConnectTimeout(500);
            httpurlconnection.setRequestProperty("User-Agent",
                    "Mozilla/4.0 (compayible; MSIE8.0; Windows NT 5.1; Trient/4.0; .NET CLR 2.0.50727)");
            return httpurlconnection.getContentLength();
        }
        return 0;
    }


    /**
     * Must be set before doPost to get the offline callback.
     */
    public void setNetStateListener(NetStateListener netStateListener) {
        this.netStateListener = netStateListener;
    }

}
