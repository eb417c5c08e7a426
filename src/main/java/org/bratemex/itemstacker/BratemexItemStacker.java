/*
 * Turns each dropped item entity into a one-item stack that keeps its real count in persistent
 * data and shows it as a coloured "x<count> <name>" label. A spawn handler writes that count.
 * Three seconds later it folds the drop into the first matching drop within 2.5 blocks when the
 * sum fits the configured cap, and vanilla merging is cancelled for every item. The pickup handler
 * reads the stored count back, gives players that many, and leaves any overflow on the ground with
 * a new label.
 */
package org.bratemex.itemstacker;

import java.awt.Color;
import java.util.List;
import java.util.Map;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.NamespacedKey;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityPickupItemEvent;
import org.bukkit.event.entity.ItemMergeEvent;
import org.bukkit.event.entity.ItemSpawnEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.metadata.FixedMetadataValue;
import org.bukkit.persistence.PersistentDataType;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;

public class BratemexItemStacker extends JavaPlugin implements Listener {
    /**
     * Cap on a merged drop's total count. A merge that would go past it is skipped, and both drops
     * stay apart.
     */
    private int maxStackSize;
    /**
     * Exact, case-sensitive Material.name() values, such as upper case with underscores.
     */
    private List<String> blacklistedItems;
    private ChatColor amountColor;
    private ChatColor itemNameColor;
    /**
     * Key for the stored count. It must exist before any event arrives, because every handler
     * reads or writes through it.
     */
    private NamespacedKey amountKey;

    @Override
    public void onEnable() {
        saveDefaultConfig();
        amountKey = new NamespacedKey(this, "amount");
        // Falls back to 64 when the key is missing.
        maxStackSize = getConfig().getInt("max-stack-size", 64);
        blacklistedItems = getConfig().getStringList("blacklisted-items");
        // Each channel must be 0 to 255, or the Color constructor throws and enabling stops here.
        amountColor = ChatColor.of(new Color(
            getConfig().getInt("colors.amount.red", 255),
            getConfig().getInt("colors.amount.green", 255),
            getConfig().getInt("colors.amount.blue", 0)
        ));
        itemNameColor = ChatColor.of(new Color(
            getConfig().getInt("colors.item-name.red", 255),
            getConfig().getInt("colors.item-name.green", 255),
            getConfig().getInt("colors.item-name.blue", 255)
        ));
        getServer().getPluginManager().registerEvents(this, this);
    }

    @EventHandler(priority = EventPriority.HIGHEST)
    public void onItemSpawn(ItemSpawnEvent event) {
        Item droppedItem = event.getEntity();
        ItemStack itemStack = droppedItem.getItemStack();
        
        // Blacklisted drops get no label or stored count, so the pickup handler leaves them to
        // vanilla. Merge events for them are still cancelled.
        if (blacklistedItems.contains(itemStack.getType().name())) {
            return;
        }

        // From here on the entity holds one item, and the true count lives only in the label and
        // persistent data.
        int originalAmount = itemStack.getAmount();
        itemStack.setAmount(1);
        droppedItem.setItemStack(itemStack);
        
        // For example, DIAMOND_SWORD becomes "diamond sword".
        String itemName = itemStack.getType().name().toLowerCase().replace("_", " ");
        updateItemDisplay(droppedItem, originalAmount, itemName);

        droppedItem.setMetadata("spawnTime", new FixedMetadataValue(this, System.currentTimeMillis()));

        // Runs 60 ticks later, about three seconds at 20 ticks per second.
        new BukkitRunnable() {
            @Override
            public void run() {
                // The drop may already have been picked up, merged away or despawned.
                if (!droppedItem.isValid()) return;

                droppedItem.getNearbyEntities(2.5, 2.5, 2.5).stream()
                    .filter(entity -> entity instanceof Item)
                    .map(entity -> (Item) entity)
                    .filter(item -> item != droppedItem && item.isValid())
                    .filter(item -> {
                        // Both sides are compared as one-item clones, so type and meta decide
                        // similarity and the amount never does.
                        ItemStack stack = item.getItemStack().clone();
                        stack.setAmount(1);
                        ItemStack compareStack = itemStack.clone();
                        compareStack.setAmount(1);
                        return stack.isSimilar(compareStack);
                    })
                    .findFirst()
                    .ifPresent(nearbyItem -> {
                        // Counts come from persistent data, because each entity stack holds only
                        // one item.
                        int existingAmount = getStoredAmount(nearbyItem);
                        int newItemAmount = getStoredAmount(droppedItem);
                        int totalAmount = existingAmount + newItemAmount;

                        // For example, 40 on the ground plus a new 30 gives 70, which is over a
                        // cap of 64, so both drops remain unchanged.
                        if (totalAmount <= maxStackSize) {
                            ItemStack newStack = itemStack.clone();
                            newStack.setAmount(1);
                            nearbyItem.setItemStack(newStack);
                            updateItemDisplay(nearbyItem, totalAmount, itemName);
                            // The older nearby drop survives with the sum, and this one goes.
                            droppedItem.remove();
                            getLogger().info("Items merged: " + existingAmount + " + " + newItemAmount + " = " + totalAmount);
                        }
                    });
            }
        }.runTaskLater(this, 60L);
    }

    @EventHandler(priority = EventPriority.HIGHEST)
    public void onItemMerge(ItemMergeEvent event) {
        // Vanilla merging would add up the one-item stacks and leave the stored counts untouched.
        event.setCancelled(true);
    }

    private void updateItemDisplay(Item item, int amount, String itemName) {
        String displayName = String.format("%sx%d %s%s", 
            amountColor.toString(),
            amount, 
            itemNameColor.toString(),
            itemName
        );
        item.setCustomName(displayName);
        item.setCustomNameVisible(true);
        item.getPersistentDataContainer().set(amountKey, PersistentDataType.INTEGER, amount);
        // Each relabel also resets the pickup delay to 10 ticks.
        item.setPickupDelay(10);
    }

    private int getStoredAmount(Item item) {
        Integer amount = item.getPersistentDataContainer().get(amountKey, PersistentDataType.INTEGER);
        // Missing data reads as 1, and a stored zero or negative value is raised to 1.
        return amount == null ? 1 : Math.max(1, amount);
    }

    private int extractAmountFromName(String customName) {
        if (customName == null) return 1;
        try {
            String strippedName = ChatColor.stripColor(customName);
            String amountStr = strippedName.substring(strippedName.indexOf('x') + 1, 
                                                   strippedName.indexOf(' ', strippedName.indexOf('x'))).trim();
            int amount = Integer.parseInt(amountStr);
            return Math.max(1, amount);
        } catch (Exception e) {
            getLogger().warning("Failed to extract amount from name: " + customName);
            return 1;
        }
    }

    @EventHandler(priority = EventPriority.HIGHEST)
    public void onItemPickup(EntityPickupItemEvent event) {
        // Non-player pickups of a single stored item fall through to vanilla handling.
        if (!(event.getEntity() instanceof Player)) {
            // The entity stack holds a single item, so only one-item drops may go to mobs.
            if (getStoredAmount(event.getItem()) > 1) event.setCancelled(true);
            return;
        }

        Item item = event.getItem();
        String customName = item.getCustomName();
        
        if (item.getPersistentDataContainer().has(amountKey, PersistentDataType.INTEGER)) {
            // Cancelled so vanilla does not hand over the one-item entity stack. The player gets
            // the stored count instead.
            event.setCancelled(true);
            Player player = (Player) event.getEntity();
            
            int amount = getStoredAmount(item);
            ItemStack pickupStack = item.getItemStack().clone();
            getLogger().info("Picking up item: " + customName + " with amount: " + amount);
            pickupStack.setAmount(amount);
            // addItem spreads the stack over free slots and returns what did not fit. For example,
            // a stored 50 with room for 20 leaves 30, and the drop is relabelled x30.
            Map<Integer, ItemStack> leftover = player.getInventory().addItem(pickupStack);
            // Whatever did not fit in the inventory stays on the ground
            int remaining = leftover.values().stream().mapToInt(ItemStack::getAmount).sum();
            if (remaining > 0) {
                String itemName = pickupStack.getType().name().toLowerCase().replace("_", " ");
                updateItemDisplay(item, remaining, itemName);
            } else {
                item.remove();
            }
        }
    }
}
