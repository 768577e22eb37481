// Stand-in for Bukkit's IronGolem.
package org.bukkit.entity;

public class IronGolem extends LivingEntity {
}
