/*
 * Builds an SSLSocketFactory for two-way TLS from two BKS keystores bundled as app assets.
 * client.bks holds the key and certificate this client presents. truststore.bks holds the
 * certificates the server's chain is checked against. Any failure while loading or initialising is
 * wrapped in an IllegalStateException, so callers get either a usable factory or an exception.
 */
package com.dalritor.deliver.moder.http;

import android.content.Context;

import com.dalritor.deliver.util.LogUtils;

import java.io.InputStream;
import java.security.KeyStore;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

public class TSSocketFactory{
    // 协议类型
    private static final String PROTOCOL_TYPE = "TLS";
    // 客户端信任的服务器端证书 通 密码
    private static final String TRUSTSTORE_BKS_PASSWORD = "KEYSTORE_PASSWORD_PLACEHOLDER";
    /**
     * Used twice: to open client.bks and, at key-manager setup, to unlock the private keys inside
     * it.
     */
    private static final String CLIENT_TRUST_PASSWORD = "KEYSTORE_PASSWORD_PLACEHOLDER";
    /**
     * BKS is the Bouncy Castle keystore format, so both asset files must be stored in that format.
     */
    private static final String KEYSTORE_TYPE = "BKS";


    public static SSLSocketFactory getSSLSocketFactory(Context context) {
        SSLContext sslContext = null;
        InputStream bks = null;
        //client.bks代表自己有证书
        try {
              KeyStore keyStore = KeyStore.getInstance(KEYSTORE_TYPE);
              KeyStore trustStore = KeyStore.getInstance(KEYSTORE_TYPE);
              bks = context.getAssets().open("client.bks");
              InputStream inputStream = context.getAssets().open("truststore.bks");
            // Both asset streams are closed once loading finishes, whether or not load succeeded.
            try {
                keyStore.load(bks, CLIENT_TRUST_PASSWORD.toCharArray());
                trustStore.load(inputStream, TRUSTSTORE_BKS_PASSWORD.toCharArray());
            } finally {
                bks.close();
                inputStream.close();
            }
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance("X509");
            trustManagerFactory.init(trustStore);
            KeyManagerFactory keyManager = KeyManagerFactory.getInstance("X509");
            keyManager.init(keyStore, CLIENT_TRUST_PASSWORD.toCharArray());
            sslContext = SSLContext.getInstance(PROTOCOL_TYPE);
            // Passing null for the SecureRandom makes SSLContext use its default randomness
            // source.
            sslContext.init(keyManager.getKeyManagers(), trustManagerFactory.getTrustManagers(), null);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.d("SslContextFactory" + e.getMessage());
            throw new IllegalStateException("SslContextFactory", e);
        }
        //返回自定义的sslContext，其中包含我们的证书，这个时候就能像在浏览器中输入https站点那样，访问对应的https站点，证书也没有报错
        return sslContext.getSocketFactory();
    }
}
