/*
 * Converts Emma JSON documents to and from Settings objects with Jackson, always using the mapper
 * from ObjectMapperHolder. parseRevision walks a parsed tree to the first settings instruction,
 * reads its revision and updates a caller's Settings in place. internalize deserializes a whole
 * document on an AsyncTask and reports to a SettingsCallback. serialize writes Settings back to
 * bytes, and mergeUpdate overlays one JSON document on another.
 */
package com.selvimex.core.android.emma;

import com.selvimex.core.android.util.log.CoreLog;

import android.os.AsyncTask;

import com.selvimex.core.android.emma.model.Revision;
import com.selvimex.core.android.settings.model.Settings;
import com.selvimex.core.android.util.ObjectMapperHolder;
import com.fasterxml.jackson.core.JsonGenerationException;
import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.ObjectReader;
import com.fasterxml.jackson.databind.SerializationFeature;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.io.IOException;
import java.util.Iterator;

/**
 * Implementation of {@link EmmaMarshaller} where de-serialization is done
 * through the Jackson library.
 */
public class JacksonEmmaMarshaller implements EmmaMarshaller {

	/**
	 * Overlays updateNode onto mainNode in place and returns mainNode. For example, main
	 * {a:{b:1,c:2},d:3} with update {a:{b:5},d:4,e:6} gives {a:{b:5,c:2},d:4,e:6}. Field a is an
	 * object in main, so the method recurses and only b changes; d is overwritten and e is added.
	 */
	private JsonNode mergeNodes(JsonNode mainNode, JsonNode updateNode) {
		Iterator<String> fieldNames = updateNode.fieldNames();

		while (fieldNames.hasNext()) {
			String fieldName = fieldNames.next();
			JsonNode jsonNode = mainNode.get(fieldName);
			// if field exists and is an embedded object
			if (jsonNode != null && jsonNode.isObject()) {
				// If main holds an object here but the update's value is not one, the recursive
				// call finds no field names and the main object stays unchanged.
				JsonNode updatingNode = updateNode.get(fieldName);
				mergeNodes(jsonNode, updatingNode);
			} else {
				// A non-object main node, such as an array root, takes no fields from the update;
				// arrays and scalars inside an object are replaced whole.
				if (mainNode instanceof ObjectNode) {
					// Overwrite field
					JsonNode value = updateNode.get(fieldName);
					((ObjectNode) mainNode).put(fieldName, value);
				}
			}
		}

		return mainNode;
	}

	/**
	 * Returns null when the instruction subtree has no settings field; only a missing instruction
	 * field throws.
	 */
	private static JsonNode findSettingsNode(JsonNode document) throws EmmaSettingsParsingException {
		// findValue checks this node and all its descendants, so the first field named instruction
		// found at any depth is used.
		JsonNode rootNode = document.findValue("instruction");
		if (rootNode == null) {
			throw new EmmaSettingsParsingException("Could not find root node of emma document");
		}

		//we found the right path so get the Settings node
		return rootNode.findValue("settings");
	}

	private static JsonNode findSettingsInstruction(JsonNode document) throws EmmaSettingsParsingException {
		JsonNode rootNode;
		try {
			// Get to the first Settings
			for (JsonNode currentRootNode : document.findValues("instructions")) {
				// A candidate with no instructiontype makes textValue throw NullPointerException,
				// and a non-text one makes equals throw it. Either case is reported below as a
				// parse failure.
				JsonNode actionNode = currentRootNode.findValue("instructiontype");
				String action = actionNode.textValue();
				boolean isSettingsUpdate = action.equals("settings");
				if (isSettingsUpdate) {
					rootNode = currentRootNode;
					return rootNode;
				}
			}
		} catch (NullPointerException e) {
			throw new EmmaSettingsParsingException("getSettingsEmmaInstructionNode(): Could not parse emma document " + e.getMessage());
		}

		// Reached when no instructions node has instructiontype settings, including when there are
		// no instructions nodes at all.
		throw new EmmaSettingsParsingException("EmmaMarshaller: Could not found settings emma instruction");
	}

	/**
	 * Takes the first id and rev found anywhere under the instruction. If either is missing,
	 * findValue returns null and asText throws a NullPointerException that parseRevision does not
	 * catch.
	 */
	private static Revision readRevision(JsonNode instructionNode) {
		JsonNode idNode = instructionNode.findValue("id");
		JsonNode revNode = instructionNode.findValue("rev");

		Revision rev = new Revision();
		rev.setId(idNode.asText());
		rev.setRev(revNode.asText());

		return rev;
	}

	/**
	 * Turns Jackson's parse and I/O failures into EmmaParsingException, keeping the cause's
	 * message.
	 */
	private static JsonNode readTree(byte[] document) throws EmmaParsingException {
		JsonNode rootNode = null;
		// Parse the json
		try {
			ObjectMapper mapper = ObjectMapperHolder.getMapper();
			rootNode = mapper.readTree(document);
		} catch (JsonProcessingException e) {
			throw new EmmaParsingException("EmmaMarshaller: could not get root node of emma document: " + e.getMessage());
		} catch (IOException e) {
			throw new EmmaParsingException("EmmaMarshaller: could not get root node of emma document: " + e.getMessage());
		} catch (NullPointerException e) {
			throw new EmmaParsingException("Could not get Root node of emm a document: emma document was: " + new String(document));
		}
		return rootNode;
	}

	/**
	 * Returns at once. AsyncTask later calls the SettingsCallback on the main thread from
	 * onPostExecute.
	 */
	@Override
	public void internalize(byte[] data, SettingsCallback callback) {
		SettingsInternalizer internalizer = new SettingsInternalizer(data, callback);
		internalizer.execute();
	}

	/**
	 * Callback interface when parsing the settings document.
	 */
	public interface SettingsCallback {
		/**
		 * Provide the callback receiver with the created Settings object
		 *
		 * @param settings created settings in case of success, null otherwise
		 * @param e        exception potentially caught during parsing
		 */
		public void onResult(Settings settings, Exception e);
	}

	/**
	 * AsyncTask class used to parse json settings document to create a Settings
	 * object.
	 */
	public class SettingsInternalizer extends AsyncTask<Void, Void, Settings> {
		// The saved data with settings document, json
		private byte[] data;
		// Caught exceptions during parsing
		private Exception e;
		// The callback receiving the result
		private SettingsCallback callback;

		/**
		 * Constructor of class
		 *
		 * @param data     settings as a json document, as byte[]
		 * @param callback callback to receive the settings object on
		 */
		public SettingsInternalizer(byte[] data, SettingsCallback callback) {
			this.data = data;
			this.callback = callback;
		}

		@Override
		protected Settings doInBackground(Void... params) {
			Thread.currentThread().setName("settings_internalizer_thread");
			Settings newSettings = null;

			try {
				CoreLog.debug("CORE_EMMA_MARSHALLER_IMPLEMENTATION", "SettingsInternalizer doInBackground() called");
				long timeStarted = System.currentTimeMillis();
				ObjectMapper mapper = ObjectMapperHolder.getMapper();
				newSettings = mapper.readValue(data, Settings.class);
				long timeDeltaMs = System.currentTimeMillis() - timeStarted;
				CoreLog.debug("CORE_EMMA_MARSHALLER_IMPLEMENTATION", "SettingsInternalizer doInBackground() completed in " + timeDeltaMs + " ms");
			} catch (JsonParseException e) {
				this.e = e;
			} catch (JsonMappingException e) {
				this.e = e;
			} catch (IOException e) {
				this.e = e;
			}

			// On failure this returns null and e holds the cause.
			return newSettings;

		}

		@Override
		protected void onPostExecute(Settings settings) {
			callback.onResult(settings, e);
		}
	}

	/**
	 * Updates the given settings in place through readerForUpdating and returns the id and rev of
	 * the first settings instruction.
	 */
	@Override
	public Revision parseRevision(Settings settings, byte[] emmaDocument) throws EmmaSettingsParsingException, OnlineSettingsSerializationException {
		try {
			JsonNode rootNode = readTree(emmaDocument);
			JsonNode settingsInstructionNode = findSettingsInstruction(rootNode);

			Revision rev = readRevision(settingsInstructionNode);
			JsonNode node = findSettingsNode(settingsInstructionNode);

			ObjectReader settingsReader = ObjectMapperHolder.getMapper().readerForUpdating(settings);
			settingsReader.readValue(node);

			return rev;

		} catch (JsonProcessingException e) {
			throw new OnlineSettingsSerializationException("EmmaMarshaller: updating settings failed: " + e.getMessage());
		} catch (IOException e) {
			throw new OnlineSettingsSerializationException("EmmaMarshaller: updating settings failed: " + e.getMessage());
		} catch (EmmaParsingException e) {
			// EmmaSettingsParsingException extends EmmaParsingException, so failures from
			// findSettingsInstruction and findSettingsNode land here too and all leave with this
			// one message.
			CoreLog.debug("CORE_EMMA_MARSHALLER_IMPLEMENTATION", "Emma returned an invalid document (no instructions tag)");
			throw new EmmaSettingsParsingException("Emma returned an invalid document (no instructions tag)");
		}

	}

	@Override
	public byte[] serialize(Settings settings) throws SettingsException {
		byte[] serializedSettings;
		try {

			ObjectMapper mapper = ObjectMapperHolder.getMapper();

			// Turning off FAIL_ON_EMPTY_BEANS lets a value with no serializable properties be
			// written as an empty object instead of throwing.
			mapper.configure(SerializationFeature.FAIL_ON_EMPTY_BEANS, false);
			serializedSettings = mapper.writeValueAsBytes(settings);

		} catch (JsonGenerationException e) {
			throw new SettingsException(e.getMessage());
		} catch (JsonMappingException e) {
			throw new SettingsException(e.getMessage());
		} catch (IOException e) {
			throw new SettingsException(e.getMessage());
		}

		return serializedSettings;
	}

	/**
	 * Both inputs must parse as JSON. The original tree is changed by mergeNodes and written back
	 * out: fields found only in the update are added, and shared fields take the update's value
	 * unless main holds an object there.
	 */
	@Override
	public byte[] mergeUpdate(byte[] originalSettings, byte[] updateJson) throws EmmaParsingException {
		JsonNode original = readTree(originalSettings);
		JsonNode update = readTree(updateJson);
		original = mergeNodes(original, update);
		try {

			ObjectMapper mapper = ObjectMapperHolder.getMapper();

			return mapper.writeValueAsBytes(original);
		} catch (JsonGenerationException e) {
			throw new EmmaParsingException("Could not merge update json");
		} catch (JsonMappingException e) {
			throw new EmmaParsingException("Could not merge update json");
		} catch (IOException e) {
			throw new EmmaParsingException("Could not merge update json");
		}
	}


}
