/*
 * Sends GET, POST, PUT, DELETE and multipart requests with the Apache HttpClient and returns the
 * body decoded as UTF-8. Every request first passes its URL through serverUrl and builds a new
 * client with createHttpClient, which registers a TLS socket factory for https. Most methods add
 * tokens from TokenStorage as headers and map status 200 to the body, 401 to ExpiredException, 403
 * to ForbiddenException and anything else to IOException. These checked exceptions leave the
 * methods undeclared through sneakyThrow, so callers such as RequestTask catch them by type.
 */
package com.gartavo.fupin.Remote;

import android.content.Context;
import android.util.Log;

import java.io.IOException;
import java.net.Socket;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.security.cert.X509Certificate;
import java.util.Map;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpDelete;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.entity.StringEntity;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

public class HttpClientUtil {

    /**
     * Sends the refresh token in a JSON body without a token header; any status other than 200,
     * including 401, becomes IOException rather than ExpiredException.
     */
    public static String postWithRetoken(Context context, String url) {
        url = serverUrl(url);
        try {
            HttpPost request = new HttpPost(url);

            // The token is inserted into the JSON unescaped, so it must not contain quotes or
            // backslashes.
            String template = "{\"retoken\":\"%s\"}";
            String content = String.format(template,
                    TokenStorage.getRetoken(context));

            StringEntity requestBody = new StringEntity(content, "UTF-8");
            request.setEntity(requestBody);
            request.setHeader("Content-Type", "application/json");
            HttpClient httpClient = createHttpClient(url, 20000);

            HttpResponse response = httpClient.execute(request);
            if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                return EntityUtils.toString(response.getEntity(), "UTF-8");
            } else {
                throw new IOException();
            }

        } catch (Throwable e) {
            // sneakyThrow never returns; the throw keyword here only tells the compiler that the
            // method ends.
            throw sneakyThrow(e);
        }
    }

    /**
     * Posts caller-supplied JSON text as-is without token headers; status codes other than 200 are
     * logged and raised as IOException, with no 401 or 403 mapping.
     */
    public static String postJson(Context context, String url, String content) {
        url = serverUrl(url);
        try {
            HttpPost request = new HttpPost(url);

            StringEntity requestBody = new StringEntity(content, "UTF-8");
            request.setEntity(requestBody);
            request.setHeader("Content-Type", "application/json");
            HttpClient httpClient = createHttpClient(url, 20000);

            HttpResponse response = httpClient.execute(request);

            if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                return EntityUtils.toString(response.getEntity(), "UTF-8");
            } else {
                Log.i("result", "response.code="
                        + response.getStatusLine().getStatusCode());
                throw new IOException();
            }
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    public static String postMultipart(Context context, String url,
                                       Map<String, String> params, FilePart[] files) {
        url = serverUrl(url);
        try {
            // Multipart请求
            HttpPost request = new HttpPost(url);
            // Parts are added in map iteration order for strings and array order for files.
            MultipartEntity builder = new MultipartEntity();

            // 字符串参数
            if (params != null && params.size() > 0) {
                for (Map.Entry<String, String> firstParam : params.entrySet()) {
                    // Each string parameter becomes a text/plain part with a UTF-8 charset, so
                    // non-ASCII values keep their characters.
                    ContentType contentType = ContentType
                            .create("text/plain", "UTF-8");
                    StringBody contentBody = new StringBody(
                            firstParam.getValue(), contentType.getCharset());

                    builder.addPart(firstParam.getKey(), contentBody);
                }
            }

            // 文件参数
            if (files != null && files.length > 0) {
                // Null entries in files are skipped; FilePart's fileName and contentType are not
                // read here, only its File.
                for (FilePart filePart : files) {
                    // 加入文件数据
                    if (filePart != null) {
                        FileBody frb = new FileBody(filePart.getFile());

                        // 添加文件到请求实体中，key为"files"
                        builder.addPart("files", frb);
                    }
                }
            }

            request.setEntity(builder);
            // Unlike the JSON posts, uploads carry the token header, so 401 can be mapped to
            // ExpiredException below.
            request.setHeader("token", TokenStorage.getToken(context));

            // Uploads get 60000 ms timeouts, three times the 20000 ms that the other requests use.
            HttpClient httpClient = createHttpClient(url, 60000);

            HttpResponse response = httpClient.execute(request);

            int code = response.getStatusLine().getStatusCode();
            if (code == HttpStatus.SC_OK) {
                return EntityUtils.toString(response.getEntity(), "UTF-8");
            } else if (code == HttpStatus.SC_UNAUTHORIZED) {
                throw new ExpiredException();
            } else if (code == HttpStatus.SC_FORBIDDEN) {
                throw new ForbiddenException();
            } else {
                Log.i("result", "response.code="
                        + response.getStatusLine().getStatusCode());
                throw new IOException();
            }

        } catch (Throwable e) {

            throw sneakyThrow(e);
        }
    }

    /**
     * Builds its sockets from its own TLS SSLContext, whose trust manager forwards every check to
     * the platform's default X509 trust manager. Because both createSocket overrides use
     * sslContext, the truststore passed to super does not decide trust for these sockets.
     */
    static class TrustAllSSLSocketFactory extends SSLSocketFactory {
        /**
         * This field initializer runs before the constructor body; getInstance can throw
         * NoSuchAlgorithmException, which the constructor declares.
         */
        SSLContext sslContext = SSLContext.getInstance("TLS");

        public TrustAllSSLSocketFactory(KeyStore truststore)
                throws KeyManagementException, KeyStoreException,
                NoSuchAlgorithmException, UnrecoverableKeyException {
            super(truststore);

            TrustManagerFactory tmf = TrustManagerFactory
                    .getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // With a null KeyStore, the factory is filled with the platform's default trusted
            // certificate authorities.
            tmf.init((KeyStore) null);
            // Takes the first trust manager and casts it to X509TrustManager.
            final X509TrustManager defaultTm = (X509TrustManager) tmf.getTrustManagers()[0];

            X509TrustManager tm = new X509TrustManager() {
                @Override
                public void checkClientTrusted(
                        X509Certificate[] x509Certificates, String s)
                        throws java.security.cert.CertificateException {
                    defaultTm.checkClientTrusted(x509Certificates, s);
                }

                @Override
                public void checkServerTrusted(
                        X509Certificate[] x509Certificates, String s)
                        throws java.security.cert.CertificateException {
                    defaultTm.checkServerTrusted(x509Certificates, s);
                }

                @Override
                public X509Certificate[] getAcceptedIssuers() {
                    return defaultTm.getAcceptedIssuers();
                }
            };

            // No key managers are given, so no client certificate is offered; a null SecureRandom
            // means the default source is used.
            sslContext.init(null, new TrustManager[] { tm }, null);
        }

        @Override
        public Socket createSocket() throws IOException {
            return sslContext.getSocketFactory().createSocket();
        }

        @Override
        public Socket createSocket(Socket socket, String host, int port,
                                   boolean autoClose) throws IOException {
            // This layered variant wraps an already connected plain socket in TLS for the given
            // host and port.
            return sslContext.getSocketFactory().createSocket(socket, host,
                    port, autoClose);
        }

    }

    // 创建一个httpClient对象
    public static HttpClient createHttpClient(String url, int timeout) {
        // Applies the same value in milliseconds to both the connection timeout and the socket
        // read timeout: 20000 allows up to 20 s to connect and up to 20 s of silence between
        // reads.
        HttpParams params = new BasicHttpParams();

        params.setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, timeout);
        params.setParameter(CoreConnectionPNames.SO_TIMEOUT, timeout);

        HttpClient httpClient = new DefaultHttpClient(params);

        // Callers pass the URL after serverUrl, so this check sees the final scheme; plain http
        // keeps the client's default handling.
        if (url.startsWith("https://")) {
            trustAllCertificates(httpClient);
        }

        return httpClient;
    }

    private static void trustAllCertificates(HttpClient client) {
        try {

            // An empty store of the default type, loaded from a null stream; it only satisfies the
            // parent constructor.
            KeyStore trustStore = KeyStore.getInstance(KeyStore
                    .getDefaultType());
            trustStore.load(null, null);

            SSLSocketFactory sf = new TrustAllSSLSocketFactory(trustStore);
            // The browser-compatible verifier lets a wildcard certificate name match subdomains at
            // any depth.
            sf.setHostnameVerifier(SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);

            // A scheme is looked up by its name, so URLs with an explicit port such as 11000 still
            // use this factory; 443 is only the default port.
            Scheme httpsScheme = new Scheme("https", sf, 443);

            // 将 httpsScheme 注册到 client 中
            ClientConnectionManager manager = client.getConnectionManager();
            manager.getSchemeRegistry().register(httpsScheme);
        } catch (KeyManagementException e) {
            throw new RuntimeException(e);
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
        } catch (Exception eee) {

        }
    }

    /**
     * The params string must already be encoded, and url must not already contain "?": get(c,
     * "/list", "page=1") requests "/list?page=1".
     */
    public static String get(Context context, String url, String params) {
        return get(context, url + "?" + params);
    }

    public static String get(Context context, String url) {
        url = serverUrl(url);
        try {
            HttpGet request = new HttpGet(url);
            // A 401 answer to this token is what the search tasks catch in order to refresh and
            // retry.
            request.setHeader("token", TokenStorage.getToken(context));

            HttpClient httpClient = createHttpClient(url, 20000);

            HttpResponse response = httpClient.execute(request);
            int code = response.getStatusLine().getStatusCode();
            if (code == HttpStatus.SC_OK) {
                return EntityUtils.toString(response.getEntity(), "UTF-8");
            } else if (code == HttpStatus.SC_UNAUTHORIZED) {
                throw new ExpiredException();
            } else if (code == HttpStatus.SC_FORBIDDEN) {
                throw new ForbiddenException();
            } else {
                throw new IOException();
            }

        } catch (Throwable e) {

            throw sneakyThrow(e);
        }
    }

    /**
     * Sends the token in the token header and the refresh token in the access_token header, with
     * the same status mapping as get.
     */
    public static String postJsonWithTokens(Context context, String url,
                                            String content) {
        url = serverUrl(url);
        try {
            HttpPost request = new HttpPost(url);

            StringEntity requestBody = new StringEntity(content, "UTF-8");
            request.setEntity(requestBody);

            request.setHeader("Content-Type", "application/json");
            request.setHeader("token", TokenStorage.getToken(context));
            request.setHeader("access_token", TokenStorage.getRetoken(context));

            HttpClient httpClient = createHttpClient(url, 20000);

            HttpResponse response = httpClient.execute(request);

            int code = response.getStatusLine().getStatusCode();
            if (code == HttpStatus.SC_OK) {
                return EntityUtils.toString(response.getEntity(), "UTF-8");
            } else if (code == HttpStatus.SC_UNAUTHORIZED) {
                throw new ExpiredException();
            } else if (code == HttpStatus.SC_FORBIDDEN) {
                throw new ForbiddenException();
            } else {
                throw new IOException();
            }

        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * DELETE carries both tokens, the refresh token under the header name retoken.
     */
    public static String delete(Context context, String url) {
        url = serverUrl(url);
        try {
            HttpDelete request = new HttpDelete(url);
            request.setHeader("token", TokenStorage.getToken(context));
            request.setHeader("retoken", TokenStorage.getRetoken(context));

            HttpClient httpClient = createHttpClient(url, 20000);

            HttpResponse response = httpClient.execute(request);

            int code = response.getStatusLine().getStatusCode();
            if (code == HttpStatus.SC_OK) {
                return EntityUtils.toString(response.getEntity(), "UTF-8");
            } else if (code == HttpStatus.SC_UNAUTHORIZED) {
                throw new ExpiredException();
            } else if (code == HttpStatus.SC_FORBIDDEN) {
                throw new ForbiddenException();
            } else {
                Log.i("result", "response.code="
                        + response.getStatusLine().getStatusCode());
                throw new IOException();
            }
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * No Content-Type header is set, so the body goes with StringEntity's default text/plain type
     * in UTF-8.
     */
    public static String put(Context context, String url, String content) {
        url = serverUrl(url);
        try {
            HttpPut request = new HttpPut(url);
            request.setHeader("token", TokenStorage.getToken(context));
            request.setHeader("retoken", TokenStorage.getRetoken(context));

            StringEntity requestBody = new StringEntity(content, "UTF-8");
            request.setEntity(requestBody);

            HttpClient httpClient = createHttpClient(url, 20000);

            HttpResponse response = httpClient.execute(request);

            int code = response.getStatusLine().getStatusCode();
            if (code == HttpStatus.SC_OK) {
                return EntityUtils.toString(response.getEntity(), "UTF-8");
            } else if (code == HttpStatus.SC_UNAUTHORIZED) {
                throw new ExpiredException();
            } else if (code == HttpStatus.SC_FORBIDDEN) {
                throw new ForbiddenException();
            } else {
                Log.i("result", "response.code="
                        + response.getStatusLine().getStatusCode());
                throw new IOException();
            }
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    // 设置了系统属性 fupin.server 时，用它替换 url 的协议、主机和端口
    public static String serverUrl(String url) {
        String server = System.getProperty("fupin.server");
        if (server == null) {
            return url;
        }
        // The search starts 3 characters past "://"; if "://" is missing, indexOf gives -1, so the
        // search starts at index 2.
        int i = url.indexOf('/', url.indexOf("://") + 3);
        return server + (i < 0 ? "" : url.substring(i));
    }

    // 不经声明地重新抛出受检异常，由调用方按类型捕获
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at each call, so the compiler accepts the throw.
        // Erasure makes the cast a no-op, so the original exception type is kept at run time. The
        // RuntimeException return type lets callers write "throw sneakyThrow(e)".
        throw (T) thrown;
    }

}
