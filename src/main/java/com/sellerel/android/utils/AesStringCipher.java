/*
 * Encrypts a string to Base64 text, and decrypts it back, with AES in CBC mode and PKCS5 padding.
 * Each message gets its own 16-character key: the first 8 characters of
 * XmlRequestBuilder.httpEncryptionKey plus a random 8-character prefix. encrypt puts the prefix, a
 * fresh 16-byte IV and the ciphertext into one buffer before Base64Codec encodes it. decrypt
 * splits the decoded bytes at offsets 8 and 24 to get the same three parts back. Both methods
 * reinitialize this instance's two Cipher objects on every call, so concurrent calls on one
 * instance need outside locking.
 */
package com.sellerel.android.utils;

import java.io.ByteArrayOutputStream;
import java.security.SecureRandom;
import java.util.Random;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts and decrypts strings with AES using the static encryption key.
 * 
 * @see Base64Codec
 */
public final class AesStringCipher {

	/**
	 * One shared generator supplies the IV bytes for every message.
	 */
	private final static SecureRandom random = new SecureRandom();
	/**
	 * After construction this holds only the first 8 characters of the static key; each message's
	 * prefix supplies the other 8.
	 */
	private String secretKey = null;
	private Cipher encryptCipher = null;
	private Cipher decryptCipher = null;
	
	/**
	 * Initializes the cipher using the static encryption key.
	 */
	public AesStringCipher() {
		try {
			this.secretKey = XmlRequestBuilder.httpEncryptionKey;
			
			// An empty or null static key stops construction, so no cipher is created.
			if(this.secretKey == null || this.secretKey.equalsIgnoreCase("")) {
				throw new Exception("Static encryption key cannot be null or empty.");
			}
			
			// The key must have at least 8 characters; a shorter one makes substring throw, and
			// that exception is passed on unchanged.
			this.secretKey = this.secretKey.substring(0, 8);
			
			this.encryptCipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
			this.decryptCipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
		} catch( Exception e ) {
			// Lets the checked exceptions from Cipher.getInstance escape without a throws clause.
			throw sneakyThrow(e);
		}
	}
	
	/*
	 * Generates 8 random alphanumeric characters
	 */
	private static String randomPrefix() {
		// All 36 characters are single-byte in UTF-8, so the prefix is always exactly 8 bytes,
		// which decrypt relies on when it reads bytes 0 to 7.
		final String characters = "0123456789qwertyuiopasdfghjklzxcvbnm";
		
		Random r = new Random();
		StringBuilder buffer = new StringBuilder(8);
		
		for( int i = 0; i < 8; i++ ) {
			buffer.append(characters.charAt(r.nextInt(characters.length())));
		}
		
		return buffer.toString();
	}
	
	/**
	 * Encrypts the given string.
	 * 
	 * @param text the text to encrypt
	 * @return the encrypted text
	 */
	public final String encrypt(String text) {
		ByteArrayOutputStream bytes = null;
		
		try {
			try {
				if(this.secretKey == null || this.secretKey.equalsIgnoreCase("")) {
					throw new Exception("Failed to encrypt data. Static encryption key is null or empty.");
				}
				
				bytes = new ByteArrayOutputStream();
				String pre = randomPrefix();
				// Output layout is bytes 0 to 7 prefix, 8 to 23 IV, then the ciphertext.
				bytes.write(pre.getBytes("UTF-8"));
				
				byte[] iv = new byte[16];
				random.nextBytes(iv);
				bytes.write(iv);
				
				// With the 8-character key and the 8-character prefix the result is 16 ASCII
				// characters, which is 16 bytes, an AES-128 key.
				String key = (this.secretKey + pre).substring(0, 16);
				SecretKeySpec keySpec = new SecretKeySpec(key.getBytes("UTF-8"), "AES");
				
				encryptCipher.init(Cipher.ENCRYPT_MODE, keySpec, new IvParameterSpec(iv));
				
				// The ciphertext is the plaintext's UTF-8 length rounded up to the next multiple
				// of 16; for example 5 bytes give 16 and 16 bytes give 32.
				bytes.write(encryptCipher.doFinal(text.getBytes("UTF-8")));
				
				String s1 = new String(Base64Codec.encode(bytes.toByteArray()),"UTF-8");
				
				bytes.reset();
				
				return s1;
			} catch( Exception e ) {
				// Only the message survives; the exception type and cause are dropped.
				throw new Exception(e.getLocalizedMessage());
			} finally {
				if(bytes != null) {
					bytes.reset();
					bytes.flush();
				}
			}
		} catch( Exception e ) {
			throw sneakyThrow(e);
		}
	}
	
	/**
	 * Decrypts the given encrypted string.
	 * @param cipherText the encrypted string to decrypt
	 * @return the decrypted string
	 */
	public final String decrypt(String cipherText) {
		ByteArrayOutputStream bytes = null;
		
		try {
			try {
				if(this.secretKey == null || this.secretKey.equalsIgnoreCase("")) {
					throw new Exception("Failed to decrypt data. Static encryption key is null or empty.");
				}
				
				bytes = new ByteArrayOutputStream();
				
				// Decoded input shorter than 24 bytes makes the index loops below throw.
				byte[] cipherBytes = Base64Codec.decode(cipherText);
				
				for( int i = 0; i < 8; i++ ) {
					bytes.write(cipherBytes[i]);
				}
				
				byte[] prefix = bytes.toByteArray();
				
				bytes.reset();
				
				for( int i = 8; i < 24; i++ ) {
					bytes.write(cipherBytes[i]);
				}
				
				byte[] iv = bytes.toByteArray();
				
				bytes.reset();
				
				for( int i = 24; i < cipherBytes.length; i++ ) {
					bytes.write(cipherBytes[i]);
				}
				
				byte[] enc = bytes.toByteArray();
				
				bytes.reset();
				
				String pre = new String(prefix, "UTF-8");
				pre = pre.substring(0, 8);
				// Rebuilds the same key encrypt used, because the prefix travels unencrypted at
				// the front.
				String key = (this.secretKey + pre).substring(0, 16);
				SecretKeySpec keySpec = new SecretKeySpec(key.getBytes("UTF-8"), "AES");
				
				decryptCipher
						.init(Cipher.DECRYPT_MODE, keySpec, new IvParameterSpec(iv));
				
				// doFinal checks and strips the PKCS5 padding, so a wrong key or altered bytes
				// usually throw here.
				byte[] result = decryptCipher.doFinal(enc);
				
				return new String(result,"UTF-8");
			} catch( Exception e ) {
				throw new Exception(e.getLocalizedMessage());
			} finally {
				if(bytes != null) {
					bytes.reset();
					bytes.flush();
				}
			}
		} catch( Exception e ) {
			throw sneakyThrow(e);
		}
	}
	
	/*
	 * Rethrows the given exception unchanged, checked or not
	 */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// The cast is erased at runtime, so the original throwable is thrown as-is while the
		// compiler treats it as unchecked.
		throw (T) thrown;
	}
}
