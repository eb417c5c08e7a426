// Bukkit stand-in: the Minecraft server and its console.
package org.bukkit;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.TreeMap;

import net.md_5.bungee.api.ChatColor;
import net.md_5.bungee.config.Configuration;
import net.md_5.bungee.config.ConfigurationProvider;
import net.md_5.bungee.config.YamlConfiguration;

import org.bukkit.entity.Entity;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityPickupItemEvent;
import org.bukkit.event.entity.ItemSpawnEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;

public class Server {
    private final List<Entity> entities = new ArrayList<>();
    private final List<Listener> listeners = new ArrayList<>();
    private final Map<Long, List<Runnable>> tasks = new TreeMap<>();
    private long tick;

    public List<Entity> getEntities() { return entities; }

    public void schedule(Runnable task, long delay) {
        tasks.computeIfAbsent(tick + delay, due -> new ArrayList<>()).add(task);
    }

    /**
     * The server itself stands in as the plugin manager here; in Bukkit this returns a separate
     * PluginManager.
     */
    public Server getPluginManager() { return this; }

    public void registerEvents(Listener listener, JavaPlugin plugin) { listeners.add(listener); }

    private boolean call(Event event) throws Exception {
        for (Listener listener : listeners) {
            for (Method method : listener.getClass().getMethods()) {
                // Handlers run in listener registration order with their EventPriority ignored,
                // while Bukkit calls them in priority order.
                if (method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes()[0].isInstance(event)) {
                    method.invoke(listener, event);
                }
            }
        }
        return event.isCancelled();
    }

    public static void main(String[] args) throws Exception {
        Server server = new Server();
        Configuration description = ConfigurationProvider.getProvider(YamlConfiguration.class)
            .load(Server.class.getResourceAsStream("/plugin.yml"));
        JavaPlugin plugin = (JavaPlugin) Class.forName(description.getString("main")).getDeclaredConstructor().newInstance();
        plugin.enable(server, description.getString("name"));
        Scanner in = new Scanner(System.in);
        while (in.hasNext()) {
            switch (in.next()) {
                case "drop" -> server.call(new ItemSpawnEvent(
                    new Item(server, new ItemStack(Material.valueOf(in.next()), in.nextInt()), in.nextDouble())));
                case "tick" -> {
                    for (int n = in.nextInt(); n > 0; n--) {
                        List<Runnable> due = server.tasks.remove(++server.tick);
                        if (due != null) due.forEach(Runnable::run);
                    }
                }
                case "pickup" -> {
                    Player player = new Player(server, in.nextDouble());
                    for (Entity entity : player.getNearbyEntities(1, 1, 1)) {
                        if (entity instanceof Item item && !server.call(new EntityPickupItemEvent(player, item))) {
                            // Whatever addItem cannot fit is discarded here and the whole item is
                            // removed, whereas a real server leaves the remainder on the ground.
                            player.getInventory().addItem(item.getItemStack());
                            item.remove();
                        }
                    }
                    player.remove();
                    System.out.println("picked up " + player.getInventory().getContents());
                }
                case "mob" -> {
                    Entity mob = new Entity(server, in.nextDouble());
                    for (Entity entity : mob.getNearbyEntities(1, 1, 1)) {
                        if (!server.call(new EntityPickupItemEvent(mob, (Item) entity))) entity.remove();
                    }
                    mob.remove();
                }
                case "list" -> server.entities.forEach(entity -> System.out.println(
                    ((Item) entity).getItemStack() + " " + ChatColor.stripColor(entity.getCustomName())));
            }
        }
    }
}
