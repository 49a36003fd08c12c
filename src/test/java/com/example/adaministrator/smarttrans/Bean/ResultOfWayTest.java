/*
 * Checks that sorting ResultOfWay objects orders them by their fifth constructor argument, read
 * back by getResult, compared as a number rather than as text.
 */
package com.example.adaministrator.smarttrans.Bean;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;

public class ResultOfWayTest {

    /** The route list sorts stops by visit number as numbers: "2" before "10". */
    @Test
    public void visitNumbersSortNumerically() {
        List<ResultOfWay> stops = new ArrayList<>();
        for (String n : new String[]{"10", "2", "11", "1"}) {
            stops.add(new ResultOfWay("", "", "", "", n, ""));
        }
        Collections.sort(stops);
        String order = "";
        for (ResultOfWay stop : stops) {
            order += stop.getResult() + " ";
        }
        // Compared as strings, the order would be "1 10 11 2 ".
        assertEquals("1 2 10 11 ", order);
    }
}
