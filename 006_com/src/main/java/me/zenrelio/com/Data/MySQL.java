/*
 * Stores player statistics and server counters in MySQL through JDBC. connect must run first: it
 * opens the connection and the shared statement, creates the two tables if they are missing,
 * brings their columns up to date, and makes sure the single information row with id 1 exists.
 * After that, the per-player methods read and write rows in the players table keyed by the
 * player's UUID text, and the counter methods read and write row 1 of the information table. Most
 * methods share one connection, one statement and one result-set field, so each query replaces the
 * previous result. Errors are caught inside each method and turned into sentinel strings, true, 0
 * or a printed message.
 */
package me.zenrelio.com.Data;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.UUID;

import me.zenrelio.com.LegendaryMessages;

import org.bukkit.entity.Player;

public class MySQL {
    /**
     * Static, so every instance of this class shares the connection opened by the most recent
     * connect call; it stays null until then.
     */
    static Connection con = null;
    /**
     * The one statement reused by most queries and updates below. Running a new query on it closes
     * the previous result set, so each method reads its row before running the next statement.
     */
    Statement st = null;
    /**
     * Holds the result of whichever query ran last; methods overwrite it instead of opening a
     * result set of their own.
     */
    ResultSet rs = null;

    String db_version = "1";



    /**
     * Supplies the players and information table names used in every statement, and the server
     * that addDefaultInfo reads its player counts from.
     */
    LegendaryMessages plugin;
    public MySQL(LegendaryMessages instance){
    	plugin = instance;
    }

    /**
     * Opens the connection and creates any missing table. Returns false when the connection, the
     * first statement or a missing table cannot be created.
     */
    public boolean connect(String host, String port, String db, String user, String password){
        boolean success;
        final String prefix = "[LegendaryMessages] ";
        String url = "jdbc:mysql://"+host+":"+port+"/"+db+"?nullCatalogMeansCurrent=true";
        try{
            con = DriverManager.getConnection(url, user, password);
            // Every method except the constructor needs con and st, so none of them may be called
            // before this line has succeeded.
            st = con.createStatement();
            try{
                System.out.println( prefix+"Loading Tables From Database '" + db + "'");
                DatabaseMetaData md = con.getMetaData();
                // Looks a table up by name in the connection's metadata, so an existing table is
                // kept as it is and never recreated. nullCatalogMeansCurrent keeps these lookups
                // (and updateDatabase's) to this database, not every database the user can see.
                ResultSet rs = md.getTables(null, null, plugin.players_tbl, null);



                if(!rs.next()){
                    System.out.println(prefix+"Creating "+plugin.players_tbl+" table");
                    // A local statement that shadows the field and is used only for this CREATE;
                    // the information table below is created through the field instead.
                    Statement st = con.createStatement();
                    // A new players table starts with the older date and time columns, so
                    // updateDatabase always reworks them on the first run.
                    String table = "CREATE TABLE "
                    		+ plugin.players_tbl
                    		+ "(id INTEGER NOT NULL AUTO_INCREMENT, "
                    		+ " username VARCHAR(255), "
                    		+ " date VARCHAR(255), "
                    		+ " time VARCHAR(255), "
                    		+ " player_number INTEGER(255), "
                    		+ " PRIMARY KEY ( id ))";
                    st.executeUpdate(table);
                }else{
                    System.out.println(prefix+"Loaded "+plugin.players_tbl+" table");
                }
                rs = md.getTables(null, null, plugin.information_tbl, null);
                if(!rs.next()){
                    System.out.println(prefix+"Creating "+plugin.information_tbl+" table");
                    String table = "CREATE TABLE " 
                    		+ plugin.information_tbl
                    		+ "(id INTEGER NOT NULL AUTO_INCREMENT, "
                    		+ " total_players VARCHAR(255), "
                    		+ " newest_player VARCHAR(255), "
                    		+ " PRIMARY KEY ( id ))";
                    st.executeUpdate(table);
                }else{
                    System.out.println(prefix+"Loaded "+plugin.information_tbl+" table");
                }

                // The migration must come before addDefaultInfo, because its INSERT names
                // database_version, online_players and max_players, which a freshly created
                // information table only gains in updateDatabase.
                updateDatabase();


            	addDefaultInfo();


                success = true;
            }catch(SQLException s){
                System.out.println(s.getMessage());
                success = false;
            }
        }catch(SQLException e){
            success = false;
        }
        return success;
    }


    /**
     * Checks each expected column through the connection metadata and alters the table only when
     * that column is missing, or still present for the old date and time columns. Running it again
     * therefore makes no further changes. x counts the steps taken: a pair of tables just created
     * by connect reports 20 updates.
     */
    public void updateDatabase(){

    	boolean didupdates = false;
    	int x = 0;
    	System.out.println("[LegendaryMessages] Checking for database updates");
    	try{
    		DatabaseMetaData md = con.getMetaData();

    		ResultSet rs = md.getColumns(null, null, plugin.information_tbl, "database_version");
    		if(!rs.next()){
				didupdates = true;
				x++;
				// Existing information rows receive database_version '0'. addDefaultInfo writes
				// '1.0' only into the row it inserts.
				st.executeUpdate("ALTER TABLE  "+plugin.information_tbl+" ADD  `database_version` VARCHAR( 255 ) NOT NULL FIRST");
				st.executeUpdate("UPDATE "+plugin.information_tbl+" SET database_version='0'");
			}

    		rs = md.getColumns(null, null, plugin.players_tbl, "date");
    		if(rs.next()){
    				didupdates = true;
    				x++;
    				// The stored join dates are dropped, not converted. Rows that already exist
    				// end up with whatever value MySQL gives a NOT NULL DATE column that was added
    				// to them.
    				st.executeUpdate("ALTER TABLE "+plugin.players_tbl+" DROP `date`");
    				st.executeUpdate("ALTER TABLE  "+plugin.players_tbl+" ADD  `date_joined` DATE NOT NULL AFTER  `username`");
    			}

    		rs = md.getColumns(null, null, plugin.players_tbl, "time");
    		if(rs.next()){
    				didupdates = true;
    				x++;
    				// A rename that keeps the stored join times, and makes the column nullable.
    				st.executeUpdate("ALTER TABLE  "+plugin.players_tbl+" CHANGE  `time`  `time_joined` VARCHAR( 255 ) CHARACTER SET latin1 COLLATE latin1_swedish_ci NULL DEFAULT NULL");
    		}

    		rs = md.getColumns(null, null, plugin.players_tbl, "ip_address");
    		if(!rs.next()){
				didupdates = true;
				x++;
				st.executeUpdate("ALTER TABLE "+plugin.players_tbl+" ADD `ip_address` VARCHAR( 255 ) NOT NULL");
			}

    		rs = md.getColumns(null, null, plugin.players_tbl, "last_seen_date");
    		if(!rs.next()){
				didupdates = true;
				x++;
				st.executeUpdate("ALTER TABLE  "+plugin.players_tbl+" ADD  `last_seen_date` DATE NOT NULL");
			}

    		rs = md.getColumns(null, null, plugin.players_tbl, "last_seen_time");
    		if(!rs.next()){
				didupdates = true;
				x++;
				st.executeUpdate("ALTER TABLE "+plugin.players_tbl+" ADD `last_seen_time` VARCHAR( 255 ) NOT NULL");
			}

    		rs = md.getColumns(null, null, plugin.players_tbl, "played_days");
    		if(!rs.next()){
				didupdates = true;
				x++;
				st.executeUpdate("ALTER TABLE "+plugin.players_tbl+" ADD `played_days` INT( 255 ) NOT NULL DEFAULT  '0'");
			}

    		rs = md.getColumns(null, null, plugin.players_tbl, "played_hours");
    		if(!rs.next()){
				didupdates = true;
				x++;
				st.executeUpdate("ALTER TABLE "+plugin.players_tbl+" ADD `played_hours` INT( 255 ) NOT NULL DEFAULT  '0'");
			}

    		rs = md.getColumns(null, null, plugin.players_tbl, "played_minutes");
    		if(!rs.next()){
				didupdates = true;
				x++;
				st.executeUpdate("ALTER TABLE "+plugin.players_tbl+" ADD `played_minutes` INT( 255 ) NOT NULL DEFAULT  '0'");
			}

    		rs = md.getColumns(null, null, plugin.players_tbl, "played_seconds");
    		if(!rs.next()){
				didupdates = true;
				x++;
				st.executeUpdate("ALTER TABLE "+plugin.players_tbl+" ADD `played_seconds` INT( 255 ) NOT NULL DEFAULT  '0'");
			}

    		rs = md.getColumns(null, null, plugin.players_tbl, "health");
    		if(!rs.next()){
				didupdates = true;
				x++;
				st.executeUpdate("ALTER TABLE "+plugin.players_tbl+" ADD `health` VARCHAR( 255 ) NOT NULL");
			}

    		rs = md.getColumns(null, null, plugin.players_tbl, "hunger");
    		if(!rs.next()){
				didupdates = true;
				x++;
				st.executeUpdate("ALTER TABLE "+plugin.players_tbl+" ADD `hunger` VARCHAR( 255 ) NOT NULL");
			}

    		rs = md.getColumns(null, null, plugin.players_tbl, "item_in_hand");
    		if(!rs.next()){
				didupdates = true;
				x++;
				st.executeUpdate("ALTER TABLE "+plugin.players_tbl+" ADD `item_in_hand` VARCHAR( 255 ) NOT NULL");
			}

    		rs = md.getColumns(null, null, plugin.players_tbl, "location_x");
    		if(!rs.next()){
				didupdates = true;
				x++;
				st.executeUpdate("ALTER TABLE "+plugin.players_tbl+" ADD `location_x` INT( 255 ) NOT NULL DEFAULT  '0'");
			}

    		rs = md.getColumns(null, null, plugin.players_tbl, "location_y");
    		if(!rs.next()){
				didupdates = true;
				x++;
				st.executeUpdate("ALTER TABLE "+plugin.players_tbl+" ADD `location_y` INT( 255 ) NOT NULL DEFAULT  '0'");
			}

    		rs = md.getColumns(null, null, plugin.players_tbl, "location_z");
    		if(!rs.next()){
				didupdates = true;
				x++;
				st.executeUpdate("ALTER TABLE "+plugin.players_tbl+" ADD `location_z` INT( 255 ) NOT NULL DEFAULT  '0'");
			}

    		rs = md.getColumns(null, null, plugin.information_tbl, "online_players");
    		if(!rs.next()){
				didupdates = true;
				x++;
				st.executeUpdate("ALTER TABLE  `" + plugin.information_tbl + "` ADD  `online_players` INT( 255 ) NOT NULL");
			}

    		rs = md.getColumns(null, null, plugin.information_tbl, "max_players");
    		if(!rs.next()){
				didupdates = true;
				x++;
				st.executeUpdate("ALTER TABLE  `" + plugin.information_tbl + "` ADD  `max_players` INT( 255 ) NOT NULL");
			}

    		// Rows that already exist get an empty UUID. checkNewPlayer later fills it in when
    		// that username joins again, which is why it searches for UUID = ''.
    		rs = md.getColumns(null, null, plugin.players_tbl, "UUID");
    		if(!rs.next()){
				didupdates = true;
				x++;
				st.executeUpdate("ALTER TABLE "+plugin.players_tbl+" ADD `UUID` VARCHAR( 255 ) NOT NULL FIRST");
			}
    		
    		rs = md.getColumns(null, null, plugin.players_tbl, "alias_names");
    		if(!rs.next()){
				didupdates = true;
				x++;
				st.executeUpdate("ALTER TABLE `" + plugin.players_tbl + "` ADD `alias_names` LONGTEXT NOT NULL");
			}
    		
    		
    	}catch (SQLException e) {
			e.printStackTrace();
		}

    	if(didupdates){
    		System.out.println("[LegendaryMessages] "+x+" Updates Have Been Added To The Database");
    	}else{
    		System.out.println("[LegendaryMessages] No database updates available");
    	}

    }

    /**
     * Row id 1 is the only information row that the other methods read or write. It is created
     * here when it is missing, and its live counts are refreshed on every connect.
     */
    public void addDefaultInfo(){


    	try {
			rs = st.executeQuery("SELECT * FROM "+plugin.information_tbl+" WHERE id = '1'");
			if(!rs.next()){
				// A NULL id makes MySQL assign the auto-increment value, which is 1 in a fresh
				// table. total_players starts at '0' and newest_player starts empty.
				st.executeUpdate("INSERT INTO "+plugin.information_tbl+" (id, database_version ,total_players, newest_player, online_players, max_players) VALUES (NULL, '1.0' ,'0', '', '0', '0')");

			}
			// online_players is reset to the number of players online right now. addOnlinePlayer
			// and delOnlinePlayer then move it by one from this starting value.
			st.executeUpdate("UPDATE "+plugin.information_tbl+" SET online_players = '" + plugin.getServer().getOnlinePlayers().length + "' WHERE id = 1");
			st.executeUpdate("UPDATE "+plugin.information_tbl+" SET max_players = '" + plugin.getServer().getMaxPlayers() + "' WHERE id = 1");
		} catch (SQLException e) {
			System.out.println(e.getMessage());
		}

    }


    /**
     * number is the current player total. A new player gets number + 1 as player_number, and
     * total_players is set to the same value. Nothing is written when a row with this UUID
     * already exists.
     */
    public void addPlayer(Player p, int number){
    	// The first lookup decides whether this is a first join. If a row for the UUID already
    	// exists, only the select is closed.
    	try{
    		PreparedStatement select = con.prepareStatement("SELECT * FROM "+plugin.players_tbl+" WHERE UUID = ?");
    		select.setString(1, String.valueOf(p.getUniqueId()));
    		rs = select.executeQuery();
    			if(!rs.next()){
    				java.util.Date dNow = new Date();
    				SimpleDateFormat ft = new SimpleDateFormat("yyyy-MM-dd");
    				SimpleDateFormat ft1 = new SimpleDateFormat("h:mm aa");
    				// The date and time values are formatted from a single instant, so the join
    				// and last-seen fields of a new row match, for example 2014-03-05 and 3:07 PM.
    				int x = number + 1;
    				// Values come from the player at the time of the call. Health and hunger are
    				// stored as text followed by /20, block coordinates as integers, and played
    				// time as zero. The four ? marks are filled in order: username, IP address,
    				// item type and alias list.
    				String sql = "INSERT INTO "+plugin.players_tbl
    				+" (`UUID`, `id` , `username` , `date_joined` , `time_joined` , `player_number` , `ip_address` , `last_seen_date` , `last_seen_time` , `played_days` , `played_hours` , `played_minutes` , `played_seconds` , `health` , `hunger` , `item_in_hand` , `location_x` , `location_y` , `location_z` , `alias_names`)"
    				+"VALUES ('"+p.getUniqueId()+"', NULL, ?, '"+ft.format(dNow)+"', '"+ft1.format(dNow)+"', '"+x+"', ?, '"+ft.format(dNow)+"', '"+ft1.format(dNow)+"', '0', '0', '0', '0', '"+p.getHealth()+"/20', '"+p.getFoodLevel()+"/20', ?, '"+p.getLocation().getBlockX()+"', '"+p.getLocation().getBlockY()+"', '"+p.getLocation().getBlockZ()+"', ?)";
    				// The information row is updated before the insert runs, so if the insert
    				// fails, total_players and newest_player have already changed.
    				st.executeUpdate("UPDATE "+plugin.information_tbl+" SET total_players='"+x+"' WHERE id = '1'");
    				PreparedStatement newest = con.prepareStatement("UPDATE "+plugin.information_tbl+" SET newest_player=? WHERE id = '1'");
    				newest.setString(1, p.getName());
    				newest.executeUpdate();
    				newest.close();
    				PreparedStatement insert = con.prepareStatement(sql);
    				insert.setString(1, p.getName());
    				// The player's IP address is stored as text, without the port.
    				insert.setString(2, p.getAddress().getAddress().getHostAddress());
    				insert.setString(3, String.valueOf(p.getItemInHand().getType()));
    				// The alias list starts with the name the player joined under, so addAlias and
    				// checkAlias always have at least that entry to work with.
    				insert.setString(4, p.getName());
    				insert.executeUpdate();
    				insert.close();
    			}
    			select.close();
    	}catch(SQLException ex){
    		System.out.println(ex.getMessage());
    	}
    }
    
    /**
     * Appends a name to the player's comma-separated alias list. A missing row writes nothing, and
     * duplicates are not checked here; checkAlias answers whether a name is already listed.
     */
    public void addAlias(UUID uid, String name){
    	try {
			rs = st.executeQuery("SELECT alias_names FROM "+plugin.players_tbl+" WHERE UUID = '"+uid+"'");
			if(rs.next()){
				PreparedStatement ps = con.prepareStatement("UPDATE "+plugin.players_tbl+" SET alias_names=? WHERE UUID = ?");
				// Stored "Steve" plus name "Alex" gives "Steve, Alex".
				ps.setString(1, rs.getString(1)+", "+name);
				ps.setString(2, String.valueOf(uid));
				ps.executeUpdate();
				ps.close();
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
    }
    
    /**
     * Returns false only when a row exists and its alias list does not contain name. A missing row
     * or an SQL error returns true. Each stored alias is compared whole, so a name found only
     * inside a longer stored alias is not present.
     */
    public boolean checkAlias(UUID uid, String name){
    	try {
			rs = st.executeQuery("SELECT alias_names FROM "+plugin.players_tbl+" WHERE UUID = '"+uid+"'");
			if(!rs.next()){
				return true;
			}else if(!(", "+rs.getString(1)+", ").contains(", "+name+", ")){
				return false;
			}else{
				return true;
			}
			
			
		} catch (SQLException ex) {
			return true;
		}
    }
    
    /**
     * Returns true only when no row matches the UUID or the username of a row without UUID, or
     * when the query fails.
     */
    public boolean checkNewPlayer(UUID uid, String name){
    	try{
    		// The UUID match is tried first. The username fallback below only looks at rows whose
    		// UUID is still empty.
    		rs = st.executeQuery("SELECT id FROM "+plugin.players_tbl+" WHERE UUID = '"+uid+"'");	 
    			if(rs.next()){    			
    				return false;	 
    			}else{
    				PreparedStatement select = con.prepareStatement("SELECT UUID FROM "+plugin.players_tbl+" WHERE username = ? AND UUID = ''");
    				select.setString(1, name);
    				rs = select.executeQuery();
    				// A row found by username with no UUID yet (made before the UUID column) is given
    				// this UUID, so later UUID lookups find it and the player is not counted as new.
    				if(rs.next()){
					PreparedStatement update = con.prepareStatement("UPDATE "+plugin.players_tbl+" SET UUID=? WHERE username = ? AND UUID = ''");
					update.setString(1, String.valueOf(uid));
					update.setString(2, name);
					update.executeUpdate();
					update.close();
    				return false;	
    				}else{
    					return true;
    					}
    			}  
    	}catch(SQLException ex){
    		return true;
    	}
    }

    /**
     * Reads the total kept by addPlayer. A missing row or an SQL error returns 0.
     */
    public int totalPlayers(){
    	try {	
    		rs = st.executeQuery("SELECT total_players FROM "+plugin.information_tbl+" WHERE id = '1'");
    		if(!rs.next()){
    				return 0;
    		}else{
    				// total_players is a text column, so its value is parsed. A value that is not
    				// an integer makes parseInt throw NumberFormatException, which this catch does
    				// not handle.
    				return Integer.parseInt(rs.getString(1));
    		}
    		
    	}catch (SQLException ex) {
    			return  0;
    	}
    }

    /**
     * Reads the name written by the most recent addPlayer. It returns the empty string seeded by
     * addDefaultInfo until a first player has been added, and "Unknown" when row 1 is missing or
     * the query fails.
     */
    public String newestPlayer(){
    	try {	
    		rs = st.executeQuery("SELECT newest_player FROM "+plugin.information_tbl+" WHERE id = '1'");
    		if(!rs.next()){
    			return "Unknown";
    			
    		}else{
    			return rs.getString(1);
    		}
    		
    	}catch (SQLException ex) {
    		return "Unknown";
    	}
    }

    public UUID getUID(String name){
    	try {
    		// Only a username equal to name matches. A name can be taken up by a new player once
    		// its holder changes it, so of several rows the newest one is its holder now.
    		PreparedStatement ps = con.prepareStatement("SELECT UUID FROM "+plugin.players_tbl+" WHERE username = ? ORDER BY id DESC LIMIT 1");
    		ps.setString(1, name);
    		rs = ps.executeQuery();
    		if(!rs.next()){
    			return null;
    		}else{
    			// UUID.fromString throws IllegalArgumentException when the stored value is not in
    			// UUID form (empty in a row made before the UUID column): then not found.
    			return UUID.fromString(rs.getString(1));
    		}
    	}catch (SQLException | IllegalArgumentException ex) {
    		return null;
    	}
    }
    
    /**
     * Returns the alias list as stored, for example "Steve, Alex". "Error" is returned both for a
     * missing row and for a failed query.
     */
    public String getAliasNames(UUID uid){
    	try {
			rs = st.executeQuery("SELECT alias_names FROM "+plugin.players_tbl+" WHERE UUID = '"+uid+"'");
    		if(!rs.next()){
    			return "Error";
    		}else{
    			return rs.getString(1);
    		}
    	}catch (SQLException ex) {
    		return "Error";
    	}
    }

    /**
     * The join date comes from a DATE column filled in the yyyy-MM-dd pattern. Rows older than the
     * UUID column cannot be found here until checkNewPlayer gives them a UUID.
     */
    public String getDate(UUID uid){
    	try {	
    		rs = st.executeQuery("SELECT date_joined FROM "+plugin.players_tbl+" WHERE UUID = '"+uid+"'");
    		if(!rs.next()){
    			return "Unknown Date";
    		}else{
    			return rs.getString(1);
    		}
    	}catch (SQLException ex) {
    		return "Unknown Date";
    	}
    }

    /**
     * The join time is text in the h:mm aa pattern, for example 3:07 PM.
     */
    public String getTime(UUID uid){
    	try {	
    		rs = st.executeQuery("SELECT time_joined FROM "+plugin.players_tbl+" WHERE UUID = '"+uid+"'");
    		if(!rs.next()){
    			return "Unknown Time";
    		}else{
    			return rs.getString(1);
    		}
    	}catch (SQLException ex) {
    		return "Unknown Time";
    	}
    }

    /**
     * The player number is returned as text, for example "42" for the player added when the total
     * was 41.
     */
    public String getPlayerNumber(UUID uid){
    	try {	
    		rs = st.executeQuery("SELECT player_number FROM "+plugin.players_tbl+" WHERE UUID = '"+uid+"'");
    		if(!rs.next()){
    			return "Unknown Player Number";
    		}else{
    			return rs.getString(1);
    		}
    	}catch (SQLException ex) {
    		return "Unknown Player Number";
    	}
    }
    
    /**
     * Returns the IP address saved when the row was first inserted; updateStats does not change
     * it.
     */
    public String getIP(UUID uid){
    	try {	
    		rs = st.executeQuery("SELECT ip_address FROM "+plugin.players_tbl+" WHERE UUID = '"+uid+"'");
    		if(!rs.next()){
    			return "Unknown ip";
    		}else{
    			return rs.getString(1);
    		}
    	}catch (SQLException ex) {
    		return "Unknown ip";
    	}
    }
    
    /**
     * Last seen is rewritten by updateStats on each call, using the clock at that moment.
     */
    public String lastDate(UUID uid){
    	try {	
    		rs = st.executeQuery("SELECT last_seen_date FROM "+plugin.players_tbl+" WHERE UUID = '"+uid+"'");
    		if(!rs.next()){
    			return "Unknown Date";
    		}else{
    			return rs.getString(1);
    		}
    	}catch (SQLException ex) {
    		return "Unknown Date";
    	}
    }
    
    public String lastTime(UUID uid){
    	try {	
    		rs = st.executeQuery("SELECT last_seen_time FROM "+plugin.players_tbl+" WHERE UUID = '"+uid+"'");
    		if(!rs.next()){
    			return "Unknown Time";
    		}else{
    			return rs.getString(1);
    		}
    	}catch (SQLException ex) {
    		return "Unknown Time";
    	}
    }
    
    /**
     * Health is text such as "18/20" as first written by addPlayer, or whatever string updateStats
     * was last given.
     */
    public String health(UUID uid){
    	try {	
    		rs = st.executeQuery("SELECT health FROM "+plugin.players_tbl+" WHERE UUID = '"+uid+"'");
    		if(!rs.next()){
    			return "Unknown Health";
    		}else{
    			return rs.getString(1);
    		}
    	}catch (SQLException ex) {
    		return "Unknown Health";
    	}
    }
    
    public String hunger(UUID uid){
    	try {	
    		rs = st.executeQuery("SELECT hunger FROM "+plugin.players_tbl+" WHERE UUID = '"+uid+"'");
    		if(!rs.next()){
    			return "Unknown Hunger";
    		}else{
    			return rs.getString(1);
    		}
    	}catch (SQLException ex) {
    		return "Unknown Hunger";
    	}
    }
    
    /**
     * Returns the item type name saved by addPlayer or the last updateStats call.
     */
    public String itemInHand(UUID uid){
    	try {	
    		rs = st.executeQuery("SELECT item_in_hand FROM "+plugin.players_tbl+" WHERE UUID = '"+uid+"'");
    		if(!rs.next()){
    			return "Unknown Item";
    		}else{
    			return rs.getString(1);
    		}
    	}catch (SQLException ex) {
    		return "Unknown Item";
    	}
    }
    
    /**
     * Reads the three coordinates with three separate queries and stops with "Unknown LOC" at the
     * first one that finds no row. Stored 10, 64 and -5 give "X: 10, Y: 64, Z: -5".
     */
    public String location(UUID uid){
    	String loc = "";
    	try {	
    		rs = st.executeQuery("SELECT location_x FROM "+plugin.players_tbl+" WHERE UUID = '"+uid+"'");
    		if(!rs.next()){
    			return "Unknown LOC";
    		}else{
    			loc = "X: " + rs.getString(1);
    			
    			rs = st.executeQuery("SELECT location_y FROM "+plugin.players_tbl+" WHERE UUID = '"+uid+"'");
	    		if(!rs.next()){
	    			return "Unknown LOC";
	    		}else{
    	    		loc = loc + ", Y: " + rs.getString(1);
    	    		
    	    		rs = st.executeQuery("SELECT location_z FROM "+plugin.players_tbl+" WHERE UUID = '"+uid+"'");
    	    		if(!rs.next()){
    	    			return "Unknown LOC";
    	    		}else{
	    	    		loc = loc + ", Z: " + rs.getString(1);
    	    		
    	    		}
    			}
    		}
    		return loc;
    	}catch (SQLException ex) {
    		return "Unknown LOC";
    	}
    }
    
    /**
     * Overwrites the player's snapshot fields, then adds the session from login to logout to the
     * stored played time. Every statement matches on the UUID, so for an unknown player nothing is
     * written and the time sums start from zero.
     */
    public void updateStats(UUID uid, String hunger, String health, int x, int y, int z, String iteminhand, Date login, Date logout){
    	try {
	    	PreparedStatement healthPs = con.prepareStatement("UPDATE "+plugin.players_tbl+" SET health=? WHERE UUID = ?");
	    	healthPs.setString(1, health);
	    	healthPs.setString(2, String.valueOf(uid));
	    	healthPs.executeUpdate();
	    	healthPs.close();
	    	PreparedStatement hungerPs = con.prepareStatement("UPDATE "+plugin.players_tbl+" SET hunger=? WHERE UUID = ?");
	    	hungerPs.setString(1, hunger);
	    	hungerPs.setString(2, String.valueOf(uid));
	    	hungerPs.executeUpdate();
	    	hungerPs.close();
	    	st.executeUpdate("UPDATE "+plugin.players_tbl+" SET location_x='"+x+"' WHERE UUID = '"+uid+"'");
	    	st.executeUpdate("UPDATE "+plugin.players_tbl+" SET location_y='"+y+"' WHERE UUID = '"+uid+"'");
	    	st.executeUpdate("UPDATE "+plugin.players_tbl+" SET location_z='"+z+"' WHERE UUID = '"+uid+"'");
	    	PreparedStatement itemPs = con.prepareStatement("UPDATE "+plugin.players_tbl+" SET item_in_hand=? WHERE UUID = ?");
	    	itemPs.setString(1, iteminhand);
	    	itemPs.setString(2, String.valueOf(uid));
	    	itemPs.executeUpdate();
	    	itemPs.close();
	    	// Last seen is stamped with the current clock, not with the logout argument.
	    	java.util.Date dNow = new Date();
			SimpleDateFormat ft = new SimpleDateFormat("yyyy-MM-dd");
			SimpleDateFormat ft1 = new SimpleDateFormat("h:mm aa");
	    	st.executeUpdate("UPDATE "+plugin.players_tbl+" SET last_seen_date='"+ft.format(dNow)+"' WHERE UUID = '"+uid+"'");
	    	st.executeUpdate("UPDATE "+plugin.players_tbl+" SET last_seen_time='"+ft1.format(dNow)+"' WHERE UUID = '"+uid+"'");
	    	
	    	
    	    // Session length in whole seconds. A login at 10:00:00 and a logout at 11:30:15 give
    	    // 5415.
    	    long diffInSeconds = (logout.getTime() - login.getTime()) / 1000;
	     
    	    

    	    int day = 0, hour = 0, minute = 0, second = 0;
    	    
    	    rs = st.executeQuery("SELECT played_days FROM "+plugin.players_tbl+" WHERE UUID = '"+uid+"'");
    	    if(rs.next()){
    			day = Integer.parseInt(rs.getString(1));
    	    }
    	    
    	    rs = st.executeQuery("SELECT played_hours FROM "+plugin.players_tbl+" WHERE UUID = '"+uid+"'");
    	    if(rs.next()){
    			hour = Integer.parseInt(rs.getString(1));
    	    }
    	    
    	    rs = st.executeQuery("SELECT played_minutes FROM "+plugin.players_tbl+" WHERE UUID = '"+uid+"'");
    	    if(rs.next()){
    			minute = Integer.parseInt(rs.getString(1));
    	    }
    	    
    	    rs = st.executeQuery("SELECT played_seconds FROM "+plugin.players_tbl+" WHERE UUID = '"+uid+"'");
    	    if(rs.next()){
    			second = Integer.parseInt(rs.getString(1));
    	    }
    	    
    	    // Folds the stored days, hours, minutes and seconds into a total in seconds. Stored 1,
    	    // 2, 3 and 4 give ((1*24+2)*60+3)*60+4 = 93784, and adding the session of 5415 gives
    	    // 99199.
    	    day = day * 24;
	    	hour = day + hour;
	    	hour = hour * 60;
	    	minute = hour + minute;
	    	minute = minute * 60;
	    	second = minute + second;
	    	diffInSeconds = diffInSeconds + second;
	    	
    	    long [] diff = new long[4];
    	    // Splits the total back into its units. 99199 gives 19 seconds, then 1653 minutes
    	    // gives 33 minutes, then 27 hours gives 3 hours, then 1 day. So 1d 2h 3m 4s plus 1h
    	    // 30m 15s is stored as 1d 3h 33m 19s.
    	    diff[3] = (diffInSeconds >= 60 ? diffInSeconds % 60 : diffInSeconds); 
    	    diffInSeconds = diffInSeconds/60; 
    	    diff[2] = (diffInSeconds >= 60 ? diffInSeconds % 60 : diffInSeconds); 
    	    diffInSeconds = diffInSeconds/60; 
    	    diff[1] = (diffInSeconds >= 24 ? diffInSeconds % 24 : diffInSeconds); 
    	    diffInSeconds = diffInSeconds/24; 
    	    diff[0] = diffInSeconds; 
    	    
    	    // Each unit is stored in its own column, so a later read sees the new total only after
    	    // all four updates have run.
    	    st.executeUpdate("UPDATE "+plugin.players_tbl+" SET played_days='"+diff[0]+"' WHERE UUID = '"+uid+"'");
	    	st.executeUpdate("UPDATE "+plugin.players_tbl+" SET played_hours='"+diff[1]+"' WHERE UUID = '"+uid+"'");
	    	st.executeUpdate("UPDATE "+plugin.players_tbl+" SET played_minutes='"+diff[2]+"' WHERE UUID = '"+uid+"'");
	    	st.executeUpdate("UPDATE "+plugin.players_tbl+" SET played_seconds='"+diff[3]+"' WHERE UUID = '"+uid+"'");
	    	
    	
    	}catch (SQLException e) {
			e.printStackTrace();
		}
    }
  

    
    
    /**
     * Joins the stored played-time fields with the unit labels the caller passes in. Stored 1, 3,
     * 33 and 19 with the labels "d ", "h ", "m " and "s" give "1d 3h 33m 19s". It does not include
     * the current session, and a missing row gives "Error".
     */
    public String getPlayed(UUID uid, String days, String hours, String minutes, String seconds){
    	String played = "";
    	
    		try {
	    	    rs = st.executeQuery("SELECT played_days FROM "+plugin.players_tbl+" WHERE UUID = '"+uid+"'");
	    	    if(!rs.next()){
	    			return "Error";
	    	    }else{
	    	    	played = rs.getString(1)+days;
	    	    }

	    	    rs = st.executeQuery("SELECT played_hours FROM "+plugin.players_tbl+" WHERE UUID = '"+uid+"'");
	    	    if(!rs.next()){
	    			return "Error";
	    	    }else{
	    	    	played = played+rs.getString(1)+hours;
	    	    }

	    	    rs = st.executeQuery("SELECT played_minutes FROM "+plugin.players_tbl+" WHERE UUID = '"+uid+"'");
	    	    if(!rs.next()){
	    			return "Error";
	    	    }else{
	    	    	played = played+rs.getString(1)+minutes;
	    	    }
	    	    
	    	    rs = st.executeQuery("SELECT played_seconds FROM "+plugin.players_tbl+" WHERE UUID = '"+uid+"'");
	    	    if(!rs.next()){
	    			return "Error";
	    	    }else{
	    	    	played = played+rs.getString(1)+seconds;
	    	    }
	    	    return played;
    		} catch (SQLException ex) {
    				return "Error";
    		}
    }
    
    /**
     * Uses the same arithmetic as updateStats, but adds the session from login up to time without
     * writing anything, so it shows the live total. Because a missing row leaves the sums at zero,
     * the result is then just the current session, not "Error".
     */
    public String getExactPlayed(UUID uid, String days, String hours, String minutes, String seconds, Date login, Date time){
    	String played = "";
    	
    		try {
    			long diffInSeconds = (time.getTime() - login.getTime()) / 1000;
	    	    
	    	 	    

	    	    int day = 0, hour = 0, minute = 0, second = 0;
	    	    
	    		
	    	    rs = st.executeQuery("SELECT played_days FROM "+plugin.players_tbl+" WHERE UUID = '"+uid+"'");
	    	    if(rs.next()){
	    			day = Integer.parseInt(rs.getString(1));
	    	    }
	    	    
	    	    rs = st.executeQuery("SELECT played_hours FROM "+plugin.players_tbl+" WHERE UUID = '"+uid+"'");
	    	    if(rs.next()){
	    			hour = Integer.parseInt(rs.getString(1));
	    	    }
	    	    
	    	    rs = st.executeQuery("SELECT played_minutes FROM "+plugin.players_tbl+" WHERE UUID = '"+uid+"'");
	    	    if(rs.next()){
	    			minute = Integer.parseInt(rs.getString(1));
	    	    }
	    	    
	    	    rs = st.executeQuery("SELECT played_seconds FROM "+plugin.players_tbl+" WHERE UUID = '"+uid+"'");
	    	    if(rs.next()){
	    			second = Integer.parseInt(rs.getString(1));
	    	    }
	    	    
	    	    
	    	    
	    	    day = day * 24;
		    	hour = day + hour;
		    	hour = hour * 60;
		    	minute = hour + minute;
		    	minute = minute * 60;
		    	second = minute + second;
		    	diffInSeconds = diffInSeconds + second;
		    	
	    	    long [] diff = new long[4];
	    	    diff[3] = (diffInSeconds >= 60 ? diffInSeconds % 60 : diffInSeconds); 
	    	    diffInSeconds = diffInSeconds/60; 
	    	    diff[2] = (diffInSeconds >= 60 ? diffInSeconds % 60 : diffInSeconds); 
	    	    diffInSeconds = diffInSeconds/60; 
	    	    diff[1] = (diffInSeconds >= 24 ? diffInSeconds % 24 : diffInSeconds); 
	    	    diffInSeconds = diffInSeconds/24; 
	    	    diff[0] = diffInSeconds; 
	    	    

	    	    // Each number is followed by the label the caller gave for its unit, in the order
	    	    // days, hours, minutes, seconds.
	    	    played = diff[0]+days+diff[1]+hours+diff[2]+minutes+diff[3]+seconds;
	    	    
	    	    
	    	    return played;
    		} catch (SQLException ex) {
    				return "Error";
    		}
    }


    /**
     * Reads online_players from row 1 and writes it back plus one, for example 5 becomes 6. The
     * read and the write are separate statements.
     */
    public void addOnlinePlayer(){
    	try {
			rs = st.executeQuery("SELECT online_players FROM "+plugin.information_tbl+" WHERE id = '1'");
    		if(rs.next()){
    			int x = Integer.parseInt(rs.getString(1));
    			int y = x + 1;
    			st.executeUpdate("UPDATE "+plugin.information_tbl+" SET online_players = '" + y + "' WHERE id = 1");
    		}else{
    			System.out.println("[LegendaryMessages] Database Error!!!");
    		}
		} catch (SQLException ex) {
			System.out.println("[LegendaryMessages] Database Error!!!");
		}
    }

    /**
     * Writes the count back minus one, for example 6 becomes 5. The same message is printed
     * whether row 1 is missing or the query fails.
     */
    public void delOnlinePlayer(){
    	try {
			rs = st.executeQuery("SELECT online_players FROM "+plugin.information_tbl+" WHERE id = '1'");
    		if(rs.next()){
    			int x = Integer.parseInt(rs.getString(1));
    			int y = x - 1;
    			st.executeUpdate("UPDATE "+plugin.information_tbl+" SET online_players = '" + y + "' WHERE id = 1");
    		}else{
    			System.out.println("[LegendaryMessages] Database Error!!!");
    		}
		} catch (SQLException ex) {
			System.out.println("[LegendaryMessages] Database Error!!!");
		}
    }

    /**
     * Zeroes online_players before closing, so the next connect starts from the count that
     * addDefaultInfo sets. db is used only in the log message.
     */
    public void shutdown(String db){
    	try {
			st.executeUpdate("UPDATE "+plugin.information_tbl+" SET online_players = '0' WHERE id = 1");
			System.out.println("[LegendaryMessages] Disconnected from database '"+db+"'");
			con.close();
		} catch (SQLException e) {
			e.printStackTrace();
		}
    }



}
