package com.module.base.request.manager;

import android.text.TextUtils;
import android.util.Log;

import com.module.base.request.Utils;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * Switches the host of Retrofit requests at run time. with() adds an interceptor to an OkHttp
 * builder; for each request it picks a domain and moves the request's URL onto it, keeping the
 * request's path and query:
 * <ul>
 * <li>a request with the header "Domain-Name: key" goes to the domain registered under that key
 * with putDomain (the header is removed before sending);</li>
 * <li>any other request goes to the global domain once setGlobalDomain was called;</li>
 * <li>otherwise the request is left as Retrofit built it.</li>
 * </ul>
 * A domain may carry a path, e.g. "http://host:8080/jeecms/": the request's path is appended to
 * it, so "/api/v2/a.jspx" becomes "/jeecms/api/v2/a.jspx".
 */
public class RequestUrlManager {

    private static final String TAG = "RequestUrlManager";

    /**
     * Header naming the registered domain a request goes to: @Headers({"Domain-Name: key"}).
     */
    public static final String DOMAIN_NAME = "Domain-Name";

    public static final String DOMAIN_NAME_HEADER = DOMAIN_NAME + ": ";

    /**
     * Key of the global domain in the domain table.
     */
    private static final String GLOBAL_DOMAIN_NAME = "request_url_manager_global_domain";

    private static final RequestUrlManager instance = new RequestUrlManager();

    private final Map<String, HttpUrl> domainNameHub = new ConcurrentHashMap<>();

    private final Interceptor interceptor;

    private volatile boolean debug;

    private RequestUrlManager() {
        interceptor = chain -> chain.proceed(processRequest(chain.request()));
    }

    public static RequestUrlManager getInstance() {
        return instance;
    }

    /**
     * Adds the URL-switching interceptor to the builder.
     *
     * @return the same builder, for chaining
     */
    public OkHttpClient.Builder with(OkHttpClient.Builder builder) {
        Utils.checkNotNull(builder, "builder cannot be null");
        return builder.addInterceptor(interceptor);
    }

    /**
     * Logs each switched URL when true.
     */
    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    /**
     * Registers a domain under a key, for requests that carry "Domain-Name: key".
     *
     * @throws com.module.base.request.InvalidUrlException when domainUrl is no valid URL
     */
    public void putDomain(String domainName, String domainUrl) {
        Utils.checkNotNull(domainName, "domainName cannot be null");
        Utils.checkNotNull(domainUrl, "domainUrl cannot be null");
        domainNameHub.put(domainName, Utils.checkUrl(domainUrl));
    }

    /**
     * Sends every request without a Domain-Name header to this domain from now on.
     *
     * @throws com.module.base.request.InvalidUrlException when globalDomain is no valid URL
     */
    public void setGlobalDomain(String globalDomain) {
        Utils.checkNotNull(globalDomain, "globalDomain cannot be null");
        domainNameHub.put(GLOBAL_DOMAIN_NAME, Utils.checkUrl(globalDomain));
    }

    /**
     * @return the request moved onto its domain, or the request itself when none applies
     */
    private Request processRequest(Request request) {
        String domainName = request.header(DOMAIN_NAME);
        HttpUrl domainUrl;
        if (!TextUtils.isEmpty(domainName)) {
            domainUrl = domainNameHub.get(domainName);
            if (domainUrl == null && debug) {
                Log.w(TAG, "no domain registered under " + domainName + ", url kept: " + request.url());
            }
        } else {
            domainUrl = domainNameHub.get(GLOBAL_DOMAIN_NAME);
        }
        if (domainUrl == null) {
            if (TextUtils.isEmpty(domainName)) {
                return request;
            }
            return request.newBuilder().removeHeader(DOMAIN_NAME).build();
        }

        HttpUrl oldUrl = request.url();
        HttpUrl newUrl = parseUrl(domainUrl, oldUrl);
        Request newRequest = request.newBuilder()
                .removeHeader(DOMAIN_NAME)
                .url(newUrl)
                .build();
        if (debug) {
            Log.d(TAG, "url changed: " + oldUrl + " -> " + newUrl);
        }
        return newRequest;
    }

    /**
     * Puts url on the domain's scheme, host and port, with the domain's path before the url's
     * path. Query and fragment stay as they are.
     */
    private HttpUrl parseUrl(HttpUrl domainUrl, HttpUrl url) {
        String domainPath = domainUrl.encodedPath();
        String prefix = domainPath.endsWith("/") ? domainPath.substring(0, domainPath.length() - 1) : domainPath;
        return url.newBuilder()
                .scheme(domainUrl.scheme())
                .host(domainUrl.host())
                .port(domainUrl.port())
                .encodedPath(prefix + url.encodedPath())
                .build();
    }
}
