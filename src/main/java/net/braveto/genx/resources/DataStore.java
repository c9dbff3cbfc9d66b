/*
 * Stores tags and reports in one of two backends, chosen by the "mysql" config flag, which is read
 * again on every call: the YAML file held by Yaml or the JDBC connection held by MySQL. The plugin
 * reference is a static field set only by the constructor, and both helper classes read it, so an
 * instance must be created before setup() or any other method is called. Errors inside the try
 * blocks are caught and printed rather than thrown, so callers may get an empty or partial result.
 */
package net.braveto.genx.resources;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.HashMap;

import net.braveto.genx.GenX;

import org.bukkit.entity.Player;

public class DataStore {

    /**
     * Static so that the static methods here and in MySQL and Yaml can reach the plugin config; it
     * stays null until the constructor runs.
     */
    static GenX pl;

    public DataStore(GenX plugin) {
        pl = plugin;
    }

    /**
     * For YAML the file must exist before it is loaded. For MySQL, setup opens the connection and
     * creates the tables.
     */
    public static void setup() {

        if(!pl.config.getBoolean("mysql")) {

            Yaml.setup();
            Yaml.load();

        } else {

            MySQL.setup();

        }

    }

    /**
     * Builds a fresh map from tag name to tag text on every call. It is empty when there is no
     * "tags" section or no rows, and after a query error it holds only the rows read before the
     * failure.
     */
    public static HashMap<String, String> getTags() {

        HashMap<String, String> tags = new HashMap<String, String>();

        if(!pl.config.getBoolean("mysql")) {

            if(Yaml.storage.getConfigurationSection("tags") != null) {

                for(String tag : Yaml.storage.getConfigurationSection("tags").getKeys(false)) {

                    // The keys are read shallowly with getKeys(false), so each direct child of
                    // "tags" is one tag and its string value is the tag text.
                    tags.put(tag, Yaml.storage.getString("tags." + tag));

                }

            }

        } else {

            try {

                PreparedStatement statement = MySQL.connection.prepareStatement("SELECT * FROM tags;");
                ResultSet resultSet = statement.executeQuery();

                while(resultSet.next()) {

                    String name = resultSet.getString("name");
                    String value = resultSet.getString("value");

                    tags.put(name, value);

                }

                statement.close();
                resultSet.close();

            } catch(Exception e) {

                e.printStackTrace();

            }

        }

        return tags;

    }

    /**
     * In YAML an existing name is overwritten. In MySQL the name column is UNIQUE, so adding a
     * name that already exists throws; the exception is printed and the stored value stays as it
     * was.
     */
    public static void addTag(String name, String value) {

        if(!pl.config.getBoolean("mysql")) {

            Yaml.storage.set("tags." + name, value);
            Yaml.save();

        } else {

            try {

                PreparedStatement statement = MySQL.connection.prepareStatement("INSERT INTO tags " +
                        "(name, value) VALUES " +
                        "(?, ?);");

                statement.setString(1, name);
                statement.setString(2, value);
                statement.executeUpdate();

                statement.close();

            } catch(Exception e) {

                e.printStackTrace();

            }

        }

    }

    public static void removeTag(String name) {

        if(!pl.config.getBoolean("mysql")) {

            // Setting a path to null removes it from the Bukkit configuration, so the tag key is
            // gone from the file after the save.
            Yaml.storage.set("tags." + name, null);
            Yaml.save();

        } else {

            try {

                PreparedStatement statement = MySQL.connection.prepareStatement("DELETE FROM tags WHERE name=?;");
                statement.setString(1, name);
                statement.executeUpdate();

                statement.close();

            } catch(Exception e) {

                e.printStackTrace();

            }

        }

    }

    /**
     * Each report is flattened to "sender~reason~status" and keyed by its numeric id. For example,
     * report 4 from player1 for "griefing" with status NEW becomes 4 -> "player1~griefing~NEW". A
     * missing YAML field is joined as the text null.
     */
    public static HashMap<Integer, String> getReports() {

        HashMap<Integer, String> reports = new HashMap<Integer, String>();

        if(!pl.config.getBoolean("mysql")) {

            if(Yaml.storage.getConfigurationSection("reports") != null) {

                for(String report : Yaml.storage.getConfigurationSection("reports").getKeys(false)) {

                    // The "number" key is the next-id counter written by addReport, not a report,
                    // so it is skipped.
                    if(!report.equalsIgnoreCase("number")) {

                        try {

                            // A key that is not an integer throws here. The exception is printed,
                            // only that entry is skipped, and the loop goes on.
                            Integer id = Integer.valueOf(report);

                            String sender = Yaml.storage.getString("reports." + report + ".sender");
                            String reason = Yaml.storage.getString("reports." + report + ".reason");
                            String status = Yaml.storage.getString("reports." + report + ".status");

                            reports.put(id, sender + "~" + reason + "~" + status);

                        } catch(Exception e) {

                            e.printStackTrace();

                        }

                    }

                }

            }

        } else {

            try {

                PreparedStatement statement = MySQL.connection.prepareStatement("SELECT * FROM reports;");
                ResultSet resultSet = statement.executeQuery();

                while(resultSet.next()) {

                    Integer id = resultSet.getInt("id");

                    String sender = resultSet.getString("sender");
                    String reason = resultSet.getString("reason");
                    String status = resultSet.getString("status");

                    reports.put(id, sender + "~" + reason + "~" + status);

                }

                statement.close();
                resultSet.close();

            } catch(Exception e) {

                e.printStackTrace();

            }

        }

        return reports;

    }

    public static void addReport(Player player, String reason) {

        if(!pl.config.getBoolean("mysql")) {

            // The counter starts at 1 for the first report in a file that has none.
            if(Yaml.storage.get("reports.number") == null) {

                Yaml.storage.set("reports.number", 1);
                Yaml.save();

            }

            // The three fields are written under the current counter, and then the counter goes
            // up. With number at 1, the report is written to reports.1 and number becomes 2.
            Yaml.storage.set("reports." + Yaml.storage.getInt("reports.number") + ".status", "NEW");
            Yaml.storage.set("reports." + Yaml.storage.getInt("reports.number") + ".sender", player.getName());
            Yaml.storage.set("reports." + Yaml.storage.getInt("reports.number") + ".reason", reason);
            Yaml.storage.set("reports.number", Yaml.storage.getInt("reports.number") + 1);
            Yaml.save();

        } else {

            // Here the id comes from the AUTO_INCREMENT column, so no counter is kept.
            try {

                PreparedStatement statement = MySQL.connection.prepareStatement("INSERT INTO reports " +
                        "(sender, reason, status) VALUES " +
                        "(?, ?, ?);");

                statement.setString(1, player.getName());
                statement.setString(2, reason);
                statement.setString(3, "NEW");
                statement.executeUpdate();

                statement.close();

            } catch(Exception e) {

                e.printStackTrace();

            }

        }

    }

    /**
     * An unknown id changes nothing: in YAML no key matches, and the SQL UPDATE matches no row.
     */
    public static void updateReport(Integer id, String status) {

        if(!pl.config.getBoolean("mysql")) {

            if(Yaml.storage.getConfigurationSection("reports") == null) {

                return;

            }

            for(String report : Yaml.storage.getConfigurationSection("reports").getKeys(false)) {

                // The key text is compared with the id's decimal form, so id 3 matches key "3".
                if(report.equals(id.toString())) {

                    Yaml.storage.set("reports." + report + ".status", status);
                    Yaml.save();

                }

            }

        } else {

            try {

                PreparedStatement statement = MySQL.connection.prepareStatement("UPDATE reports SET status=? WHERE id=?;");
                statement.setString(1, status);
                statement.setInt(2, id);
                statement.executeUpdate();

                statement.close();

            } catch(Exception e) {

                e.printStackTrace();

            }

        }

    }

}
