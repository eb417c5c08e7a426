// Bukkit stand-in: the item types the console can drop.
package org.bukkit;

public enum Material { COBBLESTONE, DIAMOND, OAK_LOG }
