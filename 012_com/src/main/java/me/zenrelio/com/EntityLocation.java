/*
 * Snapshots an entity's location when constructed, then measures another entity's distance from it
 * as block steps along X plus Z, ignoring height, or returns null when the two locations are in
 * different worlds.
 */
package me.zenrelio.com;

import org.bukkit.Location;
import org.bukkit.entity.LivingEntity;

public class EntityLocation
{
  private Location entityLocation;

  public EntityLocation(LivingEntity entity)
  {
    this.entityLocation = entity.getLocation();
  }

  public Integer getDistance(LivingEntity entity)
  {
    Location dloc = entity.getLocation();
    if (dloc.getWorld() != this.entityLocation.getWorld()) return null;

    // ~n + 1 negates a negative difference, giving its absolute value
    int xdiffi = dloc.getBlockX() - this.entityLocation.getBlockX();
    if (xdiffi < 0) xdiffi = ~xdiffi + 1;
    int zdiffi = dloc.getBlockZ() - this.entityLocation.getBlockZ();
    if (zdiffi < 0) zdiffi = ~zdiffi + 1;

    // For example, offsets of -3 in X and 4 in Z give 3 + 4 = 7.
    return zdiffi + xdiffi; }
}
