// Stand-in for the game: Minecraft's compound tag, holding strings and byte arrays by key.
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

public class CompoundTag {
	/**
	 * Keeps keys in insertion order, where Minecraft's compound tag holds them in a HashMap.
	 */
	private final Map<String, Object> tags = new LinkedHashMap<>();

	public void putString(String key, String value) {
		tags.put(key, value);
	}

	public String getStringOr(String key, String defaultValue) {
		return tags.get(key) instanceof String value ? value : defaultValue;
	}

	public void putByteArray(String key, byte[] value) {
		tags.put(key, value);
	}

	public Optional<byte[]> getByteArray(String key) {
		return tags.get(key) instanceof byte[] value ? Optional.of(value) : Optional.empty();
	}

	public Set<String> keySet() {
		return tags.keySet();
	}
}
