package com.zalvivik.leconspourbienecrire.network.exceptions;

import java.io.IOException;

/**
 * The server no longer knows the answer an action was sent for.
 */
public class InvalidAnswerId extends IOException {
}
