/*
 * Keeps per-player chat settings in the plugin config and, for each chat message, either rewrites
 * the message's format or reroutes it to chosen players. On join, the player's chat flag, nickname
 * and channel are reset and saved. On chat, the handler reads those settings together with channel
 * colours, the world prefix and the Local distance. Global and Help set the event's format and let
 * the server deliver the message. Admin, Moderator and Local send lines straight to chosen players
 * and cancel the event. Group and player prefixes come from the static chat and permission fields
 * of LegendaryChat, which must be set before any chat arrives, and the channel value itself is
 * written by the channel command.
 */
package me.zenrelio.com;

import java.util.Objects;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerChatEvent;
import org.bukkit.event.player.PlayerJoinEvent;

public class ChatListener implements Listener {
	/**
	 * Used only to reach the config; the channel command is given the same kind of instance, so
	 * both work on one shared config.
	 */
	LegendaryChat plugin;
	public ChatListener(LegendaryChat instance) {
		plugin = instance;
	}	
    @EventHandler
    public void join(PlayerJoinEvent event) {
    	//set your config values
    	Player p = event.getPlayer();
    	    // These writes run on every join, so a nickname or channel chosen earlier is
    	    // overwritten: the player always starts with chat enabled, no nickname and the Global
    	    // channel. The keys join the name and "Options" without a dot, matching the channel
    	    // command.
    	    plugin.getConfig().set("LegendaryChat.Players."+p.getName()+"Options.Chat", true);
            plugin.getConfig().set("LegendaryChat.Players."+p.getName()+"Options.Nickname", "none");
            plugin.getConfig().set("LegendaryChat.Players."+p.getName()+"Options.Channel", "Global");
            // Saved at once so the config file holds the reset values.
            plugin.saveConfig();
    }
            @EventHandler
            public void Chat(PlayerChatEvent Event) {
            	   //instant all the variables that can be used
            	    Player p = Event.getPlayer();
            	    // getBoolean reads a missing key as false, so a player without this key falls
            	    // to the else branch at the end and is refused.
            	    if (plugin.getConfig().getBoolean("LegendaryChat.Players."+p.getName()+"Options.Chat"))  {
            	    String playerName = p.getName();
            	    // "none" marks that there is no nickname; later checks compare against it
            	    // after the % doubling, which leaves "none" unchanged. The key must exist,
            	    // because a null here would make replace throw; the join handler writes it.
            	    String nickName = plugin.getConfig().getString("LegendaryChat.Players."+p.getName()+"Options.Nickname").replace("%", "%%");
            	    // Each of these holds the two-character format code, a section sign plus a
            	    // letter, so the & codes below can be swapped for them with a plain replace.
            	    String B = ChatColor.BOLD + "";
            	    String S = ChatColor.STRIKETHROUGH + "";
            	    String U = ChatColor.UNDERLINE + "";
            	    String M = ChatColor.MAGIC + "";
            	    String I = ChatColor.ITALIC + "";
            	    String R = ChatColor.RESET + "";
            	    // Admin, Local and Moderator send rawMsg through sendMessage, which applies no
            	    // formatting, so it keeps every % and & as typed.
            	    String rawMsg = Event.getMessage();
            	    // Used when the sender lacks LegendaryChat.Color, so & codes stay as text. The
            	    // server runs the format through String.format, and this text goes straight
            	    // into the format, so each % is doubled: "50%" becomes "50%%" and prints as
            	    // "50%".
            	    String msg = rawMsg.replace("%", "%%");
            	    // The regex turns & followed by a lowercase hex digit into a section sign plus
            	    // that digit, so "&aHi" becomes "§aHi"; an uppercase "&A" is not matched. Then
            	    // &k, &l, &n, &m, &o and &r become magic, bold, underline, strikethrough,
            	    // italic and reset, and each % is doubled as above.
            	    String msgwcolor = Event.getMessage().replaceAll("(&([a-f0-9]))", "\u00A7$2").replace("&k", M).replace("&l", B).replace("&n", U).replace("&m", S).replace("&o", I).replace("&r", R).replace("%", "%%"); 
            	    // Prefixes get the same conversion as messages, except that "&r" is left as
            	    // text. Like the nickname and the world prefix, they go into the format, so a
            	    // literal % is doubled.
            	    String playerPrefix = LegendaryChat.chat.getPlayerPrefix(p).replaceAll("(&([a-f0-9]))", "\u00A7$2").replace("&k", M).replace("&l", B).replace("&n", U).replace("&m", S).replace("&o", I).replace("%", "%%");
            	    // The group prefix is looked up for the player's primary group in the player's
            	    // current world and gets the same conversion as the player prefix.
            	    String prefix = LegendaryChat.chat.getGroupPrefix(p.getWorld(), LegendaryChat.permission.getPrimaryGroup(p)).replaceAll("(&([a-f0-9]))", "\u00A7$2").replace("&k", M).replace("&l", B).replace("&n", U).replace("&m", S).replace("&o", I).replace("%", "%%"); 
            	    String getworld = p.getWorld().getName();
            	    // This config value is read before the world-prefix flag is checked. A world
            	    // without LegendaryChat.Worlds.<world name>.Prefix shows its own name.
            	    String world = Objects.toString(plugin.getConfig().getString("LegendaryChat.Worlds." + getworld + ".Prefix"), getworld).replaceAll("(&([a-f0-9]))", "\u00A7$2").replace("%", "%%");
            	    // The channel is compared with equals below, so the match is case-sensitive. A
            	    // value matching none of the five names takes no branch, and the message goes
            	    // out with the event's unchanged format.
            	    String Channel = plugin.getConfig().getString("LegendaryChat.Players."+p.getName()+"Options.Channel");
            	    // A missing key reads as false, which leaves the [G] tag off Global lines.
            	    boolean GTag = plugin.getConfig().getBoolean("LegendaryChat.Channels.Global.Options.Tag.Enabled");
            	    String globalColor = plugin.getConfig().getString("LegendaryChat.Channels.Global.Options.Tag.Tag_Color");
            	    String localColor = plugin.getConfig().getString("LegendaryChat.Channels.Local.Options.Color");
            	    // This colour is read from under Channels.Global.Help, and it is used for the
            	    // Help channel's tag and name.
            	    String helpColor = plugin.getConfig().getString("LegendaryChat.Channels.Global.Help.Color");
            	    String adminTagColor = plugin.getConfig().getString("LegendaryChat.Channels.Admin.Options.Tag_Color");
            	    String adminColor = plugin.getConfig().getString("LegendaryChat.Channels.Admin.Options.Other_Color");
            	    String modTagColor = plugin.getConfig().getString("LegendaryChat.Channels.Moderator.Options.Tag_Color");
            	    String modColor = plugin.getConfig().getString("LegendaryChat.Channels.Moderator.Options.Other_Color");
            	    // Each colour setting is expected to be one character. Prefixing "&" and
            	    // running the colour regex turns "a" into "§a". A value that is not a
            	    // lowercase hex digit, such as "l", stays as a literal "&l".
            	    String global = ("&" + globalColor).replaceAll("(&([a-f0-9]))", "\u00A7$2");
            	    String local = ("&" + localColor).replaceAll("(&([a-f0-9]))", "\u00A7$2");
            	    String help = ("&" + helpColor).replaceAll("(&([a-f0-9]))", "\u00A7$2");
            	    String admin = ("&" + adminColor).replaceAll("(&([a-f0-9]))", "\u00A7$2");
            	    String adminTag = ("&" + adminTagColor).replaceAll("(&([a-f0-9]))", "\u00A7$2");
            	    String mod = ("&" + modColor).replaceAll("(&([a-f0-9]))", "\u00A7$2");
            	    String modTag = ("&" + modTagColor).replaceAll("(&([a-f0-9]))", "\u00A7$2");
            	    // Chooses between the two large blocks below. They differ only in the
            	    // "[world]" tag on Global lines; Help, Admin, Local and Moderator are handled
            	    // the same way in both.
            	    boolean worldprefix = plugin.getConfig().getBoolean("LegendaryChat.Worlds.Prefix.Enabled");
            	    // getInt reads a missing key as 0.
            	    int dist = plugin.getConfig().getInt("LegendaryChat.Channels.Local.Options.Distance");
            	    
            	    //World prefix is on
            	    
            	    if (worldprefix == true) {
            	         // Global lines are built with setFormat, and the server then delivers
            	         // them normally. Four choices multiply out here: tag on or off, player
            	         // prefix equal to the group prefix or not, nickname or account name,
            	         // colour permission or not.
            	         if (Channel.equals("Global")) {
            	        	 if (GTag == true) {
            	        		 // When both prefixes are equal, the group prefix is shown once;
            	        		 // otherwise the group prefix comes first, then the player prefix.
            	        		 if (playerPrefix.equals(prefix)){
            	        			 if (nickName.equals("none")) {
            	        				 if (p.hasPermission("LegendaryChat.Color")) {
            	        					 Event.setFormat(ChatColor.WHITE+"[" + global + "G" + ChatColor.WHITE + "] " + ChatColor.WHITE+"[" + world + ChatColor.WHITE + "] " + prefix + " " + playerName + ChatColor.WHITE + ": " + msgwcolor); 
            	        				 } else {
            	        					 Event.setFormat(ChatColor.WHITE+"[" + global + "G" + ChatColor.WHITE + "] " + ChatColor.WHITE+"[" + world + ChatColor.WHITE + "] "  + prefix + " " + playerName + ChatColor.WHITE + ": " + msg);	 
            	        				 }
            	        			 } else {
            	        				 if (p.hasPermission("LegendaryChat.Color")) {
            	        					 // The nickname goes in without colour conversion, so
            	        					 // any & codes in it show as typed.
            	        					 Event.setFormat(ChatColor.WHITE+"[" + global + "G" + ChatColor.WHITE + "] " + ChatColor.WHITE+"[" + world + ChatColor.WHITE + "] "  + prefix + " " + nickName + ChatColor.WHITE + ": " + msgwcolor); 
            	        				 } else {
            	        					 Event.setFormat(ChatColor.WHITE+"[" + global + "G" + ChatColor.WHITE + "] " + ChatColor.WHITE+"[" + world + ChatColor.WHITE + "] "  + prefix + " " + nickName + ChatColor.WHITE + ": " + msg);	 
            	        				 }
            	        			 }
            	        		 } else {
            	        			 // Example: Global colour "a", world prefix "Spawn", group
            	        			 // prefix "§c[Admin]", player prefix "§e*", name Steve, no
            	        			 // nickname, colour permission, message "&bhi" gives
            	        			 // "§f[§aG§f] §f[Spawn§f] §c[Admin] §e* Steve§f: §bhi".
            	        			 if (p.hasPermission("LegendaryChat.Color")) {
            	        				 if (nickName.equals("none")) {
            	        					 Event.setFormat(ChatColor.WHITE+"[" + global + "G" + ChatColor.WHITE + "] " + ChatColor.WHITE+"[" + world + ChatColor.WHITE + "] " + prefix + " "  + playerPrefix + " " + playerName + ChatColor.WHITE + ": " + msgwcolor);	 
            	        				 } else {
            	        					 Event.setFormat(ChatColor.WHITE+"[" + global + "G" + ChatColor.WHITE + "] " + ChatColor.WHITE+"[" + world + ChatColor.WHITE + "] " + prefix + " "  + playerPrefix + " " + nickName + ChatColor.WHITE + ": " + msgwcolor);	 
            	        				 }
            	        			 } else {
            	        				 if (nickName.equals("none")) {
            	        					 Event.setFormat(ChatColor.WHITE+"[" + global + "G" + ChatColor.WHITE + "] " + ChatColor.WHITE+"[" + world + ChatColor.WHITE + "] " + prefix + " "  + playerPrefix + " " + playerName + ChatColor.WHITE + ": " + msg);	 
            	        				 } else {
            	        					 Event.setFormat(ChatColor.WHITE+"[" + global + "G" + ChatColor.WHITE + "] " + ChatColor.WHITE+"[" + world + ChatColor.WHITE + "] " + prefix + " "  + playerPrefix + " " + nickName + ChatColor.WHITE + ": " + msg);	 
            	        				 }               	        				            	        				     	    	
            	        			 }
            	        		 }
            	        	 } else {
            	        		 // The same four choices as above, without the [G] tag, so a line
            	        		 // for Steve starts with "§f[Spawn§f] ".
            	        		 if (playerPrefix.equals(prefix)){
            	        			 if (nickName.equals("none")) {
            	        				 if (p.hasPermission("LegendaryChat.Color")) {
            	        					 Event.setFormat(ChatColor.WHITE+"[" + world + ChatColor.WHITE + "] "  + prefix + " " + playerName + ChatColor.WHITE + ": " + msgwcolor); 
            	        				 } else {
            	        					 Event.setFormat(ChatColor.WHITE+"[" + world + ChatColor.WHITE + "] "  + prefix + " " + playerName + ChatColor.WHITE + ": " + msg);	 
            	        				 }
            	        			 } else {
            	        				 if (p.hasPermission("LegendaryChat.Color")) {
            	        					 Event.setFormat(ChatColor.WHITE+"[" + world + ChatColor.WHITE + "] "  + prefix + " " + nickName + ChatColor.WHITE + ": " + msgwcolor); 
            	        				 } else {
            	        					 Event.setFormat(ChatColor.WHITE+"[" + world + ChatColor.WHITE + "] "  + prefix + " " + nickName + ChatColor.WHITE + ": " + msg);	 
            	        				 }
            	        			 }
            	        		 } else {
            	        			 if (p.hasPermission("LegendaryChat.Color")) {
            	        				 if (nickName.equals("none")) {
            	        					 Event.setFormat(ChatColor.WHITE+"[" + world + ChatColor.WHITE + "] "  + prefix + " "  + playerPrefix + " " + playerName + ChatColor.WHITE + ": " + msgwcolor);	 
            	        				 } else {
            	        					 Event.setFormat(ChatColor.WHITE+"[" + world + ChatColor.WHITE + "] "  + prefix + " "  + playerPrefix + " " + nickName + ChatColor.WHITE + ": " + msgwcolor);	 
            	        				 }
            	        			 } else {
            	        				 if (nickName.equals("none")) {
            	        					 Event.setFormat(ChatColor.WHITE+"[" + world + ChatColor.WHITE + "] "  + prefix + " "  + playerPrefix + " " + playerName + ChatColor.WHITE + ": " + msg);	 
            	        				 } else {
            	        					 Event.setFormat(ChatColor.WHITE+"[" + world + ChatColor.WHITE + "] "  + prefix + " "  + playerPrefix + " " + nickName + ChatColor.WHITE + ": " + msg);	 
            	        				 }               	        				            	        				     	    	
            	        			 }
            	        		 }
            	        	 }
            	         
            	         }               	        	     
                            else if (Channel.equals("Help")) {
            	   		            // Help lines leave out the prefixes and the world tag, and
            	   		            // they colour both the tag and the name with the Help colour.
            	   		            // The else branch shows the nickname in place of the account
            	   		            // name.
            	   		            if (nickName.equals("none")) {
              	                     if (p.hasPermission("LegendaryChat.Color")) {
              	                        // Has Color Perms - Player Name
              	                    	Event.setFormat(ChatColor.WHITE+"["+ help + "Help"+ ChatColor.WHITE +"] " + help + playerName + ": " + msgwcolor);
            	                     } else {
              	                       // Does Not Have Color Perms - Player Name
            	                    	 Event.setFormat(ChatColor.WHITE+"["+ help + "Help"+ ChatColor.WHITE +"] " + help + playerName + ": " + msg);
            	                    }
            	                 } else {
              	                  if (p.hasPermission("LegendaryChat.Color")) {
              	                    // Has Color Perms - Nick Name
              	                    Event.setFormat(ChatColor.WHITE+"["+ help + "Help"+ ChatColor.WHITE +"] " + help + nickName + ": " + msgwcolor);
            	                  } else {
              	                    // Does Not Have Color Perms - Nick Name
           	                    	 Event.setFormat(ChatColor.WHITE+"["+ help + "Help"+ ChatColor.WHITE +"] " + help + nickName + ": " + msg);
            	                  }
            	                }
                           }
            	         else {
            	        	     // Admin chat bypasses the event format: each online player
            	        	     // holding the Admin channel node gets a direct line, and
            	        	     // cancelling the event keeps the normal broadcast from showing
            	        	     // the message as well. setCancelled runs only inside the
            	        	     // permission check, so if no online player holds the node, the
            	        	     // event stays uncancelled and goes out with its default format.
            	        	     if (Channel.equals("Admin")) {
            	 		            @SuppressWarnings("deprecation")
            					    Player players[] = Bukkit.getServer().getOnlinePlayers();
            	   		            for(Player player : players ) {
            	   		              if(player.hasPermission("LegendaryChat.Channel.Admin")) {
            	   		        	    // Uses the account name and rawMsg, so in this channel
            	   		        	    // nicknames are not shown and & codes are not converted.
            	   		        	    player.sendMessage("[" + adminTag + "AdminChat" + ChatColor.WHITE +"] " + admin + playerName + ": " + rawMsg);
            	                        Event.setCancelled(true);
            	                       }
            	                   }
            	 			} else {
            	 			   if(Channel.equals("Local")) {
            	   		         Player player = Event.getPlayer();
            	                 // Distances are measured from the sender through EntityLocation,
            	                 // and only players in the sender's world are tested; that list
            	                 // includes the sender.
            	                 EntityLocation entityloc = new EntityLocation(player);
            	 			     for (Player p2 : player.getWorld().getPlayers()) {
            	 			         Integer distance = entityloc.getDistance(p2);
            	                  // Strict less-than: with Distance 50, a player at 49 gets the
            	                  // line and a player at 50 does not. As with Admin, the event is
            	                  // cancelled only once some player is in range.
            	                  if (distance < dist) {
            	                	 p2.sendMessage("[" + local + "Local" + ChatColor.WHITE +"] " + local + playerName + ": " + rawMsg);
            	                     Event.setCancelled(true);
            	   		             }
            	                }
            	 			} else {
            	 			     if (Channel.equals("Moderator")) {
        	                         // Same routing as Admin, but with the Mod node and the
        	                         // moderator colours.
        	                         Player players[] = Bukkit.getServer().getOnlinePlayers();
              	   		             for(Player player : players ) {
              	   		              if(player.hasPermission("LegendaryChat.Channel.Mod")) {
              	   		        	    player.sendMessage("[" + modTag + "ModChat"+ ChatColor.WHITE +"] "  + mod + playerName + ": " + rawMsg);
              	                         Event.setCancelled(true);
              	                         }
              	                    }
            	 			     }
            	                }
                            }
            	        }
                        } else {
            	        	     //World prefix is off
            	        	     if (Channel.equals("Global")) {
            	        			 // Global lines here match the block above, without the
            	        			 // [world] tag.
            	        			 if (GTag == true) {
            	        				 if (playerPrefix.equals(prefix)){
            	        					 if (nickName.equals("none")) {
            	        						 if (p.hasPermission("LegendaryChat.Color")) {
            	        							 Event.setFormat(ChatColor.WHITE+"[" + global + "G" + ChatColor.WHITE + "] " + prefix + " " + playerName + ChatColor.WHITE + ": " + msgwcolor); 
            	        						 } else {
            	        							 Event.setFormat(ChatColor.WHITE+"[" + global + "G" + ChatColor.WHITE + "] " + prefix + " " + playerName + ChatColor.WHITE + ": " + msg);	 
            	        						 }
            	        					 } else {
            	        						 if (p.hasPermission("LegendaryChat.Color")) {
            	        							 Event.setFormat(ChatColor.WHITE+"[" + global + "G" + ChatColor.WHITE + "] " + prefix + " " + nickName + ChatColor.WHITE + ": " + msgwcolor); 
            	        						 } else {
            	        							 Event.setFormat(ChatColor.WHITE+"[" + global + "G" + ChatColor.WHITE + "] " + prefix + " " + nickName + ChatColor.WHITE + ": " + msg);	 
            	        						 }
            	        					 }
            	        				 } else {
            	        					 if (p.hasPermission("LegendaryChat.Color")) {
            	        						 if (nickName.equals("none")) {
            	        							 Event.setFormat(ChatColor.WHITE+"[" + global + "G" + ChatColor.WHITE + "] " + prefix + " "  + playerPrefix + " " + playerName + ChatColor.WHITE + ": " + msgwcolor);	 
            	        						 } else {
            	        							 Event.setFormat(ChatColor.WHITE+"[" + global + "G" + ChatColor.WHITE + "] " + prefix + " "  + playerPrefix + " " + nickName + ChatColor.WHITE + ": " + msgwcolor);	 
            	        						 }
            	        					 } else {
            	        						 if (nickName.equals("none")) {
            	        							 Event.setFormat(ChatColor.WHITE+"[" + global + "G" + ChatColor.WHITE + "] " + prefix + " "  + playerPrefix + " " + playerName + ChatColor.WHITE + ": " + msg);	 
            	        						 } else {
            	        							 Event.setFormat(ChatColor.WHITE+"[" + global + "G" + ChatColor.WHITE + "] " + prefix + " "  + playerPrefix + " " + nickName + ChatColor.WHITE + ": " + msg);	 
            	        						 }               	        				            	        				     	    	
            	        					 }
            	        				 }
            	        			 } else {
            	        				 // With both tags off, the line starts with the prefixes.
            	        				 if (playerPrefix.equals(prefix)){
            	        					 if (nickName.equals("none")) {
            	        						 if (p.hasPermission("LegendaryChat.Color")) {
            	        							 // Example: group prefix "§c[Admin]", name Steve,
            	        							 // message "hi" gives "§c[Admin] Steve§f: hi".
            	        							 Event.setFormat(prefix + " " + playerName + ChatColor.WHITE + ": " + msgwcolor); 
            	        						 } else {
            	        							 Event.setFormat(prefix + " " + playerName + ChatColor.WHITE + ": " + msg);	 
            	        						 }
            	        					 } else {
            	        						 if (p.hasPermission("LegendaryChat.Color")) {
            	        							 Event.setFormat(prefix + " " + nickName + ChatColor.WHITE + ": " + msgwcolor); 
            	        						 } else {
            	        							 Event.setFormat(prefix + " " + nickName + ChatColor.WHITE + ": " + msg);	 
            	        						 }
            	        					 }
            	        				 } else {
            	        					 if (p.hasPermission("LegendaryChat.Color")) {
            	        						 if (nickName.equals("none")) {
            	        							 Event.setFormat(prefix + " "  + playerPrefix + " " + playerName + ChatColor.WHITE + ": " + msgwcolor);	 
            	        						 } else {
            	        							 Event.setFormat(prefix + " "  + playerPrefix + " " + nickName + ChatColor.WHITE + ": " + msgwcolor);	 
            	        						 }
            	        					 } else {
            	        						 if (nickName.equals("none")) {
            	        							 Event.setFormat(prefix + " "  + playerPrefix + " " + playerName + ChatColor.WHITE + ": " + msg);	 
            	        						 } else {
            	        							 Event.setFormat(prefix + " "  + playerPrefix + " " + nickName + ChatColor.WHITE + ": " + msg);	 
            	        						 }               	        				            	        				     	    	
            	        					 }
            	        				 }
            	        			 }
            	        		 }
            	        		 else if (Channel.equals("Help")) {
              	                     // Help formatting is identical to the world-prefix block,
              	                     // because Help lines never carry a world tag.
              	                     if (nickName.equals("none")) {
                	                     if (p.hasPermission("LegendaryChat.Color")) {
                	                        // Has Color Perms - Player Name
                                            Event.setFormat(ChatColor.WHITE+"["+ help + "Help"+ ChatColor.WHITE +"] " + help + playerName + ": " + msgwcolor);
              	                     } else {
                	                       // Does Not Have Color Perms - Player Name
              	                    	 Event.setFormat(ChatColor.WHITE+"["+ help + "Help"+ ChatColor.WHITE +"] " + help + playerName + ": " + msg);
              	                    }
              	                 } else {
                	                  if (p.hasPermission("LegendaryChat.Color")) {
                	                    // Has Color Perms - Nick Name
                	                    Event.setFormat(ChatColor.WHITE+"["+ help + "Help"+ ChatColor.WHITE +"] " + help + nickName + ": " + msgwcolor);
              	                  } else {
                	                    // Does Not Have Color Perms - Nick Name
             	                    	 Event.setFormat(ChatColor.WHITE+"["+ help + "Help"+ ChatColor.WHITE +"] " + help + nickName + ": " + msg);
              	                  }
              	                }
                             }
              	         else {
              	        	     // Admin, Local and Moderator repeat the routing above unchanged,
              	        	     // since their direct lines never use the world prefix.
              	        	     if (Channel.equals("Admin")) {
              	 		            @SuppressWarnings("deprecation")
              					    Player players[] = Bukkit.getServer().getOnlinePlayers();
              	   		            for(Player player : players ) {
              	   		              if(player.hasPermission("LegendaryChat.Channel.Admin")) {
              	   		            	player.sendMessage("[" + adminTag + "AdminChat" + ChatColor.WHITE +"] " + admin + playerName + ": " + rawMsg);
              	                        Event.setCancelled(true);
              	                       }
              	                   }
              	 			} else {
              	 			   if(Channel.equals("Local")) {
              	   		         Player player = Event.getPlayer();
              	                 EntityLocation entityloc = new EntityLocation(player);
              	 			     for (Player p2 : player.getWorld().getPlayers()) {
              	 			         Integer distance = entityloc.getDistance(p2);
              	                  if (distance < dist) {
              	                	 // As above, the line uses the account name and the
              	                	 // unconverted message.
              	                	 p2.sendMessage("[" + local + "Local"+ ChatColor.WHITE +"] " + local + playerName + ": " + rawMsg);
              	                     Event.setCancelled(true);
              	   		             }
              	                }
              	 			} else {
              	 			     if (Channel.equals("Moderator")) {
          	                         Player players[] = Bukkit.getServer().getOnlinePlayers();
                	   		             for(Player player : players ) {
                	   		              if(player.hasPermission("LegendaryChat.Channel.Mod")) {
                	   		            	  player.sendMessage("[" + modTag + "ModChat"+ ChatColor.WHITE +"] "  + mod + playerName + ": " + rawMsg);
                	                         Event.setCancelled(true);
                	                         }
                	                    }
              	 			     }
              	                }
                              }
            	        	        	    
            	         }
            	       }
            	    } else {
            	    // Reached when the chat flag is false: cancelling hides the message from
            	    // everyone, and only the sender gets this notice. The join handler sets the
            	    // flag back to true on every join.
            	    p.sendMessage(ChatColor.RED + "Error: Your chat is disabled!");
            	    Event.setCancelled(true);
            	   }
        }
}
