// Bukkit stand-in: an entity at x in the server's one-row world.
package org.bukkit.entity;

import java.util.List;

import org.bukkit.Server;
import org.bukkit.metadata.FixedMetadataValue;
import org.bukkit.persistence.PersistentDataContainer;

public class Entity {
    private final Server server;
    private final double x;
    private final PersistentDataContainer data = new PersistentDataContainer();
    private String customName;

    public Entity(Server server, double x) {
        this.server = server;
        this.x = x;
        server.getEntities().add(this);
    }

    /**
     * Only distance along x counts here and dy, dz are ignored, unlike Bukkit's three-axis box.
     */
    public List<Entity> getNearbyEntities(double dx, double dy, double dz) {
        return server.getEntities().stream().filter(entity -> entity != this && Math.abs(entity.x - x) <= dx).toList();
    }

    public boolean isValid() { return server.getEntities().contains(this); }

    public void remove() { server.getEntities().remove(this); }

    public String getCustomName() { return customName; }

    public void setCustomName(String customName) { this.customName = customName; }

    public void setCustomNameVisible(boolean visible) { }

    public void setMetadata(String key, FixedMetadataValue value) { }

    public PersistentDataContainer getPersistentDataContainer() { return data; }
}
