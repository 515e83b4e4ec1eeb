package com.zalvivik.leconspourbienecrire;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import app.auth.listeners.Utils;

/** The French date of questions and answers: the server's microseconds must not move the day. */
public class AuthDateTest {

    @Test
    public void microsecondsLateInTheDayKeepTheDate() {
        assertEquals("5 mars 2020", Utils.formatFrenchDate("2020-03-05T23:50:00.999999"));
        assertEquals("31 déc. 2019", Utils.formatFrenchDate("2019-12-31T08:00:00.000000"));
    }
}
