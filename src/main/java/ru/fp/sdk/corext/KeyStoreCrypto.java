/*
 * Encrypts or decrypts bytes with either an asymmetric key pair held in an Android KeyStore under
 * an alias, or a caller-supplied SecretKey. Cipher names, algorithm and provider names, and the
 * subject prefix are decoded from byte tables at each call. For KeyStore use, encrypting deletes
 * the alias and creates a fresh pair through createKeyPair. Data therefore decrypts only with the
 * pair made by the most recent encrypt under that alias. Every checked exception is rethrown
 * unchanged without being declared.
 */
package ru.fp.sdk.corext;

import android.content.Context;
import android.security.KeyPairGeneratorSpec;

import java.math.BigInteger;
import java.security.InvalidAlgorithmParameterException;
import java.security.Key;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;
import javax.security.auth.x500.X500Principal;

import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.collections.CollectionsKt;
import kotlin.text.Charsets;

public abstract class KeyStoreCrypto {
	public static byte[] cryptWithKeyStore(Context context, String alias, KeyStore keyStore, byte[] dataToCrypt, boolean encrypt) {
		try {
			CryptoLock lock = CryptoLock.lock;
			if (encrypt) {
				// encryption always starts from a newly generated key pair; a failed delete is ignored
				try {
					keyStore.deleteEntry(alias);
				} catch (Throwable ignored) {
				}
			}
			// The lookup is checked once without a lock, then again inside the lock before
			// creating. This way, only one thread creates the pair, and threads that find an entry
			// skip the lock.
			KeyStore.Entry entry = keyStore.containsAlias(alias) ? keyStore.getEntry(alias, null) : null;
			if (entry == null) {
				synchronized (lock) {
					entry = keyStore.containsAlias(alias) ? keyStore.getEntry(alias, null) : null;
					if (entry == null) {
						createKeyPair(context, alias);
						// The entry is read back from keyStore after generation. This only works
						// if createKeyPair's provider stores the new pair in this same keyStore.
						entry = keyStore.containsAlias(alias) ? keyStore.getEntry(alias, null) : null;
					}
				}
			}
			// An entry that is not a private key entry makes this cast throw ClassCastException,
			// which the outer catch rethrows.
			KeyStore.PrivateKeyEntry privateKeyEntry = (KeyStore.PrivateKeyEntry) entry;
			if (privateKeyEntry == null) {
				throw new IllegalStateException("");
			}
			// The cipher transformation is decoded with the same stepped ByteDecoder2 loop used
			// for every other table.
			byte[] transformationBytes = {82, 97, -123, -17, 83, 58, 56, 46, -94, 65, -21, -27, 47, -57, -89, 69, 22, 81, 58, -85, 67,
					106, 119, 66, -70, 9, -120, -60, 47, -31, -5, 80, -17, 50, 75, -126, 92, -58, 124, 67, -14, 118,
					118, 83, 9, -57, 49, 22, -7, -14, 15, 80, -90, 41, 107, 23, 97, 57, 95, -59, 100, -110, -112, -39,
					-20, 100, -21, -7, 105, 61, -73, -118, 110, 41, -13, 38, 103, 1, -33, -25};
			List<Integer> steps = CollectionsKt.listOf(new Integer[]{3, 4, 2, 2, 4, 2, 4, 2, 2, 4, 3, 2, 4, 4, 3, 4, 2, 3, 3, 3});
			ArrayList<Byte> chars = new ArrayList<>();
			int index = 0;
			int stepIndex = 0;
			while (index < 80) {
				index = ByteDecoder2.decode(transformationBytes[index], chars, index, 1);
				if (stepIndex < steps.size()) {
					index += steps.get(stepIndex);
					stepIndex++;
				}
			}
			Cipher cipher = Cipher.getInstance(new String(CollectionsKt.toByteArray(chars), Charsets.UTF_8));
			Pair<Integer, ? extends Key> keyUse;
			// Cipher mode 1 is ENCRYPT_MODE, using the certificate's public key. Mode 2 is
			// DECRYPT_MODE, using the private key.
			if (encrypt) {
				keyUse = TuplesKt.to(1, privateKeyEntry.getCertificate().getPublicKey());
			} else {
				keyUse = TuplesKt.to(2, privateKeyEntry.getPrivateKey());
			}
			cipher.init(keyUse.component1(), keyUse.component2());
			// The whole input goes through one doFinal call, with no chunking.
			return cipher.doFinal(dataToCrypt);
		} catch (Throwable e) {
			// The method's return type lets this be written as a throw, so the compiler sees that
			// the block ends here. The original exception is what actually propagates.
			throw rethrowUnchecked(e);
		}
	}

	/**
	 * Only the key's encoded bytes are used; they are rewrapped in a SecretKeySpec under a decoded
	 * algorithm name. A key whose getEncoded returns null makes the SecretKeySpec constructor
	 * throw IllegalArgumentException, which is rethrown.
	 */
	public static byte[] cryptWithSecretKey(byte[] data, SecretKey key, boolean encrypt) {
		try {
			byte[] encoded = key.getEncoded();
			byte[] algorithmBytes = {65, 65, 11, -47, 69, 95, 102, 83, -98, 38, 18, -85};
			List<Integer> steps = CollectionsKt.listOf(new Integer[]{3, 2, 4});
			ArrayList<Byte> chars = new ArrayList<>();
			int index = 0;
			int stepIndex = 0;
			while (index < 12) {
				index = ByteDecoder2.decode(algorithmBytes[index], chars, index, 1);
				if (stepIndex < steps.size()) {
					index += steps.get(stepIndex);
					stepIndex++;
				}
			}
			SecretKeySpec secretKeySpec = new SecretKeySpec(encoded, new String(CollectionsKt.toByteArray(chars), Charsets.UTF_8));

			byte[] transformationBytes = {65, 15, 22, 69, -57, -108, 16, 83, -54, 124, 77};
			List<Integer> steps2 = CollectionsKt.listOf(new Integer[]{2, 3, 3});
			ArrayList<Byte> chars2 = new ArrayList<>();
			int index2 = 0;
			int stepIndex2 = 0;
			while (index2 < 11) {
				index2 = ByteDecoder2.decode(transformationBytes[index2], chars2, index2, 1);
				if (stepIndex2 < steps2.size()) {
					index2 += steps2.get(stepIndex2);
					stepIndex2++;
				}
			}
			Cipher cipher = Cipher.getInstance(new String(CollectionsKt.toByteArray(chars2), Charsets.UTF_8));
			// Mode 1 is ENCRYPT_MODE and mode 2 is DECRYPT_MODE. No parameters are passed to init,
			// so the cipher uses whatever defaults the decoded transformation has.
			if (encrypt) {
				cipher.init(1, secretKeySpec);
			} else {
				cipher.init(2, secretKeySpec);
			}
			return cipher.doFinal(data);
		} catch (Throwable e) {
			throw rethrowUnchecked(e);
		}
	}

	/**
	 * Generates a pair under alias with a decoded algorithm and provider. The pair is not
	 * returned; callers read it back from the KeyStore.
	 */
	public static void createKeyPair(Context context, String alias) throws InvalidAlgorithmParameterException, NoSuchAlgorithmException, NoSuchProviderException {
		byte[] algorithmBytes = {82, 11, 24, -36, 83, 47, -59, -23, -61, 65, -12, 124, 122, -84};
		List<Integer> steps = CollectionsKt.listOf(new Integer[]{3, 4, 4});
		ArrayList<Byte> chars = new ArrayList<>();
		int index = 0;
		int stepIndex = 0;
		while (index < 14) {
			index = ByteDecoder2.decode(algorithmBytes[index], chars, index, 1);
			if (stepIndex < steps.size()) {
				index += steps.get(stepIndex);
				stepIndex++;
			}
		}
		String algorithm = new String(CollectionsKt.toByteArray(chars), Charsets.UTF_8);

		byte[] providerBytes = {65, -98, 76, 110, -62, 116, 100, 89, 75, 7, -39, 114, -126, -117, -97, 63, 111, 111, 10, 31, 105,
				-20, -83, 74, 100, 31, -8, 27, 75, 103, 29, -119, 101, 16, 106, 121, 102, 127, -31, 83, -119, -12, 67,
				-67, 116, -36, 107, 69, 75, 111, -89, 12, -14, 114, 25, -119, 32, 63, 101, 58, -79};
		List<Integer> steps2 = CollectionsKt.listOf(new Integer[]{2, 2, 4, 4, 3, 3, 3, 3, 2, 3, 4, 4, 3, 4, 2});
		ArrayList<Byte> chars2 = new ArrayList<>();
		int index2 = 0;
		int stepIndex2 = 0;
		while (index2 < 61) {
			index2 = ByteDecoder2.decode(providerBytes[index2], chars2, index2, 1);
			if (stepIndex2 < steps2.size()) {
				index2 += steps2.get(stepIndex2);
				stepIndex2++;
			}
		}
		KeyPairGenerator keyGen = KeyPairGenerator.getInstance(algorithm, new String(CollectionsKt.toByteArray(chars2), Charsets.UTF_8));

		StringBuilder subject = new StringBuilder();
		byte[] subjectPrefixBytes = {67, 125, -50, 78, 69, -3, -29, 22, 61, 78, 98, -113, 118};
		List<Integer> steps3 = CollectionsKt.listOf(new Integer[]{2, 4, 4});
		ArrayList<Byte> chars3 = new ArrayList<>();
		int index3 = 0;
		int stepIndex3 = 0;
		while (index3 < 13) {
			index3 = ByteDecoder2.decode(subjectPrefixBytes[index3], chars3, index3, 1);
			if (stepIndex3 < steps3.size()) {
				index3 += steps3.get(stepIndex3);
				stepIndex3++;
			}
		}
		// The subject is a decoded prefix with alias appended directly. An alias that breaks X.500
		// name syntax makes the X500Principal constructor throw IllegalArgumentException.
		String subjectName = subject.append(new String(CollectionsKt.toByteArray(chars3), Charsets.UTF_8)).append(alias).toString();
		X500Principal x500Principal = new X500Principal(subjectName);

		Calendar startDate = new GregorianCalendar();
		GregorianCalendar endDate = new GregorianCalendar();
		// Calendar field 1 is YEAR, so the certificate is valid from now until ten years later.
		endDate.add(1, 10);

		KeyPairGeneratorSpec spec = new KeyPairGeneratorSpec.Builder(context).setAlias(alias).setSubject(x500Principal).setSerialNumber(BigInteger.ONE).setStartDate(startDate.getTime()).setEndDate(endDate.getTime()).build();

		keyGen.initialize(spec);
		// The returned KeyPair is discarded; the provider keeps the pair under alias.
		keyGen.generateKeyPair();
	}

	// rethrows checked exceptions without declaring them
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
