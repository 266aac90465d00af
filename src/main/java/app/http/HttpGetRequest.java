/*
 * Sends one HTTPS GET: the parameter map is encoded into the URL's query, stored headers are
 * attached, and the UTF-8 body and status code are returned as an HttpResponse. Headers must be
 * added before execute, which reads them when it opens the connection. Each execute opens, closes
 * and disconnects its own connection.
 */
package app.http;

import com.google.firebase.crashlytics.internal.Logger;
import com.google.firebase.crashlytics.internal.network.HttpResponse;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

public class HttpGetRequest {

    private final String url;
    /**
     * Values must be String or null, because buildQuery casts each non-null value to String.
     */
    private final Map<String, ?> params;
    private final Map<String, String> headers;

    public HttpGetRequest(String url, Map<String, ?> params) {
        this.url = url;
        this.params = params;
        this.headers = new HashMap<>();
    }

    /**
     * Keys are appended as given, values are URL-encoded as UTF-8, and a null value yields an
     * empty value; e.g. {q="a b", x=null} gives "q=a+b&x=", in the map's iteration order.
     */
    private String buildQuery(Map<String, ?> params) throws UnsupportedEncodingException {
        StringBuilder query = new StringBuilder();

        Iterator<? extends Map.Entry<String, ?>> iterator = params.entrySet().iterator();
        if (!iterator.hasNext()) {
            return "";
        }
        Map.Entry<String, ?> param = iterator.next();
        query.append(param.getKey()).append("=")
                .append(param.getValue() != null ? URLEncoder.encode((String) param.getValue(), "UTF-8") : "");

        while (iterator.hasNext()) {
            param = iterator.next();
            query.append("&")
                    .append(param.getKey()).append("=")
                    .append(param.getValue() != null ? URLEncoder.encode((String) param.getValue(), "UTF-8") : "");
        }

        return query.toString();
    }

    private String appendQuery(String url, Map<String, ?> params) throws UnsupportedEncodingException {
        String query = buildQuery(params);

        if (query.isEmpty()) {
            return url;
        }

        // E.g. /p?a=1 becomes /p?a=1&q=v, while /p?a=1& becomes /p?a=1&q=v with no doubled '&'.
        if (url.contains("?")) {
            return url + (!url.endsWith("&") ? "&" + query : query);
        } else {
            return url + "?" + query;
        }
    }

    /**
     * Decodes the whole body as UTF-8 in 8192-char chunks; closing the stream is left to execute's
     * finally block.
     */
    private String readStream(InputStream stream) throws IOException {
        Reader reader = new BufferedReader(new InputStreamReader(stream, "UTF-8"));
        char[] buffer = new char[8192];

        StringBuilder stringBuilder = new StringBuilder();
        int numChars;
        while ((numChars = reader.read(buffer)) != -1) {
            stringBuilder.append(buffer, 0, numChars);
        }
        return stringBuilder.toString();
    }

    public HttpResponse execute() throws IOException {
        InputStream stream = null;
        HttpsURLConnection connection = null;
        String result = null;

        try {
            String requestURL = appendQuery(this.url, this.params);

            Logger.getLogger().i("GET Request URL: " + requestURL);
            // For a non-https URL, openConnection does not return an HttpsURLConnection and this
            // cast throws ClassCastException, so the URL must be https.
            connection = (HttpsURLConnection) new URL(requestURL).openConnection();
            connection.setReadTimeout(10000);
            connection.setConnectTimeout(10000);
            connection.setRequestMethod("GET");

            for (Map.Entry<String, String> entry : this.headers.entrySet()) {
                connection.addRequestProperty(entry.getKey(), entry.getValue());
            }

            connection.connect();
            int statusCode = connection.getResponseCode();
            // HttpURLConnection.getInputStream throws IOException for status 400 and above, so
            // such responses reach the caller as exceptions rather than as an HttpResponse.
            stream = connection.getInputStream();
            if (stream != null) {
                result = readStream(stream);
            }
            return new HttpResponse(statusCode, result);
        } finally {
            if (stream != null) {
                stream.close();
            }
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * Returns this for chaining; a repeated name replaces the earlier value, since headers is a
     * HashMap.
     */
    public HttpGetRequest addHeader(String name, String value) {
        this.headers.put(name, value);
        return this;
    }

}
