// Stand-in for Bukkit's WitherSkull.
package org.bukkit.entity;

public class WitherSkull extends Fireball {
}
