/*
 * Checked exception that carries an integer error code along with a message and an optional cause,
 * so callers can branch on getErrorCode instead of parsing message text.
 */
package com.fenvolin.busride.insidecode.exception;

public class FaceException extends Exception{

    private static final long serialVersionUID = 4612165403066357760L;

    private Throwable cause;


    private int errorCode;

    private String errorMessage;

    public FaceException(int errorCode, String errorMessage, Throwable cause) {
        super(errorMessage, cause);
        this.cause = cause;
        this.errorCode = errorCode;
    }
    
    public FaceException(){
    	
    }
    public FaceException(int errorCode, String errorMessage) {
        super(errorMessage);
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    /**
     * Returns the field that only the three-argument constructor sets, so exceptions built with
     * the other constructors report a null cause here.
     */
    @Override
    public Throwable getCause() {
        return cause;
    }

    public int getErrorCode() {

        return errorCode;
    }

}
