// Bukkit stand-in: a player's inventory, room for 36 stacks of 64.
package org.bukkit.inventory;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Inventory {
    private final List<ItemStack> contents = new ArrayList<>();

    public Map<Integer, ItemStack> addItem(ItemStack stack) {
        // Room is 2304 items in total, whatever the type, unlike Bukkit, which fills slot by slot.
        int room = 36 * 64 - contents.stream().mapToInt(ItemStack::getAmount).sum();
        ItemStack taken = stack.clone();
        taken.setAmount(Math.min(room, stack.getAmount()));
        ItemStack rest = stack.clone();
        rest.setAmount(stack.getAmount() - taken.getAmount());
        if (taken.getAmount() > 0) contents.add(taken);
        return rest.getAmount() > 0 ? Map.of(0, rest) : Map.of();
    }

    public List<ItemStack> getContents() { return contents; }
}
