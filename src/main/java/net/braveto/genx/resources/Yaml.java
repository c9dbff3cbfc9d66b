/*
 * Holds the in-memory YAML storage that DataStore reads and edits, backed by storage.yml in the
 * plugin data folder. setup() must run before load() or save() because it sets the file, and it
 * first copies the bundled resource when the file is missing.
 */
package net.braveto.genx.resources;

import java.io.File;

import org.bukkit.configuration.file.YamlConfiguration;

public class Yaml {

    public static File storageFile;
    public static YamlConfiguration storage = new YamlConfiguration();

    public static void setup() {

        storageFile = new File(DataStore.pl.getDataFolder(), "storage.yml");

        if(!storageFile.exists()) {

            DataStore.pl.saveResource("storage.yml", false);

        }

    }

    public static void load() {

        try {

            storage.load(storageFile);

        } catch(Exception e) {

            e.printStackTrace();

        }

    }

    public static void save() {

        try {

            storage.save(storageFile);

        } catch(Exception e) {

            e.printStackTrace();

        }

    }

}
