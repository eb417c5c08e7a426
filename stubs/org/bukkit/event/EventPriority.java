// Bukkit stand-in: an event handler's priority.
package org.bukkit.event;

public enum EventPriority { HIGHEST }
