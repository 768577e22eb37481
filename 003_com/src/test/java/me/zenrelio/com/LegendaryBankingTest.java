/*
 * Tests for /bank, run through scripted console lines. Each test creates an account, moves money
 * with "money" lines setting or printing a wallet, and checks the bank's messages and the
 * resulting wallet. The default deposit and withdraw fees are $5, and the default minimums are
 * $10.
 */
package me.zenrelio.com;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import standin.Console;

class LegendaryBankingTest {
	/**
	 * This is the prefix that starts every bank reply, so most expected strings are built from it.
	 */
	static final String P = "\u00A7f[\u00A72LegendaryBanking\u00A7f] ";

	static String run(String root, String... lines) {
		return Console.fresh(root, List.of("classes"), lines);
	}

	static int count(String out, String s) {
		return out.split(java.util.regex.Pattern.quote(s), -1).length - 1;
	}

	/**
	 * On failure the assertion message shows the missing part followed by the whole output.
	 */
	static void has(String out, String... parts) {
		for (String s : parts) assertTrue(out.contains(s), s + "\n" + out);
	}

	@Test
	void accountsAreCreatedViewedAndDeleted() {
		String out = run("server-account", "join Steve", "perm Steve LegendaryBanking.Player.View", "perm Steve LegendaryBanking.Player.Create",
				"perm Steve LegendaryBanking.Player.Delete", "chat Steve /bank", "chat Steve /bank create", "chat Steve /bank create",
				"chat Steve /bank", "/bank Steve", "/bank Alex", "chat Steve /bank delete", "chat Steve /bank delete", "/bank Steve");
		has(out, "[Steve] " + P + "\u00A7cYou do not have a bank account!", "[Steve] " + P + "\u00A7aBank Account Created!",
				"[Steve] " + P + "\u00A7cYou already have a bank account!", "[Steve] " + P + "\u00A7aBank Balance: \u00A7f$0",
				"[console] " + P + "\u00A7aSteve's Bank Balance: \u00A7f$0", "[Steve] " + P + "\u00A7aBank Account Deleted!",
				"[Steve] " + P + "\u00A7cYou dont have a bank account!");
		assertEquals(2, count(out, "[console] " + P + "\u00A7cThat player does not have a bank account!"), out);
	}

	@Test
	void eachSubcommandIsRefusedWithoutItsPermission() {
		String out = run("server-perm", "join Steve", "chat Steve /bank", "chat Steve /bank Alex", "chat Steve /bank create",
				"chat Steve /bank delete", "chat Steve /bank fees", "chat Steve /bank deposit 10", "chat Steve /bank withdraw 10",
				"chat Steve /bank reload", "chat Steve /bank clear Alex", "chat Steve /bank mindeposit 1", "chat Steve /bank minwithdraw 1",
				"chat Steve /bank depositfee 1", "chat Steve /bank withdrawfee 1");
		// There are 13 commands and 13 refusals, and no other Steve line. So every subcommand
		// checks its permission before reading its arguments.
		assertEquals(13, count(out, "[Steve] \u00A7cYou Dont Have Permission!"), out);
		assertEquals(13, count(out, "[Steve]"), out);
	}

	@Test
	void helpShowsFourPagesAndRefusesAnother() {
		// "/bank help" and "/bank help 1" both show page 1, giving two page-1 footers. Page 5 is
		// past the last of four pages.
		String out = run("server-help", "/bank help", "/bank help 1", "/bank help 2", "/bank help 3", "/bank help 4", "/bank help 5");
		assertEquals(2, count(out, "\u00A76Page: 1/4"), out);
		has(out, "\u00A7c/bank create", "\u00A76Page: 2/4", "\u00A7c/bank fees", "\u00A76Page: 3/4", "\u00A7c/bank withdrawfee <$>",
				"\u00A76Page: 4/4", "\u00A7c/bank minwithdraw <$>", "[console] \u00A7cThis page does not exist!");
	}

	@Test
	void depositTakesTheMoneyAndTheFeeWithinTheRules() {
		// The full 100 leaves the wallet (500 → 400) and the $5 fee comes out of the deposit, so
		// the balance is 95. A deposit of 401 exceeds the 400 left. A deposit of 9 is under the
		// minimum, but 10 is accepted (95 + 10 − 5 = 100), so the "more than $10" rule allows
		// exactly 10. Alex has no account, so Alex's 50 stays untouched.
		String out = run("server-deposit", "join Steve", "op Steve", "money Steve 500", "chat Steve /bank create", "chat Steve /bank fees",
				"chat Steve /bank deposit 100", "money Steve", "chat Steve /bank deposit 401", "chat Steve /bank deposit 9",
				"chat Steve /bank deposit 10", "join Alex", "op Alex", "money Alex 50", "chat Alex /bank deposit 20", "money Alex");
		has(out, "\u00A7aDeposit Fee: \u00A7f$5", "\u00A7aWithdraw Fee: \u00A7f$5", P + "\u00A7aYou put 100$ into your bank",
				P + "\u00A7aYou paid a deposit fee of $5", P + "\u00A7aYour new balance: $95.0", "[money Steve] 400.0",
				P + "\u00A7cYou dont have enough money to deposit that much", P + "\u00A7cYou must deposit more than $10",
				P + "\u00A7aYour new balance: $100.0", "[Alex] " + P + "\u00A7cYou dont have a bank account!", "[money Alex] 50.0");
	}

	@Test
	void withdrawPaysOutLessTheFeeWithinTheRules() {
		// The balance is 95 after the deposit, with 100 left in the wallet. Withdrawing 50 drops
		// the balance to 45 and pays out 50 − 5, so the wallet becomes 145. A withdrawal of 46
		// exceeds the 45 left, and 9 is under the $10 minimum.
		String out = run("server-withdraw", "join Steve", "op Steve", "money Steve 200", "chat Steve /bank create", "chat Steve /bank deposit 100",
				"chat Steve /bank withdraw 50", "money Steve", "chat Steve /bank withdraw 46", "chat Steve /bank withdraw 9",
				"join Alex", "op Alex", "chat Alex /bank withdraw 20");
		has(out, P + "\u00A7aYou took 50$ out of your bank", P + "\u00A7aYou paid a withdraw fee of $5", P + "\u00A7aYour new balance: $45.0",
				"[money Steve] 145.0", P + "\u00A7cYou do not have that much money in your bank", P + "\u00A7cYou must withdraw more than $10",
				"[Alex] " + P + "\u00A7cYou dont have a bank account!");
	}

	@Test
	void feesAndMinimumsSetByAnAdminAreUsedAndKeptOverReload() {
		// The console sets fees of 20 and 1 and minimums of 50 and 30, and these must survive
		// /bank reload. A deposit of 40 fails the minimum. A deposit of 100 costs 20 in fees,
		// leaving a balance of 80 and a wallet of 900. A withdrawal of 20 fails, and 30 pays out
		// 29, so the wallet ends at 929. Each setter given no value prints its usage.
		String out = run("server-edit", "join Steve", "op Steve", "money Steve 1000", "chat Steve /bank create", "/bank depositfee 20",
				"/bank withdrawfee 1", "/bank mindeposit 50", "/bank minwithdraw 30", "/bank reload", "/bank fees",
				"chat Steve /bank deposit 40", "chat Steve /bank deposit 100", "chat Steve /bank withdraw 20", "chat Steve /bank withdraw 30",
				"money Steve", "/bank depositfee", "/bank withdrawfee", "/bank mindeposit", "/bank minwithdraw");
		has(out, P + "\u00A7aDeposit fee changed to $20", P + "\u00A7aWithdraw fee changed to $1", P + "\u00A7aMinDeposit changed to $50",
				P + "\u00A7aMinWithdraw changed to $30", "[console] " + P + "\u00A7aConfig Reloaded", "\u00A7aDeposit Fee: \u00A7f$20",
				P + "\u00A7cYou must deposit more than $50", P + "\u00A7aYou paid a deposit fee of $20", P + "\u00A7aYour new balance: $80.0",
				P + "\u00A7cYou must withdraw more than $30", P + "\u00A7aYou paid a withdraw fee of $1", "[money Steve] 929.0",
				P + "\u00A7cUsage: /bank depositfee <fee>", P + "\u00A7cUsage: /bank withdrawfee <fee>", P + "\u00A7cUsage: /bank mindeposit <$>",
				P + "\u00A7cUsage: /bank minwithdraw <$>");
	}

	@Test
	void clearEmptiesAnAccount() {
		// Clearing sets the balance to $0 without deleting the account, so "/bank Steve" still
		// finds it.
		String out = run("server-clear", "join Steve", "op Steve", "money Steve 100", "chat Steve /bank create", "chat Steve /bank deposit 50",
				"/bank clear Steve", "/bank Steve", "/bank clear Alex", "/bank clear");
		has(out, P + "\u00A7aSteve's Bank Account Has Been Cleared!", P + "\u00A7aSteve's Bank Balance: \u00A7f$0",
				P + "\u00A7cThat player does not have a bank account!", P + "\u00A7cUsage: /bank clear <player>");
	}

	@Test
	void bankSignsRunTheBankCommandsForTheClicker() {
		// Each sign's lines are joined with "|". A bare "[bank]" sign becomes a Balance sign. A
		// Deposit sign with no amount gets 100, and the Withdraw sign keeps its 40. The "[shop]"
		// sign is left as written. Clicking the shop sign or a block with no sign does nothing.
		// The two bank clicks give 100 − 5 = 95 and then 95 − 40 − 5 = 50... but 40 comes back as
		// 35, so the wallet ends at 1000 − 100 + 35 = 935.
		String out = run("server-signs", "join Steve", "op Steve", "money Steve 1000", "chat Steve /bank create", "sign Steve 0 64 0 [bank]",
				"sign Steve 1 64 0 [bank]|Deposit", "sign Steve 2 64 0 [bank]|Withdraw|40", "sign Steve 3 64 0 [shop]|Deposit|100",
				"click Steve 1 64 0", "click Steve 2 64 0", "click Steve 0 64 0", "click Steve 3 64 0", "click Steve 5 64 5", "money Steve");
		has(out, "[sign] \u00A7f[\u00A7aBank\u00A7f]|Balance||", "[sign] \u00A7f[\u00A7aBank\u00A7f]|Deposit|100|",
				"[sign] \u00A7f[\u00A7aBank\u00A7f]|Withdraw|40|", "[sign] [shop]|Deposit|100|", "[Steve] " + P + "\u00A7aYou put 100$ into your bank",
				"[Steve] " + P + "\u00A7aYou took 40$ out of your bank", "[Steve] " + P + "\u00A7aBank Balance: \u00A7f$55.0", "[money Steve] 935.0");
		assertEquals(1, count(out, "You put"), out);
		assertFalse(out.contains("Exception"), out);
	}

	@Test
	void aMissingOrNonNumericAmountGetsTheUsage() {
		// A missing or non-numeric amount must lead to the usage line, never a parse exception.
		String out = run("server-amount", "join Steve", "op Steve", "chat Steve /bank create", "chat Steve /bank deposit",
				"chat Steve /bank deposit ten", "chat Steve /bank withdraw", "chat Steve /bank withdraw ten", "/bank mindeposit ten",
				"/bank minwithdraw ten", "/bank depositfee ten", "/bank withdrawfee ten");
		assertEquals(2, count(out, "[Steve] " + P + "\u00A7cUsage: /bank deposit <$>"), out);
		assertEquals(2, count(out, "[Steve] " + P + "\u00A7cUsage: /bank withdraw <$>"), out);
		has(out, P + "\u00A7cUsage: /bank mindeposit <$>", P + "\u00A7cUsage: /bank minwithdraw <$>", P + "\u00A7cUsage: /bank depositfee <fee>",
				P + "\u00A7cUsage: /bank withdrawfee <fee>");
		assertFalse(out.contains("Exception"), out);
	}
}
