/*
 * Wraps the platform's default X509 trust manager and delegates client checks, server checks and
 * the accepted issuer list to it. If the factory yields no X509TrustManager, both checks throw
 * CertificateException and getAcceptedIssuers returns an empty array.
 */
package net;

import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class SystemTrustManager implements X509TrustManager {
	
	X509TrustManager defaultTrustManager;
	
	public SystemTrustManager() throws KeyStoreException,NoSuchAlgorithmException {
		TrustManagerFactory factory = TrustManagerFactory.getInstance("X509");
		// A null KeyStore makes the factory use the system's default trusted certificates.
		factory.init((KeyStore) null);
		TrustManager[] trustManagers = factory.getTrustManagers();
		
		for (int i = 0; i < trustManagers.length; i++) {
			if(trustManagers[i] instanceof X509TrustManager){
				// The first X509TrustManager found is kept; any later ones are ignored.
				defaultTrustManager = (X509TrustManager) trustManagers[i];
				return;
			}
		}
	}
	
	// 使用系统默认方式校验客户端证书
	@Override
	public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
		if (defaultTrustManager == null) {
			throw new CertificateException("No X509TrustManager available");
		}
		defaultTrustManager.checkClientTrusted(chain, authType);
	}

	// 使用系统默认方式校验服务端证书
	@Override
	public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
		if (defaultTrustManager == null) {
			throw new CertificateException("No X509TrustManager available");
		}
		defaultTrustManager.checkServerTrusted(chain, authType);
	}

	@Override
	public X509Certificate[] getAcceptedIssuers() {
		if (defaultTrustManager == null) {
			return new X509Certificate[0];
		}
		return defaultTrustManager.getAcceptedIssuers();
	}

}
