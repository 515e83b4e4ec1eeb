package com.zalvivik.leconspourbienecrire.network.exceptions;

import java.io.IOException;

/**
 * The server no longer knows the question an action was sent for.
 */
public class InvalidQuestionId extends IOException {
}
