// Stand-in for Bukkit's LargeFireball.
package org.bukkit.entity;

public class LargeFireball extends Fireball {
}
