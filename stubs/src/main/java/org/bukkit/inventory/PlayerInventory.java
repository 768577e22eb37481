// Stand-in for Bukkit's PlayerInventory: the stacks a player holds, the first in hand.
package org.bukkit.inventory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.bukkit.Material;

public class PlayerInventory {
	private final List<ItemStack> items = new ArrayList<ItemStack>();

	public HashMap<Integer, ItemStack> addItem(ItemStack... stacks) {
		for (ItemStack s : stacks) {
			ItemStack same = null;
			for (ItemStack have : items) {
				if (have.getType() == s.getType()) same = have;
			}
			// Merges with no stack cap; Bukkit caps stacks and returns what does not fit.
			if (same != null) same.setAmount(same.getAmount() + s.getAmount());
			else items.add(new ItemStack(s.getType(), s.getAmount()));
		}
		return new HashMap<Integer, ItemStack>();
	}

	public ItemStack getItemInHand() {
		return items.isEmpty() ? new ItemStack(Material.AIR, 0) : items.get(0);
	}

	public ItemStack[] getContents() { return items.toArray(new ItemStack[0]); }
}
