/*
 * Built through its nested Builder: each with-method sets one field and returns the builder for
 * chaining, and build returns the model.
 */
package com.ixsalin.iptv.android.models;

/** One DNS entry of the remote config (app_dns: dns_title, url). */
public class DnsModel {

    private String dns_title;
    private String url;

    public String getDns_title() {
        return dns_title;
    }

    public String getUrl() {
        return url;
    }

    public static class Builder {

        /**
         * build returns this same object every time, so a later with-call still changes a model
         * that was already built.
         */
        private final DnsModel model = new DnsModel();

        public Builder withDnsTitle(String dnsTitle) {
            model.dns_title = dnsTitle;
            return this;
        }

        public Builder withUrl(String url) {
            model.url = url;
            return this;
        }

        public DnsModel build() {
            return model;
        }
    }
}
