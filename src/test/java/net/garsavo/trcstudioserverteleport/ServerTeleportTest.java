/*
 * Drives the plugin end to end through ConsoleServer: each test feeds console lines, captures
 * everything printed to System.out and checks the text. The server and the capture are static and
 * shared, so players who join in one test stay online for later tests unless a test restarts the
 * server. The config file is deleted once, before the first start.
 */
package net.garsavo.trcstudioserverteleport;

import static org.junit.Assert.*;

import java.io.*;
import java.net.*;
import java.nio.file.Files;

import net.garsavo.trcstudioserverteleport.Utils.Teleport;

import org.bukkit.Bukkit;
import org.bukkit.craftbukkit.stub.ConsoleServer;
import org.junit.*;

public class ServerTeleportTest {

	/**
	 * Holds console replies, player messages and teleport lines alike, since the fake server
	 * prints all of them to System.out.
	 */
	private static final ByteArrayOutputStream out = new ByteArrayOutputStream();
	private static final File config = new File("plugins/GarsaVoServerTeleport/Config.yml");
	private static ConsoleServer server;

	@BeforeClass
	public static void start() throws Exception {
		System.setOut(new PrintStream(out, true, "UTF-8"));
		config.delete();
		restart();
	}

	private static void restart() throws Exception {
		server = new ConsoleServer();
		server.start();
	}

	/**
	 * Clears the capture, feeds each line as if typed at the console, then waits 100 ms because
	 * checks and teleports finish on background threads.
	 */
	private static String run(String... lines) throws Exception {
		out.reset();
		for (String line : lines) {
			server.run(line);
		}
		Thread.sleep(100);
		return out.toString("UTF-8");
	}

	private static void assertPrints(String text, String... lines) throws Exception {
		assertTrue(run(lines).contains(text));
	}

	private static void setPrefix(String prefix) throws Exception {
		String text = new String(Files.readAllBytes(config.toPath()), "UTF-8");
		// The edit only shows after the plugin reads the file again, which the callers force with
		// restart or stp reload.
		Files.write(config.toPath(), text.replaceAll("Prefix: .*", "Prefix: " + prefix).getBytes("UTF-8"));
	}

	@Test
	public void enableSavesTheFilesAndKeepsEditsOnRestart() throws Exception {
		setPrefix("Edited");
		restart();
		assertTrue(run("stp help").startsWith("Edited"));
	}

	@Test
	public void helpListsTheCommands() throws Exception {
		assertPrints("tpall <server>, list", "stp");
	}

	@Test
	public void tpSendsTheSenderOrANamedPlayer() throws Exception {
		run("join Ann", "op Ann", "join Ben");
		assertEquals("Ann -> lobby\n", run("Ann /stp tp lobby"));
		assertEquals("Ben -> lobby\n", run("stp tp lobby Ben"));
	}

	@Test
	public void tpRefusesWithAMessage() throws Exception {
		assertPrints("No permission.", "join Cid", "Cid /stp tp lobby");
		assertPrints("Unknown server nowhere.", "servertp tp nowhere Cid");
		assertPrints("Nobody is not online.", "stp tp lobby Nobody");
		assertPrints("Missing argument", "stp tp lobby");
	}

	@Test
	public void serverCheckRefusesUntilTheServerAnswers() throws Exception {
		// Two unaccepted clients fill the backlog of 1, so the plugin's probe gets no connection
		// within its 1000 ms limit; the 1500 ms sleep outlasts that.
		try (ServerSocket socket = new ServerSocket(25566, 1); Socket a = new Socket("localhost", 25566);
				Socket b = new Socket("localhost", 25566)) {
			assertEquals("", run("join Dan", "op Dan", "Dan /stp tp survival"));
			Thread.sleep(1500);
			assertTrue(out.toString("UTF-8").contains("survival (localhost:25566) does not answer."));
		}
		try (ServerSocket socket = new ServerSocket(25566)) {
			assertEquals("Dan -> survival\n", run("Dan /stp tp survival"));
		}
	}

	@Test(timeout = 10000)
	public void tpallSendsEveryoneAndRefusesLoginsMeanwhile() throws Exception {
		run("join Eve", "join Fay", "stp tpall lobby");
		Thread.sleep(300);
		assertTrue(run("join Gus").matches("Gus was refused: .*try again later\\.\n"));
		// Waits for Teleport.teleporting to turn false before checking the final output, with the
		// test timeout bounding this loop.
		while (Teleport.teleporting) {
			Thread.sleep(10);
		}
		assertTrue(out.toString("UTF-8").matches("(?s).*Fay -> lobby\n.*All sent to lobby\\.\n"));
		assertTrue(Bukkit.getOnlinePlayers().isEmpty());
	}

	@Test
	public void listShowsTheServers() throws Exception {
		assertPrints("2 servers: 1. lobby, 2. survival", "stp list");
	}

	@Test
	public void infoTellsWhetherTheServerAnswers() throws Exception {
		assertPrints("lobby has no server check.", "stp info lobby");
	}

	@Test
	public void reloadReadsTheEditedConfig() throws Exception {
		setPrefix("Reloaded");
		assertTrue(run("stp reload").startsWith("Reloaded"));
	}

	@Test
	public void tabCompletesSubcommandsServersAndPlayers() throws Exception {
		run("join Hal", "op Hal");
		// Each tab line prints its completion list on its own line, e.g. tp lobby H offers only
		// Hal.
		assertEquals("[tp, tpall]\n[survival]\n[Hal]\n", run("Hal tab /stp t", "Hal tab /stp tp s", "Hal tab /stp tp lobby H"));
	}

	@Test
	public void easyCommandSendsThePlayer() throws Exception {
		assertEquals("Ivy -> lobby\n", run("join Ivy", "op Ivy", "Ivy /lobby"));
	}
}
