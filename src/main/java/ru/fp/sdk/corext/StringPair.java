/*
 * Credential holding a key string and a value string, set once at construction.
 */
package ru.fp.sdk.corext;

public final class StringPair implements Credential {
	public final String key;
	public final String value;

	public StringPair(String key, String value) {
		this.key = key;
		this.value = value;
	}
}
