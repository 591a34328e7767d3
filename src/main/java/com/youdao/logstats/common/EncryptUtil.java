/*
 * Encrypts text with DES under a fixed key built by getPrivetKey, and turns the cipher bytes into
 * Base64 text. strToDes chains encrypt and getBase64 and returns null on any failure. decrypt
 * takes raw cipher bytes, so Base64 output must be decoded before it is passed in. Each call
 * builds a fresh key and cipher, so the methods share no state.
 */
package com.youdao.logstats.common;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

public class EncryptUtil {
	
	public static String strToDes(String data) {
		String str = null;
		try {
			str = getBase64(encrypt(data));
		} catch (Exception e) {
		}
		return str;
	}
	
	public static String getBase64(byte[] b){
        // Base64.DEFAULT wraps output lines at 76 characters and ends the output with a newline.
        String s = Base64.encodeToString(b,Base64.DEFAULT);
		return new StringBuffer(s).toString();
	}
	
	public static String getReverseBase64(byte[] b){
        String s = Base64.encodeToString(b,Base64.DEFAULT);
		// Same encoding with the character order reversed, so the trailing newline comes first.
		return new StringBuffer(s).reverse().toString();
	}
	
	public static byte[] encrypt(String pureText) throws UnsupportedEncodingException, InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException{
		SecureRandom sr = new SecureRandom();
		SecretKey privetKey = getPrivetKey();
		Cipher cipher = Cipher.getInstance("DES");
		cipher.init(Cipher.ENCRYPT_MODE, privetKey, sr);
		// The text is encoded as UTF-8 bytes before encryption.
		byte[] data = pureText.getBytes("utf-8");  
		return cipher.doFinal(data);
	}
	
	public static String decrypt(byte[] cipherText) throws InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException{
		SecretKey privetKey = getPrivetKey();
	    SecureRandom sr = new SecureRandom();  
	    Cipher cipher = Cipher.getInstance("DES");  
	    cipher.init(Cipher.DECRYPT_MODE, privetKey, sr);
	    byte data[] = cipher.doFinal(cipherText);
	    return new String(data);  
	}
	
	private static SecretKey getPrivetKey() throws InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException{
		String pwd = "DES_KEY_PLACEHOLDER";
		// DESKeySpec uses the first 8 bytes of the array and throws InvalidKeyException if it has
		// fewer than 8.
		DESKeySpec dks = new DESKeySpec(pwd.getBytes());
		SecretKeyFactory skf = SecretKeyFactory.getInstance("DES");
		return skf.generateSecret(dks);
	}
}
