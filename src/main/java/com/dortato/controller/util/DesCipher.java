/*
 * decryptDes builds a DES key from the given key bytes and decrypts the data with the provider's
 * default "DES" transformation. It returns the plaintext decoded with the platform charset, or
 * null after printing any exception. hexToBytes turns a hex string into the byte array such a call
 * takes.
 */
package com.dortato.controller.util;

import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

public final class DesCipher {
	
	public static String decryptDes(byte[] pwd,byte[] data){
		String decryptString;
		try{
			SecureRandom sr = new SecureRandom();  //随机种子数
			// DESKeySpec reads the first 8 key bytes and throws for fewer, which lands in the
			// catch and yields null.
			DESKeySpec dks = new DESKeySpec(pwd);
			SecretKey secretKey = SecretKeyFactory.getInstance("DES").generateSecret(dks);
		
			Cipher cipher = Cipher.getInstance("DES");
			cipher.init(Cipher.DECRYPT_MODE, secretKey, sr);
		
			byte[] decryptBuffer = cipher.doFinal(data);
			decryptString = new String(decryptBuffer);
		}catch(Exception e){
			decryptString = null;
			e.printStackTrace();
		}
		return decryptString;
	}
	
	//16进制数字字符串 转为 byte[]
	public static byte[] hexToBytes(String hexString){
		// Reads two hex characters per output byte: "0aff" gives {10, -1}, since the cast wraps
		// 255 to -1. Odd-length input throws on the last pair, and non-hex characters throw
		// NumberFormatException.
		byte[] byteArray = hexString.getBytes();
		int length = byteArray.length/2;
		byte[] bytesOfPwd = new byte[length];
		for(int i = 0 ; i < byteArray.length;i+=2){
			String identifyByte = new String(byteArray,i,2);
			bytesOfPwd[i/2] = (byte)Integer.parseInt(identifyByte,16); //把十六进制字符的根据自然数值解析为十进制的整数
		}
		return bytesOfPwd;
	}
}
