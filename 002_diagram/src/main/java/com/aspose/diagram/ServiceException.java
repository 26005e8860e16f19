package com.aspose.diagram;

/**
 * A failed call to the purchase server through RestClient, with its code (an HTTP status, or
 * RestClient's own codes such as 1005 for a missing base URL and 999 for other failures).
 */
class ServiceException extends Exception
{
    private final int code;

    public ServiceException(int code, String message)
    {
        super(message);
        this.code = code;
    }

    public int getCode()
    {
        return code;
    }
}
