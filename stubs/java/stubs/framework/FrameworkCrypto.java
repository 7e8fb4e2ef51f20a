// Stand-in for the app's missing native "framework" library: the crypto behind JCC's natives, with keys of its own.
package stubs.framework;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.Key;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.Security;
import java.security.interfaces.RSAPrivateCrtKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.RSAPublicKeySpec;
import java.io.ByteArrayOutputStream;
import java.util.Base64;
import java.util.Map;
import java.util.TreeMap;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * The JNI layer (stubs/native/framework.c) forwards each JCC native to the method of the same name
 * here; the test server calls the same methods to read and answer what the app sends.
 *
 * <ul>
 * <li>genToken: values that are null, byte[] or "" are dropped (as JCC.genToken does), the rest
 * sorted by key and joined as "k1=v1&k2=v2", the key appended directly, then the lower-case hex
 * digest: type 0 MD5, 1 SHA-1, 2 SHA-256, 3 SHA-512, any other MD5. A null key counts as "".
 * <li>genTokenUrl: MD5 hex of url + key.
 * <li>AES: AES/ECB/PKCS5Padding; the 128-bit key is the MD5 of the key string's UTF-8 bytes.
 * <li>RSA: one fixed 2048-bit pair (below), RSA/ECB/PKCS1Padding, chunked: 245 plain bytes give
 * one 256-byte block. A key name containing "pub" selects the public part, one containing "priv"
 * the private part; any other name goes by the int argument (1 public, anything else private).
 * So the app's encryptByRsa(passportPrivateKeyName, 0, ..) is read by the server with
 * rsaDecryptWithPublic, and the server makes what the app's decryptByRsa(passportPublicKeyName,
 * 1, ..) reads with rsaEncryptWithPrivate.
 * </ul>
 * Every crypto method returns null on failure (the app checks for null).
 */
public final class FrameworkCrypto {

	// PKCS#8 private key of the replacement's own pair; the public part is derived from it.
	private static final String PRIVATE_KEY_PKCS8 =
			  "MIIEvgIBADANBgkqhkiG9w0BAQEFAASCBKgwggSkAgEAAoIBAQC+1CnCAWthnyXQ"
			+ "ROn9BVyFg6jzMR744uB2DrAeT2tb8kAxUtFGTB/tumgSdHhUI10GVijRTldCOqke"
			+ "CrOYrPWns+gcpR2pMVMO9/kZnxv6Cck6BdQM5QdRj4t7IWL3WX+JK99H0p7TN8Jc"
			+ "BADGOjuDl6nqVNHkDz+lt0eSqHII9a0CZ8UH9KKEToxWNDHuJ5v8rL2MsGRNMzRO"
			+ "LvmM2pk0v4a4Hh9R3mEC8wtBqQyMTJ6/NZcom0ruJAvY89Yj1Y4LuuX7BJqhhaFG"
			+ "Dh+aLEy0uCnszGV5nAdvLPnKFRe15d47en8546/WrwYlZDkNpwIQDIISjbwnsxoi"
			+ "uUQL/JxJAgMBAAECggEABjqYP9h1GWSdCCizChLRGlxp3lalFrWXeHxiKuUdAXfy"
			+ "zjawX9GXjQvDqU7jCB0M5JUZTpFhR1yb6AABrNXAIYNIS+9m/H6LN2QoUy9RQJbD"
			+ "RPPLKt4VdcfgQx/xJ5baExT1vCCPqwrpMFYi8oAqBebkZsKcxMuAyyTEbxuKOF5X"
			+ "x/RMng6vxGokGmwyxLWNP0YunTt8tM223gXlfkTt6alco0PUbgkzvgbBKuvc40kd"
			+ "Wm7NmctVP2E3aemG8JXyrBy4xX7APIa0N6D63qHMYIPYumEr3ebqdZ9AEnc2TkaB"
			+ "2XdGXajGSmAHiWY1HO6xpu8MUXf6MHQwA8po8hj30QKBgQDqPNbLro4735u6+SZi"
			+ "G5YIsdzmavnzpOuLdpj50y+WtpA1QVG2eurzQGroadgqbDtpaKJaMoPH3DTTl3D6"
			+ "HPPL2mpQdeqnUXmP1OVceb2+e3QEKgi9wRk7JFYVVT44PrAVqFkMWqEpJejATn7G"
			+ "Ow9ozgzVaixrq/omZOR+FQ47+QKBgQDQjuCUyIrd18s2qCp5lgwCKGZvHQiL24iG"
			+ "gNK+o74gEMh9j/kZHD6GB9den07TCfuUzLIy5v3K9OD4AeS6S9XgFUZThpCNEOXw"
			+ "XPnkN5U7o3ZAF1VdRFjPbdzgq8EGh5KNk09sG8+u9OiRpjN6J9h3AwSlQElNM1n/"
			+ "U8WySvhW0QKBgF8vqfnLTXF3RMmORdLIcwfFf4cDId+ovS9HWpLrBwOv3JpHmPUW"
			+ "rjN7kfYwTO+wW9RR+Oe+b17gVXdGq1p4OXo1n85inKCxszyHv0z9C+ZENLkce8Dg"
			+ "n2gxM+onYclpcBTc/JLQoX0fMp4zR8E2buSgFwcCxlpa4KSJi3DRDZ/BAoGBAMI3"
			+ "K4CiOF9ao40kkVlkl44y3SFAIkNLjxniQV7y0Qy/VFVJi6kMmlTqXG9rX1Y8B6KL"
			+ "9K5eWZ106UNLUBsEoAjrBvClcVtMjzSFANi7wiclk+sfT4lpKmMQZg57I2fXPGzG"
			+ "78E3LPI6c5Ge+nUZQgWiM+NHuHtCBN82vfXIxvbhAoGBAJ1Zg9t5PVVqqd+zSSMd"
			+ "Tda7d38BS8JgEmhWD/lvCy89QrlPsz7OZ7fmoBdrvXjkxcixfgyoCLHK3okgSEIF"
			+ "rGM7JSoq4L05HQ37pwS/mtYA48J3Te5qB41+vCrmniy75Z0Cc3G+3K/zwTPixWeD"
			+ "xkxrg6EGi9n5W77Mz6QxQm+y";

	private static final int RSA_BLOCK = 256;
	private static final int RSA_CHUNK = RSA_BLOCK - 11;

	private static Key privateKey;
	private static Key publicKey;

	private FrameworkCrypto() {
	}

	// ---- tokens ----

	public static String genToken(Map<String, ?> params, String key, int type) {
		TreeMap<String, String> sorted = new TreeMap<String, String>();
		if (params != null) {
			for (Map.Entry<String, ?> e : params.entrySet()) {
				Object v = e.getValue();
				if (v == null || v instanceof byte[]) {
					continue;
				}
				String value = String.valueOf(v);
				if (!value.isEmpty()) {
					sorted.put(String.valueOf(e.getKey()), value);
				}
			}
		}
		StringBuilder sb = new StringBuilder();
		for (Map.Entry<String, String> e : sorted.entrySet()) {
			if (sb.length() > 0) {
				sb.append('&');
			}
			sb.append(e.getKey()).append('=').append(e.getValue());
		}
		sb.append(key == null ? "" : key);
		String algorithm = type == 1 ? "SHA-1" : type == 2 ? "SHA-256" : type == 3 ? "SHA-512" : "MD5";
		return hexDigest(algorithm, sb.toString());
	}

	public static String genTokenUrl(String url, String key) {
		return hexDigest("MD5", (url == null ? "" : url) + (key == null ? "" : key));
	}

	private static String hexDigest(String algorithm, String text) {
		try {
			byte[] d = MessageDigest.getInstance(algorithm).digest(text.getBytes(StandardCharsets.UTF_8));
			StringBuilder sb = new StringBuilder();
			for (byte b : d) {
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	// ---- AES ----

	public static byte[] encryptByAes(char[] key, byte[] data) {
		return aes(Cipher.ENCRYPT_MODE, key == null ? null : new String(key), data);
	}

	public static byte[] decryptByAes(char[] key, byte[] data) {
		return aes(Cipher.DECRYPT_MODE, key == null ? null : new String(key), data);
	}

	public static byte[] aesEncrypt(String key, byte[] data) {
		return aes(Cipher.ENCRYPT_MODE, key, data);
	}

	public static byte[] aesDecrypt(String key, byte[] data) {
		return aes(Cipher.DECRYPT_MODE, key, data);
	}

	private static byte[] aes(int mode, String key, byte[] data) {
		if (key == null || data == null) {
			return null;
		}
		try {
			byte[] k = MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8));
			Cipher c = cipher("AES/ECB/PKCS5Padding");
			c.init(mode, new SecretKeySpec(k, "AES"));
			return c.doFinal(data);
		} catch (Exception e) {
			System.err.println("FrameworkCrypto AES failed: " + e);
			return null;
		}
	}

	// ---- RSA ----

	public static byte[] encryptByRsa(String keyName, int keylen, byte[] data) {
		return rsa(Cipher.ENCRYPT_MODE, isPublic(keyName, keylen), data);
	}

	public static byte[] decryptByRsa(String keyName, int keylen, byte[] data) {
		return rsa(Cipher.DECRYPT_MODE, isPublic(keyName, keylen), data);
	}

	public static byte[] rsaEncryptWithPrivate(byte[] data) {
		return rsa(Cipher.ENCRYPT_MODE, false, data);
	}

	public static byte[] rsaDecryptWithPublic(byte[] data) {
		return rsa(Cipher.DECRYPT_MODE, true, data);
	}

	private static boolean isPublic(String keyName, int keylen) {
		String name = keyName == null ? "" : keyName.toLowerCase();
		if (name.contains("pub")) {
			return true;
		}
		if (name.contains("priv")) {
			return false;
		}
		return keylen == 1;
	}

	private static byte[] rsa(int mode, boolean usePublic, byte[] data) {
		if (data == null) {
			return null;
		}
		try {
			Key key = usePublic ? publicKey() : privateKey();
			int step = mode == Cipher.ENCRYPT_MODE ? RSA_CHUNK : RSA_BLOCK;
			if (mode == Cipher.DECRYPT_MODE && data.length % RSA_BLOCK != 0) {
				throw new IllegalArgumentException("RSA data is not a whole number of blocks: " + data.length);
			}
			Cipher c = cipher("RSA/ECB/PKCS1Padding");
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			for (int off = 0; off < data.length; off += step) {
				c.init(mode, key);
				out.write(c.doFinal(data, off, Math.min(step, data.length - off)));
			}
			return out.toByteArray();
		} catch (Exception e) {
			System.err.println("FrameworkCrypto RSA failed: " + e);
			return null;
		}
	}

	private static synchronized Key privateKey() throws Exception {
		if (privateKey == null) {
			byte[] der = Base64.getDecoder().decode(PRIVATE_KEY_PKCS8);
			privateKey = keyFactory().generatePrivate(new PKCS8EncodedKeySpec(der));
		}
		return privateKey;
	}

	private static synchronized Key publicKey() throws Exception {
		if (publicKey == null) {
			RSAPrivateCrtKey k = (RSAPrivateCrtKey) privateKey();
			BigInteger n = k.getModulus();
			publicKey = keyFactory().generatePublic(new RSAPublicKeySpec(n, k.getPublicExponent()));
		}
		return publicKey;
	}

	// The JDK providers are preferred when present (Robolectric may put Conscrypt first); on a
	// device the default provider is used.
	private static Cipher cipher(String transformation) throws Exception {
		if (Security.getProvider("SunJCE") != null) {
			return Cipher.getInstance(transformation, "SunJCE");
		}
		return Cipher.getInstance(transformation);
	}

	private static KeyFactory keyFactory() throws Exception {
		if (Security.getProvider("SunRsaSign") != null) {
			return KeyFactory.getInstance("RSA", "SunRsaSign");
		}
		return KeyFactory.getInstance("RSA");
	}
}
