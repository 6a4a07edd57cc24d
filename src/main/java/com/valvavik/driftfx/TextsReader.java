/*
 * Loads the UI texts for one language code from a properties resource into a plain map of key to
 * text.
 */
package com.valvavik.driftfx;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Properties;

public class TextsReader {

	// Reads texts_<lang>.properties (UTF-8) beside this class.
	public HashMap<String, String> getTexts(String lang){
		Properties p = new Properties();
		// The explicit UTF-8 reader keeps non-ASCII letters, such as the Polish ones, intact;
		// Properties.load on a raw stream would read ISO-8859-1.
		try (Reader r = new InputStreamReader(getClass().getResourceAsStream("texts_"+lang+".properties"), StandardCharsets.UTF_8)){
			p.load(r);
		} catch (IOException e){
			throw new UncheckedIOException(e);
		}
		HashMap<String, String> texts = new HashMap<>();
		for(String k : p.stringPropertyNames()){
			texts.put(k, p.getProperty(k));
		}
		return texts;
	}

}
