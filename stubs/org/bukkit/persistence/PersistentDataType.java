// Bukkit stand-in: the types of persistent data.
package org.bukkit.persistence;

public enum PersistentDataType { INTEGER }
