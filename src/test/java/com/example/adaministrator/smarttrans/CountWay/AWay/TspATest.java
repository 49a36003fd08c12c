package com.example.adaministrator.smarttrans.CountWay.AWay;

import org.junit.Test;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;

public class TspATest {

    /** Nearest-neighbour from city 1 gives 1-4-3-2-5-1 (20); the best tour is 17. */
    @Test
    public void mainReadsTheMatrixAndWritesTheBestTourWithItsLegs() throws Exception {
        String matrix = "5\n0 4 6 1 5\n4 0 3 6 9\n6 3 0 2 4\n1 6 2 0 5\n5 9 4 5 0\n";
        File dir = new File("C:");
        File out = new File("C:/旅行商A.txt");
        InputStream stdin = System.in;
        dir.mkdir();
        try {
            System.setIn(new ByteArrayInputStream(matrix.getBytes("UTF-8")));
            TspA.main(new String[0]);
            assertEquals(Arrays.asList("1 --> 4 --> 5 --> 3 --> 2 --> 1", "最佳路径上每两个城市间的距离为：",
                    "1 --> 4 : 1.0", "4 --> 5 : 5.0", "5 --> 3 : 4.0", "3 --> 2 : 3.0", "2 --> 1 : 4.0",
                    "最短距离为：17.0"), Files.readAllLines(out.toPath(), Charset.defaultCharset()));
        } finally {
            System.setIn(stdin);
            out.delete();
            dir.delete();
        }
    }
}
