// Bukkit stand-in: a plugin's key for persistent data.
package org.bukkit;

public record NamespacedKey(Object plugin, String key) { }
