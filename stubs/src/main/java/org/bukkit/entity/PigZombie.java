// Stand-in for Bukkit's PigZombie.
package org.bukkit.entity;

public class PigZombie extends Zombie {
}
