/*
 * Pings a server whose motd mixes codes, expecting lowercase &a, &l and &r to be translated and an
 * uppercase &K to stay as typed.
 */
package me.zenrelio.com;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import standin.Console;

class ServerPingTest {
	@Test
	void pingTranslatesLowercaseColourAndFormatCodes() {
		String out = Console.fresh("server-ping", List.of("classes"), "motd &aWelcome &lto &Kus&r!", "ping");
		assertTrue(out.contains("[motd] \u00A7aWelcome \u00A7lto &Kus\u00A7r!"), out);
	}
}
