// Stand-in for Bukkit's Fireball.
package org.bukkit.entity;

public abstract class Fireball extends Projectile {
}
