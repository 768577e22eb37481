package me.zenrelio.com.Data;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.bukkit.plugin.Plugin;

/**
 * Asks the files service at the config key Updater_Address for the project's files (a JSON list,
 * newest last, each with "name" such as "LegendaryMessages v2.1" and "downloadUrl"). A newer
 * version than this plugin's is UPDATE_AVAILABLE; with DEFAULT it is downloaded into the server's
 * update folder under the plugin file's name, to be used after a restart.
 */
public class Updater {
	public enum UpdateType { DEFAULT, NO_DOWNLOAD }
	public enum UpdateResult { SUCCESS, NO_UPDATE, UPDATE_AVAILABLE, FAIL_CONNECT, FAIL_NOVERSION, FAIL_DOWNLOAD }

	private UpdateResult result;
	private String latestName;

	public Updater(Plugin plugin, int id, File file, UpdateType type, boolean announce) {
		String json;
		try {
			json = new String(open(plugin.getConfig().getString("Updater_Address") + "?projectIds=" + id).readAllBytes(), StandardCharsets.UTF_8);
		} catch (IOException e) {
			result = UpdateResult.FAIL_CONNECT;
			return;
		}
		latestName = last("name", json);
		String url = last("downloadUrl", json);
		if (latestName == null || url == null) {
			result = UpdateResult.FAIL_NOVERSION;
		} else if (!Updates.newer(latestName, plugin.getDescription().getVersion())) {
			result = UpdateResult.NO_UPDATE;
		} else if (type == UpdateType.NO_DOWNLOAD) {
			result = UpdateResult.UPDATE_AVAILABLE;
		} else {
			File folder = plugin.getServer().getUpdateFolderFile();
			folder.mkdirs();
			if (announce) plugin.getLogger().info("Downloading " + latestName);
			try (InputStream in = open(url)) {
				Files.copy(in, new File(folder, file.getName()).toPath(), StandardCopyOption.REPLACE_EXISTING);
				result = UpdateResult.SUCCESS;
				if (announce) plugin.getLogger().info("Downloaded " + latestName + " to " + folder);
			} catch (IOException e) {
				result = UpdateResult.FAIL_DOWNLOAD;
			}
		}
	}

	public UpdateResult getResult() { return result; }

	public String getLatestName() { return latestName; }

	static InputStream open(String address) throws IOException {
		URLConnection c = new URL(address).openConnection();
		c.setConnectTimeout(5000);
		c.setReadTimeout(5000);
		return c.getInputStream();
	}

	/** The value of the last "key": "value" in the text, or null. */
	static String last(String key, String json) {
		String value = null;
		Matcher m = Pattern.compile("\"" + key + "\"\\s*:\\s*\"([^\"]*)\"").matcher(json);
		while (m.find()) {
			value = m.group(1).replace("\\/", "/");
		}
		return value;
	}
}
