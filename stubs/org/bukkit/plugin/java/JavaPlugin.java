// Bukkit stand-in: a plugin's base class.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.logging.Logger;

import net.md_5.bungee.config.Configuration;
import net.md_5.bungee.config.ConfigurationProvider;
import net.md_5.bungee.config.YamlConfiguration;

import org.bukkit.Server;

public abstract class JavaPlugin {
    private Server server;
    private Logger logger;
    private File configFile;

    public void enable(Server server, String name) {
        this.server = server;
        logger = Logger.getLogger(name);
        configFile = new File("plugins/" + name, "config.yml");
        onEnable();
    }

    public abstract void onEnable();

    public Server getServer() { return server; }

    public Logger getLogger() { return logger; }

    public void saveDefaultConfig() {
        if (configFile.exists()) return;
        try (InputStream defaults = getClass().getResourceAsStream("/config.yml")) {
            configFile.getParentFile().mkdirs();
            Files.copy(defaults, configFile.toPath());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public Configuration getConfig() {
        try {
            // Reloads the file on every call, unlike Bukkit, which loads it once and then returns
            // the same cached configuration object.
            return ConfigurationProvider.getProvider(YamlConfiguration.class).load(configFile);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
