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

  /**
   * Horizontal block distance |dx| + |dz|, ignoring height, from the location captured at
   * construction; null if the worlds differ. E.g. dx -3, dz 4 gives 7.
   */
  public Integer getDistance(LivingEntity entity)
  {
    Location dloc = entity.getLocation();
    if (dloc.getWorld() != this.entityLocation.getWorld()) return null;

    // ~n + 1 negates a negative difference, giving its absolute value
    Integer xdiffi = Integer.valueOf(dloc.getBlockX() - this.entityLocation.getBlockX());
    if (xdiffi.intValue() < 0) xdiffi = Integer.valueOf(~xdiffi.intValue() + 1);
    Integer zdiffi = Integer.valueOf(dloc.getBlockZ() - this.entityLocation.getBlockZ());
    if (zdiffi.intValue() < 0) zdiffi = Integer.valueOf(~zdiffi.intValue() + 1);

    return Integer.valueOf(zdiffi.intValue() + xdiffi.intValue()); }
}
