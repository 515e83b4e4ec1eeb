package com.zalvivik.leconspourbienecrire.network.exceptions;

import java.io.IOException;

/**
 * The silent re-login was refused: the stored e-mail is unknown to the server.
 */
public class UnknownEmailException extends IOException {
}
