/*
 * Builder-made holder for a base URL and an ordered list of OkHttp interceptors. ConfigBuild
 * collects values through chained calls, and build copies its fields into a new RequestConfig.
 * Both fields are private and have no getters.
 */
package com.module.base.request;

import java.util.ArrayList;

import okhttp3.Interceptor;

public class RequestConfig {
    private String base_url;
    private ArrayList<Interceptor> interceptorList;

    private RequestConfig(ConfigBuild build) {
        this.base_url = build.base_url;
        // The builder's list object is shared, not copied, so interceptors added to the same
        // builder after build also appear in the built config.
        this.interceptorList = build.interceptorList;
    }

    public static class ConfigBuild {
        private String base_url;
        private ArrayList<Interceptor> interceptorList = new ArrayList<>();

        public ConfigBuild baseUrl(String base_url) {
            this.base_url = base_url;
            return this;
        }

        public ConfigBuild interceptor(Interceptor interceptor) {
            interceptorList.add(interceptor);
            return this;
        }

        public RequestConfig build() {
            return new RequestConfig(this);
        }
    }
}
