// Bukkit stand-in: a metadata value, which nothing reads.
package org.bukkit.metadata;

public class FixedMetadataValue {
    public FixedMetadataValue(Object plugin, Object value) { }
}
