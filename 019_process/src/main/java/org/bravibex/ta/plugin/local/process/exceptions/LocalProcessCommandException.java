/*
 * Unchecked exception for local process commands, with the four usual RuntimeException
 * constructors that pass message and cause straight to the superclass.
 */
package org.bravibex.ta.plugin.local.process.exceptions;

public class LocalProcessCommandException extends RuntimeException {

    public LocalProcessCommandException(){}

    public LocalProcessCommandException(String message, Throwable cause){
        super(message, cause);
    }

    public LocalProcessCommandException(String message){
        super(message);
    }

    public LocalProcessCommandException(Throwable cause){
        super(cause);
    }

}
