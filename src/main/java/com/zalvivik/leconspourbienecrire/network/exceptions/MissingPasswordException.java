package com.zalvivik.leconspourbienecrire.network.exceptions;

import java.io.IOException;

/**
 * The session expired and no password or Google token is stored to log in again.
 */
public class MissingPasswordException extends IOException {
}
