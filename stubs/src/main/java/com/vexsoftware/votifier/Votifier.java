// Stand-in for the Votifier plugin: the console's "vote" verb fires its VotifierEvent. Enabled
// only when named on the stand-in server's command line.
package com.vexsoftware.votifier;

import org.bukkit.plugin.java.JavaPlugin;

public class Votifier extends JavaPlugin {
}
