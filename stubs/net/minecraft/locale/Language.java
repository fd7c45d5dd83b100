// Stand-in for the game: Minecraft's translations, read from the language files on the class path.
package net.minecraft.locale;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

public class Language {
	private static final Language INSTANCE = new Language();
	private final Map<String, String> entries = new HashMap<>();

	public static Language getInstance() {
		return INSTANCE;
	}

	/**
	 * Merges a JSON resource into the single instance, later keys winning; a missing resource
	 * throws.
	 */
	public void load(String resource) throws Exception {
		try (Reader reader = new InputStreamReader(Language.class.getClassLoader().getResourceAsStream(resource), StandardCharsets.UTF_8)) {
			entries.putAll(new Gson().<Map<String, String>>fromJson(reader, new TypeToken<Map<String, String>>() {
			}.getType()));
		}
	}

	public String getOrDefault(String key) {
		return entries.getOrDefault(key, key);
	}
}
