/*
 * Turns signs whose first line contains "[bank]" into bank signs and runs /bank commands when a
 * player right-clicks them. On placement, signChange swaps that first line for a coloured header
 * and fills a missing action or amount. signRightClick accepts only signs whose first line equals
 * that exact header, then issues the matching command as the player, so BankCommand does all
 * permission and amount checks.
 */
package me.zenrelio.com;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.Sign;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.SignChangeEvent;
import org.bukkit.event.player.PlayerInteractEvent;

public class Signs implements Listener {

	String prefix = ChatColor.WHITE + "[" + ChatColor.DARK_GREEN +  "LegendaryBanking" + ChatColor.WHITE + "] ";
	
	@SuppressWarnings("unused")
	LegendaryBanking plugin;
	
	public Signs (LegendaryBanking instance) {
		this.plugin = instance;
	}
	
	@EventHandler
	public void signChange (SignChangeEvent e) {
		
		// The match is case-sensitive, and because it uses contains, text around the tag still
		// counts.
		if (e.getLine(0).contains("[bank]")) {
			
			String topLine = ChatColor.WHITE + "[" + ChatColor.GREEN + "Bank" + ChatColor.WHITE + "]";
			// signRightClick compares against this same coloured string, so the two must stay
			// identical or existing signs stop working.
			e.setLine(0, topLine);
			
			if (e.getLine(1).equals("")) {
				
				e.setLine(1, "Balance");
				
			}
			
			// The action words are matched case-sensitively, and the amount defaults to 100 only
			// when the third line is empty.
			if (e.getLine(1).equals("Deposit") && e.getLine(2).equals("")) {
				
				e.setLine(2, "100");
				
			}
			
			if (e.getLine(1).equals("Withdraw") && e.getLine(2).equals("")) {
				
				e.setLine(2, "100");
				
			}
			
		}
		
	}
	
	@EventHandler
	public void signRightClick (PlayerInteractEvent e) {
		
		// For RIGHT_CLICK_BLOCK the clicked block is set, and the && keeps getClickedBlock from
		// being read for other actions.
		if (e.getAction().equals(Action.RIGHT_CLICK_BLOCK) && 
			(e.getClickedBlock().getType() == Material.SIGN || 
			e.getClickedBlock().getType() == Material.WALL_SIGN || 
			e.getClickedBlock().getType() == Material.SIGN_POST)) {
			
			Block b = e.getClickedBlock();
			// The material check above is what lets this cast hold.
			Sign s = (Sign) b.getState();
			
			String topLine = ChatColor.WHITE + "[" + ChatColor.GREEN + "Bank" + ChatColor.WHITE + "]";

			if (s.getLine(0).equals(topLine)) {
				
				if (s.getLine(1).equals("Deposit")) {
					
					// Chatting text that starts with "/" runs it as that player's command; the
					// third line is passed unchanged, so a non-number gets BankCommand's usage
					// message.
					e.getPlayer().chat("/bank deposit " + s.getLine(2));
					
				}
				
				if (s.getLine(1).equals("Withdraw")) {
					
					e.getPlayer().chat("/bank withdraw " + s.getLine(2));
					
				}
				
				if (s.getLine(1).equals("Balance")) {
					
					e.getPlayer().chat("/bank");
					
				}
			}
			
		}
		
	}
	
}
