// Bukkit stand-in: an entity's persistent data.
package org.bukkit.persistence;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.NamespacedKey;

public class PersistentDataContainer {
    private final Map<NamespacedKey, Object> values = new HashMap<>();

    /**
     * The type argument is ignored, unlike Bukkit, which checks and converts values through it.
     */
    public void set(NamespacedKey key, PersistentDataType type, Object value) { values.put(key, value); }

    public boolean has(NamespacedKey key, PersistentDataType type) { return values.containsKey(key); }

    @SuppressWarnings("unchecked")
    public <T> T get(NamespacedKey key, PersistentDataType type) { return (T) values.get(key); }
}
