// Bukkit stand-in: a player with an inventory.
package org.bukkit.entity;

import org.bukkit.Server;
import org.bukkit.inventory.Inventory;

public class Player extends Entity {
    private final Inventory inventory = new Inventory();

    public Player(Server server, double x) { super(server, x); }

    public Inventory getInventory() { return inventory; }
}
