// Stand-in for Bukkit's Sign: the four lines of a sign block.
package org.bukkit.block;

public class Sign extends BlockState {
	private final String[] lines;

	Sign(Block block, String[] lines) {
		super(block);
		this.lines = lines;
	}

	public String getLine(int i) { return lines[i]; }

	public void setLine(int i, String line) { lines[i] = line; }

	public String[] getLines() { return lines.clone(); }
}
