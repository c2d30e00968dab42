/*
 * BaseException built either from a message or from an unknown field index.
 */
package unnamed;

public class UnknownFieldException extends BaseException {
    public UnknownFieldException(int fieldNumber) {
        super(StringUtils.format(fieldNumber, "An unknown field for index "));
    }
    public UnknownFieldException(String message) {
        super(message);
    }
}
