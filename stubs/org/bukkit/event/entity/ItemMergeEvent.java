// Bukkit stand-in: two items merge; the stand-in server never fires it.
package org.bukkit.event.entity;

import org.bukkit.event.Event;

public class ItemMergeEvent extends Event { }
