/*
 * Opens the single shared JDBC connection that DataStore uses for all database work, taking host,
 * port, database and credentials from the plugin config, and then makes sure the tags and reports
 * tables exist. If opening the connection fails, it logs a message and disables the plugin named
 * GenX.
 */
package net.braveto.genx.resources;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;

import org.bukkit.plugin.Plugin;

public class MySQL {

    public static Connection connection;

    public static void setup() {

        try {

            String hostname = DataStore.pl.config.getString("mysql-config.hostname");
            Integer port = DataStore.pl.config.getInt("mysql-config.port");
            String database = DataStore.pl.config.getString("mysql-config.database");
            String username = DataStore.pl.config.getString("mysql-config.username");
            String password = DataStore.pl.config.getString("mysql-config.password");

            connection = DriverManager.getConnection("jdbc:mysql://" + hostname + ":" + port + "/" + database, username, password);
            createTables();

        } catch(Exception e) {

            // createTables catches its own errors, so only a failure while reading the config or
            // opening the connection reaches this handler.
            DataStore.pl.log.info("[GenX] An error occured, the mysql details were incorrect!");

            for(Plugin plugin : DataStore.pl.getServer().getPluginManager().getPlugins()) {

                // The plugin is found by name among all loaded plugins and then disabled.
                if(plugin.getName().equals("GenX")) {

                    DataStore.pl.getServer().getPluginManager().disablePlugin(plugin);

                }

            }

        }

    }

    /**
     * IF NOT EXISTS lets this run at every startup without touching existing data. Tag names are
     * UNIQUE and at most 32 characters, and report senders and statuses are limited to 32
     * characters as well.
     */
    public static void createTables() {

        try {

            PreparedStatement statement = connection.prepareStatement(
                "CREATE TABLE IF NOT EXISTS tags (" +
                    "id INTEGER(255) PRIMARY KEY AUTO_INCREMENT, " +
                    "name VARCHAR(32) UNIQUE, " +
                    "value TEXT" +
                    ");"
            );

            statement.executeUpdate();

            PreparedStatement statement1 = connection.prepareStatement(
                "CREATE TABLE IF NOT EXISTS reports (" +
                    "id INTEGER(255) PRIMARY KEY AUTO_INCREMENT, " +
                    "sender VARCHAR(32), " +
                    "reason TEXT, " +
                    "status VARCHAR(32)" +
                    ");"
            );

            statement1.executeUpdate();

            statement.close();
            statement1.close();

        } catch(Exception e) {

            e.printStackTrace();

        }

    }

}
