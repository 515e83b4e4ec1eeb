package com.zalvivik.leconspourbienecrire.network.exceptions;

import java.io.IOException;

/**
 * The silent re-login was refused: the stored password is wrong.
 */
public class WrongPasswordException extends IOException {
}
