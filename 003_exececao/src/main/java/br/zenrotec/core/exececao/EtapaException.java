/*
 * Checked exception for a stage failure that only passes its arguments to the parent, so it
 * inherits the timestamp code and cause-chain iteration.
 */
package br.zenrotec.core.exececao;

public class EtapaException extends RetornoException {
    public EtapaException(String message) {
        super(message);
    }
    public EtapaException(String message, Throwable cause) {
        super(message, cause);
    }
    public EtapaException(Throwable cause) {
        super(cause);
    }
}
