/*
 * Test helper that feeds action lines to a fresh Host and collects everything it prints, so each
 * test reads one output string. guardian puts the usual setup of owner, guest and armed block
 * before a test's own lines.
 */
package net.dalsafen.guardianblocks;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.stream.Stream;

import host.Host;

/**
 * Runs action lines through a new stand-in host, as its standard input would, and returns what it
 * printed.
 */
final class HostRun {
	static String run(String... lines) {
		PrintStream console = System.out;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// Output is redirected before the Host is built, so its start-up lines are captured too.
		// The finally block restores the console even when a line throws.
		System.setOut(new PrintStream(out, true));
		try {
			Host host = new Host();
			for (String line : lines)
				host.run(line);
		} catch (Exception e) {
			// Any exception becomes an assertion failure with the exception as its cause.
			throw new AssertionError(e);
		} finally {
			System.setOut(console);
		}
		// If the output contains the text error in ', the run fails and the whole output is shown.
		if (out.toString().contains("error in '"))
			throw new AssertionError(out);
		return out.toString();
	}

	/**
	 * Owner (survival, at 0 64 -2) places a guardian at 0 64 0 and arms it with item; Guest
	 * (survival, at 3 64 3) is online; then the lines run.
	 */
	static String guardian(String item, String... lines) {
		// key Owner 256 closes the screen after arming, so later lines start with no menu open.
		return run(Stream.concat(Stream.of("join Owner survival 0 64 -2", "join Guest survival 3 64 3", "place Owner 0 64 0 guardianblocks:guardian_block", "use Owner 0 64 0",
				"insert Owner " + item, "key Owner 256"), Stream.of(lines)).toArray(String[]::new));
	}
}
