package app.threeds.challenge;

/**
 * Checked exception. The no-argument form has neither a cause nor a message.
 */
public class ServiceException extends Exception {

    public ServiceException() {
    }

    public ServiceException(Exception e) {
        super(e);
    }
}
