/*
 * Installs process-wide defaults for later HttpsURLConnection use: a TLS socket factory built with
 * SystemTrustManager, and the browser-compatible hostname verifier from Apache HttpClient.
 * Constructing an instance is enough, and inputStream is not touched here.
 */
package net;

import java.io.InputStream;
import java.security.SecureRandom;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;

import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.conn.ssl.X509HostnameVerifier;

public class SslConfigurator {

	//主机验证器，校验证书中的主机名
	X509HostnameVerifier hostnameVerifier = SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER;
	SSLContext sslContext = null;
	InputStream inputStream = null;
	
	public SslConfigurator() {
		//TrustManager信任管理器
		try {
			TrustManager[] trustManagers = new TrustManager[]{
					new SystemTrustManager()
			};
			//SSL安全套接层协议
			sslContext = SSLContext.getInstance("TLS");
			sslContext.init(null, trustManagers, new SecureRandom());
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// If TLS setup threw, the platform's default socket factory stays in place, but the
		// hostname verifier below is still replaced.
		if(sslContext !=null){
			HttpsURLConnection.setDefaultSSLSocketFactory(sslContext.getSocketFactory());
		}
		HttpsURLConnection.setDefaultHostnameVerifier(hostnameVerifier);
	}
}
