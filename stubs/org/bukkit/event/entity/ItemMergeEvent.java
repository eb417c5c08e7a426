// Bukkit stand-in: two items merge the vanilla way; the stand-in server never fires it.
package org.bukkit.event.entity;

import org.bukkit.event.Event;

public class ItemMergeEvent extends Event { }
