/*
 * Checks the two command-line decoders end to end. pageLog and originalLog build logs in the
 * little-endian, length-prefixed layouts using Convert's encoders, file writes them into a
 * temporary folder, and run captures what each program's main prints. Each test compares the
 * printed text exactly, including the usage text for a wrong argument count and "find error" for a
 * missing file or a truncated log.
 */
package com.autonavi.pagedocode;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.autonavi.parse.page.Convert;

public class DecodeTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private interface Program {
		void main(String[] args);
	}

	/** Runs a program's main and gives what it prints on standard output. */
	private static String run(Program program, String... args) throws IOException {
		// The real standard output is kept so the finally block can restore it even if main
		// throws; otherwise later tests would print into this test's buffer.
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		// Autoflush and UTF-8 make non-ASCII fields such as 地图 come back byte for byte when the
		// buffer is decoded below.
		System.setOut(new PrintStream(printed, true, "UTF-8"));
		try {
			program.main(args);
		} finally {
			System.setOut(out);
		}
		// Turning \r\n into \n lets the expected strings use \n whatever line separator println
		// writes.
		return new String(printed.toByteArray(), StandardCharsets.UTF_8).replace("\r\n", "\n");
	}

	/** A page log: each value as a 2-byte little-endian length and its UTF-8 bytes. */
	private static byte[] pageLog(String... values) {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		for (String value : values) {
			byte[] utf8 = value.getBytes(StandardCharsets.UTF_8);
			// Only the first two encoded bytes are written, so the prefix is always 2 bytes; "地图"
			// is 6 UTF-8 bytes, giving the prefix 06 00.
			bytes.write(Convert.convertShort(utf8.length), 0, 2);
			bytes.write(utf8, 0, utf8.length);
		}
		return bytes.toByteArray();
	}

	/** An original log: each page log prefixed by its length as a 4-byte little-endian int. */
	private static byte[] originalLog(byte[]... pageLogs) {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		for (byte[] pageLog : pageLogs) {
			// The prefix counts bytes of the page log, including its own field prefixes:
			// pageLog("a", "b") is 2+1+2+1 = 6 bytes.
			bytes.write(Convert.convertInt(pageLog.length), 0, 4);
			bytes.write(pageLog, 0, pageLog.length);
		}
		return bytes.toByteArray();
	}

	private String file(byte[] bytes) throws IOException {
		File file = folder.newFile();
		Files.write(file.toPath(), bytes);
		return file.getPath();
	}

	@Test
	public void byteFileDecodePrintsFieldsTabSeparated() throws IOException {
		// The empty third field still adds a separator, so the line ends with a tab before the
		// newline.
		assertEquals("page\t地图\t\n", run(ByteFileDecode::main, file(pageLog("page", "地图", ""))));
	}

	@Test
	public void byteFileDecodeWantsExactlyOnePath() throws IOException {
		String usage = "please input bytefilepath like \"d:\\NMBLConfig.dat\"\n";
		assertEquals(usage, run(ByteFileDecode::main));
		assertEquals(usage, run(ByteFileDecode::main, "a", "b"));
	}

	@Test
	public void byteFileDecodeReportsMissingFile() throws IOException {
		assertEquals("find error\n", run(ByteFileDecode::main, new File(folder.getRoot(), "none").getPath()));
	}

	@Test
	public void originalLogDecodePrintsALinePerPageLog() throws IOException {
		byte[] log = originalLog(pageLog("a", "b"), pageLog("页面", "c"));
		assertEquals("a\tb\n页面\tc\n", run(OriginalLogDecode::main, file(log)));
	}

	@Test
	public void originalLogDecodeWantsExactlyOnePath() throws IOException {
		assertEquals("please input originallogpath like \"d:\\original.log\"\n", run(OriginalLogDecode::main));
	}

	@Test
	public void originalLogDecodeReportsALengthPastTheEnd() throws IOException {
		byte[] log = originalLog(pageLog("a", "b"), pageLog("cut"));
		// pageLog("cut") is 2+3 = 5 bytes, and its prefix still says 5, but dropping the last byte
		// leaves only 4. The first page log prints its line before "find error" is reported.
		String printed = run(OriginalLogDecode::main, file(Arrays.copyOf(log, log.length - 1)));
		assertEquals("a\tb\nfind error\n", printed);
	}
}
