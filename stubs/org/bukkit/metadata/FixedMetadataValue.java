// Bukkit stand-in: a metadata value; nothing reads it, so it keeps nothing.
package org.bukkit.metadata;

public class FixedMetadataValue {
    public FixedMetadataValue(Object plugin, Object value) { }
}
