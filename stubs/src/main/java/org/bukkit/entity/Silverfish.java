// Stand-in for Bukkit's Silverfish.
package org.bukkit.entity;

public class Silverfish extends LivingEntity {
}
