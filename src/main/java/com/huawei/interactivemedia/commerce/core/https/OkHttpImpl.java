/*
 * Prepares an HttpsClientBuilder whose SSL socket factory is built from KeyStoreUtil's key store
 * with a SecureX509TrustManager. It applies the same timeout value of 5000 to connect, read and
 * write. The builder is created once in the constructor and exposed through getClient and
 * setClient.
 */
package com.huawei.interactivemedia.commerce.core.https;

import android.content.Context;

import com.huawei.secure.android.common.ssl.SecureX509TrustManager;

import java.io.IOException;
import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;

import unnamed.HttpsClientBuilder;
import unnamed.KeyStoreUtil;
import unnamed.MagazineCommonLog;
import unnamed.SecureSocketFactory;

public class OkHttpImpl {
	public static final long TIMEOUT_MS = 5000L;

	public OkHttpImpl(Context context) {
		// Falls back to a builder without the secure socket factory when setup fails.
		try {
			// Both the factory and the trust manager are created inside the try, so a checked
			// exception from either lands in one of the six catch blocks below; unchecked
			// exceptions are not caught and escape the constructor.
			this.client = new HttpsClientBuilder().setSslSocketFactory(SecureSocketFactory.create(context, KeyStoreUtil.getKeyStore()), new SecureX509TrustManager(context));
		} catch (IOException iOException) {
			MagazineCommonLog.INSTANCE.e("OkHttpImpl", "IOException", iOException);
			this.client = new HttpsClientBuilder();
		} catch (NoSuchAlgorithmException noSuchAlgorithmException) {
			MagazineCommonLog.INSTANCE.e("OkHttpImpl", "NoSuchAlgorithmException", noSuchAlgorithmException);
			this.client = new HttpsClientBuilder();
		} catch (CertificateException exception) {
			MagazineCommonLog.INSTANCE.e("OkHttpImpl", "CertificateException", exception);
			this.client = new HttpsClientBuilder();
		} catch (KeyStoreException exception) {
			MagazineCommonLog.INSTANCE.e("OkHttpImpl", "KeyStoreException", exception);
			this.client = new HttpsClientBuilder();
		} catch (IllegalAccessException exception) {
			MagazineCommonLog.INSTANCE.e("OkHttpImpl", "IllegalAccessException", exception);
			this.client = new HttpsClientBuilder();
		} catch (KeyManagementException exception) {
			MagazineCommonLog.INSTANCE.e("OkHttpImpl", "KeyManagementException", exception);
			this.client = new HttpsClientBuilder();
		}

		// Runs on both the configured and the fallback builder, so the timeouts are set either
		// way.
		this.client.connectTimeout(TIMEOUT_MS).readTimeout(TIMEOUT_MS).writeTimeout(TIMEOUT_MS);
	}

	public HttpsClientBuilder getClient() {
		return client;
	}

	/**
	 * A builder passed here replaces the constructed one as it is; the constructor's timeouts are
	 * not applied to it.
	 */
	public void setClient(HttpsClientBuilder client) {
		this.client = client;
	}

	private static final String TAG = "OkHttpImpl";

	private HttpsClientBuilder client;
}
