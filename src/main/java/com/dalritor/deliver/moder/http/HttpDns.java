/*
 * Delegates every lookup to OkHttp's system resolver, giving the same addresses and the same
 * UnknownHostException as the default.
 */
package com.dalritor.deliver.moder.http;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.List;

import okhttp3.Dns;

/**
 * 域名解析，交给系统解析
 */
public class HttpDns implements Dns {

    @Override
    public List<InetAddress> lookup(String hostname) throws UnknownHostException {
        return Dns.SYSTEM.lookup(hostname);
    }
}
