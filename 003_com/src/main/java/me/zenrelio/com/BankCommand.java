/*
 * Runs the /bank command: each player's bank balance lives in the plugin config under
 * "Players.Banks.<name>", and money moves between that entry and the player's wallet in
 * LegendaryBanking.economy. The first argument picks a subcommand, each behind its own permission
 * node, and any other first argument is taken as a player name to look up. Admin subcommands
 * rewrite the minimums and fees under "Settings" and "Fees", which deposit and withdraw read on
 * every call. An account exists exactly when its config key is present, and each branch that
 * changes the config calls saveConfig straight away so the file matches memory.
 */
package me.zenrelio.com;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

public class BankCommand implements CommandExecutor {

	/**
	 * Source of the shared config that holds balances, fees and minimums, and of the save and
	 * reload calls.
	 */
	LegendaryBanking plugin;
	
	public BankCommand (LegendaryBanking instance) {
		this.plugin = instance;
	}
	
	@SuppressWarnings("deprecation")
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		
		String noPerm = ChatColor.RED + "You Dont Have Permission!";
		String prefix = ChatColor.WHITE + "[" + ChatColor.DARK_GREEN +  "LegendaryBanking" + ChatColor.WHITE + "] ";
		// Read once before dispatch; null means the sender has no key under Players.Banks. It
		// serves as the account-exists test for create, delete, deposit, withdraw and the
		// no-argument view, and reflects the config as it was before this call changed anything.
		String bank = plugin.getConfig().getString("Players.Banks." + sender.getName());
		
		// Any other command name routed here falls through to the final return with no message.
		if (cmd.getName().equalsIgnoreCase("bank")) {
			
			if (args.length >= 1) {
				
				if (args[0].equalsIgnoreCase("help")) {
					
					sender.sendMessage( ChatColor.WHITE + "---------------" + ChatColor.WHITE + "[" + ChatColor.DARK_GREEN + "LegendaryBanking" + ChatColor.WHITE +  "]" + "---------------");

					// With just "help" page 1 is shown; with three or more arguments neither
					// branch matches, so only the header and footer lines are sent.
					if (args.length == 1) {

						sender.sendMessage(ChatColor.GOLD + "Page: 1/4");
						sender.sendMessage(ChatColor.RED + "/bank");
						sender.sendMessage(ChatColor.GRAY + " - View your bank balance");
						sender.sendMessage(ChatColor.RED + "/bank <player>");
						sender.sendMessage(ChatColor.GRAY + " - View <player>'s bank balance");
						sender.sendMessage(ChatColor.RED + "/bank help <page>");
						sender.sendMessage(ChatColor.GRAY + " - Show help on <page>");
						sender.sendMessage(ChatColor.RED + "/bank create");
						sender.sendMessage(ChatColor.GRAY + " - Create a bank account");

					}

					if (args.length == 2) {

						// Pages are matched as exact strings, so "01" or " 1" falls through to
						// "This page does not exist!".
						if (args[1].equals("1")) {

							sender.sendMessage(ChatColor.GOLD + "Page: 1/4");
							sender.sendMessage(ChatColor.RED + "/bank");
							sender.sendMessage(ChatColor.GRAY + " - View your bank balance");
							sender.sendMessage(ChatColor.RED + "/bank <player>");
							sender.sendMessage(ChatColor.GRAY + " - View <player>'s bank balance");
							sender.sendMessage(ChatColor.RED + "/bank help <page>");
							sender.sendMessage(ChatColor.GRAY + " - Show help on <page>");
							sender.sendMessage(ChatColor.RED + "/bank create");
							sender.sendMessage(ChatColor.GRAY + " - Create a bank account");
							
						} else if (args[1].equals("2")) {

							sender.sendMessage(ChatColor.GOLD + "Page: 2/4");
							sender.sendMessage(ChatColor.RED + "/bank delete");
							sender.sendMessage(ChatColor.GRAY + " - Delete a bank account");
							sender.sendMessage(ChatColor.RED + "/bank deposit <$>");
							sender.sendMessage(ChatColor.GRAY + " - Deposit money into the bank");
							sender.sendMessage(ChatColor.RED + "/bank withdraw <$>");
							sender.sendMessage(ChatColor.GRAY + " - Take money out of the bank");
							sender.sendMessage(ChatColor.RED + "/bank fees");
							sender.sendMessage(ChatColor.GRAY + " - Shows the bank deposit fees");
							
						} else if (args[1].equals("3")) {

							sender.sendMessage(ChatColor.GOLD + "Page: 3/4");
							sender.sendMessage(ChatColor.RED + "/bank clear <player>");
							sender.sendMessage(ChatColor.GRAY + " - Clear a players bank");
							sender.sendMessage(ChatColor.RED + "/bank reload");
							sender.sendMessage(ChatColor.GRAY + " - Reload Config");
							sender.sendMessage(ChatColor.RED + "/bank depositfee <$>");
							sender.sendMessage(ChatColor.GRAY + " - Edit the deposit fee");
							sender.sendMessage(ChatColor.RED + "/bank withdrawfee <$>");
							sender.sendMessage(ChatColor.GRAY + " - Edit the withdraw fee");
							
						} else if (args[1].equals("4")) {

							sender.sendMessage(ChatColor.GOLD + "Page: 4/4");
							sender.sendMessage(ChatColor.RED + "/bank mindeposit <$>");
							sender.sendMessage(ChatColor.GRAY + " - Edit the MinDeposit");
							sender.sendMessage(ChatColor.RED + "/bank minwithdraw <$>");
							sender.sendMessage(ChatColor.GRAY + " - Edit the MinWithdraw");
							
						} else {
							
							sender.sendMessage(ChatColor.RED + "This page does not exist!");
							
						}

					}
					
					sender.sendMessage(ChatColor.WHITE + "-----------------------------------------------");
					
				} else if (args[0].equalsIgnoreCase("create")) {
					
					if (sender.hasPermission("LegendaryBanking.Player.Create")) {
						
						// A new account starts at 0; an existing entry is never overwritten here,
						// whatever its value.
						if (bank == null) {
							
							plugin.getConfig().set("Players.Banks." + sender.getName(), 0);
							plugin.saveConfig();
							sender.sendMessage(prefix + ChatColor.GREEN + "Bank Account Created! Use /bank to view your balance");
							
						} else {
							
							sender.sendMessage(prefix + ChatColor.RED + "You already have a bank account!");
							
						}
						
					} else {
						
						sender.sendMessage(noPerm);
						
					}
					
				} else if (args[0].equalsIgnoreCase("delete")) {
					
					if (sender.hasPermission("LegendaryBanking.Player.Delete")) {
						
						if (bank != null) {
							
							// Setting the path to null removes the key, so the next getString
							// returns null and the player counts as having no account.
							plugin.getConfig().set("Players.Banks." + sender.getName(), null);
							plugin.saveConfig();
							sender.sendMessage(prefix + ChatColor.GREEN + "Bank Account Deleted!");
							
						} else {
							
							sender.sendMessage(prefix + ChatColor.RED + "You dont have a bank account!");
							
						}
						
					} else {
						
						sender.sendMessage(noPerm);
						
					}
					
				} else if (args[0].equalsIgnoreCase("fees")) {
					
					if (sender.hasPermission("LegendaryBanking.Player.Fees")) {
						
						sender.sendMessage("----------[" + ChatColor.DARK_GREEN + "Bank Fees" + ChatColor.WHITE + "]---------");
						sender.sendMessage(ChatColor.GREEN + "Deposit Fee: " + ChatColor.WHITE + "$" + plugin.getConfig().getString("Fees.Deposit"));
						sender.sendMessage(ChatColor.GREEN + "Withdraw Fee: " + ChatColor.WHITE + "$" + plugin.getConfig().getString("Fees.Withdraw"));
						sender.sendMessage("-----------------------------");
						
					} else {
						
						sender.sendMessage(noPerm);
						
					}
					
				} else if (args[0].equalsIgnoreCase("deposit")) {
					
					if (sender.hasPermission("LegendaryBanking.Player.Deposit")) {
						
						// A missing amount throws ArrayIndexOutOfBoundsException and a non-integer
						// throws NumberFormatException; both end the command with the usage line
						// before any balance is touched.
						int x;
						try {
							x = Integer.parseInt(args[1]);
						} catch (ArrayIndexOutOfBoundsException | NumberFormatException e) {
							sender.sendMessage(prefix + ChatColor.RED + "Usage: /bank deposit <$>");
							return true;
						}
						// The bank balance is read as an int here, though deposit and withdraw
						// store it back as a double.
						int startbal = plugin.getConfig().getInt("Players.Banks." + sender.getName());
						int mindep = plugin.getConfig().getInt("Settings.MinDeposit");
						double account = LegendaryBanking.economy.getBalance(sender.getName());
						
						// Checks run in this order: account exists, wallet covers the amount,
						// amount meets the minimum and is not negative.
						if (bank != null) {
							
							if (account >= x) {
								
								// The fee comes out of the bank side, not the wallet. Example: x =
								// 100, startbal = 50, fee = 5: the wallet loses 100 and the bank
								// entry becomes 100 + 50 - 5 = 145.
								if (x >= mindep && x >= 0) {
									
									int fee = plugin.getConfig().getInt("Fees.Deposit");
									double newbankbal = x + startbal;
									double newbankbal1 = newbankbal - fee;
									// The wallet is debited before the new balance is written and
									// saved.
									LegendaryBanking.economy.withdrawPlayer(sender.getName(), x);
									plugin.getConfig().set("Players.Banks." + sender.getName(), newbankbal1);
									plugin.saveConfig();
									sender.sendMessage(prefix + ChatColor.GREEN + "You put " + x + "$ into your bank");
									sender.sendMessage(prefix + ChatColor.GREEN + "You paid a deposit fee of $" + fee);
									sender.sendMessage(prefix + ChatColor.GREEN + "Your new balance: $" + newbankbal1);
									
								} else {
									
									sender.sendMessage(prefix + ChatColor.RED + "You must deposit more than $" + mindep);
									
								}
								
							} else {
								
								sender.sendMessage(prefix + ChatColor.RED + "You dont have enough money to deposit that much");
								
							}
							
						} else {
							
							sender.sendMessage(prefix + ChatColor.RED + "You dont have a bank account!");
							
						}
						
					} else {
						
						sender.sendMessage(noPerm);
						
					}
					
				} else if (args[0].equalsIgnoreCase("withdraw")) {
					
					if (sender.hasPermission("LegendaryBanking.Player.Withdraw")) {
						
						int x;
						try {
							x = Integer.parseInt(args[1]);
						} catch (ArrayIndexOutOfBoundsException | NumberFormatException e) {
							sender.sendMessage(prefix + ChatColor.RED + "Usage: /bank withdraw <$>");
							return true;
						}
						int minwith = plugin.getConfig().getInt("Settings.MinWithdraw");
						int startbal = plugin.getConfig().getInt("Players.Banks." + sender.getName());
						
						if (bank != null) {
							
							// The check compares the amount alone with the bank balance; the fee
							// is not added to it.
							if (startbal >= x) {
								
								if (x >= minwith && x >= 0) {
									
									int fee = plugin.getConfig().getInt("Fees.Withdraw");
									double newbal = startbal - x;
									// The fee is taken from the payout. Example: startbal = 200, x
									// = 100, fee = 5: the bank entry becomes 100 and the wallet
									// gains 95.
									double depositAmount = x - fee;
									LegendaryBanking.economy.depositPlayer(sender.getName(), depositAmount);
									plugin.getConfig().set("Players.Banks." + sender.getName(), newbal);
									plugin.saveConfig();
									sender.sendMessage(prefix + ChatColor.GREEN + "You took " + x + "$ out of your bank");
									sender.sendMessage(prefix + ChatColor.GREEN + "You paid a withdraw fee of $" + fee);
									sender.sendMessage(prefix + ChatColor.GREEN + "Your new balance: $" + newbal);
									
								} else {
									
									sender.sendMessage(prefix + ChatColor.RED + "You must withdraw more than $" + minwith);
									
								}
								
							} else {
								
								sender.sendMessage(prefix + ChatColor.RED + "You do not have that much money in your bank");
								
							}
							
						} else {
							
							sender.sendMessage(prefix + ChatColor.RED + "You dont have a bank account!");
							
						}
						
					} else {
						
						sender.sendMessage(noPerm);
						
					}
					
				} else if (args[0].equalsIgnoreCase("reload")) {
					
					if (sender.hasPermission("LegendaryBanking.Admin.Reload")) {
						
						// The confirmation is sent before the reload. reloadConfig re-reads the
						// file from disk, so hand edits to it take effect; because every change
						// here is saved at once, no command changes are lost.
						sender.sendMessage(prefix + ChatColor.GREEN + "Config Reloaded");
						plugin.reloadConfig();
						
					} else {
						
						sender.sendMessage(noPerm);
						
					}
					
				} else if (args[0].equalsIgnoreCase("clear")) {
					
					
					if (sender.hasPermission("LegendaryBanking.Admin.Clear")) {
						
						if (args.length == 2) {
							
							// Looks up the named player's key rather than the sender's, so the
							// bank variable read above does not apply here.
							String bank1 = plugin.getConfig().getString("Players.Banks." + args[1]);
							
							if (bank1 != null) {
								
								sender.sendMessage(prefix + ChatColor.GREEN + args[1] + "'s Bank Account Has Been Cleared!");
								// Clearing sets the balance to 0 and keeps the key, so the account
								// still exists afterwards.
								plugin.getConfig().set("Players.Banks." + args[1], 0);
								plugin.saveConfig();
								
							} else {
								
								sender.sendMessage(prefix + ChatColor.RED + "That player does not have a bank account!");
								
							}
							
						} else {
							
							sender.sendMessage(prefix + ChatColor.RED + "Usage: /bank clear <player>");
							
						}
						
					} else {
						
						sender.sendMessage(noPerm);
						
					}
					
				} else if (args[0].equalsIgnoreCase("mindeposit")) {
					
					if (sender.hasPermission("LegendaryBanking.Admin.Edit")) {
						
						// The pattern allows an optional sign followed by digits, so negative
						// values such as "-5" are accepted and stored.
						if (args.length == 2 && args[1].matches("[-+]?\\d+")) {
							
							plugin.getConfig().set("Settings.MinDeposit", Integer.parseInt(args[1]));
							plugin.saveConfig();
							sender.sendMessage(prefix + ChatColor.GREEN + "MinDeposit changed to $" + args[1]);
							
						} else {
							
							sender.sendMessage(prefix + ChatColor.RED + "Usage: /bank mindeposit <$>");
							
						}
						
					} else {
						
						sender.sendMessage(noPerm);
						
					}
					
				} else if (args[0].equalsIgnoreCase("minwithdraw")) {
					
					if (sender.hasPermission("LegendaryBanking.Admin.Edit")) {
						
						if (args.length == 2 && args[1].matches("[-+]?\\d+")) {
							
							plugin.getConfig().set("Settings.MinWithdraw", Integer.parseInt(args[1]));
							plugin.saveConfig();
							sender.sendMessage(prefix + ChatColor.GREEN + "MinWithdraw changed to $" + args[1]);
							
						} else {
							
							sender.sendMessage(prefix + ChatColor.RED + "Usage: /bank minwithdraw <$>");
							
						}
						
					} else {
						
						sender.sendMessage(noPerm);
						
					}
					
				} else if (args[0].equalsIgnoreCase("depositfee")) {
					
					if (sender.hasPermission("LegendaryBanking.Admin.Edit")) {
						
						if (args.length == 2 && args[1].matches("[-+]?\\d+")) {
							
							plugin.getConfig().set("Fees.Deposit", Integer.parseInt(args[1]));
							plugin.saveConfig();
							sender.sendMessage(prefix + ChatColor.GREEN + "Deposit fee changed to $" + args[1]);

						} else {
							
							sender.sendMessage(prefix + ChatColor.RED + "Usage: /bank depositfee <fee>");
							
						}
						
					} else {
						
						sender.sendMessage(noPerm);
						
					}
					
				} else if (args[0].equalsIgnoreCase("withdrawfee")) {
					
					if (sender.hasPermission("LegendaryBanking.Admin.Edit")) {
						
						if (args.length == 2 && args[1].matches("[-+]?\\d+")) {

							plugin.getConfig().set("Fees.Withdraw", Integer.parseInt(args[1]));
							plugin.saveConfig();
							sender.sendMessage(prefix + ChatColor.GREEN + "Withdraw fee changed to $" + args[1]);

						} else {
							
							sender.sendMessage(prefix + ChatColor.RED + "Usage: /bank withdrawfee <fee>");
							
						}

					} else {
						
						sender.sendMessage(noPerm);
						
					}
					
				} else if (sender.hasPermission("LegendaryBanking.Admin.View")) {
					
					String bank1 = plugin.getConfig().getString("Players.Banks." + args[0]);
						
					if (bank1 != null) {
					
						// Reads the entry again with getString for display, giving the same value
						// just checked in bank1.
						sender.sendMessage(prefix + ChatColor.GREEN + args[0] + "'s Bank Balance: " + ChatColor.WHITE + "$" + plugin.getConfig().getString("Players.Banks." + args[0]));
				
					} else {
					
						sender.sendMessage(prefix + ChatColor.RED + "That player does not have a bank account!");
					
					}
					
				} else {
					
					sender.sendMessage(noPerm);
					
				}
				
			} else {
				
				// No arguments: shows the sender's own balance, using the value read before
				// dispatch.
				if (sender.hasPermission("LegendaryBanking.Player.View")) {
					
					if (bank != null) {
					
						sender.sendMessage(prefix + ChatColor.GREEN + "Bank Balance: " + ChatColor.WHITE + "$" + plugin.getConfig().getString("Players.Banks." + sender.getName()));
				
					} else {
					
						sender.sendMessage(prefix + ChatColor.RED + "You do not have a bank account!");
					
					}
					
				} else {
					
					sender.sendMessage(noPerm);
					
				}
				
			}

		}

		// Every path returns true, so Bukkit never adds the command's usage text.
		return true;
	}
}
