// Bukkit stand-in: a dropped stack on the ground.
package org.bukkit.entity;

import org.bukkit.Server;
import org.bukkit.inventory.ItemStack;

public class Item extends Entity {
    private ItemStack stack;

    public Item(Server server, ItemStack stack, double x) {
        super(server, x);
        this.stack = stack;
    }

    public ItemStack getItemStack() { return stack.clone(); }

    public void setItemStack(ItemStack stack) { this.stack = stack.clone(); }

    /**
     * Ignored here; Bukkit blocks pickup for that many ticks.
     */
    public void setPickupDelay(int ticks) { }
}
