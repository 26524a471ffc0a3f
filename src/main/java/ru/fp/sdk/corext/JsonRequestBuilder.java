/*
 * Builds a JSON request payload from a RequestOptions, logs it through ErrorLogger, and returns a
 * ContentRef that pairs a path string with a JsonBody wrapping that payload. Every fixed key,
 * value, log tag, log prefix and path is rebuilt on each call from a byte table by the same loop
 * around ByteDecoder2.decode. Entries are added in a fixed order: flag key, option keys, first
 * pair, second pair, items, trailing flag. JSONObject.put replaces an existing key, so when two
 * steps write the same key, the later step's value is the one that is kept.
 */
package ru.fp.sdk.corext;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.text.Charsets;

import kotlinx.coroutines.flow.MutableStateFlow;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class JsonRequestBuilder {
	/**
	 * Throws JSONException from JSONObject.put, for example when a key taken from options is null.
	 */
	public static ContentRef buildRequest(RequestOptions options) throws JSONException {
		JSONObject payload = new JSONObject();
		if (options.markPrimary) {
			byte[] bytes = {116, 68, -99, -41, 101, 78, 58, 88, 115, 75, -6, 106, 116, 51, 113, 81, 121, 45, 0, 108, 50,
					-92, 107, -82, -22, 101, -63, -1, 121, -46, 7, 67, -44, 115, -93, 99, 24, -97};
			List<Integer> steps = CollectionsKt.listOf(new Integer[]{3, 3, 3, 4, 4, 2, 2, 4, 4});
			ArrayList<Byte> chars = new ArrayList<>();
			int index = 0;
			int stepIndex = 0;
			// ByteDecoder2.decode reads the byte at index, appends to chars and returns the next
			// index. The next step, if any is left, is then added to that index, so reads skip
			// through the table. For example, if decode returns 1, the first step of 3 moves the
			// next read to index 4. After the nine steps are used up, only decode's return value
			// moves the index. The loop stops once the index reaches 38, the table's length.
			while (index < 38) {
				index = ByteDecoder2.decode(bytes[index], chars, index, 1);
				if (stepIndex < steps.size()) {
					index += steps.get(stepIndex);
					stepIndex++;
				}
			}
			// The collected bytes are read as UTF-8 and used as a key with the value true.
			payload.put(new String(CollectionsKt.toByteArray(chars), Charsets.UTF_8), true);
		}
		// Each element is cast to String as it is read, so a non-String element throws
		// ClassCastException partway through the build.
		Iterator iterator = options.keys.iterator();
		while (iterator.hasNext()) {
			payload.put((String) iterator.next(), true);
		}
		// The key and the value are decoded separately, each by its own table and step list.
		if (options.includeFirstPair) {
			byte[] keyBytes = {114, 67, 86, 111, 77, 103, 66, 46, -84, -73, -29, 100, -23, -13, -30, -18, 101, -47, -13, 98,
					68, 101, 117, -78, 78, 33, 51, 103, 100, -52, -46, 103, 8, 19, -44, -101, 97, -15, 71, 10, -75, 98,
					28, -53, 32, -38, 108, -119, -97, -109, 101, -114, 9, 62};
			List<Integer> keySteps = CollectionsKt.listOf(new Integer[]{2, 3, 3, 4, 2, 2, 4, 3, 4, 4, 4, 3, 3});
			ArrayList<Byte> keyChars = new ArrayList<>();
			int index = 0;
			int stepIndex = 0;
			while (index < 54) {
				index = ByteDecoder2.decode(keyBytes[index], keyChars, index, 1);
				if (stepIndex < keySteps.size()) {
					index += keySteps.get(stepIndex);
					stepIndex++;
				}
			}
			String key = new String(CollectionsKt.toByteArray(keyChars), Charsets.UTF_8);
			byte[] valueBytes = {49, 15, 55, 12};
			List<Integer> valueSteps = CollectionsKt.listOf(3);
			ArrayList<Byte> valueChars = new ArrayList<>();
			int valueIndex = 0;
			int valueStepIndex = 0;
			// With a single step of 3, a first decode that returns 1 moves the next read to index
			// 4. That index is at the table's length, so the loop ends.
			while (valueIndex < 4) {
				valueIndex = ByteDecoder2.decode(valueBytes[valueIndex], valueChars, valueIndex, 1);
				if (valueStepIndex < valueSteps.size()) {
					valueIndex += valueSteps.get(valueStepIndex);
					valueStepIndex++;
				}
			}
			payload.put(key, new String(CollectionsKt.toByteArray(valueChars), Charsets.UTF_8));
		}
		// Same pattern as the first pair, with its own tables. The value table is five bytes long
		// and has a single step of 4.
		if (options.includeSecondPair) {
			byte[] keyBytes = {114, 88, 24, 113, -82, 111, 11, -57, 46, 41, 65, 24, 115, -18, 81, -5, -64, 101, -87, -3, 75,
					-118, 99, 26, 61, 27, -93, 117, -50, 30, -72, 114, -79, -85, -1, 101, 93, 127};
			List<Integer> keySteps = CollectionsKt.listOf(new Integer[]{4, 2, 3, 4, 4, 4, 3, 3, 2});
			ArrayList<Byte> keyChars = new ArrayList<>();
			int index = 0;
			int stepIndex = 0;
			while (index < 38) {
				index = ByteDecoder2.decode(keyBytes[index], keyChars, index, 1);
				if (stepIndex < keySteps.size()) {
					index += keySteps.get(stepIndex);
					stepIndex++;
				}
			}
			String key2 = new String(CollectionsKt.toByteArray(keyChars), Charsets.UTF_8);
			byte[] valueBytes = {48, -116, -109, -22, 72};
			List<Integer> valueSteps = CollectionsKt.listOf(4);
			ArrayList<Byte> valueChars = new ArrayList<>();
			int valueIndex = 0;
			int valueStepIndex = 0;
			while (valueIndex < 5) {
				valueIndex = ByteDecoder2.decode(valueBytes[valueIndex], valueChars, valueIndex, 1);
				if (valueStepIndex < valueSteps.size()) {
					valueIndex += valueSteps.get(valueStepIndex);
					valueStepIndex++;
				}
			}
			payload.put(key2, new String(CollectionsKt.toByteArray(valueChars), Charsets.UTF_8));
		}
		// Each item becomes a key, and every item gets the same decoded string as its value. That
		// string is decoded again on each pass. Duplicate items collapse into one entry.
		for (String item : (List<String>) options.items) {
			byte[] bytes = {114, 68, 95, 119, 5, 94, -62};
			List<Integer> steps = CollectionsKt.listOf(new Integer[]{2, 3});
			ArrayList<Byte> chars = new ArrayList<>();
			int index = 0;
			int stepIndex = 0;
			while (index < 7) {
				index = ByteDecoder2.decode(bytes[index], chars, index, 1);
				if (stepIndex < steps.size()) {
					index += steps.get(stepIndex);
					stepIndex++;
				}
			}
			payload.put(item, new String(CollectionsKt.toByteArray(chars), Charsets.UTF_8));
		}
		// Added after the items, so this flag's key overwrites any item or option key with the
		// same text.
		if (options.markTrailing) {
			byte[] bytes = {119, 115, 110, 126, -110, 104, -88, 63, 66, 105, 74, 118, -31, 99, 86, 126, 104, -78, -48, 95,
					90, -81, 91, -76, 115, -75, -121, -105, 117, 111, -79, -82};
			List<Integer> steps = CollectionsKt.listOf(new Integer[]{4, 3, 3, 2, 2, 4, 3, 3});
			ArrayList<Byte> chars = new ArrayList<>();
			int index = 0;
			int stepIndex = 0;
			while (index < 32) {
				index = ByteDecoder2.decode(bytes[index], chars, index, 1);
				if (stepIndex < steps.size()) {
					index += steps.get(stepIndex);
					stepIndex++;
				}
			}
			payload.put(new String(CollectionsKt.toByteArray(chars), Charsets.UTF_8), true);
		}
		MutableStateFlow state = ErrorLogger.state;

		byte[] tagBytes = {82, 10, 16, -98, 15, 111, 93, -31, 111, -16, -122, -28, -34, 116, -16, -99, 82, 92, 80, 24, -7,
				-58, 6, 114, 58, 84, 106, 111, 127, -17, 100, 115, 118, -123, -2, 105, 12, 41, -36, 100, -10, 101, 126,
				101, -48, 101, 114, 112, 35, -92, -57};
		List<Integer> tagSteps = CollectionsKt.listOf(new Integer[]{4, 2, 4, 4, 4, 3, 4, 2, 3, 3, 2, 4});
		ArrayList<Byte> tagChars = new ArrayList<>();
		int tagIndex = 0;
		int tagStepIndex = 0;
		while (tagIndex < 51) {
			tagIndex = ByteDecoder2.decode(tagBytes[tagIndex], tagChars, tagIndex, 1);
			if (tagStepIndex < tagSteps.size()) {
				tagIndex += tagSteps.get(tagStepIndex);
				tagStepIndex++;
			}
		}
		String tag = new String(CollectionsKt.toByteArray(tagChars), Charsets.UTF_8);

		// The log message is a decoded prefix followed by payload's JSON text, which
		// JSONObject.toString produces through StringBuilder.append(Object).
		StringBuilder message = new StringBuilder();
		byte[] messageBytes = {82, -11, -71, 71, 111, -54, -13, 111, 13, -83, 116, 3, 127, -66, 32, -9, 40, 100, 115, -71, 97,
				-100, -51, -10, -104, 116, -29, -53, -49, -11, 97, -25, 67, 16, 59, 32, 47, -113, -96, 104, -116, 17,
				-107, 97, -33, 125, -39, 115, -111, 99, -64, 32, 4, -19, -105, -66, 99, -26, -9, 82, 104, -83, -57, 61,
				92, 97, -80, -83, -34, 110, -100, 97, -112, 103, 40, -35, -52, 101, -69, -69, 100, -128, 42, 86, 58,
				-54, -53, 32, 50, -74, 54};
		List<Integer> messageSteps = CollectionsKt.listOf(new Integer[]{3, 2, 2, 3, 2, 2, 4, 4, 4, 3, 3, 3, 3, 4, 3, 4, 3, 3, 3, 2, 3, 2, 3});
		ArrayList<Byte> messageChars = new ArrayList<>();
		int messageIndex = 0;
		int messageStepIndex = 0;
		while (messageIndex < 91) {
			messageIndex = ByteDecoder2.decode(messageBytes[messageIndex], messageChars, messageIndex, 1);
			if (messageStepIndex < messageSteps.size()) {
				messageIndex += messageSteps.get(messageStepIndex);
				messageStepIndex++;
			}
		}
		// The log entry shows the whole payload, including every option key and item.
		String msg = message.append(new String(CollectionsKt.toByteArray(messageChars), Charsets.UTF_8)).append(payload).toString();

		ErrorLogger.log(tag, msg, false);

		// The path is decoded only after logging and becomes the first argument of the returned
		// ContentRef.
		byte[] pathBytes = {114, -50, 32, 111, 12, -91, 104, 111, 19, 44, 7, -12, 116, -77, -8, 101, -60, -112, 76, 64, 100,
				81, -88, 76, 4};
		List<Integer> pathSteps = CollectionsKt.listOf(new Integer[]{2, 3, 4, 2, 4, 4});
		ArrayList<Byte> pathChars = new ArrayList<>();
		int pathIndex = 0;
		int pathStepIndex = 0;
		while (pathIndex < 25) {
			pathIndex = ByteDecoder2.decode(pathBytes[pathIndex], pathChars, pathIndex, 1);
			if (pathStepIndex < pathSteps.size()) {
				pathIndex += pathSteps.get(pathStepIndex);
				pathStepIndex++;
			}
		}
		String path = new String(CollectionsKt.toByteArray(pathChars), Charsets.UTF_8);

		return new ContentRef(path, new JsonBody(payload));
	}
}
