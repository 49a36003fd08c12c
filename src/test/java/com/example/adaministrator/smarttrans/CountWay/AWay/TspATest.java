package com.example.adaministrator.smarttrans.CountWay.AWay;

import org.junit.Test;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.PrintStream;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class TspATest {
    private static final File DIR = new File("C:"), OUT = new File("C:/旅行商A.txt");

    /** Runs main with the matrix on standard input. */
    private static void run(String matrix) throws Exception {
        InputStream stdin = System.in;
        try {
            System.setIn(new ByteArrayInputStream(matrix.getBytes("UTF-8")));
            TspA.main(new String[0]);
        } finally {
            System.setIn(stdin);
        }
    }

    /** Runs main with the matrix; returns the lines written to C:/旅行商A.txt. */
    private static List<String> tour(String matrix) throws Exception {
        DIR.mkdir();
        try {
            run(matrix);
            return Files.readAllLines(OUT.toPath(), Charset.defaultCharset());
        } finally {
            OUT.delete();
            DIR.delete();
        }
    }

    /** Nearest-neighbour from city 1 gives 1-4-3-2-5-1 (20); the best tour is 17. */
    @Test
    public void mainReadsTheMatrixAndWritesTheBestTourWithItsLegs() throws Exception {
        assertEquals(Arrays.asList("1 --> 4 --> 5 --> 3 --> 2 --> 1", "最佳路径上每两个城市间的距离为：",
                "1 --> 4 : 1.0", "4 --> 5 : 5.0", "5 --> 3 : 4.0", "3 --> 2 : 3.0", "2 --> 1 : 4.0",
                "最短距离为：17.0"), tour("5\n0 4 6 1 5\n4 0 3 6 9\n6 3 0 2 4\n1 6 2 0 5\n5 9 4 5 0\n"));
    }

    /** Cities 1 and 3 have no edge (0): over it 1-3-2-4-1 would cost 12; the only tours cost 22. */
    @Test
    public void aZeroEntryIsNoEdge() throws Exception {
        List<String> lines = tour("4\n0 10 0 10\n10 0 1 1\n0 1 0 1\n10 1 1 0\n");
        assertEquals("最短距离为：22.0", lines.get(lines.size() - 1));
    }

    @Test
    public void anUnwritableOutputIsReported() throws Exception {
        PrintStream stderr = System.err;
        ByteArrayOutputStream err = new ByteArrayOutputStream();
        Files.write(DIR.toPath(), new byte[0]);  // a file where the output folder should be
        try {
            System.setErr(new PrintStream(err, true, "UTF-8"));
            run("2\n0 1\n1 0\n");
        } finally {
            System.setErr(stderr);
            DIR.delete();
        }
        assertTrue(err.toString("UTF-8"), err.toString("UTF-8").contains("旅行商A.txt"));
    }
}
