// Stand-in for Bukkit's Wither.
package org.bukkit.entity;

public class Wither extends LivingEntity {
}
