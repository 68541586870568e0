/*
 * Apache HTTP socket factory whose TLS sockets come from its own SSLContext. That context trusts
 * servers only through a PinnedKeyTrustManager. The manager uses this factory's context to load
 * and save the expected public key during each handshake.
 */
package com.sellerel.android.utils;

import android.content.Context;

import java.io.IOException;
import java.net.Socket;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;

import org.apache.http.conn.ssl.SSLSocketFactory;

public final class TrustingSocketFactory extends SSLSocketFactory {
	
	public TrustingSocketFactory(KeyStore truststore, Context context) 
			throws KeyManagementException, KeyStoreException, NoSuchAlgorithmException, UnrecoverableKeyException {
		super(truststore);
		
		this.context = context;
		
		PinnedKeyTrustManager tm = new PinnedKeyTrustManager(this);
		// The sslContext field initializer has already run, because field initializers run after
		// super() and before the rest of the constructor body. Null key managers mean no client
		// certificate is sent.
		sslContext.init(null, new TrustManager[] { tm }, null);
	}
	
	/**
	 * Package-private; PinnedKeyTrustManager reads it during certificate checks.
	 */
	Context context;
	
	//Vars
	SSLContext sslContext = SSLContext.getInstance("TLS");

	//Create sockets from the pinned TLS context
	@Override
	public final Socket createSocket() throws IOException {
		// Both overloads go through sslContext, so every handshake on sockets from this factory
		// uses the pinned trust manager.
		return sslContext.getSocketFactory().createSocket();
	}

	//Create sockets from the pinned TLS context
	@Override
	public final Socket createSocket(Socket socket, String host, int port, boolean autoClose)
			throws IOException {
		// Layers TLS over an already connected socket and closes that socket afterwards when
		// autoClose is true.
		return sslContext.getSocketFactory().createSocket(socket, host, port, autoClose);
	}
}
