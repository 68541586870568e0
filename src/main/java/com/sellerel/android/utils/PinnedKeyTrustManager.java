package com.sellerel.android.utils;

import java.io.File;
import java.io.FileInputStream;
import java.math.BigInteger;
import java.security.KeyStore;
import java.security.PublicKey;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * Accepts a server only if three checks pass: the platform trust store trusts its chain, the leaf
 * public key equals the pinned key, and the leaf is inside its validity dates.
 */
final class PinnedKeyTrustManager implements X509TrustManager {
	
	PinnedKeyTrustManager(TrustingSocketFactory context) {
		this.factory = context;
	}

	private final TrustingSocketFactory factory;
	
	//client certificates are not checked
	@Override
	public final void checkClientTrusted(X509Certificate[] arg0, String arg1) {}

	@Override
	public final void checkServerTrusted(X509Certificate[] cert, String authType) throws CertificateException {
		//first verify trust through device
		if (cert == null) 
			throw new IllegalArgumentException(
					"checkServerTrusted: X509Certificate array is null");

		// Null or empty chains raise IllegalArgumentException instead of CertificateException.
		if (!(cert.length > 0))
			throw new IllegalArgumentException(
					"checkServerTrusted: X509Certificate is empty");

		//check the system trust managers to trust the servers cert
		try {
			//Initialize with null since we're using the default keystore
			TrustManagerFactory tmf = TrustManagerFactory.getInstance("X509");
			// A null KeyStore makes the factory use the system default trust store.
			tmf.init((KeyStore) null);
			
			//for each trust manager defined in TrustManagerFactory run trust manager checkServerTrusted() to verify
			for (TrustManager tm : tmf.getTrustManagers()) {
				((X509TrustManager) tm).checkServerTrusted(cert, authType);
			}

		} catch (Exception ex) {
			// Any platform failure, including a failed cast, reaches the caller as
			// CertificateException.
			throw new CertificateException(ex);
		}

		//now check the channel to ensure it was encrypted with the expected certificate	
		// Hex encode the certificate public key and compare to expected public key
		PublicKey publicKey = cert[0].getPublicKey();
		byte[] publicKeyEncoded = publicKey.getEncoded();
		// Signum 1 keeps the number positive. BigInteger hex drops leading zeros, so both keys
		// must be encoded the same way before comparing.
		String publicKeyHex = new BigInteger(1, publicKeyEncoded).toString(16);
		
		//get the stored expected public key
		String expectedPublicKeyHex = AppUtils.loadDecrypted(factory.context, "pinnedCertificatePublicKey");
		
		// On first use the pin is read from the certificate file and persisted. Later checks use
		// the stored value.
		if (expectedPublicKeyHex.equals("")) {
			//if it hasn't been stored yet, read the expected public key from the certificate file and store it for future reference
			try {
				File file = new File(XmlRequestBuilder.certificateFileName);	
				FileInputStream fis = new FileInputStream(file);
				X509Certificate expectedCertificate;
				try {
					CertificateFactory cf = CertificateFactory.getInstance("X.509");
					expectedCertificate = (X509Certificate)cf.generateCertificate(fis);
				} finally {
					fis.close();
				}
				PublicKey expectedPublicKey = expectedCertificate.getPublicKey();
				byte[] expectedPublicKeyEncoded = expectedPublicKey.getEncoded();
				expectedPublicKeyHex = new BigInteger(1, expectedPublicKeyEncoded).toString(16);
				//save public key
				AppUtils.saveEncrypted(factory.context, "pinnedCertificatePublicKey", expectedPublicKeyHex);
			} catch (Exception ex) {
				// The underlying cause is not attached; only this message reaches the caller.
				throw new CertificateException("Could not open certificate file");
			}
		}
		
		// The comparison ignores case, so stored hex matches in either case.
		if (!expectedPublicKeyHex.equalsIgnoreCase(publicKeyHex)) {
			throw new CertificateException("checkServerTrusted: Expected public key: "
					+ expectedPublicKeyHex + ", got public key:" + publicKeyHex);
		}
        
		//using checked value, check validity date of certificate
		try {
			// Runs only after the key matched. It checks the leaf certificate's dates.
			cert[0].checkValidity();
		} catch (Exception ex) {
			throw new CertificateException("Certificate not valid or trusted.");
		}
	}

	@Override
	public final X509Certificate[] getAcceptedIssuers() {
		return null;
	}
}
